/*
 * Shows a promotion card for one entry passed in the intent: a BaseConfig.more_apps under
 * "more_app" or a BaseConfig.ig_games under "ig_game". The card has a thumbnail, icon, title,
 * description and an action button. onCreate reads both extras, finishes when neither is present,
 * and fills the views from whichever one is set. If both are set, the ig_game values are applied
 * last and replace the shared texts, images and button action. Two views close the screen and one
 * only swallows taps.
 */
package com.ralrefen.openlauncher.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alnolor.base.dao.BaseConfig;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.bumptech.glide.request.RequestOptions;

import com.facebook.drawee.interfaces.DraweeController;

import app.util.DimensionUtils;

public class MoreAppActivity extends AppCompatActivity {
    @BindView(R.id.simpleDraweeView)
    SimpleDraweeView simpleDraweeView;
    @BindView(R.id.ivThumbnail)
    ImageView ivThumbnail;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvInstall)
    TextViewExt tvInstall;
    @BindView(R.id.tvLabel)
    TextViewExt tvLabel;
    @BindView(R.id.tvDes)
    TextViewExt tvDes;
    @BindView(R.id.tvTitle)
    TextViewExt tvTitle;
    private BaseConfig.more_apps moreApp;
    private BaseConfig.ig_games igGame;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's SimpleDraweeView needs Fresco set up before it is inflated.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(getApplicationContext());
        }
        setContentView(R.layout.dialog_more_app);
        ButterKnife.bind(this);
        // The empty listener makes this view clickable, so taps on it are consumed there rather
        // than reaching an enclosing clickable view.
        findViewById(R.id.moreAppLlContent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.moreAppIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.moreAppRlAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            // A missing Bundle throws here, as does an extra of another type when cast; the catch
            // leaves moreApp null.
            moreApp = (BaseConfig.more_apps) getIntent().getExtras().get("more_app");
        } catch (Exception ignored) {
        }
        try {
            igGame = (BaseConfig.ig_games) getIntent().getExtras().get("ig_game");
        } catch (Exception ignored) {
        }
        // With neither extra there is nothing to show, so the screen closes before any view is
        // filled.
        if (moreApp == null && igGame == null) {
            finish();
            return;
        }
        if (moreApp != null) {
            // Static entries load the thumbnail into ivThumbnail with Glide and hide the drawee
            // view. Other entries hide ivThumbnail and give the drawee view a controller built
            // from the same thumbnail URI.
            if (moreApp.isStatic()) {
                simpleDraweeView.setVisibility(View.GONE);
                Glide.with(this).load(moreApp.getThumbai()).apply(new RequestOptions().placeholder(R.drawable.img_theme_fallback)).into(ivThumbnail);
            } else {
                ivThumbnail.setVisibility(View.GONE);
                DraweeController request = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(moreApp.getThumbai()))
                        .setAutoPlayAnimations(true)
                        .build();
                simpleDraweeView.setController(request);
            }
            Glide.with(this).load(moreApp.getIcon()).into(ivIcon);
            tvLabel.setText(moreApp.getTitle());
            tvDes.setText(moreApp.getDescription());
            tvInstall.setText(moreApp.getButton_name());
            tvInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the entry's package name through DimensionUtils.openPackage, then
                    // closes the card.
                    DimensionUtils.openPackage(MoreAppActivity.this, moreApp.getPackagename());
                    finish();
                }
            });
        }
        if (igGame != null) {
            // The ig_game thumbnail always goes through Glide into ivThumbnail, whatever the
            // entry's type.
            Glide.with(this).load(igGame.getThumbai()).apply(new RequestOptions().placeholder(R.drawable.img_theme_fallback)).into(ivThumbnail);
            Glide.with(this).load(igGame.getIcon()).into(ivIcon);
            tvLabel.setText(igGame.getTitle());
            tvDes.setText(igGame.getDescription());
            tvInstall.setText(igGame.getButton_name());
            tvInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL depends on whether the package com.facebook.katana is installed:
                    // getUrl_fb_app when it is, getUrl_web otherwise.
                    if (DimensionUtils.isPackageInstalled(MoreAppActivity.this, "com.facebook.katana")) {
                        DimensionUtils.openUrl(MoreAppActivity.this, igGame.getUrl_fb_app());
                    } else {
                        DimensionUtils.openUrl(MoreAppActivity.this, igGame.getUrl_web());
                    }
                    finish();
                }
            });
            // Only the ig_game path sets tvTitle; for a more_app entry it keeps its layout text.
            tvTitle.setText(igGame.getTitle_label());
        }
    }
}
