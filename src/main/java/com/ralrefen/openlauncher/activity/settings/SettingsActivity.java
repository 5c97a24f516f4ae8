/*
 * Main settings screen of the launcher: it binds its rows with ButterKnife, gives each row a click
 * handler, and rebuilds the config-driven sections every time it resumes. Most rows go through
 * openSettingPage, which asks the shared ad manager for a popup keyed by a SettingCategory. When
 * no popup is shown, or when the ad manager later calls back through the SdkCallback onClosed,
 * onClosed maps the category to a sub-settings activity and starts it. Other rows share the app,
 * open links, send a support mail, start the upgrade screen or reset stored data. Order matters in
 * onCreate (layout, then binding, then listeners, then ad preparation), and onDestroy clears the
 * ad manager's popup listener.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.AppLockPassActivity;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.start.SelectThemeActivityV3;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeSettings;
import com.ralrefen.openlauncher.widget.SettingsIGItem;
import com.ralrefen.openlauncher.widget.SettingsMoreAppsItem;
import com.ralrefen.openlauncher.widget.SettingsMoreToolsItem;
import com.alnolor.base.activity.UpgradePremiumActivity;
import com.alnolor.base.dao.BaseConfig;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import ads.popup.AdManager;
import ads.popup.SdkCallback;

import com.ralrefen.openlauncher.AppContext;

import database.DataResetter;

import app.util.AppSettings;
import app.util.DimensionUtils;
import app.util.DebugLog;

import app.home.AppLauncher;
import app.home.AppUnlockManager;
import app.home.RatingDialog;
import app.home.Settings2;
import app.home.AppConstants.SettingCategory;

import java.io.File;

import base.BaseActivity;

import security.guard.ActivityGuard;
import security.guard.AppSecurity;

/**
 * Implements SdkCallback so the ad manager can report SDK readiness, ad events and popup closing
 * back to this screen; onClosed is the single place where categories turn into started activities.
 */
public class SettingsActivity extends BaseActivity implements SdkCallback {

    /**
     * Request code sent with the upgrade screen launch in the rlPurchase handler.
     */
    private final int purchaseRequestCode = 2219;
    /**
     * Set in onCreate when the xHomeBar extra made this screen start the home bar page first.
     */
    private boolean openedHomeBar = false;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.rlDefault)
    RelativeLayout rlDefault;
    @BindView(R.id.rlDesktop)
    RelativeLayout rlDesktop;
    @BindView(R.id.rlDock)
    RelativeLayout rlDock;
    @BindView(R.id.rlFAQ)
    RelativeLayout rlFAQ;
    @BindView(R.id.rlHideApps)
    RelativeLayout rlHideApps;
    @BindView(R.id.rlNotificationCenter)
    RelativeLayout rlNotificationCenter;
    @BindView(R.id.rlOthers)
    RelativeLayout rlOthers;
    @BindView(R.id.rlPurchase)
    RelativeLayout rlPurchase;
    @BindView(R.id.rlRateFeedback)
    RelativeLayout rlRateFeedback;
    @BindView(R.id.rlReset)
    RelativeLayout rlReset;
    @BindView(R.id.rlControlCenter)
    RelativeLayout rlControlCenter;
    @BindView(R.id.rlAppLock)
    RelativeLayout rlAppLock;
    @BindView(R.id.rlShare)
    RelativeLayout rlShare;
    @BindView(R.id.rlShareNew)
    RelativeLayout rlShareNew;
    @BindView(R.id.rlSelectDefault)
    RelativeLayout rlSelectDefault;
    @BindView(R.id.rlTouch)
    RelativeLayout rlTouch;
    @BindView(R.id.rlTransformer)
    RelativeLayout rlTransformer;
    @BindView(android.R.id.content)
    RelativeLayout rlContent;
    @BindView(R.id.rlLockScreen)
    RelativeLayout rlLockScreen;
    @BindView(R.id.rlSupport)
    RelativeLayout rlSupport;
    @BindView(R.id.rlSystemLock)
    RelativeLayout rlSystemLock;
    @BindView(R.id.splashFragmentV3IvPreview)
    RelativeLayout rlWallpaper;
    @BindView(R.id.tvSupport)
    TextViewExt tvSupport;
    @BindView(R.id.tvApply)
    TextViewExt tvApply;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.llMoreApps)
    LinearLayout llMoreApps;
    @BindView(R.id.llMoreAppsItem)
    LinearLayout llMoreAppsItem;
    @BindView(R.id.llMoreTools)
    LinearLayout llMoreTools;
    @BindView(R.id.llMoreToolsItem)
    LinearLayout llMoreToolsItem;
    @BindView(R.id.llIgGames)
    LinearLayout llIgGames;
    @BindView(R.id.llIgGamesItem)
    LinearLayout llIgGamesItem;

    /**
     * Attaches every click handler; it must run after ButterKnife.bind because it uses bound
     * fields such as ivMenu and rlDesktop, and each row looked up with findViewById must exist in
     * activity_settings or the call on its result throws.
     */
    private void setupListeners() {
        findViewById(R.id.rlAlSetting).setOnClickListener(this::openAlSetting);
        findViewById(R.id.rlDarkModeSetting).setOnClickListener(this::openDarkModeSetting);
        findViewById(R.id.rlPrivacyPolicy).setOnClickListener(this::openPrivacyPolicy);
        findViewById(R.id.rlWebsite).setOnClickListener(this::openWebsite);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        findViewById(R.id.btnSetDefault).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes false to AppLauncher, while the rlSelectDefault row passes true for the
                // same call.
                AppLauncher.selectDefaultLauncher(SettingsActivity.this, false);
            }
        });

        findViewById(R.id.rlShareApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link is built from getPackageName, so it points at whichever package
                // is running; the link is appended to the message text after a line break.
                DimensionUtils.share(SettingsActivity.this, "Best launcher application" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName(), "", "Choosen Application");
            }
        });

        findViewById(R.id.btnShareBanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DimensionUtils.share(SettingsActivity.this, "Best launcher application" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName(), "", "Choosen Application");
            }
        });

        findViewById(R.id.btnDismissShareBanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the dismissal so refreshItems keeps the banner hidden on later resumes;
                // hiding the view here updates the screen at once instead of waiting for the next
                // onResume.
                Settings2.getInstance().dismissShareBanner();
                rlShareNew.setVisibility(View.GONE);
            }
        });

        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks pending changes as committed before closing; onResume shows this button
                // only while Settings2 reports an apply pending.
                Settings2.getInstance().setFlagCommitted(true);
                finish();
            }
        });

        rlDesktop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage(SettingCategory.DESKTOP);
            }
        });

        rlTransformer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage(SettingCategory.SCROLL);
            }
        });

        rlDock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage(SettingCategory.DOCK);
            }
        });

        findViewById(R.id.rlFontStyle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage(SettingCategory.FONT_STYLE);
            }
        });

        rlNotificationCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage(SettingCategory.NC);
            }
        });

        rlControlCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage(SettingCategory.CC);
            }
        });

        rlOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage(SettingCategory.OTHER);
            }
        });

        findViewById(R.id.rlHomeBar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage(SettingCategory.XHOMEBAR);
            }
        });


        findViewById(R.id.rlTheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage(SettingCategory.THEME);
            }
        });
        rlTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage(SettingCategory.ASS_TOUCH);
            }
        });

        findViewById(R.id.rlWeather).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage(SettingCategory.WEATHER);
            }
        });


        rlWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage(SettingCategory.WALLPAPER);
            }
        });

        rlAppLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored lock type chooses the route: -1 opens the setup page through the
                // ad-gated path, 0 and 1 need a stored code, and 2 opens the password screen
                // directly.
                int pos = Settings2.getInstance().getAppLockType();
                if (pos != -1) {
                    switch (pos) {
                        case 0:
                        case 1:
                            // With no stored code, types 0 and 1 are reset to -1 and the user is
                            // sent to lock setup; with a code there is no break, so control falls
                            // through into case 2 and the password screen opens.
                            if (TextUtils.isEmpty(Settings2.getInstance().getAppLockCode())) {
                                Settings2.getInstance().setAppLockType(-1);
                                openSettingPage(SettingCategory.APP_LOCK);
                                return;
                            }
                        case 2:
                            // The password screen receives this package and the SettingsAppLock
                            // class name as extras; a stored type outside -1 to 2 matches no case
                            // and the click does nothing.
                            Intent intent = new Intent(SettingsActivity.this, AppLockPassActivity.class);
                            intent.putExtra("packageName", getPackageName());
                            intent.putExtra("className", SettingsAppLock.class.getName());
                            startActivity(intent);
                            break;
                    }
                } else
                    openSettingPage(SettingCategory.APP_LOCK);
            }
        });

        rlHideApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage(SettingCategory.HIDE_APP);
            }
        });

        rlSystemLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage(SettingCategory.SYSTEM_LS);
            }
        });

        rlLockScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage(SettingCategory.LS);
            }
        });

        rlPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back through onActivityResult with purchaseRequestCode as its
                // request code.
                startActivityForResult(new Intent(SettingsActivity.this, UpgradePremiumActivity.class), purchaseRequestCode);
            }
        });

        rlFAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DimensionUtils.openUrl(SettingsActivity.this, "https://launcher.example/faq.php");
            }
        });

        rlRateFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RatingDialog.showRatingDialog(SettingsActivity.this);
            }
        });

        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the two share buttons above, the store link is passed as the second
                // argument instead of being appended to the message text.
                DimensionUtils.share(SettingsActivity.this, "Best launcher application", "https://play.google.com/store/apps/details?id=" + getPackageName(), "Choosen App");
            }
        });

        rlReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers three choices: Cancel only dismisses, Yes commits pending settings and
                // closes, and the clear-all option wipes stored data before committing and
                // closing.
                AlertDialog.Builder builder = AppLauncher.createDialogBuilder(SettingsActivity.this);
                builder.setTitle(getString(R.string.settings_reset_title));
                builder.setMessage(getString(R.string.settings_reset_msg));

                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    // Empty listener: the button still dismisses the dialog and no setting
                    // changes.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                builder.setNegativeButton("Yes, And clear all data", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Shown while the reset runs in this click handler; the activity finishes
                        // at the end, so the bar is never hidden again here.
                        pb.setVisibility(View.VISIBLE);
                        // Database and unlock state are reset in their own try, so a failure there
                        // is logged and the file and preference reset below still runs.
                        try {
                            Application.getInstance().db.clearAll();
                            AppUnlockManager.getInstance().reset();
                            new DataResetter(SettingsActivity.this).reset();
                        } catch (Exception e) {
                            DebugLog.logException("reset data db", e);
                        }
                        try {
                            // Only the direct entries of the icons folder are deleted; a missing
                            // folder or a plain file at that path is skipped.
                            File file = new File(getFilesDir() + "/icons/");
                            if (file.exists()) {
                                if (file.isDirectory()) {
                                    File[] files = file.listFiles();
                                    for (File item : files) {
                                        item.delete();
                                    }
                                }
                            }

                            // After the preferences are cleared, the icon pack is set back to this
                            // app's own package, and the icon pack manager is released and
                            // re-initialised so it reloads from that setting.
                            Settings2.getInstance().clear();
                            Settings2.getInstance().setIconPack(getPackageName());
                            IconPackManager.release(true);
                            ThemeSettings.get().usingBack(false);
                            IconPackManager.init(true, false, false);
                            // The promo timer restarts from the current time rather than being
                            // removed.
                            AppSettings.getInstance().setPromoTime(System.currentTimeMillis());
                            // Home.appWidgetHost is a static field and can be null, so the widget
                            // host is deleted only when it exists.
                            if (Home.appWidgetHost != null) {
                                Home.appWidgetHost.deleteHost();
                            }
                        } catch (Exception e) {
                            DebugLog.logException("reset data pref", e);
                        }
                        // Runs even when both try blocks failed, so this option always ends by
                        // committing and finishing.
                        Settings2.getInstance().setFlagCommitted(true);
                        finish();
                    }
                });
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Settings2.getInstance().setFlagCommitted(true);
                        finish();
                    }
                });
                // Not cancelable: back or an outside tap cannot close the dialog, so one of the
                // three buttons must be chosen.
                builder.setCancelable(false);
                builder.create().show();
            }
        });

        rlSelectDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true to AppLauncher, unlike btnSetDefault, which passes false.
                AppLauncher.selectDefaultLauncher(SettingsActivity.this, true);
            }
        });

        findViewById(R.id.dbIv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage(SettingCategory.DEFAULT_APP);
            }
        });

        rlSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps; the
                // recipient and the subject, built from the app name, travel as extras.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@launcher.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Support " + getString(R.string.app_name));
                // Starts only when some app can handle the intent, so on a device without a mail
                // app the tap is ignored.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }

            }
        });

        findViewById(R.id.rlFanPage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fan page address comes from the app's base config; an empty or null value
                // makes the row do nothing, and an address no app can open is skipped by the
                // resolve check.
                if (!TextUtils.isEmpty(AppContext.getInstance().getBaseConfig().getConfig_apps().getFanpage())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppContext.getInstance().getBaseConfig().getConfig_apps().getFanpage()));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }
        });

        findViewById(R.id.rlManageSubscription).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure to open the subscriptions page, such as no app handling the link, is
                // swallowed.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Called from every onResume, so each section is rebuilt from current state: the premium row,
     * the share banner, the default-launcher row and three lists from the base config.
     */
    private void refreshItems() {
        // Ads allowed hides the purchase row and shows the plain support text; otherwise the
        // purchase row appears next to the premium support text.
        if (AppSettings.getInstance().isAdsAllowed()) {
            rlPurchase.setVisibility(View.GONE);
            tvSupport.setText(getString(R.string.settings_support));
        } else {
            rlPurchase.setVisibility(View.VISIBLE);
            tvSupport.setText(getString(R.string.settings_support_premium));
        }
        rlShareNew.setVisibility(Settings2.getInstance().isShowShareBanner() ? View.VISIBLE : View.GONE);
        // The result is posted with runOnUiThread because the callback may arrive off the main
        // thread; type 0 hides the default-launcher row and any other type shows it.
        AppLauncher.checkDefault(this, new AppLauncher.DefaultLauncherListener() {
            private void updateDefaultVisibility(int type) {
                if (type == 0) {
                    rlDefault.setVisibility(View.GONE);
                } else {
                    rlDefault.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResult(int type) {
                runOnUiThread(() -> updateDefaultVisibility(type));
            }
        });

        // Each list is built in its own try, so an error in one list is logged without stopping
        // the others.
        try {
            Application.getInstance().getBaseConfig().initMoreApps(this);
            // Clearing first keeps repeated resumes from appending the same items again.
            llMoreAppsItem.removeAllViews();
            if (Application.getInstance().getBaseConfig().getMore_apps().size() > 0) {
                llMoreApps.setVisibility(View.VISIBLE);
                for (int i = 0; i < Application.getInstance().getBaseConfig().getMore_apps().size(); i++) {
                    BaseConfig.more_apps moreApps = Application.getInstance().getBaseConfig().getMore_apps().get(i);
                    SettingsMoreAppsItem item = new SettingsMoreAppsItem(this);
                    item.setItem(moreApps);
                    llMoreAppsItem.addView(item);
                    // The last item hides its divider; with three entries only the third item's
                    // line0 is hidden, leaving separators only between items.
                    if (i == Application.getInstance().getBaseConfig().getMore_apps().size() - 1) {
                        item.line0.setVisibility(View.GONE);
                    }
                }
            } else {
                llMoreApps.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DebugLog.logException("more apps settings", e);
        }

        try {
            // The tools list follows the same rebuild and last-divider rule as the apps list, but
            // it has no initMoreApps step first.
            llMoreToolsItem.removeAllViews();
            if (Application.getInstance().getBaseConfig().getMore_tool().size() > 0) {
                llMoreTools.setVisibility(View.VISIBLE);
                for (int i = 0; i < Application.getInstance().getBaseConfig().getMore_tool().size(); i++) {
                    BaseConfig.more_apps moreApps = Application.getInstance().getBaseConfig().getMore_tool().get(i);
                    SettingsMoreToolsItem item = new SettingsMoreToolsItem(this);
                    item.setItem(moreApps);
                    llMoreToolsItem.addView(item);
                    if (i == Application.getInstance().getBaseConfig().getMore_tool().size() - 1) {
                        item.line0.setVisibility(View.GONE);
                    }
                }
            } else {
                llMoreTools.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DebugLog.logException("more tool settings", e);
        }

        try {
            // Game items are rebuilt the same way, and their dividers are left as each item sets
            // them.
            llIgGamesItem.removeAllViews();
            if (Application.getInstance().getBaseConfig().getList_ig_games().size() > 0) {
                llIgGames.setVisibility(View.VISIBLE);
                for (int i = 0; i < Application.getInstance().getBaseConfig().getList_ig_games().size(); i++) {
                    BaseConfig.ig_games moreApps = Application.getInstance().getBaseConfig().getList_ig_games().get(i);
                    SettingsIGItem item = new SettingsIGItem(this);
                    item.setItem(moreApps);
                    llIgGamesItem.addView(item);
                }
            } else {
                llIgGames.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DebugLog.logException("ig games settings", e);
        }
    }

    private void initData() {

    }

    /**
     * Loads only when the base activity provides an ad loader; otherwise nothing happens.
     */
    private void loadAds() {
        if (getAdLoader() != null)
            getAdLoader().load();
    }

    // Opens the page right away unless the ad manager takes over; it then reports back through onClosed.
    private void openSettingPage(SettingCategory category) {
        // showPopup returning false means no ad will be shown, so the page opens at once; when it
        // returns true the ad manager owns the flow and must call onClosed with the same category,
        // or the page never opens.
        if (!AdManager.getInstance().showPopup(this, category)) {
            onClosed(category);
        }
    }

    @Override
    public void applyTheme() {
        // The base theme is applied first, so the colours set below override it.
        super.applyTheme();
        // The menu icon and the rows' background follow each mode; the other dark colours are
        // applied only in dark mode, light mode keeps the layout's own.
        ivMenu.setColorFilter(getIconColor());
        rlDefault.setBackgroundColor(getBackgroundColor());
        rlShareNew.setBackgroundColor(getBackgroundColor());
        if (Settings2.getInstance().isDarkMode()) {
            findViewById(R.id.settingsBanner0).setBackgroundResource(R.drawable.bg_settings_more_apps_item);
            findViewById(R.id.settingsBanner1).setBackgroundResource(R.drawable.bg_settings_more_apps_item);
            llMoreAppsItem.setBackgroundResource(R.drawable.bg_settings_more_apps_item);
            llMoreToolsItem.setBackgroundResource(R.drawable.bg_settings_more_apps_item);
            findViewById(R.id.settingsBgSecondary).setBackgroundColor(getSecondaryBackgroundColor());
            ((ImageView) findViewById(R.id.ivShareBanner)).setImageResource(R.drawable.img_settings_activity);
        }
    }

    /**
     * Load failures and ad-ready events need no action on this screen.
     */
    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onSdkReady() {
        // The SDK may report readiness from a background thread, which is why the thread is logged
        // and loading is posted to the UI thread.
        DebugLog.logVerbose("onSDKInited ------- " + Thread.currentThread());
        runOnUiThread(this::loadAds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1221 is handled, telling the ad manager its popup has closed; other
        // results go only to the base class.
        if (requestCode == 1221) {
            AdManager.getInstance().notifyPopupClosed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppSecurity.up(this);
        ActivityGuard.check(this);
        // AppSecurity.up and ActivityGuard.check run before super.onCreate, ahead of any layout or
        // binding.
        super.onCreate(savedInstanceState);
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                // With the xHomeBar extra the home bar page starts on top while this activity
                // still builds its own layout below, so back returns here; any error while reading
                // the extras is ignored.
                if (getIntent().getExtras().getBoolean("xHomeBar", false)) {
                    startActivity(new Intent(this, SettingsHomeBar.class));
                    openedHomeBar = true;
                }
            }
        } catch (Exception ignored) {
        }
        Application.getInstance().refreshConfig(null, 30L);
        // Layout, then binding, then listeners: setupListeners reads bound fields and would hit
        // null references if binding came later.
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        initData();
        setupListeners();

        // Registers this activity as the SdkCallback, the route by which onSdkReady and onClosed
        // are later reached.
        AdManager.getInstance().prepare(this, this);
    }

    @Override
    public void onClosed(Object cls) {
        DebugLog.logVerbose("onClose Settings " + cls);
        Intent intent = null;
        // Anything that is not a SettingCategory, or a category with no case here, leaves intent
        // null and nothing starts.
        if (cls instanceof SettingCategory) {
            switch ((SettingCategory) cls) {
                case DARKMODE:
                    intent = new Intent(this, SettingsDarkMode.class);
                    break;
                case FONT_STYLE:
                    intent = new Intent(this, SettingsFonts.class);
                    break;
                case OTHER:
                    intent = new Intent(this, SettingsOthers.class);
                    break;
                case XHOMEBAR:
                    intent = new Intent(this, SettingsHomeBar.class);
                    break;
                case WALLPAPER:
                    intent = new Intent(this, WallpaperActivity.class);
                    break;
                case DEFAULT_APP:
                    intent = new Intent(this, SettingsAppDefault.class);
                    break;
                case DESKTOP:
                    intent = new Intent(this, SettingsDesktop.class);
                    break;
                case LS:
                    intent = new Intent(this, SettingsLockScreen.class);
                    break;
                case AL:
                    intent = new Intent(this, SettingsAL.class);
                    break;
                case SYSTEM_LS:
                    intent = new Intent(this, SettingsHelpDisableLS.class);
                    break;
                case THEME:
                    intent = new Intent(this, SelectThemeActivityV3.class);
                    // Tells the theme picker it was opened from settings.
                    intent.putExtra("isSettings", true);
                    break;
                case ASS_TOUCH:
                    intent = new Intent(this, SettingsTouch.class);
                    break;
                case WEATHER:
                    intent = new Intent(this, SettingsWeather.class);
                    break;
                case SCROLL:
                    intent = new Intent(this, SettingsTransformer.class);
                    break;
                case DOCK:
                    intent = new Intent(this, SettingsDock.class);
                    break;
                case NC:
                    intent = new Intent(this, SettingsNotificationCenter.class);
                    break;
                case CC:
                    intent = new Intent(this, SettingsControlCenter.class);
                    break;
                case APP_LOCK:
                    intent = new Intent(this, SettingsAppLock.class);
                    break;
                case HIDE_APP:
                    intent = new Intent(this, SettingsHideApps.class);
                    break;
                default:
                    break;
            }
        }
        // Starts only when the intent resolves to an activity, so an unresolvable target is
        // skipped instead of throwing.
        if (intent != null
                && intent.resolveActivity(getPackageManager()) != null)
            startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.logInfo("onDestroy settings activity");
        // The ad manager is a shared singleton that outlives this activity, so its popup listener
        // is cleared here.
        AdManager.getInstance().setPopupListener(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here picks up changes made in sub-settings pages or on the upgrade screen
        // when the user comes back.
        refreshItems();
        OverlayService.startServiceExt(this, "ACION_REMOVE_ALL_EXT");
        if (tvApply != null) {
            // The apply button follows Settings2's pending flag, which the apply and reset
            // handlers settle by committing.
            if (Settings2.getInstance().isApplyPending())
                tvApply.setVisibility(View.VISIBLE);
            else
                tvApply.setVisibility(View.GONE);
        }
        // Overlay parts are logged only when the service's static instance exists, since reading
        // fields through a null instance would throw.
        if (OverlayService.overlayService != null) {
            DebugLog.logDebug("cc " + OverlayService.overlayService.controlCenter);
            DebugLog.logDebug("nc " + OverlayService.overlayService.notificationCenter);
            DebugLog.logDebug("ls " + OverlayService.overlayService.lockScreen);
            DebugLog.logDebug("touch " + OverlayService.overlayService.touchPanel);
        }
    }

    // region Event Click

    private void openAlSetting(View view) {
        // The AL and dark mode rows take the same ad-gated route as the other setting pages.
        openSettingPage(SettingCategory.AL);
    }

    private void openDarkModeSetting(View view) {
        openSettingPage(SettingCategory.DARKMODE);
    }

    private void openPrivacyPolicy(View view) {
        // Opens the privacy policy page through DimensionUtils.openUrl, the same helper the FAQ
        // row and the website row use.
        DimensionUtils.openUrl(SettingsActivity.this, "https://launcher.example/policy/");
    }

    private void openWebsite(View view) {
        DimensionUtils.openUrl(SettingsActivity.this, "https://launcher.example/");
    }

    // endregion
}
