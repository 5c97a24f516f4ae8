/*
 * Launcher icon view that paints an app's icon and label directly on its canvas, without child
 * views. The builder or setApp wires a tap to AppLauncher. A long press starts a drag in edit
 * mode, or otherwise opens the item popup menu. iconSize starts at the cell width from Settings2.
 * onDraw centers the icon-plus-label block and then draws it, and onMeasure derives the view's
 * size from the same values.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.alnolor.base.dao.BaseTypeface;

import app.util.DebugLog;
import app.util.DimensionUtils;

import app.home.AppLauncher;
import app.home.ItemPopupMenu;
import app.home.Settings2;
import itemview.ItemViewFactory;

public class AppShortcutView extends View {
    private Drawable icon;
    private String label;
    /**
     * The icon edge in pixels, which is also the measured width.
     */
    private float iconSize;
    /**
     * These are static, so all instances share them. Each onDraw recomputes them before drawIcon
     * and drawLabel read them.
     */
    public static float offsetY, offsetX;
    /**
     * Flag 1 enables anti-aliasing.
     */
    private final TextPaint labelPaint = new TextPaint(1);
    private Item item;
    /**
     * When false, the label is neither drawn nor counted in the height or offset calculations.
     */
    private boolean showLabel = true;

    /**
     * Creates one view and fills it for an app. build returns the same instance on every call.
     */
    public static class LauncherItemViewBuilder {
        private AppShortcutView view;

        public LauncherItemViewBuilder(Context context){
            view = new AppShortcutView(context);
        }

        /**
         * Creates a new app Item at grid cell (x, y), copies the label and icon, and makes a tap
         * launch the app with this view as the source.
         */
        public LauncherItemViewBuilder withAppAt(App app, int x, int y){
            view.setItem(Item.newAppItem(app));
            view.getItem().setX(x);
            view.getItem().setY(y);
            view.setLabel(app.getLabel());
            view.setIcon(app.getIcon());
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    AppLauncher.launchApp(view.getContext(), app, view);
                }
            });
            return this;
        }

        public AppShortcutView build(){
            return view;
        }
    }

    public AppShortcutView(Context context) {
        this(context, null);
    }

    public AppShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        labelPaint.setTextSize(Settings2.getInstance().getIconTextSize());
        labelPaint.setColor(Settings2.getInstance().getLastPageIndex());
        labelPaint.setTypeface(BaseTypeface.getMedium());
        labelPaint.setLetterSpacing(0.03f);
        // The view starts at the maximum cell width, and setIconSize can change it before
        // measuring.
        this.iconSize = Settings2.instance.getMaxCellWidth();
        final AppShortcutView thiz = this;
        // The long click is routed to onLongPress, so its return value decides whether the press
        // is consumed.
        this.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return thiz.onLongPress(v);
            }
        });
    }

    public float getIconSize() {
        return iconSize;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Item getItem() {
        return item;
    }

    public String getLabel() {
        return label;
    }

    public View getView() {
        return this;
    }

    /**
     * Draws the icon as an iconSize square at the shared offsets. Any Throwable from the drawable
     * is logged, so one bad icon does not abort the draw pass.
     */
    private void drawIcon(Canvas canvas) {
        try {
            if (icon != null) {
                canvas.save();
                canvas.translate(offsetX, offsetY);
                icon.setBounds(0, 0, (int) iconSize, (int) iconSize);
                icon.draw(canvas);
                canvas.restore();
            }
        } catch (Throwable e) {
            DebugLog.logThrowable("drawIconDefault", e);
        }
    }

    /**
     * A label wider than the view minus 16px is ellipsized and started at x=8, and a shorter label
     * is centered. For example, with width 120 a 130px label is cut to fit 104px, while a 60px
     * label is drawn at x=30.
     */
    private void drawLabel(Canvas canvas) {
        if (!TextUtils.isEmpty(label) && showLabel) {
            Rect bounds = new Rect();
            labelPaint.getTextBounds(label, 0, label.length(), bounds);
            // A label whose measured bounds are zero wide is not drawn.
            if (bounds.width() > 0 && label.length() != 0) {
                if (bounds.width() > getWidth() - 4 * 4) {
                    // The baseline is getHeight()-offsetY+4dp. Because offsetY centers the icon
                    // plus the text size, this equals the bottom of that block plus 4dp.
                    canvas.drawText(TextUtils.ellipsize(label, labelPaint, getWidth() - 4 * 4, TextUtils.TruncateAt.END).toString(), 4 * 2.0f, (float) getHeight() - offsetY + DimensionUtils.dpToPx(getContext(), 4), labelPaint);
                } else {
                    canvas.drawText(label, ((float) (getWidth() - bounds.width())) / 2.0f, (float) getHeight() - offsetY + DimensionUtils.dpToPx(getContext(), 4), labelPaint);
                }
            }
        }
    }

    /**
     * The label is painted first, so the icon covers it wherever the two overlap.
     */
    private void drawContent(Canvas canvas) {
        drawLabel(canvas);
        drawIcon(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Returns true when a drag starts or the menu opens, so the long click is reported as consumed.
     */
    private boolean onLongPress(View v) {
        // Nothing is consumed until an Item is set and Home.instance exists.
        if (item != null && Home.instance != null) {
            // In edit mode a held desktop or dock icon is dragged instead.
            if (Home.instance.editMode && ItemViewFactory.startDrag(this, item)) {
                return true;
            }
            // Desktop and dock icons (on a page grid) get the full menu with "edit home screen".
            ItemPopupMenu.show4(Home.instance, this, item, new ItemPopupMenu.ItemMenuListener() {
            }, true, getParent() instanceof CellContainer);
            return true;
        }
        return false;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Trace for height 300, iconSize 100 and text size 30: offsetY=(300-100-30)/2=85, the icon
        // spans 85-185, and the label baseline lands at 215+4dp.
        offsetY = (getHeight() - iconSize - (showLabel ? Settings2.getInstance().getIconTextSize() : 0)) / 2;
        offsetX = (getWidth() - iconSize) / 2;
        drawContent(canvas);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored. Height is Application.itemHeight when it is
        // non-zero; otherwise it is iconSize plus the label size (if shown) plus 140dp.
        float height = Application.getInstance().itemHeight == 0 ? iconSize + (showLabel ? Settings2.getInstance().getIconTextSize() : 0) + DimensionUtils.dpToPx(getContext(), 140) : Application.getInstance().itemHeight;
        // Width is ceil(iconSize), so 100.4 gives 101. Height is cast to int before ceil, so 250.7
        // becomes 250.
        setMeasuredDimension((int) Math.ceil(iconSize), (int) Math.ceil((double) ((int) height)));
    }

    /**
     * Updates the label and icon and rebinds the tap to launch this app. The Item is left
     * unchanged.
     */
    public void setApp(App app) {
        setLabel(app.getLabel());
        setIcon(app.getIcon());

        setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppLauncher.launchApp(getContext(), app, AppShortcutView.this);
            }
        });
    }

    /**
     * None of these setters invalidates the view or requests layout, so a change shows only on the
     * next measure or draw.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIconSize(float iconSize) {
        this.iconSize = iconSize;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
