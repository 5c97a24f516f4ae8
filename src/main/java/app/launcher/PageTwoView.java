package app.launcher;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class PageTwoView extends RelativeLayout {

    public PageTwoView(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        final View itemView = RelativeLayout.inflate(getContext(), 2131558755, null);
        addView(itemView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Annotated members of this view are bound against the inflated layout passed as the
        // source.
        ButterKnife.bind(this, itemView);
    }
}
