/*
 * Gates the launch of another app's activity behind the launcher's app-lock secret. The package
 * and class to open arrive as intent extras, and the screen shows a PIN keyboard, a pattern grid
 * or a fingerprint prompt, chosen by Settings2's lock type 0, 1 or 2. PIN and pattern entries are
 * compared on the UI thread against the one stored code. Fingerprint checks run on
 * BackgroundExecutor: they generate an AndroidKeyStore AES key and hand an encrypt-mode cipher to
 * FingerprintAuthHelper. Each successful path ends in launchTargetApp, and the CancellationSignal
 * shared by the background check and the lifecycle methods is guarded by signalLock, with paused
 * telling a late check to cancel its own scan.
 */
package com.ralrefen.openlauncher.activity;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.patternlockview.PatternLockView;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.settings.SettingsAppLock;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.widget.KeyBoardPIN;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import app.util.DimensionUtils;
import app.util.DebugLog;
import app.util.BackgroundExecutor;

import app.home.AppManager;
import app.home.AppUnlockManager;
import app.home.FingerprintAuthHelper;
import app.home.FingerprintCallback;
import app.home.Settings2;

import com.andrognito.patternlockview.utils.PatternLockUtils;

import app.launcher.KeyboardPinListener;

import java.security.KeyStore;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * View fields are assigned in onCreate only after the extras check passes, so they stay null when
 * the activity finishes early.
 */
public class AppLockPassActivity extends AppCompatActivity {

    /**
     * Package and class of the activity to open after unlocking; onCreate finishes if either is
     * empty, and onNewIntent may replace each one separately.
     */
    private String lockedPackage;
    private String lockedClassName;
    private ImageView appIconView;
    private ImageView menuButton;
    private ConstraintLayout rootLayout;
    private TextViewExt messageView;
    private TextViewExt appLabelView;
    private KeyBoardPIN pinKeyboard;
    private PatternLockView patternView;
    private ImageView fingerprintIcon;
    private ShimmerFrameLayout shimmerView;
    /**
     * Set by generateKey and then used by initCipher, in that order, on the background thread;
     * initCipher depends on keyStore already existing.
     */
    private KeyStore keyStore;
    private Cipher cipher;
    /**
     * The scan in progress, or null; read and replaced only while holding signalLock, because
     * checkFingerprint runs on a background thread and cancelFingerprint runs from the UI thread.
     */
    private CancellationSignal cancellationSignal;
    private final Object signalLock = new Object();
    /**
     * Written on the UI thread in onPause and onResume and read by the background check, hence
     * volatile.
     */
    private volatile boolean paused = false;
    /**
     * Becomes true once the user picks the popup menu item; launchTargetApp then records the
     * unlock and shows a toast.
     */
    private boolean unlockPending = false;

    /**
     * Starts the locked component with an explicit MAIN intent in a new task. If that throws, it
     * falls back to the package's launch intent, and if that also throws, to
     * DimensionUtils.openPackage. After any of these attempts the pending scan is cancelled and
     * this screen finishes.
     */
    private void launchTargetApp() {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(65536);
        intent.setClassName(lockedPackage, lockedClassName);

        try {
            startActivity(intent);
        } catch (Exception e) {
            DebugLog.logException("startApp 0", e);
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(lockedPackage);
            try {
                launchIntent.addFlags(65536);
                startActivity(launchIntent);
            } catch (Exception e1) {
                DebugLog.logException("startApp 1", e1);
                DimensionUtils.openPackage(this, lockedPackage);
            }
        }

        // Only the menu-item path reaches this; recordUnlock runs on the background executor and
        // sets the stored lock status to 0 for this package and class.
        if (unlockPending) {
            BackgroundExecutor.execute(() -> recordUnlock());
            Toast.makeText(
                            this,
                            getString(R.string.app_lock_unlock_with_fingerprint),
                            Toast.LENGTH_SHORT)
                    .show();
        }

        // Cancelling before finish stops a fingerprint scan started for this screen from running
        // on after it closes.
        cancelFingerprint();
        finish();
    }

    /**
     * Builds an AES/CBC/PKCS7 cipher and initialises it for encryption with the keystore entry "vm
     * launcher" that generateKey created. On any exception it logs and returns false, which
     * checkFingerprint reports as fingerprint unavailable.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean initCipher() {
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // Loads the keystore so the key generated just before can be read; keyStore is only
            // set by generateKey, so that must run first.
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey("vm launcher", null);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return true;
        } catch (Exception e) {
            DebugLog.logError("cipherInit: " + e.getMessage());
            return false;
        }
    }

    /**
     * Creates the AndroidKeyStore instance in keyStore and generates an AES key under the alias
     * "vm launcher" on every call. The key is limited to CBC with PKCS7 padding and requires user
     * authentication, which ties its use to the fingerprint CryptoObject built from the cipher.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean generateKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            KeyGenerator keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");

            keyStore.load(null);

            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(
                            "vm launcher",
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());

            keyGenerator.generateKey();
            return true;
        } catch (Exception e) {
            DebugLog.logError("generateKey: " + e.getMessage());
            return false;
        }
    }

    /**
     * Re-applies the immersive fullscreen flags on the root layout; onResume posts this 100 ms
     * later when the fullscreen setting is on.
     */
    private void hideSystemUi() {
        if (rootLayout != null) {
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Runs on a BackgroundExecutor thread through checkFingerprintAsync and is synchronized, so
     * two checks on this activity never overlap. It reports false at the first failing step: API
     * below 23, missing keyguard or fingerprint service, no hardware, no enrolled fingerprints, or
     * a failed key or cipher setup. Otherwise it starts FingerprintAuthHelper and reports true,
     * which means a scan was started, not that the user was recognised.
     */
    private synchronized void checkFingerprint(AuthCallback callback) {
        if (Build.VERSION.SDK_INT < 23) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        KeyguardManager keyguardManager = (KeyguardManager)
                getSystemService(KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager)
                getSystemService(FINGERPRINT_SERVICE);

        boolean canUseFingerprint = keyguardManager != null
                && fingerprintManager != null
                && fingerprintManager.isHardwareDetected()
                && fingerprintManager.hasEnrolledFingerprints();

        if (!canUseFingerprint) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        if (!generateKey()) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        if (!initCipher()) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        FingerprintManager.CryptoObject cryptoObject =
                new FingerprintManager.CryptoObject(cipher);

        // Failure, error and help texts go straight into messageView; a recognised finger calls
        // launchTargetApp.
        FingerprintAuthHelper helper = new FingerprintAuthHelper(
                AppLockPassActivity.this,
                new FingerprintCallback() {
                    @Override
                    public void onFailed(String message) {
                        if (messageView != null) {
                            messageView.setText(message);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (messageView != null) {
                            messageView.setText(errorMessage);
                        }
                    }

                    @Override
                    public void onHelp(String helpMessage) {
                        if (messageView != null) {
                            messageView.setText(helpMessage);
                        }
                    }

                    @Override
                    public void unLock() {
                        launchTargetApp();
                    }
                });

        CancellationSignal signal;
        // Any earlier scan is cancelled and replaced. If onPause has already run, the new signal
        // is cancelled at once, so a check that finishes after the screen is paused does not leave
        // a scan running.
        synchronized (signalLock) {
            if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                cancellationSignal.cancel();
            }
            cancellationSignal = new CancellationSignal();
            if (paused) {
                cancellationSignal.cancel();
            }
            // The local copy is used outside the lock because cancelFingerprint may null the field
            // at any moment.
            signal = cancellationSignal;
        }
        helper.authenticate(fingerprintManager, cryptoObject, signal);

        if (callback != null) {
            callback.onResult(true);
        }
    }

    /**
     * Sets up the screen for the current target and lock type. When the target is this launcher
     * itself or its app-lock settings screen, the icon, label and menu are hidden and only the
     * message shows. Otherwise the target's label and icon come from AppManager and the menu
     * button is wired up. Any exception, such as a null lockedPackage, is logged and finishes the
     * activity.
     */
    private void refreshView() {
        try {
            if (lockedPackage.equals(getPackageName())
                    || lockedClassName.equals(SettingsAppLock.class.getName())) {

                appIconView.setVisibility(View.INVISIBLE);
                appLabelView.setVisibility(View.INVISIBLE);
                messageView.setVisibility(View.VISIBLE);
                menuButton.setVisibility(View.GONE);

            } else {
                appIconView.setVisibility(View.VISIBLE);
                appLabelView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.INVISIBLE);

                try {
                    App app = AppManager.getInstance(AppLockPassActivity.this)
                            .findApp(lockedPackage, lockedClassName);

                    if (app != null) {
                        appLabelView.setText(app.getLabel());
                        appIconView.setImageDrawable(app.getIcon());
                    }
                } catch (Exception e) {
                    DebugLog.logException("refreshView2", e);
                }

                menuButton.setVisibility(View.VISIBLE);
                // The popup's menu item switches the screen to the stored lock type's input with
                // the use-PIN prompt and sets unlockPending, so a later successful unlock is
                // recorded through recordUnlock.
                menuButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PopupMenu popupMenu = new PopupMenu(AppLockPassActivity.this, view);
                        popupMenu.getMenuInflater().inflate(R.menu.menu_app_lock, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                Toast.makeText(
                                                AppLockPassActivity.this,
                                                getString(R.string.app_lock_use_pin),
                                                Toast.LENGTH_SHORT)
                                        .show();

                                appIconView.setVisibility(View.INVISIBLE);
                                appLabelView.setVisibility(View.INVISIBLE);
                                messageView.setVisibility(View.VISIBLE);
                                messageView.setText(getString(R.string.app_lock_use_pin));
                                menuButton.setVisibility(View.GONE);

                                // Same lock-type branches as the main ones below: 0 shows the PIN
                                // keyboard, 1 the pattern grid, 2 the fingerprint icon.
                                if (Settings2.getInstance().getAppLockType() == 0) {
                                    pinKeyboard.setVisibility(View.VISIBLE);
                                    pinKeyboard.setMsg(getString(R.string.app_lock_use_pin));
                                    pinKeyboard.set4Digit(Settings2.getInstance().isAppLockPinFourDigit());
                                    messageView.setText("");
                                    fingerprintIcon.setVisibility(View.GONE);
                                    patternView.setVisibility(View.GONE);

                                } else if (Settings2.getInstance().getAppLockType() == 1) {
                                    pinKeyboard.setVisibility(View.GONE);
                                    fingerprintIcon.setVisibility(View.GONE);
                                    patternView.setVisibility(View.VISIBLE);
                                    patternView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                                    patternView.clearPattern();

                                } else if (Settings2.getInstance().getAppLockType() == 2) {
                                    pinKeyboard.setVisibility(View.GONE);
                                    fingerprintIcon.setVisibility(View.VISIBLE);
                                    patternView.setVisibility(View.GONE);
                                }

                                unlockPending = true;
                                return true;
                            }
                        });

                        popupMenu.show();
                    }
                });
            }

            // Type 0 is PIN, with the keyboard length taken from the four-digit setting; 1 is
            // pattern; 2 is fingerprint, which also starts a background check; any other value
            // only clears the message.
            if (Settings2.getInstance().getAppLockType() == 0) {
                pinKeyboard.setVisibility(View.VISIBLE);
                pinKeyboard.setMsg(getString(R.string.security_pin_enter));
                pinKeyboard.set4Digit(Settings2.getInstance().isAppLockPinFourDigit());
                messageView.setText("");
                fingerprintIcon.setVisibility(View.GONE);
                patternView.setVisibility(View.GONE);

            } else if (Settings2.getInstance().getAppLockType() == 1) {
                pinKeyboard.setVisibility(View.GONE);
                fingerprintIcon.setVisibility(View.GONE);
                messageView.setText(getString(R.string.security_draw_pattern));
                patternView.setVisibility(View.VISIBLE);
                patternView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                patternView.clearPattern();

            } else if (Settings2.getInstance().getAppLockType() == 2) {
                pinKeyboard.setVisibility(View.GONE);
                messageView.setText(getString(R.string.security_fingerprint_failed));
                fingerprintIcon.setVisibility(View.VISIBLE);
                patternView.setVisibility(View.GONE);

                // The callback runs on the background thread, so the unavailable text is posted to
                // the UI thread; a true result only means a scan is waiting.
                checkFingerprintAsync(new AuthCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (!success) {
                            runOnUiThread(() -> messageView.setText(R.string.app_lock_fingerprint_unavailable));
                        }
                    }
                });

            } else {
                messageView.setText("");
            }

        } catch (Exception e) {
            DebugLog.logException("refreshView", e);
            finish();
        }
    }

    /**
     * Applies fullscreen flags and the shared wallpaper bitmap, then reads the target extras.
     * Missing or empty extras finish the activity before any view field is bound. The PIN and
     * pattern listeners are attached before refreshView decides which input to show.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(1);
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        setContentView(R.layout.activity_app_lock_pass);

        findViewById(R.id.tvCancel)
                .setOnClickListener(view -> onBackClicked(view));

        shimmerView = findViewById(R.id.shimmer_view);

        rootLayout = findViewById(R.id.rootView);

        // A recycled bitmap cannot be drawn, so it is skipped and the layout's own background
        // stays.
        if (Application.getInstance().backgroundBitmap != null && !Application.getInstance().backgroundBitmap.isRecycled()) {
            rootLayout.setBackground(new BitmapDrawable(
                    getResources(),
                    Application.getInstance().backgroundBitmap));
        }

        // getExtras() returns null when the intent has no extras; the resulting exception is only
        // logged, and the empty check below then finishes the screen.
        try {
            lockedPackage = getIntent().getExtras().getString("packageName");
            lockedClassName = getIntent().getExtras().getString("className");

        } catch (Exception e) {
            DebugLog.logException("AppLockPassActivity onCreate", e);
        }

        if (TextUtils.isEmpty(lockedPackage)
                || TextUtils.isEmpty(lockedClassName)) {
            finish();
            return;
        }

        DebugLog.logDebug(lockedPackage + " - " + lockedClassName);

        menuButton = findViewById(R.id.btMenu);
        appIconView = findViewById(R.id.imgIcon);
        appLabelView = findViewById(R.id.tvName);
        pinKeyboard = findViewById(R.id.pinKeyboard);
        messageView = findViewById(R.id.tvMessage);
        fingerprintIcon = findViewById(R.id.imgFingerprint);
        patternView = findViewById(R.id.patternLockView);

        // PIN and pattern both compare against the same stored app-lock code. A match vibrates for
        // 100 ms and launches; a miss vibrates for 400 ms and clears the input.
        pinKeyboard.setKeyBoardPINListener(new KeyboardPinListener() {
            @Override
            public void onPinEntered(String pin) {
                if (pin.equals(Settings2.getInstance().getAppLockCode())) {
                    DimensionUtils.vibrate(AppLockPassActivity.this, 100);
                    launchTargetApp();
                } else {
                    DimensionUtils.vibrate(AppLockPassActivity.this, 400);
                    pinKeyboard.clearInput(true);
                    pinKeyboard.setMsg(getString(R.string.security_pin_wrong));
                    messageView.setText("");
                }
            }
        });

        patternView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // PatternLockUtils turns the drawn dots into a string so they can be compared with
                // the stored code as text.
                String key = PatternLockUtils.patternToString(patternView, pattern);

                if (key.equals(Settings2.getInstance().getAppLockCode())) {
                    DimensionUtils.vibrate(AppLockPassActivity.this, 100);
                    launchTargetApp();
                } else {
                    DimensionUtils.vibrate(AppLockPassActivity.this, 400);
                    patternView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    messageView.setText(getString(R.string.security_too_many_attempts));
                }
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> pattern) {
            }

            @Override
            public void onCleared() {
            }
        });

        refreshView();
    }

    /**
     * Reuses this screen for a new target. Each extra replaces the stored value only when present
     * and non-empty, so an intent carrying just a new package keeps the previous class name. The
     * intent is not saved with setIntent, and refreshView then redraws for the current pair.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null && intent.getExtras() != null) {
            if (!TextUtils.isEmpty(intent.getExtras().getString("packageName"))) {
                lockedPackage = intent.getExtras().getString("packageName");
            }

            if (!TextUtils.isEmpty(intent.getExtras().getString("className"))) {
                lockedClassName = intent.getExtras().getString("className");
            }
        }

        refreshView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // paused is set before cancelling, so a background check that reaches its signal block
        // after this point cancels its own scan.
        paused = true;
        cancelFingerprint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;

        try {
            // When the page-count setting equals 1, a fingerprint check runs and the shimmer shows
            // only if a scan started; otherwise the shimmer is stopped and hidden. An error here
            // is logged and does not skip the fullscreen block below.
            if (Settings2.getInstance().getPageCount() == 1) {
                checkFingerprintAsync(new AuthCallback() {
                    @Override
                    public void onResult(boolean success) {
                        runOnUiThread(() -> {
                            if (success) {
                                shimmerView.setVisibility(View.VISIBLE);
                                shimmerView.startShimmer();
                            } else {
                                shimmerView.stopShimmer();
                                shimmerView.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            } else {
                shimmerView.stopShimmer();
                shimmerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DebugLog.logException("onResume AppLockPass", e);
        }

        try {
            if (Settings2.getInstance().isFullscreen() && rootLayout != null) {
                rootLayout.postDelayed(() -> hideSystemUi(), 100L);
            }
        } catch (Exception e) {
            DebugLog.logException("onResume 0", e);
        }
    }

    /**
     * Cancels the current scan if it is live and clears the field under signalLock, so the next
     * checkFingerprint starts from null; it also stops the shimmer. Called from launchTargetApp
     * and onPause, and once the field is null a repeat call only stops the shimmer again.
     */
    public void cancelFingerprint() {
        try {
            synchronized (signalLock) {
                if (cancellationSignal != null) {
                    if (!cancellationSignal.isCanceled()) {
                        cancellationSignal.cancel();
                    }
                    cancellationSignal = null;
                }
            }
        } catch (Exception e) {
            DebugLog.logException("cancelFinger", e);
        }

        if (shimmerView != null) {
            shimmerView.stopShimmer();
        }
    }

    /**
     * The cancel text behaves like the back key.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Writes lock status 0 for the current target through AppUnlockManager; launchTargetApp calls
     * it on the background executor.
     */
    private void recordUnlock() {
        AppUnlockManager.getInstance().setLockStatus(
                lockedPackage,
                lockedClassName,
                0);
    }

    /**
     * Moves checkFingerprint off the UI thread. The callback is invoked on that background thread,
     * which is why callers wrap UI changes in runOnUiThread.
     */
    public void checkFingerprintAsync(final AuthCallback callback) {
        BackgroundExecutor.execute(() -> checkFingerprint(callback));
    }

    /**
     * Receives true when a fingerprint scan was started, and false when fingerprint cannot be used
     * on this device or key setup failed.
     */
    interface AuthCallback {
        void onResult(boolean result);
    }
}
