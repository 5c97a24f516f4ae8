package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrefen.openlauncher.model.Item;

import app.home.Settings2;
import itemview.ItemViewFactory;

/**
 * The open folder shown over the desktop. It steps aside (hide) while one of its items is dragged
 * out, comes back (show) when the drag ends elsewhere, and closes with dismissPopup.
 */
public class GroupPopupViewNew extends FrameLayout {
    boolean open;

    public GroupPopupViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    /**
     * Handles a drag while the folder is showing (v is the view the event came to): once it
     * leaves the folder's content the folder steps aside, so the drop lands on the desktop or
     * dock. Nothing in it takes drops, so it consumes none.
     */
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION && getChildCount() > 0) {
            View content = getChildAt(0);
            int[] from = new int[2];
            int[] to = new int[2];
            v.getLocationOnScreen(from);
            content.getLocationOnScreen(to);
            float x = event.getX() + from[0] - to[0];
            float y = event.getY() + from[1] - to[1];
            if (x < 0 || y < 0 || x > content.getWidth() || y > content.getHeight()) {
                hide();
            }
        }
        return false;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        if (open) {
            setVisibility(View.VISIBLE);
        }
    }

    public void dismissPopup() {
        open = false;
        setVisibility(View.GONE);
    }

    /**
     * Opens the folder over the desktop: its label above a grid of its items. A tap on an item
     * starts it (ItemViewFactory), a tap beside the grid closes the folder.
     */
    public void showGroup(Item group) {
        removeAllViews();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(getContext());
        title.setText(group.getLabel());
        title.setTextColor(Color.WHITE);
        title.setTextSize(24);
        content.addView(title);
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(3);
        for (Item child : group.getGroupItems()) {
            View view = ItemViewFactory.createView(getContext(), child, true, null, Settings2.getInstance().getMaxCellWidth());
            if (view != null) {
                grid.addView(view);
            }
        }
        content.addView(grid);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> dismissPopup());
        open = true;
        setVisibility(View.VISIBLE);
    }
}
