/*
 * Lets the user pick a theme from a swipeable pager and then starts the launcher or returns to
 * settings. onCreate fills ThemeSelectPagerAdapter's item list with installed theme packs, each
 * with a copied font and preview image, but only when not opened from settings. It then adds two
 * built-in items with ids "0" and "1". The start button reads the current pager item, writes page
 * and dock settings to Settings2, and either applies a theme pack after a short delay or keeps
 * this app as home package.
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

public class SelectThemeActivity extends AppCompatActivity {
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitleSwipe)
    TextViewExt tvTitleSwipe;
    @BindView(R.id.rlActionbar)
    RelativeLayout rlActionbar;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tvMsg)
    TextViewExt tvMsg;
    @BindView(R.id.cbFullscreen)
    AppCompatCheckBox cbFullscreen;
    @BindView(R.id.tvStart)
    TextViewExt tvStart;
    @BindView(R.id.pb)
    ProgressBar pb;
    private ThemeSelectPagerAdapter pagerAdapter;
    /**
     * Read from the "isSettings" extra. It decides the action bar, button text, pack listing, back
     * transition and what the start button does.
     */
    private boolean fromSettings = false;

    /**
     * Reloads the app list and starts the launcher but does not finish. Every caller calls
     * finish() itself afterwards.
     */
    private void openLauncherAndFinish() {
        AppManager.getInstance().reload();
        AppLauncher.startLauncher(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The custom transition is applied only when returning to settings.
        if (fromSettings) {
            overridePendingTransition(com.ralrefen.openlauncher.R.anim.anim_to_left_in, com.ralrefen.openlauncher.R.anim.anim_to_right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug("SelectThemeActivityV1 ------");
        setContentView(R.layout.activity_select_theme);
        ButterKnife.bind(this);
        cbFullscreen.setTypeface(BaseTypeface.getRegular());
        try {
            // With no extras, getExtras() returns null and the call throws. The catch leaves
            // fromSettings false, so a plain launch gets the first-run layout.
            fromSettings = getIntent().getExtras().getBoolean("isSettings", false);
        } catch (Exception ignored) {
        }
        if (fromSettings) {
            tvStart.setText(getString(R.string.select_theme_start));
            rlActionbar.setVisibility(View.VISIBLE);
            tvTitleSwipe.setVisibility(View.GONE);
            llBack.setOnClickListener(this::onBackClick);
        } else {
            rlActionbar.setVisibility(View.GONE);
            tvTitleSwipe.setVisibility(View.VISIBLE);
        }

        pagerAdapter = new ThemeSelectPagerAdapter(getSupportFragmentManager());
        // Theme packs are queried only on first run. From settings, the pager holds just the two
        // built-in items.
        if (!fromSettings) {
            ArrayList<ItemIconPack> itemIconPacks = new ArrayList<>();
            AppLauncher.queryThemePacks(this, itemIconPacks, new Intent("com.launcher.ios11.iphonex.THEME"));
            for (ItemIconPack itemIconPack : itemIconPacks) {
                BaseTypeface.STYLE regular = BaseTypeface.STYLE.Roboto;
                Typeface typeface = regular.getRegular();
                Resources themeResources = null;
                try {
                    // A pack whose resources cannot be loaded still gets a pager item, with no
                    // preview and the default Roboto typeface.
                    themeResources = AppContext.get().getPackageManager().getResourcesForApplication(itemIconPack.getPackageName());
                } catch (Exception ignore) {
                }
                Drawable preview = null;
                if (themeResources != null) {
                    // A missing font resource gives id 0, which makes openRawResource throw. The
                    // catch keeps the default typeface, and the pack is still listed.
                    try {
                        // create and save typeface
                        int resId = themeResources.getIdentifier("font_regular", "raw", itemIconPack.getPackageName());
                        //create folder font
                        File fontFolder = new File(AppContext.get().getFilesDir().getPath() + "/fonts/");
                        //noinspection ResultOfMethodCallIgnored
                        fontFolder.mkdirs();
                        // The font is copied into files/fonts with a per-package name, so each
                        // pack has its own file and a later run overwrites the same path.
                        String pathTypeface = AppContext.get().getFilesDir().getPath() + "/fonts/" + "regular_" + itemIconPack.getPackageName() + ".tff";
                        DimensionUtils.copyStreamToFile(themeResources.openRawResource(resId), pathTypeface);
                        typeface = Typeface.createFromFile(new File(pathTypeface));
                    } catch (Exception e) {
                        DebugLog.logError("create typeface theme: " + e.getMessage());
                    }
                    try {
                        // The preview comes from the pack's "img_1" drawable. On failure the item
                        // keeps a null preview.
                        preview = ResourcesCompat.getDrawable(themeResources, themeResources.getIdentifier("img_1",
                                "drawable", itemIconPack.getPackageName()), null);
                    } catch (Exception e) {
                        DebugLog.logError("select theme preview: " + e.getMessage());
                    }
                }
                pagerAdapter.getItems().add(new SelectThemeItem(itemIconPack.getPackageName(),
                        itemIconPack.getName(),
                        preview,
                        null,
                        null,
                        null, typeface));
            }
        }
        // The built-in items always come after any theme packs. With two packs installed, "0" is
        // at index 2 and "1" at index 3.
        pagerAdapter.getItems().add(new SelectThemeItem("0",
                getString(R.string.select_theme_light),
                ResourcesCompat.getDrawable(getResources(), R.drawable.theme_preview_light_4, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.theme_preview_light_3, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.theme_preview_light_2, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.theme_preview_light_1, null), BaseTypeface.STYLE.Roboto.getRegular()));
        pagerAdapter.getItems().add(new SelectThemeItem("1",
                getString(R.string.select_theme_dark),
                ResourcesCompat.getDrawable(getResources(), R.drawable.theme_preview_dark_4, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.theme_preview_dark_3, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.theme_preview_dark_2, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.theme_preview_dark_1, null),
                BaseTypeface.STYLE.Roboto.getRegular()));
        vp.setAdapter(pagerAdapter);
        vp.setClipToPadding(false);
        // Side padding with clipToPadding off leaves room for neighbouring pages to show at the
        // edges, spaced 30 px apart.
        vp.setPadding(150, 0, 180, 0);
        vp.setPageMargin(30);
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
        // onPageSelected does not fire for the initial page, so the first page is highlighted
        // explicitly once the pager has been laid out.
        vp.post(this::selectFirstPage);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectThemeItem item = pagerAdapter.getItems().get(vp.getCurrentItem());
                // Only the built-in item "1" sets current page 1. Every other item, theme packs
                // included, sets page 0.
                if (item.getId().equals("1")) {
                    Settings2.getInstance().setCurrentPage(1);
                } else {
                    Settings2.getInstance().setCurrentPage(0);
                }
                Settings2.getInstance().setFullscreen(cbFullscreen.isChecked());
                // Items with getIdInt of -1 take the theme-pack path. The progress bar is shown
                // first, and the theme is applied one second later.
                if (item.getIdInt() == -1) {
                    pb.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(() -> applyTheme(item), 1000);
                } else {
                    // Non-pack items make this app's own package the home package. From settings,
                    // only the committed flag is set before returning. On first run, the launcher
                    // is started.
                    Settings2.getInstance().setThemePackage(getPackageName());
                    IconPackManager.release(true);
                    if (fromSettings) {
                        Settings2.getInstance().setFlagCommitted(true);
                    } else {
                        pb.setVisibility(View.VISIBLE);
                        openLauncherAndFinish();
                    }
                    finish();
                }
            }

            // Makes the pack's id its home package, then releases the icon pack state before
            // re-initialising it, so init() runs under the new home package. The launcher starts
            // only after that.
            private void applyTheme(SelectThemeItem item) {
                Settings2.getInstance().setThemePackage(item.getId());
                IconPackManager.release(true);
                ThemeSettings.get().usingBack(true);
                IconPackManager.init();
                openLauncherAndFinish();
                finish();
            }
        });
        // The stored value is applied before the listener is attached, so the initial check does
        // not trigger setCurrentPage.
        cbFullscreen.setChecked(Settings2.getInstance().isFullscreen());
        cbFullscreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int page = vp.getCurrentItem();
                // Only the page currently shown is updated with the new checkbox state. The
                // setting itself is saved only when the start button is pressed.
                pagerAdapter.setCurrentPage(page, isChecked);
            }
        });
    }

    private void selectFirstPage() {
        pagerAdapter.highlightPage(0);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }
}
