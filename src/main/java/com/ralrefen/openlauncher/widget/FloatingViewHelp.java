/*
 * Shows a help card of numbered steps with the app name in quotes. A tap anywhere on the card
 * passes the remove action string to OverlayService.startServiceExt.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.service.OverlayService;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import app.util.DimensionUtils;

public class FloatingViewHelp extends RelativeLayout {
    @BindView(R.id.floatingViewHelpTvStep1)
    TextViewExt tvStep1;
    @BindView(R.id.tvStep1Ext)
    TextViewExt tvStep1Ext;
    @BindView(R.id.floatingViewHelpTvStep2)
    TextViewExt tvStep2;

    public FloatingViewHelp(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        View mView = RelativeLayout.inflate(getContext(), R.layout.float_view_help, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The dp margins are converted to pixels: 12 on the left and right, 36 on top, and none at
        // the bottom.
        layoutParams.setMargins(DimensionUtils.dpToPx(getContext(), 12), DimensionUtils.dpToPx(getContext(), 36), DimensionUtils.dpToPx(getContext(), 12), 0);
        addView(mView, layoutParams);
        ButterKnife.bind(this, mView);

        // Wraps the app_name string in double quotes, so a name Foo shows as "Foo".
        tvStep1Ext.setText("\"" + getContext().getString(R.string.app_name) + "\"");

        // The listener is on this outer view, and it closes the card through the service.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
            }
        });
    }
}
