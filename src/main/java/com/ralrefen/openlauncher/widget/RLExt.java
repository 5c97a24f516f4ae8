/*
 * A RelativeLayout that fits tagged children around the bottom system inset, and stores that inset
 * in AppSettings through setLaunchCount each time insets arrive. Outside fullscreen and with a
 * positive inset, a child tagged bottom gets the inset as its bottom margin, bottomPadding as its
 * bottom padding, and navigation as its height.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import app.util.AppSettings;

import app.home.Settings2;

public class RLExt extends RelativeLayout {

    public WindowInsets onApplyWindowInsets(WindowInsets insets){
        // Stored before the fullscreen check, so the value is recorded even when no child is
        // adjusted.
        AppSettings.getInstance().setLaunchCount(insets.getSystemWindowInsetBottom());
        if(!Settings2.getInstance().isFullscreen()){
            // With a zero inset, children keep whatever margin, padding or height they had before.
            if(insets.getSystemWindowInsetBottom()>0){
                for (int i = 0; i < getChildCount(); i++){
                    if(getChildAt(i).getTag()!=null){
                        if(getChildAt(i).getTag().equals("bottom")){
                            ((RelativeLayout.LayoutParams)getChildAt(i).getLayoutParams()).bottomMargin = insets.getSystemWindowInsetBottom();
                        }else if(getChildAt(i).getTag().equals("bottomPadding")){
                            // This replaces all four paddings, so left, top and right become zero.
                            getChildAt(i).setPadding(0,0,0,insets.getSystemWindowInsetBottom());
                        }else if(getChildAt(i).getTag().equals("navigation")){
                            ((RelativeLayout.LayoutParams)getChildAt(i).getLayoutParams()).height = insets.getSystemWindowInsetBottom();
                        }
                    }
                }
            }
        }
        return super.onApplyWindowInsets(insets);
    }

    public RLExt(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }
}
