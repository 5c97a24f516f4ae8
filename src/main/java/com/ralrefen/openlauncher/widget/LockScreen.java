/*
 * Shows a full-screen lock screen with a status row, a swipeable list of active notifications over
 * the wallpaper and a blurred copy of it, and press-and-hold flashlight and camera buttons. It
 * unlocks by a swipe, a PIN keypad, a pattern or a fingerprint, and each unlock path here ends by
 * calling unLock on the LockCallback given to the constructor. Outside code drives it through the
 * public refresh methods, which post their UI work to the view, and through onNotificationPosted
 * and onNotificationRemoved, which update the list. Touches on the bottom strip go to
 * processTouch, which either slides the whole view up or, when a PIN or pattern code is set, fades
 * the main content out and brings the code area in. Wallpaper decoding, notification loading and
 * fingerprint setup run on BackgroundExecutor and hand their results back with post.
 */
package com.ralrefen.openlauncher.widget;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.adapter.NotificationAdapterNew;
import com.ralrefen.openlauncher.model.SbnExtNew;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.alnolor.base.view.TextViewExt;

import com.ralrefen.openlauncher.AppContext;
import app.gesture.CenterTouchController;
import app.home.AppLauncher;
import app.home.BatteryIconHelper;
import app.home.FingerprintAuthHelper;
import app.home.FingerprintCallback;
import app.home.FlashlightHelper;
import app.home.FlashlightListener;
import app.home.KeyguardHelper;
import app.home.NotificationAccessHelper;
import app.home.NotificationItemDecoration;
import app.home.Settings2;
import app.home.SwipeDismissCallback;
import app.launcher.KeyboardPinListener;
import app.launcher.LockCallback;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import app.ui.NotificationListener;
import app.util.BackgroundExecutor;
import app.util.DebugLog;
import app.util.DimensionUtils;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class LockScreen extends RelativeLayout {
    /**
     * Main content, whose alpha falls from 1 to 0 as the user drags up while a code is required.
     */
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    @BindView(R.id.tv_network)
    TextViewExt tvNetwork;
    @BindView(R.id.tv_bottom)
    TextViewExt tvBottom;

    /**
     * Notification list; its adapter's list is replaced as a whole on each reload.
     */
    @BindView(R.id.rc_view)
    RecyclerView rcView;

    /**
     * Progress indicator shown by onReNewClick and hidden again by showNotifications.
     */
    @BindView(R.id.pb)
    ProgressBar pb;

    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.permission_iv_close)
    ImageView permissionIvClose;
    @BindView(R.id.iv_signal)
    ImageView ivSignal;
    @BindView(R.id.iv_wifi)
    ImageView ivWifi;
    @BindView(R.id.iv_bluetooth)
    ImageView ivBluetooth;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;

    /**
     * PIN keypad, shown only when the code type is 0.
     */
    @BindView(R.id.keyboard)
    KeyBoardPIN keyboard;

    /**
     * Pattern grid, shown only when the code type is 1.
     */
    @BindView(R.id.pattern_lock_view)
    PatternLockView patternLockView;

    /**
     * Message line for the pattern prompt and for fingerprint help, error and failure text.
     */
    @BindView(R.id.tv_msg)
    TextViewExt tvMsg;
    @BindView(R.id.tv_re_new)
    TextViewExt tvReNew;

    /**
     * Code-entry area; at rest it is GONE, transparent and pushed down by a third of its own
     * height, and the drag in processTouch slides it back to 0.
     */
    @BindView(R.id.cl_code)
    ConstraintLayout clCode;

    /**
     * Blurred-wallpaper layer whose alpha follows swipe progress from 0 to 1.
     */
    @BindView(R.id.view_bg_blur)
    View viewBgBlur;
    /**
     * Dimming layer, faded in only while moving to the code-entry area.
     */
    @BindView(R.id.view_black)
    View viewBlack;
    /**
     * Touch strip that feeds processTouch; its height switches between 40dp and 60dp in the list's
     * scroll listener.
     */
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.line_bottom)
    View lineBottom;


    @BindView(R.id.iv_flashlight)
    ImageView ivFlashlight;
    @BindView(R.id.iv_air_plane)
    ImageView ivAirPlane;

    /**
     * Banner asking for notification access; closing it turns it off in the settings for good.
     */
    @BindView(R.id.ll_permission)
    LinearLayout llPermission;

    /**
     * May be null; every call site checks it before calling unLock.
     */
    private LockCallback unlockCallback;
    /**
     * Filled by initKeyStore and read by initCipher, so initKeyStore must run first.
     */
    private KeyStore keyStore = null;
    /**
     * AES/CBC cipher wrapped in the fingerprint CryptoObject.
     */
    private  Cipher cipher = null;

    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.tv_mobile_data)
    TextViewExt tvMobileData;

    /**
     * Public adapter whose notifications list is cleared and refilled rather than swapped for a
     * new list.
     */
    public NotificationAdapterNew notificationAdapter = null;

    /**
     * Byte size of the lock wallpaper file last decoded, used as a change marker; 0 forces the
     * next load to decode again.
     */
    private long wallpaperSize = 0;
    /**
     * Name, without ".jpg", of the home wallpaper file last applied; an empty value forces the
     * next load to apply it again.
     */
    private String wallpaperName = "";

    /**
     * Retry that showNotifications schedules after an empty result; reloadNotifications removes it
     * first, so at most one retry is pending at a time.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            reloadNotifications();
        }
    };

    /**
     * Records whether the last startFingerprintAuth call began a fingerprint session.
     */
    private boolean fingerprintActive = false;
    /**
     * Signal for the running fingerprint session, kept so cancelFingerprint can stop it.
     */
    private CancellationSignal cancellationSignal;

    /**
     * Raw screen Y at ACTION_DOWN; move deltas and fling speed are measured from it.
     */
    private float touchStartY;
    /**
     * Time of ACTION_DOWN in milliseconds, replaced by the gesture length on ACTION_UP.
     */
    private long touchStartTime;

    /**
     * Shared by the flashlight and camera buttons; it holds the animator of whichever button was
     * pressed last.
     */
    private ViewPropertyAnimator viewAnimator;

    /**
     * True when the bottom-strip gesture moves the whole view, false when it reveals the code
     * area; reset on every ACTION_DOWN and in dismiss.
     */
    private boolean slideToUnlock = true;


    /**
     * Full-resolution wallpaper shown under the blurred layer.
     */
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.iv_battery)
    ImageView ivBattery;
    /**
     * Image whose width is set to half the display width in initViews and which resetLockScreen
     * shows or hides from the notch setting.
     */
    @BindView(R.id.iv_tai_tho)
    ImageView ivTaiTho;

    /**
     * Small blurred wallpaper, used both as viewBgBlur's background and as the source that each
     * BlurViewNotification copies from.
     */
    private Bitmap blurredBitmap = null;
    /**
     * Gates the per-frame blur capture in preDrawListener; it is turned off at the start of a
     * plain slide and back on when the slide animation ends.
     */
    private boolean blurEnabled = true;

    /**
     * Builds an AES/CBC/PKCS7 cipher and opens it in encrypt mode with the key stored under the
     * alias created by initKeyStore. Because that key needs user authentication, the cipher is
     * only worth handing to a fingerprint CryptoObject. Any failure, including keyStore not yet
     * being set, is logged and returns false.
     */
    @TargetApi(23)
    private boolean initCipher() {
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("vm launcher", null);
            cipher.init(Cipher.ENCRYPT_MODE,key);
            return true;
        } catch (Exception e) {
            DebugLog.logError("cipherInit: "+e.getMessage());
        }
        return false;
    }

    /**
     * Opens the Android keystore and generates a new AES key under the same alias on every call.
     * It returns false and logs on any exception, and startFingerprintAuth then gives up.
     */
    @TargetApi(23)
    private boolean initKeyStore() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyStore.load(null);
            // Block mode and padding must match the transformation in initCipher, or cipher.init
            // would fail. setUserAuthenticationRequired ties the key to the user's screen lock and
            // fingerprints.
            keyGenerator.init(new KeyGenParameterSpec.Builder("vm launcher",
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
            return true;
        } catch (Exception e) {
            DebugLog.logError("generateKey: "+e.getMessage());
        }
        return false;
    }

    /**
     * The callback is stored and the whole view tree, listeners and code UI are built at once, so
     * the view is ready as soon as it is constructed.
     */
    public LockScreen(Context context, LockCallback callback) {
        super(context);
        unlockCallback = callback;
        initViews();
    }

    /**
     * Inflates the layout, binds fields, and attaches every listener: notification click and
     * options, list scrolling and swipe, PIN and pattern checks, hold-to-use flashlight and camera
     * buttons, the permission banner, and re-hiding the system bars. It also sets display cutout
     * margins.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // The layout is inflated without a root and then added with -1, -1, which are
        // MATCH_PARENT, so it fills this RelativeLayout.
        View view = inflate(getContext(), R.layout.view_lock_screen,null);
        addView(view,new RelativeLayout.LayoutParams(-1,-1));
        ButterKnife.bind(this,view);

        tvReNew.setOnClickListener(v->onReNewClick(v));

        // A click on the view with id ivCamera returns the screen to its resting state and clears
        // any pending camera request.
        view.findViewById(R.id.ivCamera).setOnClickListener(v->onCameraClick(v));

        // With a custom icon pack, the flashlight and camera icons come from its theme config
        // instead of the layout drawables.
        if (IconPackManager.get().customIconPack()) {
            ivFlashlight.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_flashlight_on));
            ivCamera.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_camera));
        }
        // A notification tap fires its content intent when it has one, dismisses the lock screen,
        // and then cancels the notification by key. Any exception, such as PendingIntent.send on a
        // cancelled intent, is logged and skips the steps after it.
        notificationAdapter = new NotificationAdapterNew(getContext(), new NotificationListener() {
            @Override
            public void onNotificationClick(StatusBarNotification sbn) {
                try {
                    if (sbn.getNotification().contentIntent != null) {
                        sbn.getNotification().contentIntent.send();
                    }
                    dismiss();
                    NotificationServiceCustom.myService.cancelNotification(sbn.getKey());
                } catch (Exception e) {
                    DebugLog.logError("send pending intent " + e.getMessage());
                }
            }

            // Opens that app's notification settings: from Android O on through the platform
            // package extra, and below O through the "app_package" and "app_uid" extras. The
            // activity starts only if one resolves, so a missing settings screen just skips to
            // dismiss.
            @Override
            public void onNotificationOptions(StatusBarNotification sbn) {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, sbn.getPackageName());
                } else {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", sbn.getPackageName());
                    intent.putExtra("app_uid", sbn.getUserId());
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
                dismiss();
            }

        },false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rcView.setLayoutManager(linearLayoutManager);
        rcView.setHasFixedSize(false);
        rcView.setAdapter(notificationAdapter);
        // After each scroll state change the bottom strip is made 60dp tall when the list cannot
        // scroll further down and 40dp otherwise; canScrollVertically(1) asks about the downward
        // direction.
        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    RelativeLayout.LayoutParams params = (LayoutParams) viewBottom.getLayoutParams();

                    if (!recyclerView.canScrollVertically(1)) {
                        params.height = DimensionUtils.dpToPx(getContext(),60);
                    }
                    else{
                        params.height = DimensionUtils.dpToPx(getContext(),40);
                    }
                    viewBottom.setLayoutParams(params);
                } catch (Exception e) {
                    DebugLog.logException("onScrollStateChanged",e);
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // Lets the user swipe notification rows away through SwipeDismissCallback, which gets the
        // same adapter.
        SwipeDismissCallback callback = new SwipeDismissCallback(notificationAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rcView);

        // Item spacing comes from the icon pack's top and bottom margins when one is set,
        // otherwise from the context.
        if (IconPackManager.get().customIconPack()){
            rcView.addItemDecoration(new NotificationItemDecoration(IconPackManager.get().themeConfig.notification.getItem_margin_top(),IconPackManager.get().themeConfig.notification.getItem_margin_bottom()));
        }else {
            rcView.addItemDecoration(new NotificationItemDecoration(getContext()));
        }
        // Posted so clCode has been measured; before layout its height is 0 and the resting offset
        // would come out as 0.
        clCode.post(()->hideCodeArea());

        // A matching PIN gives a 100 ms vibration, clears the keypad and unlocks. A wrong one
        // gives a 400 ms vibration, clears with the true flag, shows the wrong-code message on the
        // keypad and blanks tvMsg.
        keyboard.setKeyBoardPINListener(new KeyboardPinListener() {
            @Override
            public void onPinEntered(String pin) {
                if (pin.equals(Settings2.getInstance().getLockScreenCode())) {
                    DimensionUtils.vibrate(getContext(),100);
                    keyboard.clearInput(false);
                    DebugLog.logDebug("onDone keyboard");
                    if (unlockCallback!=null) unlockCallback.unLock();
                } else {
                    DimensionUtils.vibrate(getContext(),400);
                    keyboard.clearInput(true);
                    keyboard.setMsg(getContext().getString(R.string.wrong_title));
                    tvMsg.setText("");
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

            // The dot list is turned into a string by PatternLockUtils and compared with the same
            // stored code the PIN check uses, so the stored value only fits the code type it was
            // saved for. On a miss the grid switches to WRONG mode and the message changes, and
            // the drawn pattern stays on screen.
            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                String inputPattern = PatternLockUtils.patternToString(patternLockView,pattern);
                if (inputPattern.equals(Settings2.getInstance().getLockScreenCode())) {
                    DimensionUtils.vibrate(getContext(),100);
                    patternLockView.clearPattern();
                    DebugLog.logDebug("onComplete pattern");
                    if (unlockCallback!=null) unlockCallback.unLock();
                } else {
                    DimensionUtils.vibrate(getContext(),400);
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    tvMsg.setText(getContext().getString(R.string.wrong_pattern_title));
                }
            }

            @Override
            public void onCleared() {

            }
        });

        // Shows the PIN keypad or the pattern grid to match the current code settings.
        resetCodeScreen();

        // For example, a display 1080 px wide gives an image 540 px wide.
        RelativeLayout.LayoutParams params = (LayoutParams) ivTaiTho.getLayoutParams();
        params.width = AppContext.getDisplayInfo().getWidth()/2;
        ivTaiTho.setLayoutParams(params);

        ivTaiTho.setImageResource(R.drawable.il_tai_tho);
        // All unlock gestures come only from the bottom strip; processTouch returns true, so the
        // strip takes the whole touch stream.
        viewBottom.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return processTouch(event);
            }
        });

        // Press-and-hold: ACTION_DOWN grows the icon to 1.1x over 240 ms, and only if that
        // animation finishes, because the finger stayed down, is the flashlight toggled. Lifting
        // sooner cancels it in the ACTION_UP branch, which shows a hint instead.
        ivFlashlight.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        viewAnimator = ivFlashlight.animate();
                        viewAnimator.scaleX(1.1f).scaleY(1.1f).setDuration(240)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // Reached only after a full 240 ms hold; the icon shrinks
                                        // back over 120 ms with its listener removed, so this
                                        // toggle runs once per press.
                                        if (Settings2.getInstance().shouldShowHelp()) Toast.makeText(getContext(),getContext().getString(R.string.hint_flash), Toast.LENGTH_SHORT).show();
                                        DimensionUtils.vibrate(getContext(),60);
                                        viewAnimator.setListener(null).scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
                                        // The current state is asked for first and the toggle is
                                        // posted back to the view. A true state means the light is
                                        // on, so it is turned off, and the other way round, with
                                        // the icon swapped to match.
                                        FlashlightHelper.checkState(getContext(), new FlashlightListener() {
                                            @Override
                                            public void onState(boolean state) {
                                                post(() -> toggleFlashlight(state));
                                            }

                                            private void toggleFlashlight(boolean state) {
                                                if (state){
                                                    FlashlightHelper.turnOff(getContext());
                                                    ivFlashlight.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_flashlight_on));
                                                }
                                                else{
                                                    FlashlightHelper.turnOn(getContext());
                                                    ivFlashlight.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_flashlight_off));
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                }).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The grow listener is swapped out before cancel(), so cancelling a grow
                        // still in progress shows the hint instead of toggling. If the grow
                        // already ended, cancel has nothing to stop and no hint appears.
                        viewAnimator.setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                if (Settings2.getInstance().shouldShowHint()) Toast.makeText(getContext(),getContext().getString(R.string.hint_flash), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        viewAnimator.cancel();
                        // After any release the icon eases back to 1.0x over 120 ms.
                        viewAnimator.setListener(null).scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
                        break;
                }
                return true;
            }
        });

        // Same hold-to-use pattern as the flashlight: only a completed 240 ms grow acts, and an
        // early release shows the camera hint.
        ivCamera.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        viewAnimator = ivCamera.animate();
                        viewAnimator.scaleX(1.1f).scaleY(1.1f).setDuration(240)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        try {
                                            if (Settings2.getInstance().shouldShowHelp()) Toast.makeText(getContext(),getContext().getString(R.string.hint_camera), Toast.LENGTH_SHORT).show();
                                            DimensionUtils.vibrate(getContext(),60);
                                            viewAnimator.setListener(null).scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
                                            // With a non-empty code enabled, the overlay service
                                            // is only flagged through isWaittingCamera rather than
                                            // opening the camera, and dismiss then brings up the
                                            // code area. Without a code the camera opens at once.
                                            // An exception, for example with no overlay service
                                            // instance, is logged.
                                            if (Settings2.getInstance().isLockScreenCodeEnabled() && !Settings2.getInstance().getLockScreenCode().isEmpty()){
                                                OverlayService.overlayService.isWaittingCamera = true;
                                            }
                                            else{
                                                OverlayService.overlayService.openCamera();
                                            }
                                            dismiss();
                                        }
                                        catch (Exception e){
                                            DebugLog.logException("camera open lockscreen",e);
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                }).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewAnimator.setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                if (Settings2.getInstance().shouldShowHint()) Toast.makeText(getContext(),getContext().getString(R.string.hint_camera), Toast.LENGTH_SHORT).show();


                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        viewAnimator.cancel();
                        viewAnimator.setListener(null).scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
                        break;
                }
                return true;
            }
        });

        // Closing the banner stores the choice, so refreshState keeps it hidden from then on.
        permissionIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Settings2.getInstance().setShowAccessBanner(false);
                llPermission.setVisibility(GONE);
            }
        });


        // Tapping the banner opens the notification-access settings screen and dismisses the lock
        // screen.
        llPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationAccessHelper.openAccessSettings(getContext());
                dismiss();
            }
        });

        // Whenever the system bars change visibility the fullscreen flags are applied again, so
        // bars that appear are hidden once more.
        setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideSystemUi();
            }
        });

        // Moves the operator text clear of a left display cutout; for example, a 90 px cutout plus
        // the dp4 size gives a 90 px + dp4 left margin.
        if (Settings2.getInstance().getLeftCutoutWidth()>0){
            RelativeLayout.LayoutParams params2 = (LayoutParams) tvNetwork.getLayoutParams();
            params2.leftMargin = Settings2.getInstance().getLeftCutoutWidth() +getResources().getDimensionPixelSize(R.dimen.dp4);
            tvNetwork.setLayoutParams(params2);

        }
        // The same treatment for the right-hand group of status icons.
        if (Settings2.getInstance().getRightCutoutWidth()>0){
            LinearLayout ll = view.findViewById(R.id.ll2);
            RelativeLayout.LayoutParams params2 = (LayoutParams) ll.getLayoutParams();
            params2.rightMargin = Settings2.getInstance().getRightCutoutWidth() +getResources().getDimensionPixelSize(R.dimen.dp4);
            ll.setLayoutParams(params2);

        }

    }

    /**
     * Runs on the view's thread through post; it replaces the adapter's whole list with the
     * prepared copy and redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void updateNotificationList(ArrayList<SbnExtNew> sbns){
        try {
            notificationAdapter.notifications.clear();
            notificationAdapter.notifications.addAll(sbns);
            notificationAdapter.notifyDataSetChanged();
        }
        catch (Exception e){
            DebugLog.logException("notify LS",e);
        }
    }

    /**
     * Runs on a background thread. It reads the active notifications from the listener service,
     * groups them through NotificationAdapterNew, and posts the result. A null or empty array
     * still posts an empty list, which turns on the retry UI. Without a service instance nothing
     * is posted, and a visible progress indicator stays up.
     */
    private void loadNotifications(){
        if (NotificationServiceCustom.myService!=null){
            try {
                ArrayList<SbnExtNew> notifications = new ArrayList<>();
                StatusBarNotification[] temp = NotificationServiceCustom.myService.getActiveNotifications();
                if (temp!=null && temp.length>0) {
                    notifications.addAll(NotificationAdapterNew.groupNotifications(temp));
                }
                post(()->showNotifications(notifications));
            } catch (Throwable e) {
                DebugLog.logThrowable("init notification ls",e);
            }
        }else{
            DebugLog.logDebug("NotificationServiceCustom null");
        }
    }

    /**
     * Hides the progress indicator and shows the list. An empty list shows the retry text and
     * schedules refreshRunnable for 180000 ms, which is three minutes.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void showNotifications(ArrayList<SbnExtNew> notifications){
        pb.setVisibility(GONE);
        try {
            notificationAdapter.notifications.clear();
            notificationAdapter.notifications.addAll(notifications);
            notificationAdapter.notifyDataSetChanged();
            if (notifications.size()==0){
                tvReNew.setVisibility(VISIBLE);
                postDelayed(refreshRunnable,180000);
            }else{
                tvReNew.setVisibility(GONE);
            }
        }
        catch (Exception e){
            DebugLog.logException("notify ls",e);
        }
    }

    /**
     * Manual retry shows progress at once and reloads after a one-second delay.
     */
    private void onReNewClick(View view){
        pb.setVisibility(VISIBLE);
        tvReNew.setVisibility(GONE);
        postDelayed(()->reloadNotificationsDelayed(),1000);
    }

    /**
     * Puts the screen back to rest and clears any camera request left pending by the camera
     * button.
     */
    private void onCameraClick(View view){
        resetLockScreen();
        if (OverlayService.overlayService!=null){
            OverlayService.overlayService.isWaittingCamera = false;
        }
    }

   /**
    * Returns the code area to its resting state; for example, a 600 px tall area is hidden and
    * shifted down by 200 px.
    */
   private void hideCodeArea(){
       if (clCode!=null){
           clCode.setVisibility(GONE);
           clCode.setTranslationY(clCode.getHeight()/3.0f);
       }
   }

   /**
    * Runs on a background thread and is synchronized, so overlapping calls from
    * startFingerprintAsync run one at a time. Each call first cancels the previous session. It
    * stops without starting a new one when the keyguard is not secure, the device is below Android
    * M, either system service is missing, there is no sensor, no fingerprint is enrolled, or the
    * key or cipher setup fails.
    */
   private synchronized void startFingerprintAuth(){
       cancelFingerprint();
       if (!KeyguardHelper.isKeyguardSecure(getContext())) {
           fingerprintActive = false;
           return;
       }
       if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
           fingerprintActive = false;
           return;
       }
       KeyguardManager keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
       FingerprintManager fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
       if (keyguardManager!=null && fingerprintManager!=null){
           // Check whether the device has a fingerprint sensor.
           if (!fingerprintManager.isHardwareDetected()) {
               fingerprintActive = false;
           }
           else if (!fingerprintManager.hasEnrolledFingerprints()) {
               fingerprintActive = false;
           }
           else{
               // The key must exist before initCipher looks it up under the same alias; a failure
               // here leaves no session running.
               if (!initKeyStore()){
                   fingerprintActive = false;
                   return;
               }
               // If everything is setup correctly, we can start the fingerprint authentication process.
               if (initCipher()) {
                   FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);

                   // Help, error and failure text goes to tvMsg, and a successful match unlocks
                   // through the stored callback.
                   FingerprintAuthHelper helper = new FingerprintAuthHelper(getContext(), new FingerprintCallback() {
                       @Override
                       public void onHelp(String msg) {
                           if (tvMsg!=null) tvMsg.setText(msg);
                       }

                       @Override
                       public void onError(int code, String msg) {
                           DebugLog.logDebug("finger print error " + code);
                           if (tvMsg!=null) tvMsg.setText(msg);
                       }

                       @Override
                       public void onFailed(String msg) {
                           if (tvMsg!=null) tvMsg.setText(msg);
                       }

                       @Override
                       public void unLock() {
                           if (unlockCallback!=null) unlockCallback.unLock();
                       }
                   });

                   cancellationSignal = new CancellationSignal();
                   helper.authenticate(fingerprintManager, cryptoObject, cancellationSignal);

                   fingerprintActive = true;
               }
               else fingerprintActive = false;
           }
       }else {
           fingerprintActive = false;
       }
   }

    /**
     * Shows the full bitmap as the background, then blurs a copy shrunk to a quarter of the screen
     * size. For example, a 1080x2340 screen gives a 270x585 bitmap, and the drawable stretches it
     * back to full size. It then pushes the result to the visible notification blur views. Any
     * exception is swallowed and the earlier backgrounds stay.
     */
    private void blurWallpaper(Bitmap bitmap){

        try {
            viewBg.setBackground(new BitmapDrawable(getResources(),bitmap));
            final int BITMAP_SCALE = 4;
            // 25 is the largest radius ScriptIntrinsicBlur accepts; the downscale by 4 makes the
            // blur look stronger on screen.
            final float BLUR_RADIUS = 25f;

            int width = Application.getInstance().getScreenWidth() / BITMAP_SCALE;
            int height = Application.getInstance().getScreenHeight() / BITMAP_SCALE;

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,  width, height, true);

            // A copy of the scaled bitmap becomes the blur output buffer, so the input and output
            // allocations hold separate memory.
            blurredBitmap = Bitmap.createBitmap(scaledBitmap);

            RenderScript renderScript = RenderScript.create(getContext());

            Allocation input = Allocation.createFromBitmap(renderScript,scaledBitmap);
            Allocation output = Allocation.createTyped(renderScript, input.getType());

            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            script.setRadius(BLUR_RADIUS);
            script.setInput(input);
            script.forEach(output);
            output.copyTo(blurredBitmap);

            // RenderScript objects are destroyed right after the result is copied out, because one
            // context is created for each call.
            input.destroy();
            output.destroy();
            script.destroy();
            renderScript.destroy();

            viewBgBlur.setBackground(new BitmapDrawable(getResources(),blurredBitmap));
            // Refresh all blur views
            ArrayList<BlurViewNotification> blurs = getListBlur();
            for (BlurViewNotification blurView : blurs) {
                blurView.refresh(false, blurredBitmap);
            }
        }catch (Exception ignored){

        }

    }

    /**
     * Unlike blurWallpaper, this does no blurring of its own; it uses the application's
     * cachedWallpaper as the blurred layer and for the blur views.
     */
    private void applyHomeWallpaper(Bitmap bitmap){
        viewBg.setBackground(new BitmapDrawable(getResources(),bitmap));
        blurredBitmap = Application.getInstance().cachedWallpaper;
        viewBgBlur.setBackground(new BitmapDrawable(getResources(),blurredBitmap));

        try {
            ArrayList<BlurViewNotification> blurs = getListBlur();
            for (BlurViewNotification blurView : blurs) {
                blurView.refresh(false, blurredBitmap);
            }
        }
        catch (Exception ignored){}
    }

    /**
     * Runs on a background thread. Without storage permission on Android M and later it does
     * nothing. From Android N on, a separate lock wallpaper wins: it is decoded, centre-cropped
     * and scaled to the screen, and the method returns. Only when there is no lock wallpaper file
     * does it fall back to the launcher's home wallpaper.
     */
    private void loadWallpaper(){
        // lấy wallpaper mới nhất trong LS
        try {
            if(Build.VERSION.SDK_INT>=23){
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    return;
                }
            }
            if (Build.VERSION.SDK_INT>=24) {
                ParcelFileDescriptor fd = WallpaperManager.getInstance(getContext()).getWallpaperFile(WallpaperManager.FLAG_LOCK);
                if (fd!=null) {
                    try {
                    DebugLog.logWarning("LS descriptor "+wallpaperSize+"  "+fd.getStatSize());
                    // The file size serves as a cheap change marker, so a lock wallpaper of the
                    // same size as the last one is not decoded again.
                    if (wallpaperSize==fd.getStatSize()){
                        DebugLog.logDebug("wallpaper ls không thay đổi, bỏ qua");
                    }
                    else {
                        DebugLog.logDebug("lấy wallpaper ls mới");
                        wallpaperSize = fd.getStatSize();
                        final Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor());
                        if (bitmap!=null && !bitmap.isRecycled()){
                            Bitmap resizedBitmap;
                            // Centre crop to at most the screen size. For example, a 1440x3040
                            // image on a 1080x2340 screen gives w=1080, h=2340, x=180 and y=350.
                            if (bitmap.getWidth()>Application.getInstance().getScreenWidth() || bitmap.getHeight()>Application.getInstance().getScreenHeight()){
                                int w = bitmap.getWidth()>Application.getInstance().getScreenWidth()?Application.getInstance().getScreenWidth():bitmap.getWidth();
                                int h = bitmap.getHeight()>Application.getInstance().getScreenHeight()?Application.getInstance().getScreenHeight():bitmap.getHeight();

                                int x = 0;
                                int y = 0;
                                if (w<bitmap.getWidth()) x = (bitmap.getWidth() - w)/2;
                                if (h<bitmap.getHeight()) y = (bitmap.getHeight() - h)/2;
                                resizedBitmap = Bitmap.createBitmap(bitmap, x, y, w, h);
                            }
                            else{
                                resizedBitmap = bitmap;
                            }

                            if (resizedBitmap!=null && !resizedBitmap.isRecycled()){
                                DebugLog.logDebug("---------------- "+bitmap.getWidth()+" - "+bitmap.getHeight()+"   "+resizedBitmap.getWidth()+"  "+resizedBitmap.getHeight());
                                try {
                                    // The crop is then scaled to exactly the screen size, which
                                    // also stretches a smaller image up to full screen.
                                    final Bitmap finalBitmap = Bitmap.createScaledBitmap(resizedBitmap,Application.getInstance().getScreenWidth(),Application.getInstance().getScreenHeight(),true);
                                    if (finalBitmap!=null && !finalBitmap.isRecycled()){
                                        post(()->blurWallpaper(finalBitmap));
                                    }
                                }
                                catch (Throwable e){
                                    DebugLog.logThrowable("wallpaper ls gen",e);
                                }
                            }
                        }
                    }
                    } finally {
                        // The descriptor is closed in the finally block even when decoding throws.
                        fd.close();
                    }
                    // Returns whether or not the lock wallpaper changed, so the home wallpaper
                    // never replaces an existing lock wallpaper.
                    return;
                } else {
                    // With no lock wallpaper, the marker resets so a lock wallpaper set later is
                    // decoded on the next load.
                    wallpaperSize = 0;
                }
            }

        }
        catch (Throwable e){}


        // lấy wallpaper launcher
        try {
            // The home wallpaper is applied only when its file name differs from the last one
            // applied; the name is stored before the apply is posted, so a repeat call skips it.
            File wallpaperFile = AppLauncher.getWallpaperFile(getContext());
            if (wallpaperFile!=null){
                String name = wallpaperFile.getName().replace(".jpg","");
                Bitmap bitmap = AppLauncher.getHomeWallpaper(getContext());
                if (bitmap!=null &&!bitmap.isRecycled() && !wallpaperName.equals(name)){
                    DebugLog.logDebug("lấy wallpaper home cho vào wallpaper ls");
                    wallpaperName = name;
                    post(()->applyHomeWallpaper(bitmap));
                }
                else{
                    DebugLog.logDebug("ls đang dùng wallpaper home rồi, bỏ qua");
                }
            }
        }
        catch (Throwable e){

        }
    }
    /**
     * Maps the application's signalLevel 1 to 4 to matching icons; any other value, including 0 or
     * a negative one, shows the empty-signal icon.
     */
    private void updateSignal(){
        try {
            switch (Application.getInstance().signalLevel){
                default:
                    ivSignal.setImageResource(R.drawable.il_signal_0);
                    break;
                case 1:
                    ivSignal.setImageResource(R.drawable.il_signal_1);
                    break;
                case 2:
                    ivSignal.setImageResource(R.drawable.il_signal_2);
                    break;
                case 3:
                    ivSignal.setImageResource(R.drawable.il_signal_3);
                    break;
                case 4:
                    ivSignal.setImageResource(R.drawable.il_signal_4);
                    break;
            }
        }
        catch (Exception e){
            DebugLog.logException("updateSignal",e);
        }

    }
    /**
     * Updates the header date and time and the connectivity icons. Network 0 shows Wi-Fi, where
     * levels 0 to 3 pick an icon and any other level keeps the old one. Network 1 shows the mobile
     * data type text, hidden when empty. Any other value hides both. Airplane mode replaces the
     * signal icon, and any exception is logged.
     */
    private void updateStatus(String date, String time, int network, int level, String dataTypeName, boolean bluetoothOn, boolean airMode){
        try {
            notificationAdapter.setHeaderTexts(date,time);
            if (network==0){
                ivWifi.setVisibility(VISIBLE);
                tvMobileData.setVisibility(GONE);
                switch (level){
                    case 0:
                        ivWifi.setImageResource(R.drawable.il_wifi_0);
                        break;
                    case 1:
                        ivWifi.setImageResource(R.drawable.il_wifi_1);
                        break;
                    case 2:
                        ivWifi.setImageResource(R.drawable.il_wifi_2);
                        break;
                    case 3:
                        ivWifi.setImageResource(R.drawable.il_wifi_3);
                        break;
                }
            }
            else if (network==1){
                ivWifi.setVisibility(GONE);
                if (!dataTypeName.equals("")){
                    tvMobileData.setVisibility(VISIBLE);
                    tvMobileData.setText(dataTypeName);
                }else{
                    tvMobileData.setVisibility(GONE);
                }
            }else{
                ivWifi.setVisibility(GONE);
                tvMobileData.setVisibility(GONE);
            }

            if (bluetoothOn){
                ivBluetooth.setImageResource(R.drawable.il_bt_on);
                ivBluetooth.setVisibility(VISIBLE);
            }
            else {
                ivBluetooth.setVisibility(GONE);
            }

            if (airMode){
                ivAirPlane.setImageResource(R.drawable.il_airplane_mode);
                ivAirPlane.setVisibility(VISIBLE);
                ivSignal.setVisibility(GONE);
            }else{
                ivAirPlane.setVisibility(GONE);
                ivSignal.setVisibility(VISIBLE);
            }

        }
        catch (Exception e){
            DebugLog.logException("tik tak LS",e);
        }
    }
    /**
     * Handles the bottom strip's touch stream. DOWN picks the mode, MOVE follows the finger
     * upward, and UP or CANCEL either finishes or reverts based on distance or fling speed.
     */
    private boolean processTouch(MotionEvent event){
        try {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    touchStartY = event.getRawY();
                    touchStartTime = System.currentTimeMillis();
                    // A plain slide is used when no code is enabled, the code type is neither 0
                    // nor 1, or the stored code is empty; blur capture is paused for the slide.
                    if (!Settings2.getInstance().isLockScreenCodeEnabled() || (Settings2.getInstance().getLockScreenCodeType()!=0 && Settings2.getInstance().getLockScreenCodeType()!=1 )|| Settings2.getInstance().getLockScreenCode().isEmpty()){
                        slideToUnlock = true;
                        blurEnabled = false;
                    }
                    else{
                        slideToUnlock = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only upward movement counts, since positive deltas are clamped to 0.
                    // Progress is the distance over a third of rlMain's height, capped at 1; for
                    // example, a 400 px drag on 2400 px gives 400/800 = 0.5.
                    float translation = event.getRawY() - touchStartY;
                    translation = Math.min(translation, 0);
                    if (slideToUnlock){
                        setTranslationY(translation);
                        float progress = Math.min(Math.abs(translation) / (rlMain.getHeight()/3.0f), 1);

                        viewBgBlur.setAlpha(progress);

                        // Once the drag passes half the view height,
                        // CenterTouchController.scheduleOnScreen is called again on every later
                        // move event.
                        if (translation < -getHeight() / 2) {
                            CenterTouchController.scheduleOnScreen();
                        }
                    }else{
                        float progress = Math.min(Math.abs(translation) / (rlMain.getHeight()/3.0f), 1);
                        if (rlMain.getVisibility()!=VISIBLE) rlMain.setVisibility(VISIBLE);
                        rlMain.setAlpha(1.0f-progress);

                        if (clCode.getVisibility()!=VISIBLE) clCode.setVisibility(VISIBLE);
                        // The code area starts a third of its height low and rises with the
                        // finger. For example, a 900 px area starts at 300, sits at 150 after a
                        // 150 px drag, and stays at 0 from a 300 px drag onward.
                        float t2 = Math.max(0,translation+(clCode.getHeight()/3.0f));


                        clCode.setAlpha(progress);


                        clCode.setTranslationY(t2);

                        viewBgBlur.setAlpha(progress);
                        viewBlack.setAlpha(progress);

                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // the start time field now holds the gesture duration
                    touchStartTime = System.currentTimeMillis() - touchStartTime;
                    // Speed is in pixels per millisecond, positive for upward motion; anything
                    // above 1 counts as a fling. For example, 600 px in 300 ms gives 2.
                    float speedY = (touchStartY - event.getRawY()) / touchStartTime;
                    boolean fling = speedY > 1;
                    if (slideToUnlock){
                        // The slide completes at 40% of the view height or on a fling; for
                        // example, on a 2400 px view that is 960 px. Otherwise the view springs
                        // back and the blur fades out.
                        boolean translationPass = Math.abs(getTranslationY()) >= getHeight() * 0.4f;
                        if (translationPass || fling) {
                            animate().translationY(-getHeight()).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (unlockCallback != null) unlockCallback.unLock();
                                    blurEnabled = true;
                                }
                            }).start();
                        } else {
                            animate().translationY(0).setListener(new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    blurEnabled = true;
                                }
                            }).start();
                            viewBgBlur.animate()
                                    .alpha(0.0f)
                                    .setListener(null)
                                    .start();
                        }
                    }
                    else{
                        // An alpha below 0.4 means progress passed 0.6, so the code area is
                        // committed to. Otherwise every layer animates back to its resting values
                        // and the code area is hidden at the end.
                        boolean translationPass = rlMain.getAlpha() < 0.4f;
                        if (translationPass || fling) {

                            rlMain.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    rlMain.setVisibility(GONE);
                                }
                            }).start();

                           clCode.animate().alpha(1.0f).translationY(0).setListener(null).start();

                            viewBgBlur.animate().alpha(1.0f)
                                    .setListener(null)
                                    .start();

                            viewBlack.animate().alpha(1.0f)
                                    .setListener(null)
                                    .start();
                        } else {
                            rlMain.animate()
                                    .alpha(1.0f)
                                  .setListener(null)
                                    .start();
                            clCode.animate().alpha(0.0f)
                                    .translationY(clCode.getHeight()/3.0f)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                          clCode.setVisibility(GONE);
                                        }
                                    }).start();

                            viewBgBlur.animate()
                                    .alpha(0.0f)
                                    .setListener(null)
                                    .start();

                            viewBlack.animate().alpha(0.0f)
                                    .setListener(null)
                                    .start();
                        }
                    }

                    break;
            }
        }
        catch (Exception e){
            // On an exception, returning false leaves the event unconsumed for this call.
            DebugLog.logException("processTouch LS",e);
            return false;
        }
        return true;
    }

    /**
     * Matches the code UI to the settings. A disabled code or type -1 hides the lock icon and both
     * inputs. Type 0 shows the keypad with its four-digit setting and an empty entry. Type 1 shows
     * a cleared pattern grid and its prompt. Any other type shows only the lock icon.
     */
    private void resetCodeScreen(){
        try {
            if (!Settings2.getInstance().isLockScreenCodeEnabled() || Settings2.getInstance().getLockScreenCodeType()==-1) {
                ivLock.setVisibility(GONE);
                tvMsg.setVisibility(GONE);

                keyboard.setVisibility(GONE);
                patternLockView.setVisibility(GONE);
            }
            else{
                ivLock.setVisibility(VISIBLE);
                // layout mode 0 shows the PIN keyboard, 1 the pattern view
                if (Settings2.getInstance().getLockScreenCodeType() == 0){
                    tvMsg.setVisibility(GONE);
                    keyboard.setVisibility(VISIBLE);
                    keyboard.setMsg(getContext().getString(R.string.search_title));
                    keyboard.set4Digit(Settings2.getInstance().isLockScreenPinFourDigit());
                    keyboard.clearInput(false);
                    patternLockView.setVisibility(GONE);
                }
                else if (Settings2.getInstance().getLockScreenCodeType()==1){
                    tvMsg.setVisibility(VISIBLE);
                    keyboard.setVisibility(GONE);
                    tvMsg.setText(getContext().getString(R.string.pattern_title));
                    patternLockView.setVisibility(VISIBLE);
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    patternLockView.clearPattern();
                }
            }
        }
        catch (Exception e){
            DebugLog.logException("resetCodeScreen",e);
        }
    }

    /**
     * Cancels any pending empty-list retry, so at most one stays queued, then loads on a
     * background thread.
     */
    public synchronized void reloadNotifications() {
        removeCallbacks(refreshRunnable);
        BackgroundExecutor.execute(()->loadNotifications());
    }

    /**
     * Arguments that are not StatusBarNotification objects are ignored; otherwise the whole list
     * is reloaded rather than one row being removed.
     */
    public synchronized void onNotificationRemoved(final Object sbno)
    {
        if (!(sbno instanceof StatusBarNotification)) return;
        try {
           reloadNotifications();
        }
        catch (Exception e){
            DebugLog.logException("remove notification ls",e);
        }
    }

    /**
     * Returns every layer to its resting state: visible and in place, main content opaque, blur
     * and dimming transparent, and the code area hidden one third of its height low. It also
     * scrolls the list to the top, applies the notch setting and rebuilds the code UI.
     */
    public void resetLockScreen(){
        setVisibility(VISIBLE);

        setTranslationY(0);

        rlMain.setVisibility(VISIBLE);
       rlMain.setAlpha(1.0f);

       viewBgBlur.setAlpha(0.0f);
       viewBlack.setAlpha(0.0f);

       clCode.setAlpha(0f);
       clCode.setVisibility(GONE);
       clCode.setTranslationY(clCode.getHeight()/3.0f);

        if (rcView!=null) rcView.scrollToPosition(0);

        if (!Settings2.getInstance().isShowNotch()){
            ivTaiTho.setVisibility(INVISIBLE);
        }else{
            ivTaiTho.setVisibility(VISIBLE);
        }
        resetCodeScreen();

    }

    /**
     * Programmatic unlock using the same mode rule as processTouch. Without a usable PIN or
     * pattern code the view slides off the top and then unlocks. With a code, it brings up the
     * code area as a completed drag would, and does nothing when the main content is already fully
     * faded.
     */
    public void dismiss(){
        slideToUnlock = true;
        if (Settings2.getInstance().isLockScreenCodeEnabled() && (Settings2.getInstance().getLockScreenCodeType()==0 || Settings2.getInstance().getLockScreenCodeType()==1) && !Settings2.getInstance().getLockScreenCode().isEmpty()){
            slideToUnlock = false;
        }
        if (slideToUnlock){
            animate().translationY(-getHeight()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (unlockCallback != null) unlockCallback.unLock();
                    blurEnabled = true;
                }
            }).start();
        }
        else{
            if (rlMain.getAlpha()==0) return;
            rlMain.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rlMain.setVisibility(GONE);
                }
            }).start();
            clCode.animate().alpha(1.0f).translationY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    // The code area is made visible but transparent at the start, so it fades in
                    // from 0 instead of popping in.
                    clCode.setVisibility(VISIBLE);
                    clCode.setAlpha(0.0f);
                }
            }).start();

            viewBgBlur.animate().alpha(1.0f)
                    .setListener(null)
                    .start();

            viewBlack.animate().alpha(1.0f)
                    .setListener(null)
                    .start();
        }
    }

    /**
     * Re-reads everything shown: the operator name or a no-network label, the wallpaper when
     * asked, signal, battery, notifications, the flashlight icon and the permission banner, and it
     * clears the bottom-line animations. The banner shows only while its setting is on and
     * notification access is missing or the listener service has no instance.
     */
    public void refreshState(boolean isReloadWallpaper) {
        TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName;
        if (manager != null) {
            operatorName = manager.getNetworkOperatorName();
            if (TextUtils.isEmpty(operatorName)) {
                tvNetwork.setVisibility(VISIBLE);
                tvNetwork.setText(R.string.no_network);
            } else {
                tvNetwork.setVisibility(VISIBLE);
                tvNetwork.setText(operatorName);
            }
        }

        if (isReloadWallpaper) loadWallpaperAsync();

        refreshSignal();

        refreshBattery();
        reloadNotifications();

        // A true state means the light is on and picks the same icon that toggleFlashlight sets
        // after turning it on.
        FlashlightHelper.checkState(getContext(), new FlashlightListener() {
            @Override
            public void onState(boolean state) {
                post(() -> updateIcon(state));
            }

            private void updateIcon(boolean state) {
                if (state)
                    ivFlashlight.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_flashlight_off));
                else
                    ivFlashlight.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_flashlight_on));
            }
        });

        if (Settings2.getInstance().isShowAccessBanner()){

            if (!NotificationAccessHelper.isAccessEnabled(getContext()) || NotificationServiceCustom.myService==null){
                llPermission.setVisibility(VISIBLE);
            }
            else{
                llPermission.setVisibility(GONE);
            }
        }
        else{
            llPermission.setVisibility(GONE);
        }

        updateBottomLine();
    }

    /**
     * Clears the change markers when no usable blurred bitmap exists, so loadWallpaper decodes
     * again even if the file did not change. The permission check here matches the one inside
     * loadWallpaper.
     */
    public void loadWallpaperAsync(){
        if(Build.VERSION.SDK_INT>=23){
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                return;
            }
        }
        if (blurredBitmap==null || blurredBitmap.isRecycled()){
            wallpaperSize = 0;
            wallpaperName = "";
        }
        BackgroundExecutor.execute(()->loadWallpaper());
    }

    /**
     * Collects the BlurViewNotification views inside the list rows currently laid out, not the
     * whole adapter, with duplicates removed. An exception returns whatever was gathered so far.
     */
    public ArrayList<BlurViewNotification> getListBlur(){
        ArrayList<BlurViewNotification> list = new ArrayList<>();
        try {
            for (int i = 0; i < rcView.getChildCount(); i++) {
                View child = rcView.getChildAt(i);
                if (child instanceof ViewGroup) {
                    ArrayList<BlurViewNotification> list2 = AppLauncher.findBlurViews((ViewGroup) child);
                    for (BlurViewNotification blur : list2) {
                        if (!list.contains(blur)) list.add(blur);
                    }
                }
            }
        }catch (Exception ignored){ }
        return list;
    }
    /**
     * The pre-draw listener is tied to attachment, so blur capture only runs while the view is in
     * a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }
    /**
     * Before every frame, while blur is enabled, the view is shown and a blurred bitmap exists,
     * each visible notification blur view copies its region from blurredBitmap. It returns true so
     * the frame still draws, and its cost grows with the number of visible rows.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (blurEnabled && isShown() && blurredBitmap!=null){
                for (BlurViewNotification blur: getListBlur()) {
                    blur.captureBlur(false,blurredBitmap);
                }
            }
            return true;
        }
    };
    /**
     * Re-applies fullscreen on every focus change and starts a new fingerprint session each time
     * focus is gained.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideSystemUi();
        if (hasFocus){
            startFingerprintAsync();
        }
    }

    /**
     * Notifications that BatteryIconHelper.checkNotification flags with a non-zero result are
     * skipped. While the view is visible the list is updated from a copy; otherwise a full reload
     * runs.
     */
    public void onNotificationPosted(Object sbno){
        if (!(sbno instanceof StatusBarNotification)) return;
        StatusBarNotification sbn = (StatusBarNotification) sbno;

        if (BatteryIconHelper.checkNotification(getContext(),sbn)!=0) return;

        try {
            if (getVisibility()==VISIBLE){
                ArrayList<SbnExtNew> notifications = new ArrayList<>(notificationAdapter.notifications);
                for (int i = 0; i < notifications.size(); i++) {
                    SbnExtNew sbnOld = notifications.get(i);
                    // Only entries before the TITLE_OLD marker are searched for an older copy of
                    // the same notification.
                    if (sbnOld.getType()== SbnExtNew.ITEM_TYPE.TITLE_OLD) break;
                    if(sbnOld.getList().size()!=0) {
                        StatusBarNotification sbn2 = sbnOld.getList().get(0);
                        // Two entries match when tag, id and package are equal; joining the tag
                        // with "" makes two null tags compare equal.
                        if (("" + sbn2.getTag()).equals("" + sbn.getTag()) && sbn2.getId() == sbn.getId() && sbn2.getPackageName().equals(sbn.getPackageName())) {
                            // The index is stepped back after a removal so the element that moves
                            // into this slot is still checked.
                            notifications.remove(i--);
                        }
                    }
                }
                // The new notification goes to the top as its own entry, and the copy is posted so
                // the adapter changes on the view's thread.
                notifications.add(0,new SbnExtNew(sbn));

                post(()->updateNotificationList(notifications));

            }
            else{
                reloadNotifications();
            }

        }
        catch (Exception e){
            DebugLog.logException("add notification ls",e);
        }

    }

    /**
     * Stops any running fingerprint session and drops its signal so a later startFingerprintAuth
     * begins fresh; any exception is ignored.
     */
    public void cancelFingerprint(){
        try {
            if (cancellationSignal!=null){
                if (!cancellationSignal.isCanceled()) cancellationSignal.cancel();
                cancellationSignal = null;
            }
            fingerprintActive = false;
        }
        catch (Exception e){}
    }

    /**
     * Posting applies the flags after the current event, which matters when called from the system
     * UI visibility listener.
     */
    private void hideSystemUi() {
        try {
            post(() -> {
                applyFullscreenFlags();
            });
        } catch (Exception ignored) {
        }
    }
    /**
     * With immersive sticky mode, bars the user swipes in hide again by themselves.
     */
    private void applyFullscreenFlags() {
        this.setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN
                | SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | SYSTEM_UI_FLAG_LAYOUT_STABLE
                | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
    private void reloadNotificationsDelayed(){
        reloadNotifications();
    }
    private void updateBottomText(){
        CenterTouchController.startBottomAnimation(getContext(),tvBottom, lineBottom);
    }
    /**
     * Reads battery level and charging state from the Application instance; any exception leaves
     * the icon as it was.
     */
    private void updateBattery(){
        try {
            BatteryIconHelper.updateBatteryIcon(Application.getInstance().batteryLevel, Application.getInstance().batteryCharging, ivBattery);
        }
        catch (Exception ignored){
        }

    }
    /**
     * Used by refreshState to stop the bottom text and line animations.
     */
    private void updateBottomLine(){
        CenterTouchController.clearAnimations(tvBottom, lineBottom);
    }

    /**
     * Moves the keystore and fingerprint setup onto a background thread.
     */
    public void startFingerprintAsync(){
        BackgroundExecutor.execute(()->startFingerprintAuth());
    }
    /**
     * These public refresh methods only post work to the view, so they may be called from any
     * thread.
     */
    public void refreshBottomText(){
        post(()->updateBottomText());
    }
    public void refreshBattery(){
        post(()->updateBattery());
    }
    public void refreshSignal(){
        post(()->updateSignal());
    }

    /**
     * The values are captured by the posted lambda and applied later on the view's thread by
     * updateStatus.
     */
    public void refreshStatus(String date, String time, int network, int level, String dataTypeName, boolean bluetoothOn, boolean airMode) {
        post(()->updateStatus(date,time,network,level,dataTypeName,bluetoothOn,airMode));
    }
}
