/*
 * Shows one launcher theme fetched by numeric id. onCreate reads the id from the launching intent,
 * and loadThemeDetail shows the progress bar and hands fetchThemeDetail to a background executor.
 * That method downloads and parses the detail into themeDetail, then posts populateViews to the UI
 * thread. The button label and onDownloadClicked both branch on the same three states: the theme's
 * package is not installed, it is installed but is not the current home package, or it is
 * installed and current. onResume recomputes the label so that it reflects installs or theme
 * changes made while the screen was hidden.
 */
package com.ralrefen.openlauncher.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.adapter.ThemePreviewAdapter;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeCategory;
import com.ralrefen.openlauncher.theme.ThemeSettings;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alnolor.base.view.TextViewExt;

import app.util.BackgroundExecutor;
import app.util.DebugLog;
import app.util.DimensionUtils;

import app.home.EdgeSpacingDecoration;
import app.home.Settings2;

import base.BaseActivity;

import okhttp3.Request;
import okhttp3.Response;

import com.bumptech.glide.request.RequestOptions;

import com.ralrefen.openlauncher.AppContext;

public class ThemeDetailActivity extends BaseActivity {

    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tvName)
    TextViewExt tvName;
    @BindView(R.id.tvDes)
    TextViewExt tvDes;
    @BindView(R.id.tvDownload)
    TextViewExt tvDownload;
    @BindView(R.id.rc_view)
    RecyclerView rcView;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.progress_bar)
    ProgressBar pb;


    /**
     * Stays -1 when the launching intent has no extras, and onCreate then finishes the activity
     * before any view is wired.
     */
    private int themeId = -1;
    /**
     * Written on the background thread by fetchThemeDetail and read on the UI thread afterwards.
     * It stays null when the request fails or its check does not pass; populateViews then only
     * hides the progress bar, and the button does nothing.
     */
    private ThemeCategory.ThemeDetail themeDetail;

    private void populateViews() {
        // The fetch can finish after the user has left, so binding stops here rather than touching
        // the views of a destroyed activity.
        if (isDestroyed()) return;
        try {
            // Hidden before the null check so that the spinner also goes away when loading failed.
            pb.setVisibility(View.GONE);
            if (themeDetail != null) {
                Glide.with(ThemeDetailActivity.this).load(themeDetail.getBanner())
                        .apply(new RequestOptions().placeholder(R.drawable.banner_theme_default))
                        .into(ivBanner);

                Glide.with(ThemeDetailActivity.this).load(themeDetail.getIcon())
                        .into(ivIcon);

                tvName.setText(themeDetail.getName());
                tvDes.setText(themeDetail.getDesc());

                // The same three-way state check appears in onResume and onDownloadClicked; a
                // change to one must be made in all three.
                if (DimensionUtils.isPackageInstalled(ThemeDetailActivity.this, themeDetail.getPackageName())) {
                    if (Settings2.getInstance().getThemePackage().equals(themeDetail.getPackageName()))
                        tvDownload.setText(R.string.theme_btn_status_usingTheme);
                    else tvDownload.setText(R.string.theme_btn_status_applyTheme);
                } else {
                    tvDownload.setText(R.string.theme_btn_status_download);
                }

                // The preview thumbnails come from getList_thumb and are shown in a horizontal
                // list.
                ThemePreviewAdapter adapter = new ThemePreviewAdapter(ThemeDetailActivity.this);
                adapter.items.addAll(themeDetail.getList_thumb());
                rcView.setLayoutManager(new LinearLayoutManager(ThemeDetailActivity.this, RecyclerView.HORIZONTAL, false));
                rcView.addItemDecoration(new EdgeSpacingDecoration(ThemeDetailActivity.this));
                rcView.setAdapter(adapter);
            }

        } catch (Exception e) {
            // Any failure while binding, such as a missing field in the parsed detail, is logged
            // instead of ending the screen.
            DebugLog.logException("load detail theme", e);
        }
    }

    private void fetchThemeDetail() {
        try {
            // The theme id is the only query parameter; for example, themeId 42 ends the URL with
            // id=42.
            String url = AppContext.getInstance().getConfig().getThemeHost() + "/android/apps/detail_launcher_themes.php?id=" + themeId;
            DebugLog.logVerbose("url theme detail: " + url);
            Request request = new Request.Builder().url(url)
                    .build();
            // This runs on the background executor, so the blocking execute call stays off the UI
            // thread.
            Response response = AppContext.getInstance().getHttpClient().newCall(request).execute();
            // The body is parsed only when this check on the response passes; otherwise
            // themeDetail keeps its previous value, which is null on the first fetch.
            if (response.isSuccessful()) {
                // Gson maps the JSON body onto ThemeDetail; malformed JSON throws and is ignored
                // by the catch below.
                themeDetail = new Gson().fromJson(response.body().string(), ThemeCategory.ThemeDetail.class);
                DebugLog.logWarning("themeDetail " + themeDetail);
            }
            response.close();
        } catch (Exception ignored) {
        }
        // Posted whether or not the fetch succeeded, so the progress bar is always hidden once the
        // attempt ends.
        runOnUiThread(this::populateViews);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * For the current theme this offers to revert to the launcher's own package. For an installed
     * theme it opens ApplyThemeActivity, and otherwise it opens the store page. Nothing happens
     * before the detail has loaded.
     */
    private void onDownloadClicked(View v) {
        if (themeDetail != null) {
            if (DimensionUtils.isPackageInstalled(ThemeDetailActivity.this, themeDetail.getPackageName())) {
                if (Settings2.getInstance().getThemePackage().equals(themeDetail.getPackageName())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.title_remove_theme));
                    builder.setMessage(getString(R.string.msg_remove_theme));
                    builder.setNeutralButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    // The confirming action sits on the negative button, while the neutral Cancel
                    // button only dismisses the dialog.
                    builder.setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            pb.setVisibility(View.VISIBLE);

                            // The revert runs off the UI thread, and the spinner stays visible
                            // until the UI update posted at the end.
                            BackgroundExecutor.execute(() -> {
                                // Fall back to the launcher's own built-in theme
                                Settings2.getInstance().setFlagCommitted(true);

                                // Setting the home package back to this app's own package name
                                // makes the label checks report apply instead of using for this
                                // theme.
                                Settings2.getInstance().setThemePackage(getPackageName());
                                // The icon pack state is released and then initialised again after
                                // the home package changes, so it is rebuilt for the launcher's
                                // own theme.
                                IconPackManager.release(true);
                                ThemeSettings.get().usingBack(false);
                                IconPackManager.init(true, false, false);

                                try {
                                    // A fixed one-second pause before the UI update; an interrupt
                                    // only ends the pause early.
                                    Thread.sleep(1000);
                                } catch (Exception ignored) {
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The overlay service is started with both draw actions
                                        // once the theme switch has been applied.
                                        OverlayService.startServiceExt(ThemeDetailActivity.this, "ACTION_DRAW_TOUCH");
                                        OverlayService.startServiceExt(ThemeDetailActivity.this, "ACTION_DRAW_CENTER");

                                        tvDownload.setText(R.string.theme_btn_status_applyTheme);
                                        pb.setVisibility(View.GONE);
                                    }
                                });
                            });
                        }
                    });
                    builder.create().show();
                } else {
                    // ApplyThemeActivity receives the package name and display label as extras,
                    // with the settings flag set to true.
                    Intent iTheme = new Intent(ThemeDetailActivity.this, ApplyThemeActivity.class);
                    iTheme.putExtra("packageName", themeDetail.getPackageName());
                    iTheme.putExtra("label", themeDetail.getName());
                    iTheme.putExtra("settings", true);
                    startActivity(iTheme);
                }


            } else {
                tvDownload.setText(R.string.theme_btn_status_download);
                // An uninstalled theme sends the user to its store page; onResume updates the
                // label if it was installed meanwhile.
                DimensionUtils.openStorePage(this, themeDetail.getPackageName());
            }
        }
    }

    private void loadThemeDetail() {
        pb.setVisibility(View.VISIBLE);
        BackgroundExecutor.execute(this::fetchThemeDetail);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_theme);
        ButterKnife.bind(this);

        try {
            Bundle b = getIntent().getExtras();
            // getInt returns 0 rather than throwing when the "id" key is absent, so only a missing
            // extras bundle leaves themeId at -1.
            themeId = b.getInt("id");
        } catch (Exception ignored) {
        }

        if (themeId == -1) {
            finish();
            return;
        }


        llBack.setOnClickListener(this::onBackClicked);
        tvDownload.setOnClickListener(this::onDownloadClicked);

        // Views and click listeners are wired before the fetch starts, because populateViews may
        // be posted back soon after.
        loadThemeDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing changes until the first fetch has filled themeDetail, so the first onResume
        // after onCreate leaves the label as it is.
        if (themeDetail != null) {
            if (DimensionUtils.isPackageInstalled(ThemeDetailActivity.this, themeDetail.getPackageName())) {
                if (Settings2.getInstance().getThemePackage().equals(themeDetail.getPackageName()))
                    tvDownload.setText(R.string.theme_btn_status_usingTheme);
                else tvDownload.setText(R.string.theme_btn_status_applyTheme);
            } else {
                tvDownload.setText(R.string.theme_btn_status_download);
            }

        }
    }
}
