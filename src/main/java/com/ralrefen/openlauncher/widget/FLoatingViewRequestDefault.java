/*
 * Builds an overlay prompt asking the user to make this app the default launcher. It inflates its
 * layout into itself, binds the views with ButterKnife, and builds the title by putting the app
 * name in place of the placeholder xxxxxx. The confirm button opens ActivitySetDefaultLauncher in
 * a new task, while the later button and the close icon both send OverlayService the
 * ACION_REMOVE_ALL_EXT action.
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

import com.ralrefen.openlauncher.activity.tmp.ActivitySetDefaultLauncher;

public class FLoatingViewRequestDefault extends RelativeLayout {
    @BindView(R.id.fLoatingViewRequestDefaultTvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.fLoatingViewRequestDefaultTvOk)
    TextViewExt tvOk;
    @BindView(R.id.fLoatingViewRequestDefaultIvClose)
    ImageView ivClose;

    public FLoatingViewRequestDefault(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View view = RelativeLayout.inflate(getContext(), R.layout.float_view_request_default, null);
        // -1 and -1 are MATCH_PARENT for width and height, so the inflated content fills this
        // layout; binding comes after because the fields are looked up in the inflated view.
        addView(view, new LayoutParams(-1, -1));
        ButterKnife.bind(this, view);

        // The template string carries the literal xxxxxx as the slot for the app name.
        tvTitle.setText(getContext().getString(R.string.floating_set_default).replace("xxxxxx", getContext().getString(R.string.app_name)));

        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay has no activity: the trampoline asks the system (AppLauncher.checkDefault).
                getContext().startActivity(new Intent(getContext(), ActivitySetDefaultLauncher.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        view.findViewById(R.id.tvLater).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
            }
        });
        view.findViewById(R.id.dont_show_again).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
            }
        });


    }
}
