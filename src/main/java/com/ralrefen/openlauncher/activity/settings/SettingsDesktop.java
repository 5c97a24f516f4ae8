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

    @BindView(2131362077)
    TextViewExt tvTitle;
    @BindView(2131362929)
    LinearLayout llBack;
    @BindView(2131362075)
    TextViewExt sizeTvTitle;
    @BindView(2131362069)
    LinearLayout llColumns;
    @BindView(2131362070)
    TextViewExt tvColumns;
    @BindView(2131362071)
    TextViewExt tvColumnsExt;
    @BindView(2131362072)
    LinearLayout llRows;
    @BindView(2131362073)
    TextViewExt tvRows;
    @BindView(2131362074)
    TextViewExt tvRowsExt;
    @BindView(2131362045)
    TextViewExt appearanceTvTitle;
    @BindView(2131362057)
    TextViewExt tvIndicator;
    @BindView(2131362058)
    TextViewExt tvIndicatorExt;
    @BindView(2131362063)
    TextViewExt tvLabels;
    @BindView(2131362064)
    TextViewExt tvLabelsExt;
    @BindView(2131362051)
    RelativeLayout rlFullscreen;
    @BindView(2131362052)
    AppCompatCheckBox cbFullscreen;
    @BindView(2131362053)
    TextViewExt tvFullscreen;
    @BindView(2131362054)
    TextViewExt tvFullscreenExt;
    @BindView(2131362055)
    RelativeLayout rlIndicator;
    @BindView(2131362056)
    AppCompatCheckBox cbIndicator;
    @BindView(2131362061)
    RelativeLayout rlLabels;
    @BindView(2131362062)
    AppCompatCheckBox cbLabels;
    @BindView(2131362046)
    RelativeLayout rlBackground;
    @BindView(2131362047)
    View colorPanelView;
    @BindView(2131363334)
    RelativeLayout rlTextColor;
    @BindView(2131363472)
    View colorPanelViewText;
    @BindView(2131362065)
    RelativeLayout rlSearchContacts;
    @BindView(2131362066)
    AppCompatCheckBox cbSearchContacts;
    @BindView(2131362044)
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
                AppLauncher.showSizeSelectDialog(SettingsDesktop.this, SettingsDesktop.this.getString(2131886975), 2, 8, Settings2.getInstance().getColumnCount(), new SizeSelectListener() {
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
                // This row edits the value behind getDrawerColumns and setDrawerColumns, which
                // updateValues shows in tvRowsExt.
                AppLauncher.showSizeSelectDialog(SettingsDesktop.this, SettingsDesktop.this.getString(2131886977), 2, 8, Settings2.getInstance().getDrawerColumns(), new SizeSelectListener() {
                    @Override
                    public void onSizeSelected(int size) {
                        Settings2.getInstance().setDrawerColumns(size);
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
                // The fullscreen checkbox is stored through setShowDockBackground. updateValues
                // reads it back with isShowDockBackground, so the two must stay paired.
                Settings2.getInstance().setShowDockBackground(isChecked);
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
                // Stored through setShowScrollBar, which matches isShowScrollBar in updateValues.
                Settings2.getInstance().setShowScrollBar(isChecked);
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
                // Stored through setShowStatusBar, which matches isShowStatusBar in updateValues.
                Settings2.getInstance().setShowStatusBar(isChecked);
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
                Settings2.getInstance().setShowDrawerBackground(isChecked);
                // A result of 0 is PackageManager.PERMISSION_GRANTED, so the dialog appears only
                // when the option is turned on while READ_CONTACTS is not yet granted.
                if (isChecked && ContextCompat.checkSelfPermission(SettingsDesktop.this, "android.permission.READ_CONTACTS") != 0) {
                    AlertDialog.Builder dialog = AppLauncher.createDialogBuilder(SettingsDesktop.this);
                    dialog.setTitle(SettingsDesktop.this.getString(2131886965));
                    dialog.setMessage(SettingsDesktop.this.getString(2131886967));
                    // The handler is empty: the dialog closes on its own and the setting stays
                    // saved.
                    dialog.setNegativeButton(2131886336, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialog.setPositiveButton(2131886121, new DialogInterface.OnClickListener() {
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
                dialog.setTitle(SettingsDesktop.this.getString(2131886972))
                        .setPositiveButton(SettingsDesktop.this.getString(2131886922), new ColorEnvelopeListener() {
                            @Override
                            public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                                // The picked ARGB color is stored through setDockPadding, and
                                // updateValues reads it back with getDockPadding to paint
                                // colorPanelView.
                                Settings2.getInstance().setDockPadding(envelope.getColor());
                                Settings2.getInstance().setFlagCommitted(true);
                                updateValues();
                            }
                        })
                        .setNegativeButton(SettingsDesktop.this.getString(2131886243), new DialogInterface.OnClickListener() {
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
                colorPickerView.setInitialColor(Settings2.getInstance().getDockPadding());
                // Both pickers use a ColorItemView built from the same layout resource as their
                // flag view.
                colorPickerView.setFlagView(new ColorItemView(SettingsDesktop.this, 2131558742));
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
        dialog.setTitle(getString(2131886974))
                .setPositiveButton(getString(2131886922), new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                        Settings2.getInstance().setLastPageIndex(envelope.getColor());
                        Settings2.getInstance().setFlagCommitted(true);
                        updateValues();
                    }
                })
                .setNegativeButton(getString(2131886243), new DialogInterface.OnClickListener() {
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
        colorPickerView.setFlagView(new ColorItemView(this, 2131558742));
        dialog.show();
    }

    /**
     * Rebuilds every displayed value from AppSettings. For example, a column count of 5 shows as
     * the string resource text, a space, then 5. Once listeners are attached, the setChecked calls
     * here fire them only when a value differs, and then the listeners store that same value back.
     */
    private void updateValues() {
        tvColumnsExt.setText(getString(2131886976) + " " + Settings2.getInstance().getColumnCount());
        tvRowsExt.setText(getString(2131886978) + " " + Settings2.getInstance().getDrawerColumns());
        cbFullscreen.setChecked(Settings2.getInstance().isShowDockBackground());
        cbIndicator.setChecked(Settings2.getInstance().isShowScrollBar());
        cbLabels.setChecked(Settings2.getInstance().isShowStatusBar());
        // Each swatch is a new GradientDrawable with shape 1, which is GradientDrawable.OVAL,
        // filled with the stored color.
        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setColor(Settings2.getInstance().getDockPadding());
        colorDrawable.setShape(1);
        GradientDrawable colorDrawableText = new GradientDrawable();
        colorDrawableText.setColor(Settings2.getInstance().getLastPageIndex());
        colorDrawableText.setShape(1);
        // The outline is -1, opaque white (0xFFFFFFFF), in dark mode and -16777216, opaque black
        // (0xFF000000), otherwise, so the swatch edge contrasts with the page.
        if (Settings2.getInstance().isDarkMode()) {
            colorDrawable.setStroke(getResources().getDimensionPixelSize(2131165305), -1);
            colorDrawableText.setStroke(getResources().getDimensionPixelSize(2131165305), -1);
        } else {
            colorDrawable.setStroke(getResources().getDimensionPixelSize(2131165305), -16777216);
            colorDrawableText.setStroke(getResources().getDimensionPixelSize(2131165305), -16777216);
        }
        colorPanelView.setBackground(colorDrawable);
        colorPanelViewText.setBackground(colorDrawableText);
        cbSearchContacts.setChecked(Settings2.getInstance().isShowDrawerBackground());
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
        setContentView(2131558461);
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
