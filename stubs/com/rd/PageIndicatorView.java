// Plain stand-in for com.romandanylyk:pageindicatorview's PageIndicatorView (not served here). The
// app only binds it as a view (WidgetChoose_ViewBinding) and calls none of its members.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
