/*
 * Shows and edits two stored preferences, a delay in minutes and a three-way units choice, both
 * kept in the Settings2 singleton. onCreate binds the views, writes the current values into the
 * two message texts, and then installs the click listeners. Each row opens a list dialog whose
 * click handler writes Settings2 and refreshes the matching text right away. The clicked row index
 * is stored directly for units and turned into a multiple of 30 for the delay, so the row order
 * and these mappings must change together.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import app.home.AppLauncher;
import app.home.Settings2;
import base.BaseActivity;

public class SettingsWeather extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_delay_time)
    LinearLayout llDelayTime;
    @BindView(R.id.tv_delay_time_msg)
    TextViewExt tvDelayTimeMsg;
    @BindView(R.id.ll_units)
    LinearLayout llUnits;
    @BindView(R.id.tv_units_msg)
    TextViewExt tvUnitsMsg;
    @BindView(R.id.tv_title)
    TextViewExt tvTitle;
    @BindView(R.id.all)
    ScrollView all;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setttings_weather);
        // Binding must come before updateValueTexts and setupClickListeners, since both read the
        // @BindView fields, which stay null until this call.
        ButterKnife.bind(this);
        updateValueTexts();

        setupClickListeners();
    }

    /**
     * Rebuilds both message texts from Settings2. Units map 0 to metric, 1 to imperial, and any
     * other value, including out-of-range ones, to the default label. The units dialog repeats the
     * same switch, so edit both together.
     */
    private void updateValueTexts() {
        tvDelayTimeMsg.setText(Settings2.getInstance().getWeatherUpdateInterval() + " " + getString(R.string.weather_minutes));
        switch (Settings2.getInstance().getWeatherUnits()) {
            case 0:
                tvUnitsMsg.setText(getString(R.string.units_metric));
                break;
            case 1:
                tvUnitsMsg.setText(getString(R.string.units_imperial));
                break;
            default:
                tvUnitsMsg.setText(getString(R.string.units_default));
        }
    }

    private void setupClickListeners() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        llDelayTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = AppLauncher.createDialogBuilder(SettingsWeather.this);
                dialog.setTitle(getString(R.string.dialog_dock_hidden_depiction_title));
                // Rows are added in ascending order so that the clicked index converts to minutes
                // with the formula in the click handler.
                final ArrayAdapter<String> adapter = new ArrayAdapter<>(SettingsWeather.this, R.layout.support_simple_spinner_dropdown_item);
                String minutes = getString(R.string.weather_minutes);

                adapter.add("30 " + minutes);
                adapter.add("60 " + minutes);
                adapter.add("90 " + minutes);
                adapter.add("120 " + minutes);
                adapter.add("150 " + minutes);
                adapter.add("180 " + minutes);

                dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface listDialog, final int item) {
                        // Index to minutes is (item + 1) * 30, so row 0 gives 30, row 2 gives 90
                        // and row 5 gives 180, matching the labels. The text is then reread from
                        // Settings2 rather than copied from the label.
                        Settings2.getInstance().setWeatherUpdateInterval((item + 1) * 30);
                        tvDelayTimeMsg.setText(Settings2.getInstance().getWeatherUpdateInterval() + " " + getString(R.string.weather_minutes));
                    }
                });
                dialog.setCancelable(true);
                dialog.create().show();
            }
        });

        llUnits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = AppLauncher.createDialogBuilder(SettingsWeather.this);
                dialog.setTitle(getString(R.string.units));
                final ArrayAdapter<String> adapter = new ArrayAdapter<>(SettingsWeather.this, R.layout.support_simple_spinner_dropdown_item);

                // The row index is stored directly as the units value, so these three rows must
                // stay in the 0, 1, other order that the switch expects.
                adapter.add(getString(R.string.units_metric));
                adapter.add(getString(R.string.units_imperial));
                adapter.add(getString(R.string.units_default));

                dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface listDialog, final int item) {
                        // Picking the current choice does nothing, so the result code and overlay
                        // flag are set only on a real change.
                        if (Settings2.getInstance().getWeatherUnits() != item) {
                            // Lets an activity that started this screen for a result see that
                            // units changed.
                            setResult(RESULT_OK);
                            Settings2.getInstance().setWeatherUpdateForced(true);
                            Settings2.getInstance().setWeatherUnits(item);
                            switch (Settings2.getInstance().getWeatherUnits()) {
                                case 0:
                                    tvUnitsMsg.setText(getString(R.string.units_metric));
                                    break;
                                case 1:
                                    tvUnitsMsg.setText(getString(R.string.units_imperial));
                                    break;
                                default:
                                    tvUnitsMsg.setText(getString(R.string.units_default));
                            }
                        }
                    }
                });
                dialog.setCancelable(true);
                dialog.create().show();
            }
        });
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Card colors are replaced only when theme colors are on; otherwise the cards keep the
        // colors from the layout.
        if (Settings2.getInstance().isThemeColorsEnabled()) {
            ((CardView) findViewById(R.id.card1)).setCardBackgroundColor(getCardColor());
            ((CardView) findViewById(R.id.card2)).setCardBackgroundColor(getCardColor());
        }
    }
}
