package app.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.adapter.ControlCenterSettingsAdapter;

/**
 * Drag to reorder the active Control Center items. Drags start only from a row's move handle
 * (the adapter's onStartDrag), not from a long press; rows cannot be swiped away.
 */
public class ControlCenterTouchCallback extends ItemTouchHelper.Callback {
    private final ControlCenterSettingsAdapter adapter;

    public ControlCenterTouchCallback(ControlCenterSettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        adapter.swapItems(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
