/*
 * Previews one built-in wallpaper and sets it through WallpaperManager; the "position" extra is an
 * index into AppConstants.wallpaperResIds. On API 24 and later, Apply opens an in-activity overlay,
 * llDialog with its sliding panel llDialogContent, that offers lock screen, home screen or both;
 * older releases set the wallpaper directly. The choice reaches WallpaperSetTask as 0, 1 or 2. The
 * applying flag is set and cleared on the main thread around the task and blocks a second run.
 * onBackPressed also closes the overlay, so it finishes the activity only once the overlay is
 * gone.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.WallpaperManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import com.ralrefen.openlauncher.AppContext;

import app.home.AppConstants;
import app.home.Settings2;
import app.util.DebugLog;

public class WallpaperActivityPreview extends AppCompatActivity {
    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    @BindView(R.id.tv_cancel)
    TextViewExt tvCancel;
    @BindView(R.id.tv_apply)
    TextViewExt tvApply;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.ll_dialog)
    LinearLayout llDialog;
    @BindView(R.id.ll_dialog_content)
    LinearLayout llDialogContent;
    @BindView(R.id.dialog_tv_cancel)
    TextViewExt dialogTvCancel;
    @BindView(R.id.tv_LS)
    TextViewExt tvLS;
    @BindView(R.id.tv_HS)
    TextViewExt tvHS;
    @BindView(R.id.tv_both)
    TextViewExt tvBoth;

    /**
     * True from onPreExecute until onPostExecute; every apply path checks it first.
     */
    private boolean applying = false;
    private int position = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_preview);
        ButterKnife.bind(this);

        // There is no guard here: the extra must be present and within the bounds of wallpaperResIds,
        // or onCreate fails.
        position = getIntent().getExtras().getInt("position");
        ivPreview.setImageResource(AppConstants.wallpaperResIds[position]);

        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applying)
                    return;
                // The flag form of setResource exists only from API 24, so older releases skip the
                // target choice.
                if (Build.VERSION.SDK_INT >= 24) {
                    llDialog.setVisibility(View.VISIBLE);
                    // Clearing the listener stops a leftover hide listener from setting the
                    // overlay back to GONE when this fade-in ends.
                    llDialog.animate().alpha(1).setListener(null).start();
                    llDialogContent.animate().translationY(0).start();
                } else
                    new WallpaperSetTask().execute(2);
            }
        });

        tvLS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed runs first to close the overlay; the task then starts while the
                // overlay fades.
                onBackPressed();
                if (applying) return;
                new WallpaperSetTask().execute(0);
            }
        });

        tvHS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                if (applying) return;
                new WallpaperSetTask().execute(1);
            }
        });

        tvBoth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                if (applying) return;
                new WallpaperSetTask().execute(2);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        llDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dialogTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Lays the content out full screen behind the system bars, with stable insets and sticky
        // immersive behavior.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onBackPressed() {
        // There are three states. A fully shown overlay (alpha 1) is closed with a fade and a
        // slide, a GONE overlay finishes the activity, and anything in between, such as a fade
        // still running, ignores the press.
        if (llDialog.getAlpha() == 1) {
            llDialog.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    llDialog.setVisibility(View.GONE);
                }
            }).start();
            llDialogContent.animate().translationY(llDialogContent.getHeight()).start();
        } else if (llDialog.getVisibility() == View.GONE)
            super.onBackPressed();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Posted so it runs after the first layout pass, when getHeight returns the panel's real
        // height. Before that the height would be 0 and the panel would stay on screen.
        llDialogContent.post(() -> hideDialogContent());
    }

    private void hideDialogContent() {
        // Translating by its own height moves the panel just below its resting place, ready for
        // the slide-up in the Apply handler.
        llDialogContent.setTranslationY(llDialogContent.getHeight());
        llDialog.setVisibility(View.GONE);
    }

    class WallpaperSetTask extends AsyncTask<Integer, Void, Void> {
        private boolean failed = false;

        @Override
        protected Void doInBackground(Integer... params) {
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperActivityPreview.this);
                // One offset step on each axis plus a screen-sized suggestion ask for a single
                // image that does not scroll.
                wallpaperManager.setWallpaperOffsetSteps(1, 1);

                wallpaperManager.suggestDesiredDimensions(AppContext.getInstance().getScreenWidth(), AppContext.getInstance().getScreenHeight());
                // Flags follow WallpaperManager: 1 is FLAG_SYSTEM for the home screen and 2 is
                // FLAG_LOCK.
                if (Build.VERSION.SDK_INT >= 24) {
                    // 0: lock screen only, 1: home screen only, otherwise both
                    if (params[0] == 0) {
                        wallpaperManager.setResource(AppConstants.wallpaperResIds[position], 2);
                        // The drawer style records position only in the lock-only case and -1 when
                        // both are set; the home-only case leaves it unchanged.
                        Settings2.getInstance().setDrawerStyle(position);
                    } else if (params[0] == 1)
                        wallpaperManager.setResource(AppConstants.wallpaperResIds[position], 1);
                    else {
                        wallpaperManager.setResource(AppConstants.wallpaperResIds[position], 2);
                        wallpaperManager.setResource(AppConstants.wallpaperResIds[position], 1);
                        Settings2.getInstance().setDrawerStyle(-1);
                    }
                } else
                    wallpaperManager.setResource(AppConstants.wallpaperResIds[position]);
            } catch (Exception e) {
                // Any failure is logged and noted, so no success message is shown.
                failed = true;
                DebugLog.logException("set wallpaper", e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the main thread before the background work starts, so clicks that arrive
            // while it runs return early.
            applying = true;
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pb.setVisibility(View.GONE);
            if (!failed)
                Toast.makeText(WallpaperActivityPreview.this, getResources().getString(R.string.wallpaper_applied), Toast.LENGTH_SHORT).show();
            applying = false;
        }
    }
}
