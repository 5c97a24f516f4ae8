package app.home;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DimensionUtils;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing = 0;
    private Context context;

    public GridSpacingDecoration(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
        spacing = DimensionUtils.dpToPx(context, 8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offsets below divide one spacing across each row. Example with spacing 8 px and
        // spanCount 4: columns get left/right of 8/2, 6/4, 4/6, 2/8, so every gap sums to 8.
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        int row = position / spanCount;

        outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
        outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
        // Top reuses the column's horizontal total, which always equals the spacing up to integer
        // rounding.
        outRect.top = outRect.left + outRect.right;
        // The last row is the one holding the final item, so a partially filled last row still
        // gets the bottom inset.
        if (row == (parent.getAdapter().getItemCount() - 1) / spanCount) {
            outRect.bottom = outRect.top;
        } else {
            outRect.bottom = 0;
        }
    }
}
