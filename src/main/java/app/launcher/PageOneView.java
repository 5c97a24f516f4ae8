/*
 * Container view that inflates view_page_one and adds it as one child filling the whole view. It
 * attaches no state or listeners.
 */
package app.launcher;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import com.ralrefen.openlauncher.R;

public class PageOneView extends RelativeLayout {

    public PageOneView(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        // The view is inflated with a null root, so the MATCH_PARENT params passed to addView
        // decide its size.
        final View itemView = RelativeLayout.inflate(getContext(), R.layout.view_page_one, null);
        addView(itemView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    }
}
