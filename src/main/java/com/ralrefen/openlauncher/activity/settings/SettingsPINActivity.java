/*
 * Lets the user set a PIN by typing it twice on a KeyBoardPIN keypad. pinInput holds the first
 * entry, the keypad's onDone compares each later entry against it, and only a match enables the
 * confirm button. Tapping the status text switches between four- and five-digit mode and resets
 * the flow, just as the clear button does. Confirm saves the PIN into one of two Settings2 slots,
 * chosen by the categoryId extra, and then leaves the screen.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.widget.KeyBoardPIN;
import com.alnolor.base.view.TextViewExt;

import app.util.DimensionUtils;
import app.util.DebugLog;

import app.home.Settings2;

import app.launcher.KeyboardPinListener;

public class SettingsPINActivity extends AppCompatActivity {
    private KeyBoardPIN pinKeyboard;
    private AppCompatButton clearButton;
    private AppCompatButton confirmButton;
    private TextViewExt statusText;
    /**
     * Empty until the first complete entry arrives. While it is empty, the next onDone is treated
     * as a first entry rather than a repeat.
     */
    private String pinInput = "";
    /**
     * Stays 0 when the extra is absent. A value of 0 saves the PIN as the PIN code; any other
     * value saves it as the custom label.
     */
    private int lockTarget = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_settings_hidden_pin);
        pinKeyboard = findViewById(R.id.keyboardPIN);
        clearButton = findViewById(R.id.btnClearInput);
        confirmButton = findViewById(R.id.btnConfirmInput);
        statusText = findViewById(R.id.statusText);
        // The four-digit mode is read from the show-search-bar flag, and it is written back to
        // that flag only after a matching second entry.
        if (Settings2.getInstance().isLockScreenPinFourDigit()) {
            statusText.setText(R.string.use_4_digit_pin);
        } else {
            statusText.setText(R.string.use_5_digit_pin);
        }
        pinKeyboard.set4Digit(Settings2.getInstance().isLockScreenPinFourDigit());
        // Switching the digit mode throws away any first entry and disables both buttons, because
        // a PIN of the old length could never match a new entry.
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinKeyboard.set4Digit(!pinKeyboard.isFourDigit());
                if (pinKeyboard.isFourDigit()) {
                    statusText.setText(R.string.use_4_digit_pin);
                } else {
                    statusText.setText(R.string.use_5_digit_pin);
                }

                pinInput = "";
                clearButton.setEnabled(false);
                confirmButton.setEnabled(false);
                clearButton.setTextColor(ContextCompat.getColor(SettingsPINActivity.this, R.color.darker50));
                confirmButton.setTextColor(ContextCompat.getColor(SettingsPINActivity.this, R.color.darker50));
                pinKeyboard.clearInput(false);
                pinKeyboard.setMsg(getString(R.string.enter_a_pin));
            }
        });

        // If the extras bundle is missing, this throws and the error is ignored, leaving
        // lockTarget at 0.
        try {
            lockTarget = getIntent().getExtras().getInt("categoryId");
        } catch (Exception ignored) {
        }

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinInput = "";
                clearButton.setEnabled(false);
                confirmButton.setEnabled(false);
                clearButton.setTextColor(ContextCompat.getColor(SettingsPINActivity.this, R.color.darker50));
                confirmButton.setTextColor(ContextCompat.getColor(SettingsPINActivity.this, R.color.darker50));
                pinKeyboard.clearInput(false);
                pinKeyboard.setMsg(getString(R.string.enter_a_pin));
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is enabled only after a match, so pinInput is normally non-empty here;
                // this check just guards the empty case.
                if (!TextUtils.isEmpty(pinInput)) {
                    // Category 0 stores the PIN, resets layout mode to 0 and turns widget preview
                    // on. Any other category stores the PIN as the custom label and resets the
                    // grid position to 0.
                    if (lockTarget == 0) {
                        Settings2.getInstance().setLockScreenCode(pinInput);
                        Settings2.getInstance().setLockScreenCodeType(0);
                        Settings2.getInstance().setLockScreenCodeEnabled(true);
                    } else {
                        Settings2.getInstance().setAppLockCode(pinInput);
                        Settings2.getInstance().setAppLockType(0);
                    }
                    onBackPressed();
                }
            }
        });
        pinKeyboard.setKeyBoardPINListener(new KeyboardPinListener() {
            @Override
            public void onPinEntered(String pin) {
                DebugLog.logVerbose("pin onDone");
                // There are three cases. With no first entry yet, this entry is stored and the
                // user is asked to type it again. A repeat equal to it enables confirm and saves
                // the digit mode. Anything else vibrates longer and keeps the first entry, so
                // entering 1234 then 1243 fails, and the next try is still compared with 1234.
                if (pinInput.equals("")) {
                    DimensionUtils.vibrate(SettingsPINActivity.this, 100);
                    pinInput = pin;
                    pinKeyboard.setMsg(getString(R.string.enter_it_again));
                    clearButton.setEnabled(true);
                    clearButton.setTextColor(ContextCompat.getColor(SettingsPINActivity.this, R.color.darker20));
                    pinKeyboard.clearInput(false);
                } else if (pinInput.equals(pin)) {
                    DimensionUtils.vibrate(SettingsPINActivity.this, 100);
                    pinKeyboard.setMsg(getString(R.string.your_password_is) + " " + pinInput);
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(ContextCompat.getColor(SettingsPINActivity.this, R.color.darker20));
                    pinKeyboard.clearInput(false);
                    // The digit mode is saved as soon as the two entries match, even if the user
                    // leaves without pressing confirm.
                    Settings2.getInstance().setLockScreenPinFourDigit(pinKeyboard.isFourDigit());
                } else {
                    DimensionUtils.vibrate(SettingsPINActivity.this, 400);
                    pinKeyboard.setMsg(getString(R.string.not_match));
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(ContextCompat.getColor(SettingsPINActivity.this, R.color.darker50));
                    pinKeyboard.clearInput(true);
                }
            }
        });
    }
}
