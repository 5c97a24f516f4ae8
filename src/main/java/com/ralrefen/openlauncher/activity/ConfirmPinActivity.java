/*
 * Shows a confirmation screen for a shortcut pin request delivered in the launching intent, and on
 * confirmation adds that shortcut to the desktop. onCreate, or onNewIntent for a reused instance,
 * extracts the LauncherApps.PinItemRequest and rejects anything that is not a shortcut request.
 * bindPinRequest then fills the shared fields shortcutInfo, shortcutLabel and shortcutIcon and the
 * visible views. acceptPinRequest reads those same fields later, so it relies on bindPinRequest
 * having run first. Cancel and background taps finish without accepting.
 */
package com.ralrefen.openlauncher.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.model.Item;
import com.alnolor.base.view.TextViewExt;

import app.home.AppLauncher;

import app.util.DebugLog;
import com.ralrefen.openlauncher.R;

/**
 * The pin-request APIs used below exist only from API level 26 (O), and the annotation marks the
 * class as targeting that level.
 */
@TargetApi(Build.VERSION_CODES.O)
public class ConfirmPinActivity extends AppCompatActivity {
    @BindView(R.id.confirmPinActivityTvCancel)
    TextViewExt tvCancel;
    @BindView(R.id.tvAdd)
    TextViewExt tvAdd;
    @BindView(R.id.confirmPinActivityTvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.confirmPinActivityIvIcon)
    ImageView ivIcon;
    @BindView(R.id.confirmPinActivityTvLabel)
    TextViewExt tvLabel;
    @BindView(R.id.confirmPinActivityLlContent)
    LinearLayout llContent;
    @BindView(R.id.flAll)
    FrameLayout flAll;
    /**
     * Stays null when the intent has no request extra, in which case the activity finishes before
     * anything is bound.
     */
    private LauncherApps.PinItemRequest pinRequest;
    private ShortcutInfo shortcutInfo;
    /**
     * Stays null if the system returns no icon drawable, and acceptPinRequest then finishes
     * without adding anything.
     */
    private Drawable shortcutIcon = null;
    /**
     * Starts empty, is replaced by bindPinRequest with the short or long label, and is set to null
     * in onDestroy.
     */
    private String shortcutLabel = "";

    /**
     * Stores the shortcut locally before accepting it: it builds an Item, saves the icon bitmap
     * under the item's id, places the item on the first free desktop spot when Home is alive, then
     * calls accept() and shows a toast. Any exception along the way skips accept() and the toast,
     * is logged, and the screen still closes.
     */
    private void acceptPinRequest(View view) {
        try {
            if (pinRequest == null) {
                finish();
                return;
            }
            if (shortcutInfo == null) {
                finish();
                return;
            }
            // A missing icon or label means there is nothing to show on the desktop, so the
            // request is dropped unaccepted.
            if (shortcutLabel == null || shortcutIcon == null) {
                finish();
                return;
            }
            Item item = Item.newShortcutItem(shortcutInfo, shortcutLabel);
            // The icon is stored under the item's id turned into text, so id 42 is saved under
            // "42".
            AppLauncher.saveIcon(this, AppLauncher.drawableToBitmap(shortcutIcon), "" + item.getId());
            // Without a live Home or desktop, the item and icon are still created and the request
            // is accepted, but no placement happens here.
            if (Home.instance != null && Home.instance.desktop != null) {
                Home.instance.desktop.placeItemFirstFit(item);
            }
            pinRequest.accept();
            // Every occurrence of the literal xxxxxx in the loaded text is replaced with the
            // shortcut label before the toast is shown.
            String temp = getResources().getString(R.string.confirm_pin_add_msg);
            Toast.makeText(this, temp.replace("xxxxxx", shortcutLabel), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            DebugLog.logException("confirm pin activity", e);
        }

        // Reached on every path except the early returns, which finish on their own, so the screen
        // always closes after Add.
        finish();
    }

    /**
     * Must run after pinRequest is set and the views are bound, because it dereferences both.
     */
    private void bindPinRequest() {
        tvTitle.setText(R.string.confirm_pin_title);
        shortcutInfo = pinRequest.getShortcutInfo();
        shortcutLabel = shortcutInfo.getShortLabel().toString();
        // An empty short label falls back to the long label, so a short label "" with a long label
        // "Compose" shows "Compose".
        if (TextUtils.isEmpty(shortcutLabel)) {
            shortcutLabel = shortcutInfo.getLongLabel().toString();
        }
        tvLabel.setText(shortcutLabel);
        // Requests the icon at the screen's densityDpi so the drawable is sized for this display.
        shortcutIcon = ((LauncherApps) getSystemService(Context.LAUNCHER_APPS_SERVICE)).getShortcutIconDrawable(shortcutInfo, getResources().getDisplayMetrics().densityDpi);
        ivIcon.setImageDrawable(shortcutIcon);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pin);
        ButterKnife.bind(this);
        Parcelable object = getIntent().getParcelableExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST);
        // The instanceof test handles both a missing extra (null) and a value of another type.
        if (object instanceof LauncherApps.PinItemRequest) {
            pinRequest = (LauncherApps.PinItemRequest) object;
        }
        // Only shortcut requests are handled; any other request type, such as a widget request,
        // closes the screen before listeners are attached.
        if (pinRequest == null ||
                pinRequest.getRequestType() != LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT) {
            finish();
            return;
        }
        bindPinRequest();
        tvCancel.setOnClickListener(this::onCancelClick);
        flAll.setOnClickListener(this::onBackgroundClick);
        // The no-op listener makes the content clickable, so taps on it are consumed there and do
        // not fall through to an enclosing clickable view.
        llContent.setOnClickListener(ConfirmPinActivity::onContentClick);
        tvAdd.setOnClickListener(this::acceptPinRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once these are cleared, a late Add click finds pinRequest null and simply finishes.
        pinRequest = null;
        shortcutInfo = null;
        shortcutIcon = null;
        shortcutLabel = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the new intent has no valid request, pinRequest keeps its previous value, which is
        // then checked and bound again.
        Parcelable object = intent.getParcelableExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST);
        if (object instanceof LauncherApps.PinItemRequest) {
            pinRequest = (LauncherApps.PinItemRequest) object;
        }
        if (pinRequest == null ||
                pinRequest.getRequestType() != LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT) {
            finish();
            return;
        }
        bindPinRequest();
    }

    private static void onContentClick(View view) {
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void onBackgroundClick(View view) {
        finish();
    }
}
