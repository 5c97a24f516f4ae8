package app.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.adapter.NotificationAdapterNew;
import com.ralrefen.openlauncher.model.SbnExtNew;

/**
 * A sideways swipe on a notification or group row clears it through the adapter. Header and
 * title rows do not swipe.
 */
public class SwipeDismissCallback extends ItemTouchHelper.SimpleCallback {
    private final NotificationAdapterNew adapter;

    public SwipeDismissCallback(NotificationAdapterNew adapter) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
    }

    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int type = viewHolder.getItemViewType();
        if (type == SbnExtNew.ITEM_TYPE.NOTIFICATION.ordinal() || type == SbnExtNew.ITEM_TYPE.GROUP.ordinal()) {
            return super.getSwipeDirs(recyclerView, viewHolder);
        }
        return 0;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.removeItem(viewHolder);
    }
}
