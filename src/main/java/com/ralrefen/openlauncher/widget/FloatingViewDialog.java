/*
 * Builds a yes/no dialog view for the floating overlay: the constructor inflates the layout, binds
 * its text views and wires their clicks. Each click goes to a DialogListener supplied later
 * through setDialogTextListener. The viewType passed in decides once whether the disable button
 * appears, and setTitleAndMessage fills the texts afterwards.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import listener.DialogListener;

public class FloatingViewDialog extends RelativeLayout {
    @BindView(R.id.tvDisable)
    TextViewExt tvDisable;
    @BindView(R.id.floatingViewDialogTvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.floatingViewDialogTvMsg)
    TextViewExt tvMsg;
    @BindView(R.id.tvYes)
    TextViewExt tvYes;
    @BindView(R.id.tvNo)
    TextViewExt tvNo;

    /**
     * Read only by setupViews, so the constructor must assign it before calling setupViews.
     */
    private int viewType;
    /**
     * Null until setDialogTextListener is called, and every click handler checks it, so taps
     * before then do nothing.
     */
    private DialogListener listener;

    public FloatingViewDialog(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
        setupViews();
    }

    private void setupViews() {
        // The layout is inflated with a null root, so its root gets no parent params; the
        // MATCH_PARENT params below make it fill this view.
        View mView = RelativeLayout.inflate(getContext(), R.layout.float_view_help_dialog, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mView, layoutParams);
        ButterKnife.bind(this, mView);
        tvYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onYes();
            }
        });
        tvNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onNo();
            }
        });
        // only dialog type 3 offers the disable option
        if (viewType == 3) {
            tvDisable.setVisibility(VISIBLE);
            tvDisable.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onDisable();
                }
            });
        } else {
            tvDisable.setVisibility(GONE);
        }
    }

    public void setTitleAndMessage(String title, String msg) {
        tvTitle.setText(title);
        tvMsg.setText(msg);
    }

    /**
     * Replaces any earlier listener, and passing null turns all three buttons into no-ops.
     */
    public void setDialogTextListener(DialogListener listener) {
        this.listener = listener;
    }
}
