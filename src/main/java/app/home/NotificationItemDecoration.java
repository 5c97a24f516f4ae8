package app.home;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DimensionUtils;

/**
 * Space above and below each notification row; the header row (position 0) gets none.
 */
public class NotificationItemDecoration extends RecyclerView.ItemDecoration {
    private final int top;
    private final int bottom;

    public NotificationItemDecoration(Context context) {
        this(DimensionUtils.dpToPx(context, 4), DimensionUtils.dpToPx(context, 4));
    }

    public NotificationItemDecoration(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = top;
            outRect.bottom = bottom;
        }
    }
}
