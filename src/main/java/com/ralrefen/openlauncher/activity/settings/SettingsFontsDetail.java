/*
 * Preview screen for one font style. It renders the style's name and sample lines in its thin,
 * regular, medium, italic and bold faces, and lets the user make it the launcher typeface. The
 * style arrives as the "style" intent extra. onCreate closes the screen when the extra is missing,
 * so applyTypefaces and the listeners always see a non-null style. Choosing the style writes its
 * name to AppSettings, marks Settings2 as committed, and offers to restart Home so the new font is
 * applied.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.alnolor.base.dao.BaseTypeface;

import app.util.AppSettings;
import app.util.DimensionUtils;

import base.BaseActivity;

import app.home.Settings2;
import app.home.AppLauncher;

public class SettingsFontsDetail extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSource0)
    TextView tvSource0;
    @BindView(R.id.tvSource1)
    TextView tvSource1;
    @BindView(R.id.tvUse)
    TextView tvUse;
    @BindView(R.id.tv0)
    TextView tv0;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.llSource)
    LinearLayout llSource;
    private BaseTypeface.STYLE style;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_fonts_detail);
        ButterKnife.bind(this);
        try {
            // Missing extras or a value that is not a STYLE throws here; the exception is
            // swallowed, and the null check below ends the activity.
            style = (BaseTypeface.STYLE) getIntent().getExtras().get("style");
        } catch (Exception e) {
        }
        if (style == null) {
            finish();
            return;
        }
        applyTypefaces();
        setupListeners();
    }

    private void setupListeners() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        llSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DimensionUtils.openUrl(SettingsFontsDetail.this, "https://fonts.google.com/");
            }
        });
        tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the button while this style is already in use does nothing, so repeat
                // taps neither rewrite settings nor reopen the dialog.
                if (AppSettings.getInstance().getTypeface().equals(style.name())) {
                    return;
                }
                AppSettings.getInstance().setTypeface(style.name());
                Settings2.getInstance().setFlagCommitted(true);
                // The button switches to its in-use look at once, matching what applyTypefaces
                // shows for the active style.
                tvUse.setBackgroundResource(R.drawable.bg_bt_use_disable);
                tvUse.setText(getString(R.string.in_use));

                                                        AlertDialog.Builder alert = AppLauncher.createDialogBuilder(SettingsFontsDetail.this);
                            alert.setMessage(R.string.msg_home_will_restart_to_apply_new_setting);
                            // Later only closes the dialog; the new typeface stays stored, but
                            // Home is not restarted.
                            alert.setNeutralButton(R.string.later, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            });
                            alert.setPositiveButton(R.string.restart, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Settings2.getInstance().setFlagCommitted(true);
                                    Intent intent;
                                    try {
                                        // If building the restart intent throws, an explicit Home
                                        // intent with NEW_TASK and NO_ANIMATION is used instead.
                                        intent = AppLauncher.getRestartIntent(SettingsFontsDetail.this);
                                    } catch (Exception e) {
                                        intent = new Intent(SettingsFontsDetail.this, Home.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    startActivity(intent);
                                    finish();
                                }
                            });

                            // Not cancelable, so the dialog closes only through one of its two
                            // buttons.
                            alert.setCancelable(false);
                            alert.create().show();
            }
        });
    }

    private void applyTypefaces() {
        tvTitle.setText(getString(R.string.about) + " " + style.getRealName());
        tvTitle.setTypeface(style.getRegular());
        tvUse.setTypeface(style.getMedium());
        // The button state mirrors whether the stored typeface name equals this style's enum name.
        if (AppSettings.getInstance().getTypeface().equals(style.name())) {
            tvUse.setBackgroundResource(R.drawable.bg_bt_use_disable);
            tvUse.setText(getString(R.string.in_use));
        } else {
            tvUse.setBackgroundResource(R.drawable.bg_bt_use_enable);
            tvUse.setText(getString(R.string.use));
        }
        tvSource0.setTypeface(style.getRegular());
        tvSource1.setTypeface(style.getMedium());

        // tv0 shows the style's display name; tv1 to tv6 keep their existing text and only change
        // face, one weight each.
        tv0.setText(style.getRealName());
        tv0.setTypeface(style.getMedium());
        tv1.setTypeface(style.getMedium());
        tv2.setTypeface(style.getThin());
        tv3.setTypeface(style.getRegular());
        tv4.setTypeface(style.getItalic());
        tv5.setTypeface(style.getMedium());
        tv6.setTypeface(style.getBold());
        onTypefacesApplied();
    }

    private void onTypefacesApplied() {
    }
}
