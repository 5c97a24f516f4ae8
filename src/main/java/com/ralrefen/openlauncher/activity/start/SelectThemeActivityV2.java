/*
 * Shows a swipeable list of launcher themes and applies the one the user picks. onCreate reads
 * whether the screen was opened from settings and fills a ThemeSelectPagerAdapter. It adds one
 * item per installed theme package, but only when not opened from settings, followed by the
 * built-in default and pixel themes, and then wires up the pager, checkbox and start button.
 * Pressing start writes the chosen page, the dock setting and the home package to Settings2. It
 * then either restarts the launcher through restartLauncher or, when opened from settings, only
 * marks the change committed. fromSettings is set once in onCreate and read by the click handler
 * and onBackPressed.
 */
package com.ralrefen.openlauncher.activity.start;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.SelectThemeItem;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ItemIconPack;
import com.ralrefen.openlauncher.theme.ThemeSettings;
import com.alnolor.base.dao.BaseTypeface;
import com.alnolor.base.view.TextViewExt;

import app.util.DimensionUtils;
import app.util.DebugLog;

import java.io.File;
import java.util.ArrayList;

import app.ui.ThemeSelectPagerAdapter;

import app.home.Settings2;
import app.home.AppManager;
import app.home.AppLauncher;

import com.ralrefen.openlauncher.AppContext;

public class SelectThemeActivityV2 extends AppCompatActivity {

    @BindView(R.id.tvStart)
    TextViewExt tvStart;

    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.tvMsg)
    TextViewExt tvMsg;

    @BindView(R.id.llBack)
    LinearLayout llBack;

    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.rlActionbar)
    RelativeLayout rlActionbar;

    @BindView(R.id.cbFullscreen)
    AppCompatCheckBox cbFullscreen;

    /**
     * Holds the list of items the pager shows; items are appended in onCreate before
     * vp.setAdapter, so the order they are added is the page order.
     */
    private ThemeSelectPagerAdapter pagerAdapter;
    /**
     * True only when the starting intent carries the extra isSettings set to true. It changes the
     * button text, shows the action bar, leaves out installed theme packages and skips the restart
     * for built-in themes.
     */
    private boolean fromSettings = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        DebugLog.logDebug("SelectThemeActivityV2 ------");
        setContentView(R.layout.activity_theme_select_v2);
        ButterKnife.bind(this);
        cbFullscreen.setTypeface(BaseTypeface.getRegular());

        // getExtras() returns null when the intent has no extras, so this call throws, the
        // exception is swallowed and fromSettings stays false.
        try {
            fromSettings = getIntent().getExtras().getBoolean("isSettings", false);
        } catch (Exception e) {
        }

        if (fromSettings) {
            tvStart.setText(getString(R.string.apply));
            rlActionbar.setVisibility(View.VISIBLE);
            llBack.setOnClickListener(
                    view -> onBackClick(view));
        }
        pagerAdapter = new ThemeSelectPagerAdapter(getSupportFragmentManager());

        // Example: with two theme packages installed and not opened from settings, pages 0 and 1
        // are the packages, page 2 is default (id "0") and page 3 is pixel (id "1"). Opened from
        // settings, only the last two exist, at pages 0 and 1.
        if (!fromSettings) {
            ArrayList<ItemIconPack> listIconPack = new ArrayList<>();
            AppLauncher.loadIconPacks(this, listIconPack, new Intent("com.launcher.ios11.iphonex.THEME"));
            for (ItemIconPack iconPackInfo : listIconPack) {
                Drawable preview = null;
                Resources res = null;
                // Each package theme starts with the Roboto regular typeface and no preview, and
                // keeps them if a lookup below fails.
                Typeface type = BaseTypeface.STYLE.Roboto.getRegular();
                try {
                    // This throws if the package is no longer installed; res then stays null and
                    // the item is still added, with the default typeface and a null preview.
                    res = AppContext.getInstance().getPackageManager().getResourcesForApplication(iconPackInfo.getPackageName());
                } catch (Exception e) {
                }
                if (res != null) {
                    try {
                        // copy the theme's font out of its package so it can be loaded from a file
                        int resource = res.getIdentifier("font_regular", "raw", iconPackInfo.getPackageName());
                        // mkdirs creates the fonts folder if it is absent; its false result when
                        // the folder already exists is ignored.
                        File one = new File(AppContext.getInstance().getFilesDir().getPath() + "/fonts/");
                        one.mkdirs();
                        String filePath = AppContext.getInstance().getFilesDir().getPath() + "/fonts/regular_" + iconPackInfo.getPackageName() + ".tff";
                        // getIdentifier returns 0 when the package has no font_regular raw
                        // resource, and openRawResource(0) then throws; the catch logs it and type
                        // stays Roboto.
                        DimensionUtils.copyStreamToFile(res.openRawResource(resource), filePath);
                        type = Typeface.createFromFile(new File(filePath));
                    } catch (Exception e) {
                        DebugLog.logError("create typeface theme: " + e.getMessage());
                    }

                    try {
                        // A missing img_1 drawable gives id 0, which makes getDrawable throw, so
                        // preview stays null.
                        preview = ResourcesCompat.getDrawable(res, res.getIdentifier("img_1", "drawable", iconPackInfo.getPackageName()), null);
                    } catch (Exception e) {
                        DebugLog.logError("select theme preview: " + e.getMessage());
                    }
                }
                // The package name doubles as the item id, which applySelectedTheme later stores
                // as the home package; only the first of the four preview slots is filled.
                pagerAdapter.getItems().add(new SelectThemeItem(iconPackInfo.getPackageName(), iconPackInfo.getName(), preview, null, null, null, type));
            }
        }

        // Built-in themes use the literal ids "0" and "1" with four preview images each; they are
        // added last, so they always come after any package themes.
        pagerAdapter.getItems().add(new SelectThemeItem("0",
                getString(R.string.title_default_theme),
                ResourcesCompat.getDrawable(getResources(), R.drawable.img_default_theme_1, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.img_default_theme_2, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.img_default_theme_3, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.img_default_theme_4, null),
                BaseTypeface.STYLE.Roboto.getRegular()));

        pagerAdapter.getItems().add(new SelectThemeItem("1",
                getString(R.string.title_pixel_theme),
                ResourcesCompat.getDrawable(getResources(), R.drawable.img_pixel_theme_1, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.img_pixel_theme_2, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.img_pixel_theme_3, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.img_pixel_theme_4, null),
                BaseTypeface.STYLE.Roboto.getRegular()));

        vp.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        vp.setOffscreenPageLimit(1);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pagerAdapter.highlightPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Posted so that it runs after the pager is laid out and page 0 gets highlighted;
        // onPageSelected is not called for the page shown first.
        vp.post(
                () -> selectFirstPage());
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vp.getCurrentItem() indexes the same list built above, so the page shown is the
                // item applied.
                final SelectThemeItem item = pagerAdapter.getItems().get(vp.getCurrentItem());
                // Only the pixel theme, id "1", opens on home page 1; every other theme, whether
                // package or default, starts on page 0.
                if (item.getId().equals("1")) {
                    //pixel => ve mac dinh trang 1
                    Settings2.getInstance().setCurrentPage(1);
                } else {
                    Settings2.getInstance().setCurrentPage(0);
                }
                // The checkbox state is saved as the dock background setting in both branches
                // below.
                Settings2.getInstance().setFullscreen(cbFullscreen.isChecked());

                // themes from other packages are applied after a short delay
                if (item.getIdInt() == -1) {
                    // The progress bar is shown first; the theme is then applied one second later
                    // through a Handler on this thread, and the activity finishes only after that.
                    pb.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(
                            () -> applySelectedTheme(item), 1000);
                } else {
                    // Built-in themes make this launcher's own package the home package and
                    // release any loaded icon pack.
                    Settings2.getInstance().setThemePackage(getPackageName());
                    IconPackManager.release(true);
                    if (fromSettings) {
                        // When opened from settings there is no restart here; only the committed
                        // flag is set before finishing.
                        Settings2.getInstance().setFlagCommitted(true);
                    } else {
                        pb.setVisibility(View.VISIBLE);
                        // Otherwise the launcher is restarted at once, and finish then closes this
                        // screen.
                        restartLauncher();
                    }
                    finish();
                }
            }

            private void applySelectedTheme(SelectThemeItem item) {
                // The item's package is stored as the home package before IconPackManager is
                // released and initialised again, and the launcher restarts only after that.
                Settings2.getInstance().setThemePackage(item.getId());
                IconPackManager.release(true);
                ThemeSettings.get().usingBack(true);
                IconPackManager.init();
                restartLauncher();
                finish();
            }
        });
        // The saved value is set before the listener is attached, so restoring it does not call
        // setCurrentPage.
        cbFullscreen.setChecked(Settings2.getInstance().isFullscreen());
        cbFullscreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passes the index of the page now shown and the new checkbox state to the
                // adapter.
                pagerAdapter.setCurrentPage(vp.getCurrentItem(), isChecked);
            }
        });
    }

    /**
     * Handles the action bar back arrow, which gets a listener only when opened from settings, so
     * it always ends with the slide transition in onBackPressed.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    private void selectFirstPage() {
        pagerAdapter.highlightPage(0);
    }

    private void restartLauncher() {
        // AppManager2 is reset before the restart is requested.
        AppManager.getInstance().reset();
        AppLauncher.restart(this);
    }

    @Override
    public void onBackPressed() {
        // The slide animation is set only when opened from settings; other entries keep the
        // default exit.
        super.onBackPressed();
        if (fromSettings) {
            overridePendingTransition(R.anim.anim_to_left_in, R.anim.anim_to_right_out);
        }
    }
}
