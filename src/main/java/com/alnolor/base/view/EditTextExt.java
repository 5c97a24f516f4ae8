/*
 * Gives an EditText inflated from a layout the app's regular font, in the style picked in
 * settings.
 */
package com.alnolor.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.alnolor.base.dao.BaseTypeface;

/**
 * An EditText in the app's chosen font.
 */
public class EditTextExt extends AppCompatEditText {

    public EditTextExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The layout editor's preview skips this, so it never reads the saved setting.
        if (!isInEditMode()) {
            setTypeface(BaseTypeface.getRegular());
        }
    }
}
