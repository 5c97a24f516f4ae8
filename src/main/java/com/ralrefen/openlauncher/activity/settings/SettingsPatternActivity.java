/*
 * Runs a two-step pattern setup: the user draws a pattern, draws it again to confirm, and only a
 * matching second drawing enables the confirm button that stores it through Settings2.
 * firstPattern carries the state between the lock view callback and the two buttons, and an empty
 * value means nothing has been captured yet. Which settings receive the confirmed pattern depends
 * on the categoryId extra read in onCreate.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.andrognito.patternlockview.PatternLockView;
import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import app.home.Settings2;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import com.andrognito.patternlockview.utils.PatternLockUtils;

import app.util.DimensionUtils;

import java.util.List;

public class SettingsPatternActivity extends AppCompatActivity {
    private PatternLockView patternLockView;
    private TextViewExt statusText;
    private AppCompatButton resetButton;
    private AppCompatButton confirmButton;
    /**
     * Empty until the first accepted drawing; every later drawing is compared against this string,
     * not against the previous attempt.
     */
    private String firstPattern = "";
    private int lockTarget = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_pattern_lock);

        patternLockView = findViewById(R.id.pattern_lock_view);
        statusText = findViewById(R.id.pattern_status_text);
        resetButton = findViewById(R.id.pattern_reset);
        confirmButton = findViewById(R.id.pattern_confirm);
        // lockTarget stays 0 when the intent has no extras, because getExtras() then returns null
        // and the exception is swallowed.
        try {
            lockTarget = getIntent().getExtras().getInt("categoryId");
        } catch (Exception ignored) {
        }
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset goes back to the very first step: the stored pattern is dropped, and both
                // buttons are disabled and dimmed until a new pattern is drawn.
                firstPattern = "";
                resetButton.setEnabled(false);
                confirmButton.setEnabled(false);
                resetButton.setTextColor(ContextCompat.getColor(SettingsPatternActivity.this, R.color.text_low_light));
                confirmButton.setTextColor(ContextCompat.getColor(SettingsPatternActivity.this, R.color.text_low_light));
                patternLockView.clearPattern();
                statusText.setText(getString(R.string.setting_pattern));
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is only enabled after a matching second drawing, so this check only
                // keeps an empty pattern out of the settings.
                if (!TextUtils.isEmpty(firstPattern)) {
                    // lockTarget 0 stores the pattern through setLockScreenCode and also sets layout
                    // mode 1 and widget preview on; any other id stores it through setAppLockCode
                    // with grid position 1.
                    if (lockTarget == 0) {
                        Settings2.getInstance().setLockScreenCode(firstPattern);
                        Settings2.getInstance().setLockScreenCodeType(1);
                        Settings2.getInstance().setLockScreenCodeEnabled(true);
                    } else {
                        Settings2.getInstance().setAppLockCode(firstPattern);
                        Settings2.getInstance().setAppLockType(1);

                    }
                    onBackPressed();
                }
            }
        });

        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                String message = PatternLockUtils.patternToString(patternLockView, pattern);
                // A string form of length 0 or 1 is ignored: the view is cleared, and neither the
                // stored pattern nor the buttons change.
                if (message.length() <= 1) {
                    patternLockView.clearPattern();
                    return;
                }
                // First accepted drawing: remember it, switch the prompt to the confirm text and
                // allow reset, while confirm stays disabled until a repeat matches.
                if (firstPattern.equals("")) {
                    DimensionUtils.vibrate(SettingsPatternActivity.this, 100);
                    firstPattern = PatternLockUtils.patternToString(patternLockView, pattern);
                    statusText.setText(getString(R.string.pattern_confirm));
                    resetButton.setEnabled(true);
                    resetButton.setTextColor(ContextCompat.getColor(SettingsPatternActivity.this, R.color.text_high_light));
                    patternLockView.clearPattern();
                } else if (message.equals(firstPattern)) {
                    DimensionUtils.vibrate(SettingsPatternActivity.this, 100);
                    patternLockView.setViewMode(0);
                    statusText.setText(getString(R.string.pattern_ok));
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(ContextCompat.getColor(SettingsPatternActivity.this, R.color.text_high_light));
                } else {
                    // A mismatch vibrates with 400 instead of 100 and disables confirm again, but
                    // keeps firstPattern, so only the second drawing has to be redone.
                    DimensionUtils.vibrate(SettingsPatternActivity.this, 400);
                    patternLockView.setViewMode(2);
                    statusText.setText(getString(R.string.pattern_wrong));
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(ContextCompat.getColor(SettingsPatternActivity.this, R.color.text_low_light));
                }
            }

            @Override
            public void onCleared() {
            }
        });
    }

}
