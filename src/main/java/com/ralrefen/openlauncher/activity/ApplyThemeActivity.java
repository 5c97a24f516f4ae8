/*
 * Asks the user to confirm applying an installed theme package named in the packageName extra,
 * with checkboxes for font, wallpaper, layout and back. Confirming copies the checkbox states into
 * fields, shows the progress bar and runs applyTheme on BackgroundExecutor. applyTheme stores the
 * theme in Settings2, reloads IconPackManager with the chosen parts and then posts onThemeApplied
 * to the UI thread, which restarts the overlays and the splash or home screen before finishing.
 * The static applying flag is shared by all instances, so a new copy of this screen shows the
 * progress bar while a theme is still being applied.
 */
package com.ralrefen.openlauncher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.activity.start.SplashActivity;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeSettings;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import app.util.DimensionUtils;
import app.util.BackgroundExecutor;

import app.home.AppLauncher;
import app.home.AppManager;
import app.home.Settings2;

public class ApplyThemeActivity extends AppCompatActivity {
    /**
     * These are the defaults until Apply is pressed; onApplyClicked overwrites all four from the
     * checkboxes before applyTheme reads them on the background thread.
     */
    private String themePackage = "";
    private boolean applyFont = false;
    private boolean applyWallpaper = true;
    private boolean applyLayout = false;
    private boolean applyBack = true;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tvMsg)
    TextViewExt tvMsg;
    @BindView(R.id.tvCancel)
    TextViewExt tvCancel;
    @BindView(R.id.tvOk)
    TextViewExt tvOk;
    @BindView(R.id.cbFont)
    AppCompatCheckBox cbFont;
    @BindView(R.id.cbWallpaper)
    AppCompatCheckBox cbWallpaper;
    @BindView(R.id.cbLayout)
    AppCompatCheckBox cbLayout;
    @BindView(R.id.cbBack)
    AppCompatCheckBox cbBack;
    @BindView(R.id.llSettings)
    LinearLayout llSettings;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.flAll)
    FrameLayout flAll;
    @BindView(R.id.cardView)
    CardView cardView;
    /**
     * Static, so it outlives recreation of the activity; applyTheme sets and clears it on the
     * background thread, and updateMessage reads it.
     */
    private static boolean applying;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_theme);
        ButterKnife.bind(this);

        readPackageExtra();

        // Finishes when no package name was passed or the package is not installed, before any
        // listener is attached.
        if (TextUtils.isEmpty(themePackage) || !DimensionUtils.isPackageInstalled(this, themePackage)) {
            finish();
            return;
        }

        tvCancel.setOnClickListener(this::onCancelClicked);
        flAll.setOnClickListener(this::onBackgroundClicked);
        llContent.setOnClickListener(ApplyThemeActivity::onContentClicked);
        tvOk.setOnClickListener(this::onApplyClicked);

        updateMessage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because readPackageExtra reads getIntent(), which would
        // otherwise still return the first intent.
        setIntent(intent);

        readPackageExtra();

        if (TextUtils.isEmpty(themePackage) || !DimensionUtils.isPackageInstalled(this, themePackage)) {
            finish();
            return;
        }

        updateMessage();
    }

    private void readPackageExtra() {
        themePackage = getIntent().getStringExtra("packageName");
    }

    private void updateMessage() {
        // replaceAll puts the app name in place of the xxxxxx placeholder in the message resource.
        tvMsg.setText(getString(R.string.apply_theme_msg).replaceAll("xxxxxx", getString(R.string.app_name)));

        if (applying) {
            cardView.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
        } else {
            cardView.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
        }
    }

    private void onThemeApplied() {
        OverlayService.startServiceExt(this, "ACTION_DRAW_TOUCH");
        OverlayService.startServiceExt(this, "ACTION_DRAW_CENTER");

        Toast.makeText(this, getResources().getString(R.string.apply_theme_done), Toast.LENGTH_LONG).show();

        // Opens the splash screen in a new task when AppManager reports it is required; otherwise
        // it restarts the home screen directly.
        if (AppManager.getInstance().isSplashRequired()) {
            Intent splash = new Intent(this, SplashActivity.class);
            splash.addFlags(65536);
            splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(splash);
        } else {
            AppLauncher.restartHome(this);
        }

        finish();
    }

    /**
     * Runs on a BackgroundExecutor thread. The old icon pack is released before init loads the new
     * theme with the chosen parts. The one-second sleep keeps the progress bar on screen before
     * onThemeApplied runs on the UI thread, and an interrupted sleep is ignored.
     */
    private void applyTheme() {
        applying = true;
        Settings2.getInstance().setFlagCommitted(true);
        Settings2.getInstance().setThemePackage(themePackage);

        IconPackManager.release(true);
        ThemeSettings.get().usingBack(applyBack);

        IconPackManager.init(applyFont, applyWallpaper, applyLayout);

        try {
            Thread.sleep(1000);
        } catch (Exception e) {
        }

        applying = false;

        runOnUiThread(this::onThemeApplied);
    }

    /**
     * Hides the card at once and reads the checkboxes here on the UI thread, so the background
     * task only uses plain fields.
     */
    private void onApplyClicked(View view) {
        cardView.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);
        applyFont = cbFont.isChecked();
        applyWallpaper = cbWallpaper.isChecked();
        applyLayout = cbLayout.isChecked();
        applyBack = cbBack.isChecked();

        BackgroundExecutor.execute(this::applyTheme);
    }

    private void onCancelClicked(View view) {
        finish();
    }

    /**
     * Tapping flAll outside the content closes the screen without applying anything.
     */
    private void onBackgroundClicked(View view) {
        finish();
    }

    private static void onContentClicked(View view) {
        // Stop triggering parent's onClick
    }
}
