/*
 * Help screen that walks through six steps for turning off the device lock screen, with a button
 * that opens the system screen for setting a new lock. onCreate binds the views, bolds parts of
 * each step's text, and wires the back and settings buttons. The step texts come from string
 * resources, and the bolding is laid over them by character offsets.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.dao.BaseTypeface;
import com.alnolor.base.view.TextViewExt;

import base.BaseActivity;

public class SettingsHelpDisableLS extends BaseActivity {

    @BindView(R.id.llBack)
            LinearLayout llBack;
    @BindView(R.id.helpTvTitle)
            TextViewExt tvTitle;
    @BindView(R.id.tvStep1)
            TextViewExt tvStep1;
    @BindView(R.id.tvStep2)
            TextViewExt tvStep2;
    @BindView(R.id.tvStep3)
            TextViewExt tvStep3;
    @BindView(R.id.tvStep4)
            TextViewExt tvStep4;
    @BindView(R.id.tvStep5)
            TextViewExt tvStep5;
    @BindView(R.id.tvStep6)
            TextViewExt tvStep6;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_disable_ls_help);
        ButterKnife.bind(this);
        applyBoldSpans();
        setupListeners();

    }

    private void setupListeners() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // llSetting is looked up directly here rather than bound, so it does not appear in the
        // binding class.
        findViewById(R.id.llSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This is the platform action for choosing a new screen lock; if no activity
                    // handles it, the exception is swallowed and the tap does nothing.
                    startActivity(new Intent("android.app.action.SET_NEW_PASSWORD"));
                } catch (Exception e) {
                }
            }
        });
    }

    private void applyBoldSpans() {
        try {
            // TypefaceSpan takes a Typeface only from API 28 on, so older devices show the step
            // texts unbolded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SpannableString spannableString = new SpannableString(getString(R.string.disable_lock_tut1));
                // Offsets are fixed character positions into each localized string, and spans
                // ending at length() bold the rest of the text. If a string is shorter than an
                // offset, setSpan throws and the catch below swallows it; that step and all later
                // ones then keep their layout text.
                spannableString.setSpan(new TypefaceSpan(BaseTypeface.getBold()), 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvStep1.setText(spannableString);

                SpannableString spannableString2 = new SpannableString(getString(R.string.disable_lock_tut2));
                spannableString2.setSpan(new TypefaceSpan(BaseTypeface.getBold()), 4, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString2.setSpan(new TypefaceSpan(BaseTypeface.getBold()), 16, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvStep2.setText(spannableString2);

                SpannableString spannableString3 = new SpannableString(getString(R.string.disable_lock_tut3));
                spannableString3.setSpan(new TypefaceSpan(BaseTypeface.getBold()), 4, spannableString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvStep3.setText(spannableString3);

                SpannableString spannableString4 = new SpannableString(getString(R.string.disable_lock_tut4));
                spannableString4.setSpan(new TypefaceSpan(BaseTypeface.getBold()), 11, spannableString4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvStep4.setText(spannableString4);

                SpannableString spannableString5 = new SpannableString(getString(R.string.disable_lock_tut5));
                spannableString5.setSpan(new TypefaceSpan(BaseTypeface.getBold()), 4, spannableString5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvStep5.setText(spannableString5);

                SpannableString spannableString6 = new SpannableString(getString(R.string.disable_lock_tut6));
                spannableString6.setSpan(new TypefaceSpan(BaseTypeface.getBold()), 4, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvStep6.setText(spannableString6);
            }
        } catch (Exception ex) {
        }
    }
}
