package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The slide menu's list of widgets. It is hidden while a home-screen drag is dropped and shown
 * again when the drag is over.
 */
public class SMChild extends LinearLayout {
    public SMChild(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void resetDragState() {
        show();
    }

    /**
     * Takes the widget's view out of the list.
     */
    public void removeWidget(com.ralrefen.openlauncher.model.Item item) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (item.equals(getChildAt(i).getTag())) {
                removeViewAt(i);
            }
        }
    }
}
