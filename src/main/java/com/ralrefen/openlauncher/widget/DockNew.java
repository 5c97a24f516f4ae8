/*
 * Shows the launcher dock as a swipeable ViewPager whose pages are one-row CellContainer grids,
 * held in the shared pages list that the inner DockPagerAdapter serves to the pager. setupDock
 * must run first: it builds page 0, installs the adapter, loads the saved dock items page by page
 * through placeItem and addItemToPage, then prunes empty pages after the first. Drag-and-drop
 * arrives through onDrag, which moves a hover highlight over the current page and hands drops to
 * handleDrop. ItemViewFactory turns items into views, and each placement or removal is mirrored
 * into AppUnlockManager, so the stored page, cell and location follow what is on screen. Touch
 * handling keeps the shared Application.touchInProgress flag current.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeConfig;

import app.home.AppShortcutResolver;
import app.home.AppUnlockManager;
import app.home.DragSource;
import core.DragState;
import app.home.Settings2;
import app.util.DebugLog;
import app.util.DimensionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listener.ItemDropTarget;
import listener.PageSwipeListener;

import itemview.ItemViewFactory;

/**
 * Dock made of pages of one-row grids. Each page is a CellContainer sized getDockColumnCount() columns by
 * 1 row, so an item's x is its column and y is always within a single row.
 */
public class DockNew extends ViewPager implements View.OnDragListener, ItemDropTarget {

    /**
     * Backing list for every dock page; the adapter reads and edits it directly, and index i here
     * is the page number written into items placed on that page.
     */
    private final List<CellContainer> pages = new ArrayList<>();
    private PageSwipeListener swipeListener;
    /**
     * Page where the current drag started, or -1 when no drag is tracked; placePendingView starts
     * its free-spot search here, and onDrag resets it when a drop arrives.
     */
    private int dragPageIndex = -1;
    /**
     * Position of the last ACTION_DOWN, which handleTouchState measures movement against.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * View lifted out of its page by setLastItem, waiting for placePendingView to put it back into
     * a free cell; null when nothing is waiting.
     */
    public View pendingView;

    public DockNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Places one stored item while loading, collapsing groups first: an empty group is deleted and
     * skipped, and a one-member group is replaced by its sole member at the group's cell, page and
     * position, then that member is placed by recursion. Returns false when the item was deleted
     * or could not be added.
     */
    private boolean placeItem(Item item, int page) {
        if (item.getType() == Item.Type.GROUP) {
            if (item.getGroupItems().size() == 0) {
                AppUnlockManager.getInstance().deleteItem(item, false);
                return false;
            } else if (item.getGroupItems().size() == 1) {
                Item newItem = item.getGroupItems().get(0);
                newItem.setX(item.getX());
                newItem.setY(item.getY());
                newItem.setPage(item.getPage());
                newItem.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
                newItem.setItemPosition(item.getItemPosition());
                // The group record is deleted and the member's new position saved before
                // placement, so storage already holds the member at the group's cell.
                AppUnlockManager.getInstance().deleteItem(item, false);
                AppUnlockManager.getInstance().updateItem(newItem);
                return placeItem(newItem, page);
            }
        }
        // x counts columns, so any x at or past getDockColumnCount() lies outside the dock grid and the
        // item is deleted for good.
        if (item.getX() >= Settings2.getInstance().getDockColumnCount()) {
            // khong hop le
            AppUnlockManager.getInstance().deleteItem(item, true);
            return false;
        }
        return addItemToPage(item, page);
    }

    /**
     * Builds an empty dock page, a grid of getDockColumnCount() columns by one row with click
     * sounds off; used for page 0 in setupDock and for every page the adapter appends.
     */
    private CellContainer getCellContainerLayout() {
        CellContainer cellContainer = new CellContainer(getContext());
        cellContainer.setSoundEffectsEnabled(false);
        cellContainer.setGridSize(Settings2.getInstance().getDockColumnCount(), 1);
        return cellContainer;
    }

    /**
     * Shows the theme's dock decoration image, or hides it when the icon pack has no drawable for
     * its file. It is offset by dockChild.x cells, spans dockChild.spanX cells in width, and takes
     * its height from the theme's w:h ratio. Example with cellWidth 100, x 1, spanX 3, w 300, h
     * 60: leftMargin 100, width 300, height 300 * 60 / 300 = 60.
     */
    private void updateDockChild(ImageView imageView) {
        ThemeConfig.DockChild dockChild = IconPackManager.get().themeConfig.dock.dockChild;
        Drawable drawable = IconPackManager.get().getDrawable(dockChild.file);
        if (drawable == null) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(drawable);
        // The cast assumes the image sits in a ConstraintLayout; any other parent throws
        // ClassCastException here.
        MarginLayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        params.leftMargin = (pages.get(0).cellWidth * dockChild.x);
        params.width = params.height = (pages.get(0).cellWidth * dockChild.spanX);
        params.height = params.width * dockChild.h / dockChild.w;
        imageView.setLayoutParams(params);
    }

    /**
     * Keeps Application.touchInProgress current: it is set on ACTION_DOWN, cleared once the finger
     * strays more than 36 px on either axis, and cleared on UP or CANCEL, which also reports a
     * swipe release of 0 to the listener. Example: down at (100, 50), move to (140, 55) gives dx
     * 40 > 36, so the touch stops counting as in progress.
     */
    private void handleTouchState(MotionEvent event, boolean z) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE) {
                // stop tracking the touch once the finger has moved far enough
                float dy = event.getY() - this.touchDownY;
                if (Math.abs(event.getX() - this.touchDownX) > 36.0f || Math.abs(dy) > 36.0f) {
                    Application.getInstance().touchInProgress = false;
                }
                return;
            }
            // Only UP and CANCEL end the touch; pointer and other actions return with nothing
            // changed.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                return;
            }
            if (this.swipeListener != null) {
                this.swipeListener.onSwipeRelease(0, false);
            }
            Application.getInstance().touchInProgress = false;
        } else {
            this.touchDownX = event.getX();
            this.touchDownY = event.getY();
            Application.getInstance().touchInProgress = true;
        }
    }

    /**
     * Sets the item's cell from x and y and adds its view to the current page without an occupancy
     * check or a save; returns false when the factory yields no view.
     */
    @Override
    public boolean addItemToCell(Item item, int x, int y) {
        item.setX(x);
        item.setY(y);
        View itemView = ItemViewFactory.createView(getContext(), item, Settings2.getInstance().isLegacyDevice(), this, Settings2.getInstance().getCellHeight());
        if (itemView != null) {
            getCurrentPage().addCell(itemView, item.getX(), item.getY(), item.getSpanX(), item.getSpanY());
            return true;
        }
        return false;
    }

    /**
     * Adds an item at its own stored x, y and span on the given page, rejecting a page index
     * outside the list or an area already taken. The page is written into the item only after
     * those checks. When the factory yields no view the item is deleted (flag true). There is no
     * updateItem call here, so callers that move an item save it themselves.
     */
    public boolean addItemToPage(Item item, int page) {
        if (page < 0 || pages.size() <= page) {
            return false;
        }
        if (pages.get(page).isOccupied(new Point(item.getX(), item.getY()), item.getSpanX(), item.getSpanY())) {
            DebugLog.logError("dock addItemToPage đã có item không add được " + item);
            return false;
        }
        item.setPage(page);
        View itemView = ItemViewFactory.createView(getContext(), item, Settings2.getInstance().isLegacyDevice(), this, Settings2.getInstance().getCellHeight());
        if (itemView == null) {
            AppUnlockManager.getInstance().deleteItem(item, true);
            return false;
        } else {
            pages.get(page).addCell(itemView, item.getX(), item.getY(), item.getSpanX(), item.getSpanY());
        }
        return true;
    }

    /**
     * Drop path: asks the current page which cell fits the item's span at pixel x, y, moves the
     * item there and adds its view with the returned position as layout params. Any exception,
     * such as a null current page, is logged and reported as false, which sends handleDrop to its
     * drop-on-item branch.
     */
    public boolean addItemToPoint(Item item, int x, int y) {
        try {
            CellContainer.CellPosition cp = getCurrentPage().getPositionAt(x, y, item.getSpanX(), item.getSpanY());
            if (cp != null) {
                item.setX(cp.x);
                item.setY(cp.y);
                View child = ItemViewFactory.createView(getContext(), item, Settings2.getInstance().isLegacyDevice(), this, Settings2.getInstance().getCellHeight());
                if (child != null) {
                    child.setLayoutParams(cp);
                    getCurrentPage().addView(child);
                    return true;
                }
            }
        } catch (Exception e) {
            DebugLog.logException("addItemToPointForDock", e);
        }
        return false;
    }

    /**
     * Puts the item in the first free cell at or after the given page. It first appends pages
     * until that index exists, then walks forward, and when the last page is full it appends one
     * more page and uses that page's first free cell. Example with pages 0 and 1 full and page =
     * 0: it checks 0, moves to 1, then adds page 2 and places the item there. Each path saves the
     * item as a Visible dock item before adding its view.
     */
    public void placeItemOnFreePage(Item item, int page) {
        while (page >= pages.size()) {
            addPage(false);
        }
        while (page < pages.size()) {
            Point point = pages.get(page).findFirstFreeSpot();
            if (point != null) {
                item.setX(point.x);
                item.setY(point.y);
                item.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
                item.setPage(page);
                item.setItemPosition(AppShortcutResolver.ShortcutLocation.Dock);
                AppUnlockManager.getInstance().updateItem(item);
                addItemToPage(item, page);
                break;
            } else if (page != pages.size() - 1) {
                page++;
            } else {
                addPage(false);
                Point newPoint = pages.get(pages.size() - 1).findFirstFreeSpot();
                item.setX(newPoint.x);
                item.setY(newPoint.y);
                item.setPage(pages.size() - 1);
                item.setItemPosition(AppShortcutResolver.ShortcutLocation.Dock);
                item.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
                AppUnlockManager.getInstance().updateItem(item);
                addItemToPage(item, pages.size() - 1);
                break;
            }
        }
    }

    /**
     * Appends an empty page through the adapter; with select true it moves to the page after the
     * current one, which is the new page only when the current page was the last.
     */
    public void addPage(boolean select) {
        final int index = getCurrentItem();
        ((DockPagerAdapter) getAdapter()).addPage();
        if (select) {
            setCurrentItem(index + 1);
        }
    }

    /**
     * Applies the dock's horizontal padding on both sides, plus a 12 dp bottom margin in
     * fullscreen mode. A parent whose params are not ConstraintLayout params makes the cast throw,
     * and that is logged. This view registers itself as its own drag listener in both cases, since
     * that call sits after the try.
     */
    public void updateLayoutMargins() {
        try {
            MarginLayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
            if (params != null) {
                if (Settings2.getInstance().isFullscreen()) {
                    params.setMargins(Settings2.getInstance().getHorizontalPadding(), 0, Settings2.getInstance().getHorizontalPadding(), DimensionUtils.dpToPx(getContext(), 12));
                } else {
                    params.setMargins(Settings2.getInstance().getHorizontalPadding(), 0, Settings2.getInstance().getHorizontalPadding(), 0);
                }
                setLayoutParams(params);
            }
        } catch (Exception e) {
            DebugLog.logException("set margin dock", e);
        }
        setOnDragListener(this);
    }

    /**
     * Rebuilds the dock from storage: it resets to a single page, installs a fresh adapter and the
     * configured page transformer, then places the items of each stored page list i on page i,
     * adding pages so that index exists. Afterwards it shows page 0, prunes empty pages beyond the
     * first, and decides whether to show the theme decoration.
     */
    public void setupDock(ImageView imgDock) {
        pages.clear();
        pages.add(getCellContainerLayout());
        setAdapter(new DockPagerAdapter());
        setPageTransformer(true, AppShortcutResolver.pageTransitions[Settings2.getInstance().getPageTransition()].getTransformer());
        ArrayList<ArrayList<Item>> items = AppUnlockManager.getInstance().getDockItems(true);
        for (int i = 0; i < items.size(); i++) {
            while (i >= pages.size()) {
                addPage(false);
            }
            for (int j = 0; j < items.get(i).size(); j++) {
                placeItem(items.get(i).get(j), i);
            }
        }
        setCurrentItem(0);
        removeEmptyPages();
        if (IconPackManager.get().themeConfig.dock.dockChild == null) {
            imgDock.setVisibility(View.GONE);
            return;
        }
        // Hides the decoration when it would run past the last column; with 5 columns, x 2 plus
        // spanX 3 gives 5 and fits, while x 3 plus spanX 3 gives 6 > 5 and hides it.
        if (IconPackManager.get().themeConfig.dock.dockChild.x + IconPackManager.get().themeConfig.dock.dockChild.spanX > Settings2.getInstance().getDockColumnCount()) {
            imgDock.setVisibility(View.GONE);
            return;
        }
        // Deferred with post, so the sizing runs after the current layout work and can read
        // pages.get(0).cellWidth.
        post(() -> updateDockChild(imgDock));
    }

    /**
     * While the group popup is visible, every drag event returns true and the dock does nothing
     * else. A drag start records the current page and refuses widget drags by returning false, so
     * this view gets no further events for that drag; a missing or non-DragSource local state
     * lands in the empty catch and the drag is accepted. Location events move the current page's
     * hover highlight for DragState.draggedItem. A drop clears dragPageIndex before delegating to
     * handleDrop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (Home.instance.groupPopup.getVisibility() == View.VISIBLE) {
            return true;
        }
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                dragPageIndex = getCurrentItem();

                try {
                    DragSource dragSource = (DragSource) event.getLocalState();
                    if (dragSource.type == DragSource.Type.WIDGET) {
                        return false;
                    }
                } catch (Exception ex) {
                }

                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                if (DragState.draggedItem != null) {
                    getCurrentPage().updateDragHover((int) event.getX(), (int) event.getY(), DragState.draggedItem);
                }
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                return true;
            case DragEvent.ACTION_DROP:
                dragPageIndex = -1;
                return handleDrop(event, (int) event.getX(), (int) event.getY());
            case DragEvent.ACTION_DRAG_ENDED:
                return true;
        }
        return false;
    }


    /**
     * Runs touch tracking on intercepted events as well, so the flag updates even when a child
     * view consumes the gesture; the pager's own interception result is returned unchanged.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        handleTouchState(event, false);
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Fixes the dock height at one cell plus 46 dp on legacy devices or 32 dp otherwise, whatever
     * the height spec asks, and writes that height into the layout params too. Example: cell
     * height 200 px at density 2 on a non-legacy device gives 200 + 64 = 264 px. Width follows the
     * spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int maxHeight = getSuggestedMinimumHeight();
        int height = getDefaultSize(maxHeight, heightMeasureSpec);

        // dock height is one cell plus extra space below it
        int mCellHeight = Settings2.getInstance().getCellHeight();
        int extraHeight = Settings2.getInstance().isLegacyDevice() ? DimensionUtils.dpToPx(getContext(), 46) : DimensionUtils.dpToPx(getContext(), 32);
        height = mCellHeight + extraHeight;
        getLayoutParams().height = height;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    /**
     * Same tracking as onInterceptTouchEvent, for events the pager handles itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouchState(event, true);
        return super.onTouchEvent(event);
    }


    /**
     * Removes the item's id from every page. A group holding that id loses the member and is
     * rebuilt: a group left empty is deleted, a group left with one member is deleted and that
     * member is saved in the group's cell as a 1x1 Visible dock item, and a larger group is saved
     * and redrawn. The plain-item branch only removes the view and leaves storage to the caller.
     */
    public void removeItemById(Item item) {
        for (int i = 0; i < pages.size(); i++) {
            CellContainer cellContainer = pages.get(i);
            for (View view : cellContainer.getAllCells()) {
                if (view instanceof AppShortcutView) {
                    Item itm = ((AppShortcutView) view).getItem();
                    if (itm != null) {
                        if (itm.getType() == Item.Type.GROUP) {
                            boolean remove = false;
                            // Iterator removal keeps the loop valid while members are dropped;
                            // every member with a matching id goes, not just the first.
                            Iterator<Item> iterator = itm.getGroupItems().iterator();
                            while (iterator.hasNext()) {
                                Item app = iterator.next();
                                if (app.getId().equals(item.getId())) {
                                    iterator.remove();
                                    remove = true;
                                }
                            }
                            if (remove) {
                                cellContainer.removeView(view);
                                if (itm.getGroupItems().size() == 0) {
                                    AppUnlockManager.getInstance().deleteItem(itm, false);
                                } else if (itm.getGroupItems().size() == 1) {
                                    AppUnlockManager.getInstance().deleteItem(itm, false);
                                    Item newItem = itm.getGroupItems().get(0);
                                    newItem.setX(itm.getX());
                                    newItem.setY(itm.getY());
                                    newItem.setSpanX(1);
                                    newItem.setSpanY(1);
                                    // The page comes from the loop index i, the page where the
                                    // group's view was found.
                                    newItem.setPage(i);
                                    newItem.setItemPosition(AppShortcutResolver.ShortcutLocation.Dock);
                                    newItem.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
                                    AppUnlockManager.getInstance().saveItem(newItem);
                                    View child = ItemViewFactory.createView(Home.instance, newItem, Settings2.getInstance().isLegacyDevice(), this, Settings2.getInstance().getCellHeight());
                                    if (child != null) {
                                        cellContainer.addCell(child, newItem.getX(), newItem.getY(), newItem.getSpanX(), newItem.getSpanY());
                                    }
                                } else {
                                    itm.setPage(i);
                                    itm.setItemPosition(AppShortcutResolver.ShortcutLocation.Dock);
                                    AppUnlockManager.getInstance().updateItem(itm);
                                    View child = ItemViewFactory.createView(Home.instance, itm, Settings2.getInstance().isLegacyDevice(), this, Settings2.getInstance().getCellHeight());
                                    if (child != null) {
                                        cellContainer.addCell(child, itm.getX(), itm.getY(), itm.getSpanX(), itm.getSpanY());
                                    }
                                }
                            }
                        } else {
                            if (itm.getId().equals(item.getId())) {
                                cellContainer.removeView(view);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a removed package: it first deletes the package's dock entries in storage, then
     * walks every page's views. Matching members are deleted and pulled out of groups, and those
     * groups are collapsed or redrawn as in removeItemById. A standalone icon of the package has
     * its view removed and is deleted.
     */
    public void removeItemsByPackage(String packageName) {
        DebugLog.logDebug("dock removeItemUninstall " + packageName);
        AppUnlockManager.getInstance().deleteItemsByPackage(packageName, AppShortcutResolver.ShortcutLocation.Dock);
        for (int i = 0; i < pages.size(); i++) {
            CellContainer cellContainer = pages.get(i);
            for (View view : cellContainer.getAllCells()) {
                if (view instanceof AppShortcutView) {
                    Item item = ((AppShortcutView) view).getItem();
                    if (item != null) {
                        if (item.getType() == Item.Type.GROUP) {
                            boolean remove = false;
                            Iterator<Item> iterator = item.getGroupItems().iterator();
                            while (iterator.hasNext()) {
                                Item app = iterator.next();
                                if (packageName.equals(app.getPackageName())) {
                                    AppUnlockManager.getInstance().deleteItem(app, false);
                                    iterator.remove();
                                    remove = true;
                                }
                            }
                            if (remove) {
                                cellContainer.removeView(view);
                                if (item.getGroupItems().size() == 0) {
                                    AppUnlockManager.getInstance().deleteItem(item, false);
                                } else if (item.getGroupItems().size() == 1) {
                                    AppUnlockManager.getInstance().deleteItem(item, false);
                                    Item newItem = item.getGroupItems().get(0);
                                    newItem.setX(item.getX());
                                    newItem.setY(item.getY());
                                    newItem.setSpanX(1);
                                    newItem.setSpanY(1);
                                    newItem.setPage(i);
                                    newItem.setItemPosition(AppShortcutResolver.ShortcutLocation.Dock);
                                    newItem.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
                                    AppUnlockManager.getInstance().saveItem(newItem);
                                    View child = ItemViewFactory.createView(Home.instance, newItem, Settings2.getInstance().isLegacyDevice(), this, Settings2.getInstance().getCellHeight());
                                    if (child != null) {
                                        cellContainer.addCell(child, newItem.getX(), newItem.getY(), newItem.getSpanX(), newItem.getSpanY());
                                    }
                                } else {
                                    item.setPage(i);
                                    item.setItemPosition(AppShortcutResolver.ShortcutLocation.Dock);
                                    AppUnlockManager.getInstance().updateItem(item);
                                    View child = ItemViewFactory.createView(Home.instance, item, Settings2.getInstance().isLegacyDevice(), this, Settings2.getInstance().getCellHeight());
                                    if (child != null) {
                                        cellContainer.addCell(child, item.getX(), item.getY(), item.getSpanX(), item.getSpanY());
                                    }
                                }
                            }
                        } else {
                            if (item.getPackageName().equals(packageName)) {
                                cellContainer.removeView(view);
                                AppUnlockManager.getInstance().deleteItem(item, false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears whatever transform a page transformer left on the pages (alpha, translation, scale,
     * rotation, visibility, and pivot back to the centre), then reinstalls the transformer for the
     * current page transition setting.
     */
    public void resetPageAnimations() {
        for (CellContainer page : pages) {
            resetViewState(page);
        }
        setPageTransformer(true, AppShortcutResolver.pageTransitions[Settings2.getInstance().getPageTransition()].getTransformer());
    }

    /**
     * Any exception here is swallowed, so the loop in resetPageAnimations carries on with the next
     * page.
     */
    private void resetViewState(View view) {
        try {
            view.setAlpha(1.0f);
            view.setTranslationX(0.0f);
            view.setTranslationY(0.0f);
            view.setPivotX(view.getWidth() / 2);
            view.setPivotY(view.getHeight() / 2);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.setRotation(0.0f);
            view.setRotationX(0.0f);
            view.setRotationY(0.0f);
            view.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
        }
    }

    /**
     * Centres the current page's pivot; this needs a current page, since getCurrentPage returns
     * null when the pager index is past the list.
     */
    @Override
    public void resetPivot() {
        getCurrentPage().setPivotX(getCurrentPage().getWidth() * 0.5f);
        getCurrentPage().setPivotY(getCurrentPage().getHeight() * 0.5f);
    }

    /**
     * Makes the dragged view pending and detaches it from its CellContainer so placePendingView
     * can re-add it; a parent of any other type keeps the view.
     */
    @Override
    public void setLastItem(View view) {
        pendingView = view;
        if (pendingView.getParent() != null && pendingView.getParent() instanceof CellContainer) {
            ((CellContainer) pendingView.getParent()).removeView(pendingView);
        }
    }

    /**
     * Returns the pending view to the dock in the first free area of its span. The search starts
     * at the drag's page, or at the current page when none is tracked, and moves forward by
     * recursion, adding a page whenever the index runs past the list. Example: page 0 full and no
     * page 1 gives index 1, a new page, a recursive call, then placement on page 1. On success the
     * item's cell, page, location and Visible state are saved and pendingView is cleared. A view
     * whose tag is not an Item stays pending.
     */
    public void placePendingView() {
        if (pendingView != null && pendingView.getTag() instanceof Item) {
            final Item item = (Item) pendingView.getTag();
            if (dragPageIndex == -1) {
                dragPageIndex = getCurrentItem();
            }
            if (pages.size() > dragPageIndex) {
                Point point = pages.get(dragPageIndex).findFreeSpot(item.spanX, item.spanY);
                if (point == null) {
                    dragPageIndex++;
                    if (pages.size() <= dragPageIndex) {
                        addPage(false);
                    }
                    placePendingView();
                } else {
                    item.x = point.x;
                    item.y = point.y;
                    item.setPage(dragPageIndex);
                    item.setItemPosition(AppShortcutResolver.ShortcutLocation.Dock);
                    item.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
                    AppUnlockManager.getInstance().updateItem(item);
                    pages.get(dragPageIndex).addCell(pendingView, point.x, point.y, item.spanX, item.spanY);
                    pendingView = null;
                }
            } else {
                addPage(false);
                placePendingView();
            }
        }
    }

    /**
     * Removes every empty page except page 0 without touching storage (removePage with delete
     * false). Only if a page went does it renumber each remaining item whose stored page no longer
     * matches its new index, and save it. Example: pages [A, empty, B] lose index 1, B moves to 1,
     * and B's items are updated from page 2 to 1.
     */
    public void removeEmptyPages() {
        try {
            boolean update = false;
            for (int i = 1; i < pages.size(); i++) {
                if (pages.get(i).getAllCells().size() == 0) {
                    ((DockPagerAdapter) getAdapter()).removePage(i, false);
                    update = true;
                    // the next page has moved into this index
                    i--;
                }
            }
            if (update) {
                for (CellContainer cellContainer : pages) {
                    for (View view : cellContainer.getAllCells()) {
                        if (view.getTag() != null && view.getTag() instanceof Item) {
                            Item item = (Item) view.getTag();
                            int index = pages.indexOf(cellContainer);
                            if (item.getPage() != index) {
                                item.setPage(index);
                                item.setItemPosition(AppShortcutResolver.ShortcutLocation.Dock);
                                AppUnlockManager.getInstance().updateItem(item);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logException("xoaPageTrong", e);
        }
    }

    /**
     * Drops DragState.draggedItem at pixel x, y. The desktop first takes the item out of any
     * folder, then the item goes into the cell under the point; on success the drag state across
     * desktop, popup, dock and slide menu is cleared and the item is saved as a Visible dock item
     * on the current page. If no cell fits, the view in the cell findDropPoint picks, if any, is
     * passed to Desktop.dropOnItem, and the same cleanup runs only when that call returns true.
     * Returns whether the drop was taken.
     */
    public boolean handleDrop(DragEvent event, int x, int y) {
        Item item = DragState.draggedItem;
        if (item == null) {
            return false;
        }
        Home.instance.desktop.takeOutOfFolder(item);
        if (addItemToPoint(item, x, y)) {
            Home.instance.desktop.clearDragView();
            Home.instance.groupPopup.dismissPopup();
            Home.instance.dockNew.clearPendingView();
            Home.instance.slideMenuNew.getSmChild().resetDragState();
            item.setPage(getCurrentItem());
            item.setItemPosition(AppShortcutResolver.ShortcutLocation.Dock);
            item.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
            AppUnlockManager.getInstance().updateItem(item);
            return true;
        } else {
            Point point = getCurrentPage().findDropPoint(x, y, item.getSpanX(), item.getSpanY(), false);
            View view = getCurrentPage().getViewAt(point);
            if (view != null && Desktop.dropOnItem(item, (Item) view.getTag(), view, getCurrentPage(), getCurrentItem(), AppShortcutResolver.ShortcutLocation.Dock, this, event)) {
                Home.instance.desktop.clearDragView();
                Home.instance.groupPopup.dismissPopup();
                Home.instance.dockNew.clearPendingView();
                Home.instance.slideMenuNew.getSmChild().resetDragState();
                return true;
            }
            return false;
        }
    }

    @Override
    public void removeFromPage(View view) {
        getCurrentPage().removeView(view);
    }


    /**
     * Returns null when the pager's current index is past the end of the list.
     */
    public CellContainer getCurrentPage() {
        return pages.size() > getCurrentItem() ? pages.get(getCurrentItem()) : null;
    }

    /**
     * Returns the live list itself; edits made through it skip the adapter's notifyDataSetChanged.
     */
    public List<CellContainer> getPages() {
        return pages;
    }

    public void clearPendingView() {
        pendingView = null;
    }

    public void setSwipeListener(PageSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * Serves the outer class's pages list to the pager. Each edit calls notifyDataSetChanged, and
     * getItemPosition always returns POSITION_NONE, so the pager discards and re-instantiates
     * every page on each change. With dock paging off, getCount reports only page 0 even when the
     * list holds more.
     */
    public class DockPagerAdapter extends PagerAdapter {

        public void addPage() {
            pages.add(getCellContainerLayout());
            notifyDataSetChanged();
        }

        /**
         * Removes a page from the list; with delete true, every Item-tagged view on that page is
         * first deleted from storage (flag true).
         */
        public void removePage(int page, boolean delete) {
            if (delete) {
                CellContainer cellContainer = pages.get(page);
                for (View view : cellContainer.getAllCells()) {
                    if (view != null) {
                        Object o = view.getTag();
                        if (o instanceof Item) {
                            AppUnlockManager.getInstance().deleteItem((Item) o, true);
                        }
                    }
                }
            }
            pages.remove(page);
            notifyDataSetChanged();
        }

        /**
         * The page object is the CellContainer itself, which is why isViewFromObject compares by
         * identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup vg = pages.get(position);
            container.addView(vg);
            return vg;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return Settings2.getInstance().isDockPagingEnabled() ? pages.size() : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
