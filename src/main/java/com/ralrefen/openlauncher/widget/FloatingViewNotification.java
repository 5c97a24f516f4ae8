/*
 * Shows an overlay banner with an icon, title and message, set through setContent. Tapping the
 * banner closes the overlay through OverlayService and discards the static pendingIntent. Tapping
 * its llAsk row also closes the overlay, launches pendingIntent if an activity can handle it, and
 * hides the panel of the running service's ControlCenter. On each window focus change the banner
 * reapplies immersive system UI flags.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.service.OverlayService;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import app.home.Settings2;
import app.util.DebugLog;

public class FloatingViewNotification extends RelativeLayout {
    /**
     * Static, so one intent is shared by all instances. It is never given a value in this class,
     * and either tap clears it.
     */
    public static Intent pendingIntent;

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.floatingViewNotificationTvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.floatingViewNotificationTvMsg)
    TextViewExt tvMsg;

    public FloatingViewNotification(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        View mView = RelativeLayout.inflate(getContext(), R.layout.float_view_notification, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mView, layoutParams);
        ButterKnife.bind(this, mView);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
                pendingIntent = null;
            }
        });
        mView.findViewById(R.id.llAsk).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");

                if (pendingIntent != null) {
                    // Launched only when the package manager resolves an activity for it; an
                    // unhandled intent is dropped instead of started.
                    if (pendingIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(pendingIntent);
                    }
                    // Cleared whether or not it launched, so one intent fires at most once.
                    pendingIntent = null;
                }

                OverlayService service = OverlayService.overlayService;
                // Both the service and its controlCenter may be null, and then nothing is hidden.
                if (service != null){
                    ControlCenter controlCenter = service.controlCenter;
                    if (controlCenter != null){
                        controlCenter.setPanelVisible(false);
                    }
                }
            }
        });
    }

    public void setContent(int icon, String title, String msg){
        // A failure here is logged rather than thrown, so views set before the failing call keep
        // their new content and the rest keep their old content.
        try {
            iv.setImageResource(icon);
            tvTitle.setText(title);
            tvMsg.setText(msg);
        } catch (Exception e) {
            DebugLog.logException("setContent", e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // Both branches lay content out behind the system bars, but only fullscreen adds
            // HIDE_NAVIGATION. Otherwise the navigation bar stays shown while the status bar is
            // hidden.
            if (Settings2.getInstance().isFullscreen()) {
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            } else {
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        } catch (Exception ex) {
        }
    }
}
