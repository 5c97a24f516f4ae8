/*
 * Adds no behaviour to NestedScrollView; its one constructor takes the context and attribute set
 * that layout inflation passes.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The slide menu's scrolling column.
 */
public class ScrollViewExt extends NestedScrollView {
    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
