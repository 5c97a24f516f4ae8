/*
 * Container view that inflates view_page_two, adds it as a full-size child, and then binds
 * ButterKnife-annotated members against it.
 */
package app.launcher;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import com.ralrefen.openlauncher.R;

public class PageTwoView extends RelativeLayout {

    public PageTwoView(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        final View itemView = RelativeLayout.inflate(getContext(), R.layout.view_page_two, null);
        addView(itemView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Binding has to follow inflation and addView, because ButterKnife looks up the annotated
        // views inside itemView.
        ButterKnife.bind(this, itemView);
    }
}
