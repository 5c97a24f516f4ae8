package home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.adapter.AdapterLocationWeather;

/**
 * Drag to reorder and swipe to remove in the saved weather locations. The device's own location
 * (id "1") is the first page and stays first: it can be neither moved nor swiped away, and no
 * other row can take its place.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final AdapterLocationWeather adapter;

    public ItemTouchCallback(AdapterLocationWeather adapter) {
        this.adapter = adapter;
    }

    private boolean isDeviceLocation(RecyclerView.ViewHolder holder) {
        int pos = holder.getBindingAdapterPosition();
        return pos < 0 || pos >= adapter.getItems().size() || "1".equals(adapter.getItems().get(pos).getId());
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (isDeviceLocation(viewHolder)) return 0;
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        if (isDeviceLocation(to)) return false;
        adapter.onItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.removeItem(viewHolder);
    }
}
