/*
 * Settings screen that loads a set of launcher options from the Settings2 singleton into
 * checkboxes, an icon-size label and an icon-pack label, then writes each change straight back.
 * onCreate binds the views, fills them through updateControls, and only then attaches the
 * listeners, so every write comes from the user. Each row click flips its checkbox, and the
 * checkbox listener stores the value and refreshes any running OverlayService panels that need it.
 * Icon size is edited in a seek-bar dialog, and closing that dialog reloads the controls. An icon
 * pack is picked from a list of installed packs and applied on a background thread; overlay
 * service actions are started once it finishes.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ItemIconPack;
import com.ralrefen.openlauncher.theme.ThemeSettings;
import com.ralrefen.openlauncher.widget.ControlCenter;
import com.ralrefen.openlauncher.widget.LockScreen;
import com.ralrefen.openlauncher.widget.NotificationCenter;
import com.alnolor.base.view.TextViewExt;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import app.home.AppLauncher;
import app.home.AppManager;
import app.home.BatteryIconHelper;
import app.home.Settings2;

import app.util.BackgroundExecutor;
import app.util.DimensionUtils;

import base.BaseActivity;

import java.util.ArrayList;

public class SettingsOthers extends BaseActivity {
    /**
     * The fields below are filled by ButterKnife.bind in onCreate and are null before that. Each
     * rl row is paired with a cb checkbox that holds that row's value.
     */
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.all)
    LinearLayout all;
    @BindView(R.id.llIconSize)
    LinearLayout llIconSize;
    @BindView(R.id.tvIconSize)
    TextViewExt tvIconSize;
    @BindView(R.id.rlSearchBar)
    RelativeLayout rlSearchBar;
    @BindView(R.id.cbSearchBar)
    AppCompatCheckBox cbSearchBar;
    @BindView(R.id.rlTimeFormat)
    RelativeLayout rlTimeFormat;
    @BindView(R.id.cbTimeFormat)
    AppCompatCheckBox cbTimeFormat;
    @BindView(R.id.rlBatteryPercent)
    RelativeLayout rlBatteryPercent;
    @BindView(R.id.cbBatteryPercent)
    AppCompatCheckBox cbBatteryPercent;
    @BindView(R.id.rlAudioRecorder)
    RelativeLayout rlAudioRecorder;
    @BindView(R.id.cbAudioRecorder)
    AppCompatCheckBox cbAudioRecorder;
    @BindView(R.id.rlAnnoying)
    RelativeLayout rlAnnoying;
    @BindView(R.id.cbAnnoying)
    AppCompatCheckBox cbAnnoying;
    @BindView(R.id.cvIconPack)
    CardView cvIconPack;
    @BindView(R.id.llIconPack)
    LinearLayout llIconPack;
    @BindView(R.id.iconPackName)
    TextViewExt iconPackName;
    /**
     * Shown while an icon pack is being applied in the background, and hidden again by
     * onIconPackApplied.
     */
    @BindView(R.id.pb)
    ProgressBar pb;

    /**
     * Runs after updateControls, so loading the saved values does not trigger these writes. Row
     * clicks only toggle their checkbox, which leaves saving each setting to that checkbox's own
     * listener.
     */
    private void setupListeners() {
        llIconPack.setOnClickListener(this::showIconPackPicker);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        llIconSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon-size dialog is built fresh on each click from the dialog_warkiz layout.
                AlertDialog.Builder dialog = new AlertDialog.Builder(SettingsOthers.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_warkiz, null);
                dialog.setView(dialogView);
                // This local tvTitle hides the activity's bound title field; it refers to the
                // dialog's own heading.
                final TextViewExt tvTitle = dialogView.findViewById(R.id.tvSeekBarTitle);
                final IndicatorSeekBar seekBar = dialogView.findViewById(R.id.seekBar);
                tvTitle.setText(getString(R.string.icon_size) + ": " + Settings2.getInstance().getIconScalePercent() + "%");
                int p = Settings2.getInstance().getIconScalePercent();
                // The bar starts at the stored percent. A stored 90, for example, shows the
                // icon_size text followed by ": 90%", with the thumb at 90.
                seekBar.setProgress(p);
                seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        // Only this callback saves anything. It stores the progress as the new
                        // percent, re-reads that value for the heading so the label matches what
                        // was saved, and sets the committed flag.
                        Settings2.getInstance().setIconScalePercent(seekBar.getProgress());
                        tvTitle.setText(getString(R.string.icon_size) + ": " + Settings2.getInstance().getIconScalePercent() + "%");
                        Settings2.getInstance().setFlagCommitted(true);
                    }

                    @Override
                    public void onSeeking(SeekParams seekParams) {

                    }
                });

                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
                // Reloading on dismiss pushes the new percent into tvIconSize on the main screen,
                // which the seek bar callbacks never update.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        updateControls();
                    }
                });
            }
        });

        findViewById(R.id.llDisplaySettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the system display settings. Any failure to start it, such as no
                    // activity handling the action, is ignored.
                    Intent intent = new Intent(android.provider.Settings.ACTION_DISPLAY_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception ignored) {
                }
            }
        });

        rlSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbSearchBar.setChecked(!cbSearchBar.isChecked());
            }
        });

        cbSearchBar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The search-bar checkbox drives the show-dock-icons setting, and updateControls
                // reads that same setting back into it.
                Settings2.getInstance().setShowSearchBar(b);
            }
        });


        rlTimeFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbTimeFormat.setChecked(!cbTimeFormat.isChecked());
            }
        });


        cbTimeFormat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Settings2.getInstance().setUse24HourFormat(b);
                // After the flag is saved, the overlay clocks are refreshed so the open panels
                // show the chosen format at once.
                runOnUiThread(() -> updateClockViews());
            }

            // Refreshes the time and date shown by the overlay's notification center and lock screen
            private static void updateClockViews() {
                // Does nothing when the overlay service is not running. Each panel is null-checked
                // separately because either one may not exist.
                if (OverlayService.overlayService != null) {
                    // Uses 'kk:mm' when the 24-hour flag is on and 'hh:mm' otherwise. Both panels
                    // get the same time and date strings.
                    final String timePattern = Settings2.getInstance().isUse24HourFormat() ? "kk:mm" : "hh:mm";
                    String time = DimensionUtils.formatTime(
                            System.currentTimeMillis(),
                            timePattern
                    );

                    // The date is built as day of week, a comma, the month, a space, then the day.
                    String date = BatteryIconHelper.getDayOfWeek()
                            + ", "
                            + BatteryIconHelper.getMonthName()
                            + " "
                            + BatteryIconHelper.getDayOfMonth();
                    NotificationCenter notificationCenter =
                            OverlayService.overlayService.notificationCenter;
                    if (notificationCenter != null) {
                        notificationCenter.adapter.setHeaderTexts(date, time);
                    }
                    LockScreen lockScreen = OverlayService.overlayService.lockScreen;
                    if (lockScreen != null) {
                        lockScreen.notificationAdapter.setHeaderTexts(date, time);
                    }

                }
            }
        });

        rlBatteryPercent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbBatteryPercent.setChecked(!cbBatteryPercent.isChecked());
            }
        });
        cbBatteryPercent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Saves the battery-percent setting, then asks a live control center to recompute
                // its battery visibility. The overlay is left alone when the service or its
                // control center is null.
                Settings2.getInstance().setShowBatteryPercent(b);
                OverlayService overlayService = OverlayService.overlayService;
                if (overlayService != null) {
                    ControlCenter controlCenter = overlayService.controlCenter;
                    if (controlCenter != null) {
                        controlCenter.updateBatteryVisibility();
                    }
                }
            }
        });


        rlAudioRecorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbAudioRecorder.setChecked(!cbAudioRecorder.isChecked());
            }
        });
        cbAudioRecorder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only saves the dock-preview flag; no overlay refresh follows.
                Settings2.getInstance().setRecordAudio(b);
            }
        });


        rlAnnoying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbAnnoying.setChecked(!cbAnnoying.isChecked());
            }
        });
        cbAnnoying.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Settings2.getInstance().setShowNotch(b);
                // After saving the badge flag, starts OverlayService with its ACTION_DRAW_TAI_THO
                // action.
                OverlayService.startServiceExt(SettingsOthers.this, "ACTION_DRAW_TAI_THO");
            }
        });

    }

    /**
     * Entry 0 is always the built-in default, identified by this app's own package name. The other
     * entries come from AppLauncher.addIconPacks for four theme intents, appended to the same list
     * in that order.
     */
    private void showIconPackPicker(View v) {
        AlertDialog.Builder builder = AppLauncher.createDialogBuilder(this);
        builder.setTitle(R.string.select_icon_pack);

        ArrayList<ItemIconPack> iconPackArrayList = new ArrayList<>();
        iconPackArrayList.add(new ItemIconPack(getString(R.string.default_pack), getPackageName()));
        Intent baseIntent = new Intent(Intent.ACTION_MAIN);
        baseIntent.addCategory("com.anddoes.launcher.THEME");
        AppLauncher.addIconPacks(this, iconPackArrayList, baseIntent);
        AppLauncher.addIconPacks(this, iconPackArrayList, new Intent("com.launcher.ios11.iphonex.THEME"));
        AppLauncher.addIconPacks(this, iconPackArrayList, new Intent("com.dlto.atom.launcher.THEME"));
        AppLauncher.addIconPacks(this, iconPackArrayList, new Intent("org.adw.launcher.THEMES"));


        // Rows are added in list order, so a tapped index i points straight at the matching entry
        // in iconPackArrayList.
        ArrayAdapter<String> iconArrayAdapter = new ArrayAdapter<String>(SettingsOthers.this, R.layout.dialog_checked_text_view);
        for (ItemIconPack pack : iconPackArrayList) {
            iconArrayAdapter.add(pack.getName());
        }
        builder.setAdapter(iconArrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Picking the pack already stored as the home package does nothing. Otherwise the
                // label and spinner change immediately, before the pack has actually been loaded.
                if (!Settings2.getInstance().getThemePackage().equals(iconPackArrayList.get(i).getPackageName())) {
                    iconPackName.setText(iconPackArrayList.get(i).getName());
                    pb.setVisibility(View.VISIBLE);
                    BackgroundExecutor.execute(() -> applyIconPack(iconPackArrayList, i));
                }
            }

            // Runs on the BackgroundExecutor thread. It saves the choice, releases the old icon
            // pack state, sets usingBack, and then reinitialises IconPackManager after the new
            // package is stored. The one-second sleep delays the UI callback, and an interrupt
            // only shortens the wait.
            private void applyIconPack(ArrayList<ItemIconPack> iconPackArrayList, int i) {
                Settings2.getInstance().setFlagCommitted(true);
                Settings2.getInstance().setThemePackage(iconPackArrayList.get(i).getPackageName());
                IconPackManager.release(true);
                ThemeSettings.get().usingBack(true);
                IconPackManager.init();
                try {
                    Thread.sleep(1000);
                } catch (Exception ignored) {
                }

                // Views may only be touched on the main thread, so the finishing work is posted
                // there.
                runOnUiThread(() -> onIconPackApplied());
            }

            // Starts the overlay service's ACTION_DRAW_TOUCH and ACTION_DRAW_CENTER actions, then
            // hides the spinner.
            private void onIconPackApplied() {
                OverlayService.startServiceExt(SettingsOthers.this, "ACTION_DRAW_TOUCH");
                OverlayService.startServiceExt(SettingsOthers.this, "ACTION_DRAW_CENTER");
                pb.setVisibility(View.GONE);
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Copies every stored value into the controls, both at start-up and after the icon-size dialog
     * closes. Once setupListeners has run, any setChecked here that actually changes a box's state
     * also runs that box's listener.
     */
    private void updateControls() {
        tvIconSize.setText(Settings2.getInstance().getIconScalePercent() + "%");
        cbSearchBar.setChecked(Settings2.getInstance().isShowSearchBar());
        cbTimeFormat.setChecked(Settings2.getInstance().isUse24HourFormat());
        cbBatteryPercent.setChecked(Settings2.getInstance().isShowBatteryPercent());
        cbAudioRecorder.setChecked(Settings2.getInstance().isRecordAudio());
        cbAnnoying.setChecked(Settings2.getInstance().isShowNotch());

        // The default pack is stored as this app's own package name. Any other package is shown by
        // its app label, and if that lookup throws, the previous label text stays.
        if (getPackageName().equals(Settings2.getInstance().getThemePackage())) {
            iconPackName.setText(R.string.default_pack);
        } else {
            try {
                iconPackName.setText(AppManager.getInstance(this).findApp(Settings2.getInstance().getThemePackage()).getLabel());
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * In the dark theme every settings card is recoloured with getCardColor; in the light theme
     * the layout's own card colours stay. llDisplaySettings is looked up as a CardView here, and
     * it is also the click target set in setupListeners.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        if (Settings2.getInstance().isDarkTheme()) {

            CardView cvOverlay = findViewById(R.id.cvOverlay);
            cvOverlay.setCardBackgroundColor(getCardColor());

            cvIconPack.setCardBackgroundColor(getCardColor());
            CardView cvDisplaySettings = findViewById(R.id.llDisplaySettings);
            cvDisplaySettings.setCardBackgroundColor(getCardColor());
            CardView cvSearchBar = findViewById(R.id.cvSearchBar);
            cvSearchBar.setCardBackgroundColor(getCardColor());
            CardView cvTimeFormat = findViewById(R.id.cvTimeFormat);
            cvTimeFormat.setCardBackgroundColor(getCardColor());
            CardView cvBatteryPercent = findViewById(R.id.cvBatteryPercent);
            cvBatteryPercent.setCardBackgroundColor(getCardColor());
            CardView cvAudioRecorder = findViewById(R.id.cvAudioRecorder);
            cvAudioRecorder.setCardBackgroundColor(getCardColor());
            CardView cvAnnoying = findViewById(R.id.cvAnnoying);
            cvAnnoying.setCardBackgroundColor(getCardColor());

        }
    }

    /**
     * Order matters here. The layout must be set before ButterKnife.bind can fill the fields, and
     * initData must run before setupListeners so the first fill of the controls writes nothing
     * back.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_settings_others);
        ButterKnife.bind(this);
        initData();
        setupListeners();
    }

    /**
     * Only delegates to updateControls.
     */
    private void initData() {
        updateControls();
    }
}
