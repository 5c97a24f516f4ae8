/*
 * Lists the actions that can be assigned to one touch gesture, chosen by the id extra (0, 1 or 2).
 * Picking an entry stores its action flag under that id with Settings2.setTouchAction, sets RESULT_OK
 * and closes, which lets the caller reload its labels. The adapter also receives the id.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.adapter.AdapterCustomAction;
import com.ralrefen.openlauncher.model.CustomActionItem;
import com.alnolor.base.view.TextViewExt;

import app.home.Settings2;

import app.ui.CustomActionListener;

import java.util.ArrayList;

public class SettingsTouchSelectAction extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextViewExt tvTitle;
    @BindView(R.id.rc_view)
    RecyclerView rcView;
    /**
     * -1 marks a missing id. Bundle.getInt returns 0 for an absent key, so the value stays -1 only
     * when the intent carries no extras at all.
     */
    private int actionId = -1;
    private AdapterCustomAction adapter;
    private ArrayList<CustomActionItem> actionItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_recycle_view);
        ButterKnife.bind(this);
        try{
            actionId = getIntent().getExtras().getInt("id");
        }catch (Exception ignored){

        }
        // Returning here skips setupList, so adapter stays null and setupListeners must not run on
        // this path.
        if (actionId == -1) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // setupList must come first, because it creates the adapter that setupListeners attaches
        // to.
        setupList();
        setupListeners();
    }

    private void setupListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter.setListener(new CustomActionListener() {
            @Override
            public void onActionSelected(int actionFlag) {
                // The result is set before onBackPressed so that it is delivered when the activity
                // finishes.
                setResult(RESULT_OK);
                Settings2.getInstance().setTouchAction(actionId, actionFlag);
                adapter.notifyDataSetChanged();
                onBackPressed();
            }
        });
    }

    private void setupList() {
        // An id outside 0..2 leaves the title as the layout defines it.
        switch (actionId) {
            case 0:
                tvTitle.setText(getString(R.string.settings_touch_singleTap));
                break;
            case 1:
                tvTitle.setText(getString(R.string.settings_touch_doubleTap));
                break;
            case 2:
                tvTitle.setText(getString(R.string.settings_touch_longPress));
                break;
        }
        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.setHasFixedSize(true);
        // The first constructor argument is the flag passed to setTouchAction, so these numbers are
        // what gets stored; renumbering them changes the meaning of saved settings.
        actionItems.add(new CustomActionItem(0, getString(R.string.settings_touch_action_dock)));
        actionItems.add(new CustomActionItem(1, getString(R.string.settings_touch_action_applications)));
        actionItems.add(new CustomActionItem(2, getString(R.string.settings_touch_action_notification_center)));
        actionItems.add(new CustomActionItem(3, getString(R.string.action_home)));
        actionItems.add(new CustomActionItem(4, getString(R.string.settings_touch_action_power_dialog)));
        actionItems.add(new CustomActionItem(5, getString(R.string.settings_touch_action_lock_device)));
        actionItems.add(new CustomActionItem(6, getString(R.string.action_recent)));
        actionItems.add(new CustomActionItem(7, getString(R.string.action_pattern)));
        actionItems.add(new CustomActionItem(8, getString(R.string.action_back)));
        // Flag 9 is offered only on API 28 (Android P) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            actionItems.add(new CustomActionItem(9, getString(R.string.take_screenshot)));
        }
        adapter = new AdapterCustomAction(this, actionItems, actionId);
        rcView.setAdapter(adapter);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (Settings2.getInstance().isDarkTheme()) {
            rcView.setBackgroundColor(getThemeColor());
        }
    }
}
