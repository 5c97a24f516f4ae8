/*
 * Shows the desktop settings: two size pickers, four checkbox rows and two color pickers. Each one
 * writes straight into the shared AppSettings instance, and all except the contacts row also call
 * setFlagCommitted(true). onCreate binds the views, fills every control from AppSettings through
 * updateValues, and only then attaches listeners, so the initial setChecked calls store nothing.
 * After a picker stores a new value, updateValues runs again to refresh the summary text, the
 * checkbox states and the color swatches. Each row click only flips its checkbox, and the
 * checkbox's change listener does the storing.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import base.BaseActivity;

import app.home.AppLauncher;
import app.home.Settings2;
import app.home.SizeSelectListener;

import app.launcher.ColorItemView;

public class SettingsDesktop extends BaseActivity {

    @BindView(R.id.settingsDesktopTvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.sizeTvTitle)
    TextViewExt sizeTvTitle;
    @BindView(R.id.rlSelectDefault)
    LinearLayout llColumns;
    @BindView(R.id.tvColumns)
    TextViewExt tvColumns;
    @BindView(R.id.tvColumnsExt)
    TextViewExt tvColumnsExt;
    @BindView(R.id.llRows)
    LinearLayout llRows;
    @BindView(R.id.tvRows)
    TextViewExt tvRows;
    @BindView(R.id.tvRowsExt)
    TextViewExt tvRowsExt;
    @BindView(R.id.appearanceTvTitle)
    TextViewExt appearanceTvTitle;
    @BindView(R.id.tvIndicator)
    TextViewExt tvIndicator;
    @BindView(R.id.tvIndicatorExt)
    TextViewExt tvIndicatorExt;
    @BindView(R.id.tvLabels)
    TextViewExt tvLabels;
    @BindView(R.id.tvLabelsExt)
    TextViewExt tvLabelsExt;
    @BindView(R.id.rlFullscreen)
    RelativeLayout rlFullscreen;
    @BindView(R.id.cbFullscreen)
    AppCompatCheckBox cbFullscreen;
    @BindView(R.id.tvFullscreen)
    TextViewExt tvFullscreen;
    @BindView(R.id.tvFullscreenExt)
    TextViewExt tvFullscreenExt;
    @BindView(R.id.rlIndicator)
    RelativeLayout rlIndicator;
    @BindView(R.id.cbIndicator)
    AppCompatCheckBox cbIndicator;
    @BindView(R.id.rlLabels)
    RelativeLayout rlLabels;
    @BindView(R.id.cbLabels)
    AppCompatCheckBox cbLabels;
    @BindView(R.id.rlBackground)
    RelativeLayout rlBackground;
    @BindView(R.id.colorPanelView)
    View colorPanelView;
    @BindView(R.id.rlTextColor)
    RelativeLayout rlTextColor;
    @BindView(R.id.colorPanelViewText)
    View colorPanelViewText;
    @BindView(R.id.rlSearchContacts)
    RelativeLayout rlSearchContacts;
    @BindView(R.id.cbSearchContacts)
    AppCompatCheckBox cbSearchContacts;
    @BindView(R.id.settingsDesktopAll)
    ScrollView all;

    private void setupListeners() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onBackPressed();
            }
        });
        llColumns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Opens the shared size dialog with the current column count. The callback stores
                // the picked size, sets the committed flag and reruns updateValues so that
                // tvColumnsExt shows the new number.
                AppLauncher.showSizeSelectDialog(SettingsDesktop.this, SettingsDesktop.this.getString(R.string.settings_desktop_columns), 2, 8, Settings2.getInstance().getColumnCount(), new SizeSelectListener() {
                    @Override
                    public void onSizeSelected(int size) {
                        Settings2.getInstance().setColumnCount(size);
                        Settings2.getInstance().setFlagCommitted(true);
                        updateValues();
                    }
                });
            }
        });
        llRows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // This row edits the value behind getDesktopRowCount and setDesktopRowCount, which
                // updateValues shows in tvRowsExt.
                AppLauncher.showSizeSelectDialog(SettingsDesktop.this, SettingsDesktop.this.getString(R.string.settings_desktop_rows), 2, 8, Settings2.getInstance().getDesktopRowCount(), new SizeSelectListener() {
                    @Override
                    public void onSizeSelected(int size) {
                        Settings2.getInstance().setDesktopRowCount(size);
                        Settings2.getInstance().setFlagCommitted(true);
                        updateValues();
                    }
                });
            }
        });
        rlFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row only flips the checkbox. setChecked fires the change listener below only
                // on an actual change, so storing happens in that one place whether the row or the
                // box itself is tapped.
                cbFullscreen.setChecked(!cbFullscreen.isChecked());
            }
        });
        cbFullscreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The fullscreen checkbox is stored through setFullscreen. updateValues
                // reads it back with isFullscreen, so the two must stay paired.
                Settings2.getInstance().setFullscreen(isChecked);
                Settings2.getInstance().setFlagCommitted(true);
            }
        });
        rlIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbIndicator.setChecked(!cbIndicator.isChecked());
            }
        });
        cbIndicator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored through setShowPageIndicator, which matches isShowPageIndicator in updateValues.
                Settings2.getInstance().setShowPageIndicator(isChecked);
                Settings2.getInstance().setFlagCommitted(true);
            }
        });
        rlLabels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbLabels.setChecked(!cbLabels.isChecked());
            }
        });
        cbLabels.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored through setShowDesktopLabels, which matches isShowDesktopLabels in updateValues.
                Settings2.getInstance().setShowDesktopLabels(isChecked);
                Settings2.getInstance().setFlagCommitted(true);
            }
        });
        rlSearchContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbSearchContacts.setChecked(!cbSearchContacts.isChecked());
            }
        });
        cbSearchContacts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is saved before the permission check, so it stays on even if the user
                // declines the dialog below. Unlike the other checkboxes, this one does not call
                // setFlagCommitted.
                Settings2.getInstance().setSearchContacts(isChecked);
                // A result of 0 is PackageManager.PERMISSION_GRANTED, so the dialog appears only
                // when the option is turned on while READ_CONTACTS is not yet granted.
                if (isChecked && ContextCompat.checkSelfPermission(SettingsDesktop.this, "android.permission.READ_CONTACTS") != 0) {
                    AlertDialog.Builder dialog = AppLauncher.createDialogBuilder(SettingsDesktop.this);
                    dialog.setTitle(SettingsDesktop.this.getString(R.string.settings_desktop_contacts_title));
                    dialog.setMessage(SettingsDesktop.this.getString(R.string.settings_desktop_contacts_msg));
                    // The handler is empty: the dialog closes on its own and the setting stays
                    // saved.
                    dialog.setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialog.setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Activity.requestPermissions exists only from API 23, so on older
                            // releases this button does nothing further.
                            if (Build.VERSION.SDK_INT >= 23) {
                                SettingsDesktop.this.requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 1256);
                            }
                        }
                    });
                    // The dialog cannot be canceled, so the user must answer with one of the two
                    // buttons.
                    dialog.setCancelable(false);
                    dialog.create().show();
                }
            }
        });
        // Text color goes through showTextColorPicker, while the background color picker below is
        // built inline with the same setup.
        rlTextColor.setOnClickListener(view -> showTextColorPicker(view));

        rlBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialog.Builder dialog = new ColorPickerDialog.Builder(SettingsDesktop.this);
                dialog.setTitle(SettingsDesktop.this.getString(R.string.settings_desktop_color_title))
                        .setPositiveButton(SettingsDesktop.this.getString(R.string.select), new ColorEnvelopeListener() {
                            @Override
                            public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                                // The picked ARGB color is stored through setDesktopBackgroundColor, and
                                // updateValues reads it back with getDesktopBackgroundColor to paint
                                // colorPanelView.
                                Settings2.getInstance().setDesktopBackgroundColor(envelope.getColor());
                                Settings2.getInstance().setFlagCommitted(true);
                                updateValues();
                            }
                        })
                        .setNegativeButton(SettingsDesktop.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .attachAlphaSlideBar(true)
                        .attachBrightnessSlideBar(true)
                        .setBottomSpace(12);
                ColorPickerView colorPickerView = dialog.getColorPickerView();
                // The picker opens on the color stored now, so dismissing it leaves the setting
                // unchanged.
                colorPickerView.setInitialColor(Settings2.getInstance().getDesktopBackgroundColor());
                // Both pickers use a ColorItemView built from the same layout resource as their
                // flag view.
                colorPickerView.setFlagView(new ColorItemView(SettingsDesktop.this, R.layout.view_color_flag));
                dialog.show();
            }
        });
    }

    /**
     * Works like the background picker, but the color is kept through setLastPageIndex and
     * getLastPageIndex and shown in colorPanelViewText.
     */
    private void showTextColorPicker(View view) {
        ColorPickerDialog.Builder dialog = new ColorPickerDialog.Builder(this);
        dialog.setTitle(getString(R.string.settings_desktop_label_color))
                .setPositiveButton(getString(R.string.select), new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                        Settings2.getInstance().setLastPageIndex(envelope.getColor());
                        Settings2.getInstance().setFlagCommitted(true);
                        updateValues();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true)
                .setBottomSpace(12);
        ColorPickerView colorPickerView = dialog.getColorPickerView();
        colorPickerView.setInitialColor(Settings2.getInstance().getLastPageIndex());
        colorPickerView.setFlagView(new ColorItemView(this, R.layout.view_color_flag));
        dialog.show();
    }

    /**
     * Rebuilds every displayed value from AppSettings. For example, a column count of 5 shows as
     * the string resource text, a space, then 5. Once listeners are attached, the setChecked calls
     * here fire them only when a value differs, and then the listeners store that same value back.
     */
    private void updateValues() {
        tvColumnsExt.setText(getString(R.string.settings_desktop_columns_prefix) + " " + Settings2.getInstance().getColumnCount());
        tvRowsExt.setText(getString(R.string.settings_desktop_rows_prefix) + " " + Settings2.getInstance().getDesktopRowCount());
        cbFullscreen.setChecked(Settings2.getInstance().isFullscreen());
        cbIndicator.setChecked(Settings2.getInstance().isShowPageIndicator());
        cbLabels.setChecked(Settings2.getInstance().isShowDesktopLabels());
        // Each swatch is a new GradientDrawable with shape 1, which is GradientDrawable.OVAL,
        // filled with the stored color.
        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setColor(Settings2.getInstance().getDesktopBackgroundColor());
        colorDrawable.setShape(1);
        GradientDrawable colorDrawableText = new GradientDrawable();
        colorDrawableText.setColor(Settings2.getInstance().getLastPageIndex());
        colorDrawableText.setShape(1);
        // The outline is -1, opaque white (0xFFFFFFFF), in dark mode and -16777216, opaque black
        // (0xFF000000), otherwise, so the swatch edge contrasts with the page.
        if (Settings2.getInstance().isDarkMode()) {
            colorDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen.stroke_width), -1);
            colorDrawableText.setStroke(getResources().getDimensionPixelSize(R.dimen.stroke_width), -1);
        } else {
            colorDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen.stroke_width), -16777216);
            colorDrawableText.setStroke(getResources().getDimensionPixelSize(R.dimen.stroke_width), -16777216);
        }
        colorPanelView.setBackground(colorDrawable);
        colorPanelViewText.setBackground(colorDrawableText);
        cbSearchContacts.setChecked(Settings2.getInstance().isSearchContacts());
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The cards are recolored with getCardColor only in dark mode. They are looked up with
        // findViewById because they are not bound fields.
        if (Settings2.getInstance().isDarkMode()) {
            ((CardView) findViewById(R.id.cv_size)).setCardBackgroundColor(getCardColor());
            ((CardView) findViewById(R.id.cv_appearance)).setCardBackgroundColor(getCardColor());
            ((CardView) findViewById(R.id.cv_setting)).setCardBackgroundColor(getCardColor());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_desktop);
        // Binding must happen before initState, which touches the bound fields.
        ButterKnife.bind(this);
        // The controls are filled before any listener exists, so filling them writes nothing back
        // to AppSettings.
        initState();
        setupListeners();
    }

    private void initState() {
        updateValues();
    }
}
