/*
 * Lets the user set the app lock secret, either as a PIN typed on the KeyBoardPIN widget or as a
 * pattern drawn on the PatternLockView, and each must be entered twice before it is accepted. Both
 * input paths share firstPass: when it is empty the next entry is the first one, and when it holds
 * a value the next entry is compared against it. toggleLockMode, the 4-digit toggle and the reset
 * button all empty firstPass and disable the reset and done buttons, so a new entry starts from
 * scratch. A matching second entry is written into Settings2 at once, and the done button writes
 * firstPass again before going back.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.widget.KeyBoardPIN;
import com.alnolor.base.view.TextViewExt;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import app.util.DimensionUtils;
import app.util.DebugLog;

import com.andrognito.patternlockview.utils.PatternLockUtils;

import java.util.List;

import app.home.Settings2;

import app.launcher.KeyboardPinListener;

public class SettingsAppLockPass extends AppCompatActivity {
    @BindView(R.id.tv_change)
    TextViewExt tvChange;
    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.pattern_lock_view)
    PatternLockView patternLockView;
    @BindView(R.id.bt_reset)
    AppCompatButton btReset;
    @BindView(R.id.bt_done)
    AppCompatButton btDone;
    @BindView(R.id.keyboard_pin)
    KeyBoardPIN keyBoardPIN;
    @BindView(R.id.tv_change4digit)
    TextViewExt tvChange4digit;
    @BindView(R.id.tv_msg)
    TextViewExt tvMsg;
    /**
     * Which input is active: false (PIN) at start, and only toggleLockMode flips it.
     */
    private boolean patternMode = false;
    /**
     * The first entry waiting for confirmation, where empty means no entry yet. Every reset path
     * sets it back to "" rather than null, because the listeners call equals and isEmpty on it.
     */
    private String firstPass = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_app_lock_pass);
        // Must run before setupListeners, which uses the bound view fields. ButterKnife.bind fills
        // them through SettingsAppLockPass_ViewBinding.
        ButterKnife.bind(this);
        setupListeners();
        setupExtras();
        // Lays the content out behind the status and navigation bars, with a stable layout.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Switches between PIN and pattern input and restarts the entry flow, so a half-finished first
     * entry from one mode is never compared with input from the other. Pattern mode hides the
     * keypad, tvChange and the 4-digit toggle, and PIN mode restores them and puts the prompt back
     * on the keypad. ivChange stays visible in both modes, so it is the only way back out of
     * pattern mode.
     */
    private void toggleLockMode() {
        firstPass = "";
        patternMode = !patternMode;
        if (patternMode) {
            tvChange.setText(getString(R.string.app_lock_change_pin));
            ivChange.setImageResource(R.drawable.ic_settings_change_1);
            keyBoardPIN.setVisibility(View.GONE);
            tvChange.setVisibility(View.GONE);
            patternLockView.setVisibility(View.VISIBLE);
            tvMsg.setText(getString(R.string.security_draw_pattern));
            tvChange4digit.setVisibility(View.GONE);
        } else {
            tvChange.setText(getString(R.string.app_lock_change_pattern));
            ivChange.setImageResource(R.drawable.ic_settings_change_0);
            keyBoardPIN.setVisibility(View.VISIBLE);
            tvChange.setVisibility(View.VISIBLE);
            patternLockView.setVisibility(View.GONE);
            keyBoardPIN.setMsg(getString(R.string.security_pin_enter));
            tvMsg.setText("");
            tvChange4digit.setVisibility(View.VISIBLE);
        }
        // Both buttons start disabled and greyed with the same colour, which matches the state
        // after a reset.
        btReset.setEnabled(false);
        btDone.setEnabled(false);
        btReset.setTextColor(ContextCompat.getColor(this, R.color.button_disabled));
        btDone.setTextColor(ContextCompat.getColor(this, R.color.button_disabled));
    }

    private void setupListeners() {
        this.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsAppLockPass.this.onBackPressed();
            }
        });
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleLockMode();
            }
        });
        ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleLockMode();
            }
        });
        // The 4-digit choice is read from Settings2.isAppLockPinFourDigit. The confirmed-PIN path
        // writes that same flag back from isFourDigit.
        if (Settings2.getInstance().isAppLockPinFourDigit()) {
            tvChange4digit.setText(R.string.security_use_4_digit);
        } else {
            tvChange4digit.setText(R.string.security_use_6_digit);
        }
        keyBoardPIN.set4Digit(Settings2.getInstance().isAppLockPinFourDigit());
        // The screen starts in PIN mode: the keypad's prompt is the one toggleLockMode gives it.
        keyBoardPIN.setMsg(getString(R.string.security_pin_enter));
        tvChange4digit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the PIN length, then throws away any first entry, because its length may
                // no longer match.
                keyBoardPIN.set4Digit(!keyBoardPIN.isFourDigit());
                if (keyBoardPIN.isFourDigit()) {
                    tvChange4digit.setText(R.string.security_use_4_digit);
                } else {
                    tvChange4digit.setText(R.string.security_use_6_digit);
                }
                firstPass = "";
                keyBoardPIN.clearInput(false);
                keyBoardPIN.setMsg(getString(R.string.security_pin_enter));
                tvMsg.setText("");
                btReset.setEnabled(false);
                btDone.setEnabled(false);
                btReset.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, R.color.button_disabled));
                btDone.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, R.color.button_disabled));
            }
        });
        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets only the current mode: patternMode decides whether the pattern view or
                // the keypad goes back to its first-entry prompt.
                if (patternMode) {
                    firstPass = "";
                    patternLockView.clearPattern();
                    tvMsg.setText(getString(R.string.security_draw_pattern));
                } else {
                    firstPass = "";
                    keyBoardPIN.clearInput(false);
                    keyBoardPIN.setMsg(getString(R.string.security_pin_enter));
                    tvMsg.setText("");
                }
                btReset.setEnabled(false);
                btDone.setEnabled(false);
                btReset.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, R.color.button_disabled));
                btDone.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, R.color.button_disabled));
            }
        });
        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until a first entry exists. The button is only enabled after a
                // matching second entry, and it writes the same values that the confirming
                // listener already stored, taking the mode from patternMode (1 for pattern, 0 for
                // PIN).
                if (!TextUtils.isEmpty(firstPass)) {
                    Settings2.getInstance().setAppLockCode(firstPass);
                    if (patternMode)
                        Settings2.getInstance().setAppLockType(1);
                    else
                        Settings2.getInstance().setAppLockType(0);
                    SettingsAppLockPass.this.onBackPressed();
                }
            }
        });
        // Only onComplete is handled, and the other callbacks are empty.
        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // PatternHelper turns the dots into a string so that the two entries can be
                // compared with equals.
                String newPass = PatternLockUtils.patternToString(patternLockView, pattern);
                // Strings of length 0 or 1 are dropped and the pattern is cleared without
                // touching firstPass, so the user stays on the same step.
                if (newPass.length() <= 1) {
                    //too short
                    patternLockView.clearPattern();
                    return;
                }
                if (firstPass.equals("")) {
                    //first pass
                    DimensionUtils.vibrate(SettingsAppLockPass.this, 100);
                    // Recomputed from the same view and dot list as newPass, so it holds the same
                    // string.
                    firstPass = PatternLockUtils.patternToString(patternLockView, pattern);
                    tvMsg.setText(getString(R.string.security_draw_again));
                    btReset.setEnabled(true);
                    btReset.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, R.color.button_enabled));
                    patternLockView.clearPattern();
                } else {
                    // second pass
                    if (newPass.equals(firstPass)) {
                        DimensionUtils.vibrate(SettingsAppLockPass.this, 100);
                        patternLockView.setViewMode(0);
                        tvMsg.setText(getString(R.string.security_pattern_saved));
                        btDone.setEnabled(true);
                        btDone.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, R.color.button_enabled));
                        // The confirmed pattern is stored here already, with grid position 1 as
                        // the done button also writes, so leaving with back instead of done keeps
                        // it.
                        Settings2.getInstance().setAppLockCode(firstPass);
                        Settings2.getInstance().setAppLockType(1);
                    } else {
                        // A mismatch vibrates longer (400 against 100) and disables done, but it
                        // keeps firstPass. The next drawing is therefore compared with the first
                        // one again, and only reset starts over.
                        DimensionUtils.vibrate(SettingsAppLockPass.this, 400);
                        patternLockView.setViewMode(2);
                        tvMsg.setText(getString(R.string.security_pattern_not_match));
                        btDone.setEnabled(false);
                        btDone.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, R.color.button_disabled));
                    }
                }
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onCleared() {

            }
        });
        // KeyBoardPIN reports a finished PIN here. The flow has the same two steps as the pattern
        // listener, with firstPass.isEmpty deciding which step this is.
        keyBoardPIN.setKeyBoardPINListener(new KeyboardPinListener() {
            @Override
            public void onPinEntered(String pin) {
                DebugLog.logVerbose("pin onDone");
                if (firstPass.isEmpty()) {
                    //first pass
                    DimensionUtils.vibrate(SettingsAppLockPass.this, 100);
                    // The first PIN is kept and the keypad is cleared for the repeat entry.
                    firstPass = pin;
                    keyBoardPIN.setMsg(getString(R.string.security_pin_enter_again));
                    tvMsg.setText("");
                    btReset.setEnabled(true);
                    btReset.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, R.color.button_enabled));
                    keyBoardPIN.clearInput(false);
                } else {
                    // second pass
                    if (firstPass.equals(pin)) {
                        DimensionUtils.vibrate(SettingsAppLockPass.this, 100);
                        // The confirmation message shows the PIN itself after a space.
                        keyBoardPIN.setMsg(getString(R.string.security_pin_saved) + " " + firstPass);
                        tvMsg.setText("");
                        btDone.setEnabled(true);
                        btDone.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, R.color.button_enabled));
                        keyBoardPIN.clearInput(false);
                        // Stored at once with grid position 0 for PIN mode, along with the current
                        // length choice through setAppLockPinFourDigit, so the next visit opens the
                        // keypad with the same length.
                        Settings2.getInstance().setAppLockCode(firstPass);
                        Settings2.getInstance().setAppLockType(0);
                        Settings2.getInstance().setAppLockPinFourDigit(keyBoardPIN.isFourDigit());
                    } else {
                        DimensionUtils.vibrate(SettingsAppLockPass.this, 400);
                        keyBoardPIN.setMsg(getString(R.string.security_pin_not_match));
                        tvMsg.setText("");
                        btDone.setEnabled(false);
                        btDone.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, R.color.button_disabled));
                        // A mismatch clears the input with true, while every other path passes
                        // false. firstPass stays, so the user retries only the second entry.
                        keyBoardPIN.clearInput(true);
                    }
                }
            }
        });
    }

    private void setupExtras() {

    }
}
