package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a grid: columnCount x rowCount cells, each child placed on a cell span through its
 * CellPosition layout params. Used for desktop pages, dock pages and the App Library.
 */
public class CellContainer extends ViewGroup {
    public int cellWidth;
    public int cellHeight;
    protected int columnCount;
    protected int rowCount;
    int pageIndex;
    /**
     * Cell span under a drag, highlighted until the drag moves off the page; null when none.
     */
    CellPosition hoverCell;
    final Paint hoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CellContainer(Context context) {
        this(context, null);
    }

    public CellContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        hoverPaint.setColor(Color.argb(60, 255, 255, 255));
    }

    public void setGridSize(int columns, int rows) {
        columnCount = Math.max(columns, 1);
        rowCount = Math.max(rows, 1);
        requestLayout();
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        requestLayout();
        invalidate();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * A copy of the children, so callers may remove views while walking it.
     */
    public List<View> getAllCells() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            views.add(getChildAt(i));
        }
        return views;
    }

    public void addCell(View view, int x, int y, int spanX, int spanY) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setLayoutParams(new CellPosition(x, y, spanX, spanY));
        addView(view);
    }

    /**
     * True when any cell of the span at point lies outside the grid or under a child.
     */
    public boolean isOccupied(Point point, int spanX, int spanY) {
        if (point.x < 0 || point.y < 0 || point.x + spanX > columnCount || point.y + spanY > rowCount) {
            return true;
        }
        for (int i = 0; i < getChildCount(); i++) {
            CellPosition cp = (CellPosition) getChildAt(i).getLayoutParams();
            if (point.x < cp.x + cp.spanX && cp.x < point.x + spanX && point.y < cp.y + cp.spanY && cp.y < point.y + spanY) {
                return true;
            }
        }
        return false;
    }

    public View getViewAt(Point point) {
        if (point == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellPosition cp = (CellPosition) child.getLayoutParams();
            if (point.x >= cp.x && point.x < cp.x + cp.spanX && point.y >= cp.y && point.y < cp.y + cp.spanY) {
                return child;
            }
        }
        return null;
    }

    /**
     * First free span in reading order, or null when the page is full.
     */
    public Point findFreeSpot(int spanX, int spanY) {
        for (int y = 0; y + spanY <= rowCount; y++) {
            for (int x = 0; x + spanX <= columnCount; x++) {
                Point point = new Point(x, y);
                if (!isOccupied(point, spanX, spanY)) {
                    return point;
                }
            }
        }
        return null;
    }

    public Point findFirstFreeSpot() {
        return findFreeSpot(1, 1);
    }

    /**
     * The cell under a point in this view's pixels, clamped into the grid. With checkOccupied an
     * occupied span gives null.
     */
    public Point findDropPoint(int x, int y, int spanX, int spanY, boolean checkOccupied) {
        if (cellWidth <= 0 || cellHeight <= 0) {
            return null;
        }
        int cellX = Math.min(Math.max((x - getPaddingLeft()) / cellWidth, 0), Math.max(columnCount - spanX, 0));
        int cellY = Math.min(Math.max((y - getPaddingTop()) / cellHeight, 0), Math.max(rowCount - spanY, 0));
        Point point = new Point(cellX, cellY);
        if (checkOccupied && isOccupied(point, spanX, spanY)) {
            return null;
        }
        return point;
    }

    /**
     * Layout params for a free span under the point, or null when it is taken.
     */
    public CellPosition getPositionAt(int x, int y, int spanX, int spanY) {
        Point point = findDropPoint(x, y, spanX, spanY, true);
        if (point == null) {
            return null;
        }
        return new CellPosition(point.x, point.y, spanX, spanY);
    }

    /**
     * Highlights the span the dragged item would land on.
     */
    public void updateDragHover(int x, int y, Item item) {
        Point point = findDropPoint(x, y, item.getSpanX(), item.getSpanY(), false);
        CellPosition hover = point == null ? null : new CellPosition(point.x, point.y, item.getSpanX(), item.getSpanY());
        if (hover == null ? hoverCell != null : !hover.sameCells(hoverCell)) {
            hoverCell = hover;
            invalidate();
        }
    }

    public void clearDragHover() {
        hoverCell = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        cellWidth = (width - getPaddingLeft() - getPaddingRight()) / Math.max(columnCount, 1);
        cellHeight = (height - getPaddingTop() - getPaddingBottom()) / Math.max(rowCount, 1);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellPosition cp = (CellPosition) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth * cp.spanX, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getCellHeight() * cp.spanY, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int rowHeight = getCellHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            CellPosition cp = (CellPosition) child.getLayoutParams();
            int left = getPaddingLeft() + cp.x * cellWidth;
            int top = getPaddingTop() + cp.y * rowHeight;
            child.layout(left, top, left + cp.spanX * cellWidth, top + cp.spanY * rowHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hoverCell != null) {
            float left = getPaddingLeft() + hoverCell.x * cellWidth;
            float top = getPaddingTop() + hoverCell.y * getCellHeight();
            RectF rect = new RectF(left, top, left + hoverCell.spanX * cellWidth, top + hoverCell.spanY * getCellHeight());
            canvas.drawRoundRect(rect, cellWidth / 8f, cellWidth / 8f, hoverPaint);
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof CellPosition;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new CellPosition(0, 0, 1, 1);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof CellPosition ? p : new CellPosition(0, 0, 1, 1);
    }

    /**
     * A child's cell span.
     */
    public static class CellPosition extends ViewGroup.LayoutParams {
        public int x;
        public int y;
        public int spanX;
        public int spanY;

        public CellPosition(int x, int y, int spanX, int spanY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.x = x;
            this.y = y;
            this.spanX = spanX;
            this.spanY = spanY;
        }

        boolean sameCells(CellPosition other) {
            return other != null && x == other.x && y == other.y && spanX == other.spanX && spanY == other.spanY;
        }
    }
    /** Set while the desktop's entry after unlocking runs: the cells rise into place. */
    public boolean animatingOnScreen;

    /** Starts the entry: every cell waits below its place. */
    public void prepareOnScreen() {
        animatingOnScreen = true;
        setOnScreenOffset(getHeight());
    }

    /**
     * Moves each cell down by the offset, lower cells further (a cell at the bottom by twice the
     * offset), so the rows arrive one after another; 0 puts them back and ends the entry.
     */
    public void setOnScreenOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(offset * (1 + child.getTop() / (float) Math.max(getHeight(), 1)));
        }
        if (offset == 0) {
            animatingOnScreen = false;
        }
    }
}
