/*
 * Gate screen that walks the user through missing permissions one at a time before the launcher
 * starts. checkPermissionState() ranks what is missing, and run() re-evaluates it one second after
 * every onResume. When the state changes, run() fades the root container out, lets
 * showPermissionStep() rewire the shared title, images, OK and skip buttons for the new state, and
 * fades it back in. Leaving for a settings screen or a permission dialog and coming back resumes
 * the activity, which triggers the next check. The static permissionsGranted flag and the Handler
 * used for notification-access polling carry state between these steps.
 */
package com.ralrefen.openlauncher.activity.start;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import app.util.DebugLog;

import app.home.NotificationAccessHelper;
import app.home.Settings2;
import app.home.AppManager;
import app.home.AppLauncher;

public class PermissionActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity instance. Any non-zero result of checkPermissionState()
     * clears it, and only run() or the notification skip button sets it again. Once a check in
     * this process has found something missing, the next launch shows this screen even if
     * everything is now granted.
     */
    private static boolean permissionsGranted = true;
    @BindView(R.id.permissionActivityRlAll)
    RelativeLayout rlAll;
    @BindView(R.id.llRuntime)
    LinearLayout llRuntime;
    @BindView(R.id.runtimeTvMsg)
    TextViewExt runtimeTvMsg;
    @BindView(R.id.rlPhone)
    RelativeLayout rlPhone;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.permissionActivityRlOthers)
    RelativeLayout rlOthers;
    @BindView(R.id.tvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.ivHelp)
    ImageView ivHelp;
    @BindView(R.id.ivHelp1)
    ImageView ivHelp1;
    @BindView(R.id.tvMsg)
    TextViewExt tvMsg;
    @BindView(R.id.tvOk)
    TextViewExt tvOk;
    @BindView(R.id.permissionActivityPb)
    ProgressBar pb;
    @BindView(R.id.tvSkip)
    TextViewExt tvSkip;
    /**
     * Starts at -1, which no state value uses, so the first check in run() always counts as a
     * change and builds the first step.
     */
    private int lastState = -1;
    private Handler handler;
    private AppOpsManager.OnOpChangedListener overlayWatcher;
    private final int animDuration = 600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fast path: with nothing missing and no earlier failed check in this process, it goes
        // straight to the launcher without inflating or binding any views.
        if (checkPermissionState() == 0 && permissionsGranted) {
            openLauncher();
            finish();
            return;
        }
        handler = new Handler();
        setContentView(R.layout.activity_permission);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.logDebug("onDestroy ----- permissionActivity");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (overlayWatcher != null) {
            ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(overlayWatcher);
            overlayWatcher = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pb is null when onCreate took the fast path and never bound views, so nothing is
        // scheduled for an activity that is already finishing.
        if (pb == null) return;
        pb.setVisibility(View.VISIBLE);
        // The one-second delay shows the spinner before the state is re-read after returning from
        // a dialog or settings page.
        pb.postDelayed(this::run, 1000);
    }

    private void run() {
        int curState = checkPermissionState();
        if (curState == 0) {
            permissionsGranted = true;
            // When this app is already the chosen home package, the user continues to theme
            // selection. Otherwise the launcher opens directly.
            if (Settings2.getInstance().getThemePackage().equals(getPackageName())) {
                startActivity(new Intent(this, SelectThemeActivityV3.class));
            } else {
                openLauncher();
            }
            finish();
        } else {
            try {
                pb.setVisibility(View.GONE);
                // Only a changed state re-animates the screen. Resuming with the same missing
                // permission just hides the spinner and leaves the current step as it is.
                if (lastState != checkPermissionState()) {
                    lastState = checkPermissionState();
                    // A fully transparent container has nothing to fade out, so it fills and fades
                    // in at once. Otherwise it fades out, swaps content in onAnimationEnd and
                    // fades in, which keeps the change hidden.
                    if (rlAll.getAlpha() == 0) {
                        showPermissionStep();
                        // ViewPropertyAnimator keeps its listener between animations on the same
                        // view, so clearing it stops the fade-out listener from firing again at
                        // the end of this fade-in.
                        rlAll.animate().setDuration(animDuration).alpha(1)
                                .setListener(null).start();
                    } else {
                        rlAll.animate().setDuration(animDuration).alpha(0)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        showPermissionStep();
                                        rlAll.animate().setDuration(animDuration).alpha(1)
                                                .setListener(null).start();
                                    }
                                }).start();
                    }
                }
            } catch (Exception e) {
                DebugLog.logException("onResume", e);
            }
        }
    }

    private void openLauncher() {
        AppManager.getInstance().reload();
        AppLauncher.startLauncher(this);
    }

    private void showPermissionStep() {
        // Each case sets the visibility of both panels and both buttons, and replaces the click
        // listeners left over from whichever step was shown before.
        switch (lastState) {
            case 1:
                llRuntime.setVisibility(View.GONE);
                rlOthers.setVisibility(View.VISIBLE);
                tvSkip.setVisibility(View.INVISIBLE);
                tvSkip.setOnClickListener(PermissionActivity::onFirstSkipClick);

                tvTitle.setText(getString(R.string.permission_overlay_title));
                ivHelp.setImageResource(R.drawable.ic_help_0);
                ivHelp1.setImageResource(R.drawable.ic_help1_0);
                tvMsg.setText(getString(R.string.permission_overlay_msg));
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Overlay permission only exists as a grantable setting from API 23, so on
                        // older devices the button does nothing. State 1 is never returned there
                        // anyway.
                        if (Build.VERSION.SDK_INT >= 23) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            // The settings intent is started only when some activity can handle
                            // it, while the op watcher below is registered in either case.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivityForResult(intent, 1252);
                            }
                            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                            if (overlayWatcher != null) {
                                appOpsManager.stopWatchingMode(overlayWatcher);
                            }
                            // When the overlay op changes and drawing over other apps is now
                            // allowed, this screen is started again, bringing the user back from
                            // the system settings page.
                            overlayWatcher = new AppOpsManager.OnOpChangedListener() {
                                @Override
                                public void onOpChanged(String op, String packageName) {
                                    if (Settings.canDrawOverlays(PermissionActivity.this)) {
                                        appOpsManager.stopWatchingMode(this);
                                        Intent i = new Intent(PermissionActivity.this, PermissionActivity.class);
                                        startActivity(i);
                                        finish();
                                    }
                                }
                            };
                            appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, getPackageName(), overlayWatcher);
                        }
                    }
                });
                break;
            case 2:
                llRuntime.setVisibility(View.GONE);
                rlOthers.setVisibility(View.VISIBLE);
                // Notification access is the only step the user can skip. Skipping follows the
                // same routing as run() does when everything is granted.
                tvSkip.setVisibility(View.VISIBLE);
                tvSkip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionsGranted = true;
                        if (Settings2.getInstance().getThemePackage().equals(getPackageName())) {
                            Intent intent = new Intent(PermissionActivity.this, SelectThemeActivityV3.class);
                            startActivity(intent);
                        } else {
                            openLauncher();
                        }
                        finish();
                    }
                });

                tvTitle.setText(getString(R.string.permission_notification_title));
                ivHelp.setImageResource(R.drawable.ic_help_1);
                ivHelp1.setImageResource(R.drawable.ic_help1_1);
                tvMsg.setText(getString(R.string.permission_notification_msg));
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The settings screen opens and polling starts right away. checkRunnable
                        // keeps rechecking every second until access is granted or the handler is
                        // cleared in onDestroy.
                        NotificationAccessHelper.requestNotificationAccess(PermissionActivity.this);
                        if (handler != null) {
                            handler.post(checkRunnable);
                        }
                    }
                });
                break;
            case 3:
                // The runtime step uses its own panel. The app name replaces the placeholder token
                // in the message text.
                llRuntime.setVisibility(View.VISIBLE);
                rlOthers.setVisibility(View.GONE);
                tvSkip.setVisibility(View.INVISIBLE);
                tvSkip.setOnClickListener(PermissionActivity::onSecondSkipClick);
                runtimeTvMsg.setText(getString(R.string.permission_runtime_msg).replace("xxxxxx", getString(R.string.app_name)));
                // Below API 31 the phone-state permission is neither checked nor requested, so its
                // row and divider are hidden.
                if (Build.VERSION.SDK_INT < 31) {
                    rlPhone.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                }
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From API 31 the request adds READ_PHONE_STATE to the storage and camera
                        // permissions. The dialog's outcome is picked up by the re-check in
                        // onResume.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (Build.VERSION.SDK_INT >= 31) {
                                requestPermissions(new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.MEDIA_CONTENT_CONTROL
                                }, 1251);
                            } else {
                                requestPermissions(new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.MEDIA_CONTENT_CONTROL
                                }, 1251);
                            }
                        }
                    }
                });
                break;
        }
    }

    // Polls until notification access is granted, then restarts this screen
    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            if (NotificationAccessHelper.isNotificationAccessGranted(PermissionActivity.this)) {
                try {
                    Intent i = new Intent(PermissionActivity.this, PermissionActivity.class);
                    startActivity(i);
                    finish();
                } catch (Exception ignored) {
                }
            } else if (handler != null) {
                // Posting again only while the handler exists means onDestroy, which nulls it,
                // ends the loop.
                handler.postDelayed(checkRunnable, 1000);
            }
        }
    };

    // 0: all granted, 1: overlay missing, 2: notification access missing, 3: runtime permissions missing
    private int checkPermissionState() {
        // Order sets priority: runtime permissions (3) are checked first, then overlay (1), then
        // notification access (2). For example, on API 30 with storage and camera granted but
        // overlay denied, the result is 1 even if notification access is also missing.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT >= 31) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                                PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                                PackageManager.PERMISSION_GRANTED
                ) {
                    permissionsGranted = false;
                    return 3;
                }
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                                PackageManager.PERMISSION_GRANTED
                ) {
                    permissionsGranted = false;
                    return 3;
                }
            }
        }

        // Before API 23 the overlay check is skipped, so only notification access can make older
        // devices return non-zero.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            permissionsGranted = false;
            return 1;
        }
        // Every non-zero return also clears the static flag, so this check has a side effect on
        // the next onCreate.
        if (!NotificationAccessHelper.isNotificationAccessGranted(this)) {
            permissionsGranted = false;
            return 2;
        }
        return 0;
    }

    /**
     * Both skip handlers are attached to buttons shown as INVISIBLE in their steps and have empty
     * bodies.
     */
    private static void onFirstSkipClick(View v) {
    }

    private static void onSecondSkipClick(View v) {
    }
}
