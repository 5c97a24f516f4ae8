/*
 * The recorder settings, opened by a long press on the Control Center recorder tile: whether audio
 * is recorded too (the Settings2 flag read through isRecordAudio), and a start button that
 * goes through ScreenRecorderActivity like a tap on the tile without a projection.
 */
package com.ralrefen.openlauncher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;

import app.home.Settings2;

public class StartRecordActivity extends AppCompatActivity {
    @BindView(R.id.cbRecordAudio)
    AppCompatCheckBox cbRecordAudio;
    @BindView(R.id.tvStartRecord)
    TextView tvStartRecord;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_record);
        ButterKnife.bind(this);
        cbRecordAudio.setChecked(Settings2.getInstance().isRecordAudio());
        cbRecordAudio.setOnCheckedChangeListener((button, checked) -> Settings2.getInstance().setRecordAudio(checked));
        tvStartRecord.setOnClickListener(v -> {
            Intent intent = new Intent(this, ScreenRecorderActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            finish();
        });
    }
}
