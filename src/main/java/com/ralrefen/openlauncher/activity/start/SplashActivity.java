/*
 * Runs the launcher's first-launch welcome screen, or skips it on later launches by going straight
 * to PermissionActivity. On a first start it shows a ViewPager of wallpaper pages, a consent
 * checkbox, a policy link and a Start button, while AdManager loads a splash popup over a splash
 * image. The loading views are hidden by an ad callback, by the ten-second timeout posted on
 * handler, or by onStop, which also cancels that timeout. Start either applies the selected page's
 * wallpaper on a background thread and then opens PermissionActivity, or opens it at once when the
 * box is unchecked.
 */
package com.ralrefen.openlauncher.activity.start;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.Application;
import com.alnolor.base.dao.BaseTypeface;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.fragment.SplashFragmentV3;

import ads.popup.AdManager;
import ads.popup.SdkCallback;

import app.util.DimensionUtils;
import app.util.DebugLog;
import app.util.BackgroundExecutor;

import app.ui.SplashPagerAdapter;

import app.home.Settings2;
import app.home.AppManager;
import app.home.AppConstants;

public class SplashActivity extends AppCompatActivity{
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.tv_loading)
    TextViewExt tvLoading;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_start)
    TextViewExt tvStart;
    @BindView(R.id.tv_policy_link)
    TextViewExt tvPolicyLink;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.cb_use)
    AppCompatCheckBox cbUse;
    /**
     * Created only on the first-start path, so it stays null when onCreate returns early; onStop
     * checks for that.
     */
    private Handler handler;
    /**
     * Address opened by the policy link; onCreate sets it before the link span is built from it.
     */
    private String policyUrl = "";

    /**
     * Timeout path, run ten seconds after onCreate unless onStop cancels it first: hides the
     * loading text, bar and splash image, then passes null to AdManager's setPopupListener.
     */
    private void hideSplash() {
        DebugLog.logVerbose("hết thời gian chờ popupSplash");
        if (tvLoading != null) {
            tvLoading.setVisibility(View.GONE);
        }
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
        if (ivSplash != null) {
            ivSplash.setVisibility(View.GONE);
        }
        AdManager.getInstance().setPopupListener(null);
    }

    /**
     * Calls consumeFirstRunFlag before opening PermissionActivity; an exception from either step
     * is only logged, so callers still go on to finish().
     */
    private void startPermissionActivity() {
        try {
            Settings2.getInstance().consumeFirstRunFlag();

            startActivity(new Intent(this, PermissionActivity.class));
        } catch (Exception e) {
            DebugLog.logException("startPermission", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not a first start: open PermissionActivity and finish before setContentView, so no views
        // are bound and handler stays null.
        if (!AppManager.getInstance().isFirstStart()){
            startPermissionActivity();
            finish();
            return;
        }
        handler = new Handler();
        setContentView(R.layout.activity_splash);
        policyUrl = "https://privacy.example/policy";
        ButterKnife.bind(this);
        // The loading text is the app name, a space, then the version string.
        tvLoading.setText(getString(R.string.app_name) + " " + getString(R.string.version));
        cbUse.setTypeface(BaseTypeface.getRegular());
        // The agreement label is the welcome string with its xxxxxx token replaced by the app
        // name.
        cbUse.setText(getString(R.string.welcome_i_agree_to_use).replace("xxxxxx", getString(R.string.app_name)));
        // Starts checked only when the theme package saved in Settings2 equals this app's own
        // package name; while unchecked, Start skips setting a wallpaper.
        cbUse.setChecked(Settings2.getInstance().getThemePackage().equals(getPackageName()));

        SplashPagerAdapter adapter = new SplashPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // Side padding with clipToPadding off lets neighbouring pages show at the edges, the
        // margin spaces them, and an offscreen limit of 1 keeps one page on each side of the
        // current one alive.
        vp.setClipToPadding(false);
        vp.setPadding((int) getResources().getDimension(R.dimen.padding_view_pager_tutorial), 0, (int) getResources().getDimension(R.dimen.padding_view_pager_tutorial), 0);
        vp.setPageMargin((int) getResources().getDimension(R.dimen.margin_view_pager_tutorial));
        vp.setOffscreenPageLimit(1);
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The chosen page, whose wallpaper Start sets, carries the check mark; pages not
                // made yet have no view to mark.
                for (int i = 0; i < adapter.getCount(); i++) {
                    // The cast assumes every item the adapter returns is a SplashFragmentV3.
                    SplashFragmentV3 page = (SplashFragmentV3) adapter.getItem(i);
                    if (page.getView() == null) {
                        continue;
                    }
                    if (i == position) {
                        page.showSelected();
                    } else {
                        page.showUnselected();
                    }
                }
            }
        });

        SpannableString content = new SpannableString(getString(R.string.find_out_how_we_collect));
        // The span runs from 0 to the text length, so the whole string is styled as one link; the
        // tap itself is handled by the click listener below.
        content.setSpan(new URLSpan(policyUrl), 0, content.length(), 0);
        tvPolicyLink.setText(content);
        tvPolicyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DimensionUtils.openUrl(SplashActivity.this, policyUrl);
            }
        });

        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked: show the progress bar, set the wallpaper off the UI thread, and swap in
                // an empty listener so further taps do nothing while that runs.
                if (cbUse.isChecked()) {
                    pb.setVisibility(View.VISIBLE);
                    // Here this is the anonymous click listener, so the reference points to its
                    // private method below.
                    BackgroundExecutor.execute(this::setDefaultWallpaper);
                    tvStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    startPermissionAndFinish();
                }
            }

            // Shared exit, used both for an unchecked box and after the wallpaper step.
            private void startPermissionAndFinish() {
                startPermissionActivity();
                finish();
            }

            // Runs on a BackgroundExecutor thread. It sets offset steps of 1 by 1, suggests the
            // screen size from Application, and loads the wallpaper for the pager's current page,
            // so AppConstants.wallpaperResIds needs an entry for every page index. A failure is
            // only logged, and PermissionActivity is still opened on the UI thread afterwards.
            private void setDefaultWallpaper() {
                try {
                    WallpaperManager wm = WallpaperManager.getInstance(SplashActivity.this);
                    wm.setWallpaperOffsetSteps(1, 1);
                    wm.suggestDesiredDimensions(Application.getInstance().getScreenWidth(), Application.getInstance().getScreenHeight());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From API 24 the flag value 1, WallpaperManager.FLAG_SYSTEM, targets the
                        // home-screen wallpaper only; older versions take no flag.
                        wm.setResource(AppConstants.wallpaperResIds[vp.getCurrentItem()], 1);
                    } else {
                        wm.setResource(AppConstants.wallpaperResIds[vp.getCurrentItem()]);
                    }
                } catch (Exception e) {
                    DebugLog.logException("set background default", e);
                }

                runOnUiThread(this::startPermissionAndFinish);
            }
        });
        // onLoadFailed and onClosed hide the loading views at once, onAdReady hides the text and
        // bar and shows the popup, and onSdkReady does nothing.
        AdManager.getInstance().loadPopupSplash(this, new SdkCallback() {
            @Override
            public void onSdkReady() {

            }

            @Override
            public void onLoadFailed() {
                if (tvLoading != null) {
                    tvLoading.setVisibility(View.GONE);
                }
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
                if (ivSplash != null) {
                    ivSplash.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClosed(Object o) {
                if (tvLoading != null) {
                    tvLoading.setVisibility(View.GONE);
                }
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
                if (ivSplash != null) {
                    ivSplash.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdReady() {
                if (tvLoading != null) {
                    tvLoading.setVisibility(View.GONE);
                }
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
                // The popup is shown only while the splash image is still visible, so an ad
                // arriving after the timeout or onStop has hidden it is dropped; the image is
                // removed one second after the popup is requested.
                if (ivSplash != null && ivSplash.getVisibility() == View.VISIBLE) {
                    AdManager.getInstance().showSplashPopup();
                    ivSplash.postDelayed(this::hideSplashImage, 1000);
                }
            }

            private void hideSplashImage() {
                ivSplash.setVisibility(View.GONE);
            }
        });
        // hideSplash runs after 10,000 ms unless onStop removes it first, even if an ad callback
        // already hid the views.
        handler.postDelayed(this::hideSplash, 10000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.logDebug("destroy splash activity -----------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the pending timeout so hideSplash cannot run after the activity stops; handler
        // is null when onCreate took the early exit.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Hiding the image here also keeps a later onAdReady from showing the popup, since that
        // callback needs the image visible.
        if (ivSplash != null && ivSplash.getVisibility() == View.VISIBLE) {
            ivSplash.setVisibility(View.GONE);
        }
        if (tvLoading != null) {
            tvLoading.setVisibility(View.GONE);
        }
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
    }
}
