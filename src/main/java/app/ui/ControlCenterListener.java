/*
 * Reports a selected control center item and asks to start dragging a RecyclerView row.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.model.ControlCenterItem;

public interface ControlCenterListener {
    void onItemSelected(ControlCenterItem controlCenterItem);

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
