/*
 * Adds horizontal gaps around each RecyclerView item and doubles the gap on the outer edges of the
 * first and last items.
 */
package app.home;

import com.ralrefen.openlauncher.R;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int margin;

    public EdgeSpacingDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.app_dock_margin_big);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The last item is tested first, so a single-item list gets the last-item insets; with
        // margin 8px the first item gets 16 left and 8 right, and the last gets 8 left and 16
        // right.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(margin, 0, margin * 2, 0);
        } else if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(margin * 2, 0, margin, 0);
        } else {
            outRect.set(margin, 0, margin, 0);
        }
    }
}
