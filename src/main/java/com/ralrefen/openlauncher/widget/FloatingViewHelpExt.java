/*
 * Shows a help card of up to three steps, whose texts setUp picks by type. In some strings the
 * token xxxxxx is replaced by the app name. A tap anywhere on the card passes the remove action to
 * OverlayService.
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

public class FloatingViewHelpExt extends RelativeLayout {
    @BindView(R.id.tvStep1)
    TextViewExt tvStep1;
    @BindView(R.id.tvStep2)
    TextViewExt tvStep2;
    @BindView(R.id.tvStep3)
    TextViewExt tvStep3;

    public FloatingViewHelpExt(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        View mView = RelativeLayout.inflate(getContext(), R.layout.float_view_help_ext, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mView, layoutParams);
        ButterKnife.bind(this, mView);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
            }
        });
    }

    /**
     * Type 1 changes only step 2. Type 2 sets steps 1 and 2 and hides step 3. Type 3 sets all
     * three. Any other value keeps the texts from the layout. The views are bound in the
     * constructor, so this can be called any time after construction.
     */
    public void setUp(int type){
        if (type == 1){
            // String.replace swaps every occurrence of the token, not only the first.
            tvStep2.setText(getContext().getString(R.string.str_help_ext_step2).replace("xxxxxx", getContext().getString(R.string.app_name)));
        } else if (type == 2){
            tvStep1.setText(getContext().getString(R.string.str_help_ext2_step1).replace("xxxxxx", getContext().getString(R.string.app_name)));
            tvStep2.setText(getContext().getString(R.string.str_help_ext2_step2));
            tvStep3.setVisibility(GONE);
        } else if (type == 3){
            tvStep1.setText(getContext().getString(R.string.acc_help_step1).replace("xxxxxx", getContext().getString(R.string.app_name)));
            tvStep2.setText(getContext().getString(R.string.acc_help_step2).replace("xxxxxx", getContext().getString(R.string.app_name)));
            tvStep3.setText(getContext().getString(R.string.acc_help_step3));
        }
    }
}
