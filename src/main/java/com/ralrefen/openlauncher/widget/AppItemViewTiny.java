/*
 * Draws one square icon with no label, sized from one of three sources. Each setter takes the icon
 * from its argument, picks a side length, writes that length into the view's RelativeLayout params
 * and invalidates; onDraw then paints the stored drawable from the top-left corner. The setters
 * cast getLayoutParams() to RelativeLayout.LayoutParams, so the view must already sit in a
 * RelativeLayout with params set. A null argument or a null icon returns early and keeps the
 * previous icon and size.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.theme.IconPackManager;

import app.home.AppShortcutResolver;
import app.home.Settings2;
import app.util.DebugLog;
import com.ralrefen.openlauncher.R;

public class AppItemViewTiny extends View {

    /**
     * Drawable painted by onDraw; while it is null nothing is drawn.
     */
    private Drawable icon = null;
    /**
     * Side length in pixels, used for both the draw bounds and the layout width and height, and
     * truncated to int in both places.
     */
    private float iconSize;

    public AppItemViewTiny(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawIcon(Canvas canvas) {
        if (icon == null) return;
        // Bounds are set on every draw so the drawable always fills the current iconSize square,
        // even after a setter has changed the size.
        icon.setBounds(0, 0, (int) iconSize, (int) iconSize);
        icon.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIcon(canvas);
    }

    public void setApp(App app) {
        if (app == null) return;
        if (app.getIcon() == null) return;
        icon = app.getIcon();
        // Plain app entries always use the maximum cell width, whatever their location.
        iconSize = Settings2.getInstance().getMaxCellWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = (int) iconSize;
        params.height = (int) iconSize;
        // setLayoutParams asks the parent for a new layout with the new size, and invalidate
        // redraws with the new icon.
        setLayoutParams(params);
        invalidate();
    }

    public void setAppItemView(AppShortcutView appShortcutView) {
        if (appShortcutView == null) return;
        if (appShortcutView.getIcon() == null) return;
        icon = appShortcutView.getIcon();
        try {
            // Only when no custom icon pack is active, the item's package is compared with entries
            // 6 and 8 of the shared package list, and the icon is replaced by the bundled calendar
            // or clock drawable in its dark or light variant.
            if (!IconPackManager.get().customIconPack()) {
                if (appShortcutView.getTag() instanceof Item) {
                    Item item = (Item) appShortcutView.getTag();
                    if (item.getPackageName().equals(AppShortcutResolver.packageNames.get(6))) {
                        if (Application.getInstance().isDarkMode()) {
                            icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_app_calendar_dark, null);
                        } else {
                            icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_app_calendar, null);
                        }
                    } else if (item.getPackageName().equals(AppShortcutResolver.packageNames.get(8))) {
                        if (Application.getInstance().isDarkMode()) {
                            icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_app_clock_dark, null);
                        } else {
                            icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_app_clock, null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during the swap is logged, and the icon copied from the shortcut view is
            // kept.
            DebugLog.logException("setAppItemView", e);
        }
        // Here the size comes from the source shortcut view rather than from settings, so the tiny
        // copy matches it exactly.
        iconSize = appShortcutView.getIconSize();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = (int) iconSize;
        params.height = (int) iconSize;
        setLayoutParams(params);
        invalidate();
    }

    public void setItem(Item item) {
        if (item == null) return;
        if (item.getIcon() == null) return;
        icon = item.getIcon();
        iconSize = Settings2.getInstance().getMaxCellWidth();
        // Dock items use the cell height instead. For example, with a max cell width of 180 and a
        // cell height of 150, a dock item gets a 150 px square.
        if (item.getItemPosition() == AppShortcutResolver.ShortcutLocation.Dock)
            iconSize = Settings2.getInstance().getCellHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = (int) iconSize;
        params.height = (int) iconSize;
        setLayoutParams(params);
        invalidate();
    }

}
