package com.alnolor.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.alnolor.base.dao.BaseTypeface;

/**
 * A TextView in the app's chosen font.
 */
public class TextViewExt extends AppCompatTextView {

    public TextViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            setTypeface(BaseTypeface.getRegular());
        }
    }

    /**
     * style is a Typeface style: Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC.
     */
    public void setTypeFaceInt(int style) {
        setTypeface(Typeface.create(BaseTypeface.getRegular(), style));
    }
}
