/*
 * Shows the home screen as swipeable pages of cell grids and keeps their views in step with the
 * items stored through AppUnlockManager. Loading starts with loadApps, which builds an ordered
 * item list on a background thread; layoutItems then lays the pages out on the main thread,
 * filling saved cells first and then free cells in scan order. Drag and drop runs through onDrag:
 * a dropped item goes to an empty cell, or onto another item to make or grow a folder, and
 * otherwise the held dragged view returns to a free cell when the drag ends. handleTouch sorts
 * each gesture into a tap, a long press or a horizontal or vertical swipe and reports it to the
 * PageSwipeListener. The pages list is shared with the inner pager adapter, and single pages are
 * added and removed through that adapter so the pager and indicator stay in step.
 */
package com.ralrefen.openlauncher.widget;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;

import app.home.AppUnlockManager;
import core.DragState;
import app.home.AppShortcutResolver;
import app.home.AppShortcutResolver.ShortcutLocation;
import app.home.Settings2;

import itemview.ItemIconDrawable;
import itemview.ItemViewFactory;

import app.util.BackgroundExecutor;
import app.util.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listener.ItemDropTarget;
import listener.PageSwipeListener;
import com.ralrefen.openlauncher.R;

/**
 * A ViewPager whose pages are CellContainer grids; it also acts as the drag listener and as the
 * ItemDropTarget passed to ItemViewFactory for its own item views.
 */
public class Desktop extends ViewPager implements View.OnDragListener, ItemDropTarget {
    // chua CellContainer
    private final int pageLimit = 100;
    /**
     * View lifted out of its page for a drag; it stays outside any page until placeDraggedItem
     * puts it on a free cell or a successful drop clears it.
     */
    public View draggedView;
    private List<CellContainer> pages = new ArrayList<>();
    /**
     * Page the held dragged view returns to when the drag ends; -1 means whichever page is showing
     * at that moment.
     */
    private int dragPageIndex = -1;
    private boolean swipeEnabled = true;
    private DesktopListener desktopListener;
    /**
     * Time of ACTION_DOWN in milliseconds; on release it is overwritten with the gesture's elapsed
     * time, which the fling checks divide by.
     */
    private Long touchStartTime = 0L;
    private float touchStartX;
    private float touchStartY;
    private PagerIndicator pageIndicator;
    private PageSwipeListener swipeListener;
    /**
     * Runs when a press is held for twice the system long-press timeout without moving more than
     * 50 px: it locks the workspace if it is not locked yet and reports a release with no fling.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (Home.instance != null && !Home.instance.workspaceLocked) {
                Home.instance.lockWorkspace();
            }
            if (swipeListener != null) {
                swipeListener.onSwipeRelease(swipeDirection, false);
            }
        }
    };
    /**
     * Direction locked during a gesture: 0 not yet decided, 1 horizontal, 2 vertical; reset on
     * each down and after each release.
     */
    private int swipeDirection = 0;

    public Desktop(Context activity, AttributeSet attrs) {
        super(activity, attrs);
    }

    /**
     * Undoes any transform a page transition left on a view, with the pivot back at its centre;
     * failures are ignored so one bad page does not stop the others.
     */
    private void resetViewState(View view) {
        try {
            view.setAlpha(1.0f);
            view.setTranslationX(0.0f);
            view.setTranslationY(0.0f);
            view.setPivotX((float) (view.getWidth() / 2));
            view.setPivotY((float) (view.getHeight() / 2));
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.setRotation(0.0f);
            view.setRotationX(0.0f);
            view.setRotationY(0.0f);
            view.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Each new page is an empty grid sized from the current column and desktop row settings, so
     * pages made after a setting change get the new size.
     */
    private CellContainer getCellContainerLayout() {
        CellContainer cl = new CellContainer(getContext());
        cl.setSoundEffectsEnabled(false);
        cl.setGridSize(Settings2.getInstance().getColumnCount(), Settings2.getInstance().getDesktopRowCount());
        return cl;    // khoi tao
    }

    /**
     * Puts a loaded item on its page, tidying it first: an item outside the current grid is
     * deleted, an empty folder is deleted, and a folder with one child is replaced by that child
     * in the folder's cell. Returns whether the item ended up on the page.
     */
    private boolean relocateItem(Item item, int page) {

        if (item.getX() >= Settings2.getInstance().getColumnCount()
                || item.getY() >= Settings2.getInstance().getDesktopRowCount()) {  //item neu toa do X,Y > so o hang cot trong workspace
            AppUnlockManager.getInstance().deleteItem(item, true);
            return false;
        }

        if (item.getType() == Item.Type.GROUP) {                                //item la group (folder)
            if (item.getGroupItems().size() == 0) {                                       //folder k co gi
                AppUnlockManager.getInstance().deleteItem(item, false);
                return false;
            } else if (item.getGroupItems().size() == 1) {
                // The only child takes over the folder's cell, page and location and becomes
                // visible, so the desktop shows the app itself instead of a one-app folder.
                Item sItem = item.getGroupItems().get(0);                           //lay ra item duy nhat cua folder
                sItem.setX(item.getX());
                sItem.setY(item.getY());
                sItem.setPage(item.getPage());
                sItem.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
                sItem.setItemPosition(item.getItemPosition());
                AppUnlockManager.getInstance().deleteItem(item, false);               //xoa folder,
                AppUnlockManager.getInstance().saveItem(sItem);                               //luu item
                return addItemToPage(sItem, page);
            }
        }
        return addItemToPage(item, page);   //return ve add lai item
    }

    /**
     * Handles a drop onto an occupied cell. An app or shortcut dropped on a folder joins it;
     * dropped on another app or shortcut, a new folder holding both, the target first, replaces
     * that cell. Either way a small copy of the dragged icon flies from the drop point into the
     * folder icon. Returns false for a null item, for any other pair of types, or when the folder
     * view cannot be made, leaving the caller to handle the drop.
     */
    public static boolean dropOnItem(Item intendedItem, Item destinationItem, View destinationView, CellContainer view, int page, ShortcutLocation itemPosition, ItemDropTarget target, DragEvent e) {
        if (destinationItem == null || intendedItem == null) {
            return false;
        }

        //cellsize cho icon o dock va o desktop. dung pivost icon
        int intentCellWidth = Settings2.getInstance().getMaxCellWidth();
        int destCellWidth = Settings2.getInstance().getMaxCellWidth();
        // Dock icons are sized by the cell height instead of the max cell width; the dragged
        // item's size centres the flying copy on the finger and the target's size sets the folder
        // drawable's bounds.
        if (intendedItem.getItemPosition() == ShortcutLocation.Dock) {
            intentCellWidth = Settings2.getInstance().getCellHeight();
        }
        if (destinationItem.getItemPosition() == ShortcutLocation.Dock) {
            destCellWidth = Settings2.getInstance().getCellHeight();
        }

        switch (destinationItem.getType()) {
            case GROUP: {
                // Only apps and shortcuts can join a folder; any other dragged type falls through
                // to return false.
                if (intendedItem.getType() == Item.Type.APP || intendedItem.getType() == Item.Type.SHORTCUT) {
                    intendedItem.setItemPosition(ShortcutLocation.Folder);
                    intendedItem.setState(AppShortcutResolver.VisibilityMode.InFolder.ordinal());
                    destinationItem.addChildItem(intendedItem);
                    // The folder is saved before the animation starts, so the new child is stored
                    // whether or not the animation completes.
                    AppUnlockManager.getInstance().saveItem(destinationItem);

                    // The page's window position places the overlay: its y is added to the drop y
                    // here, and both coordinates go into the target below.
                    int[] point = new int[2];
                    view.getLocationInWindow(point);

                    Home.instance.appItemViewTiny.setItem(intendedItem);
                    Home.instance.appItemViewTiny.setX(e.getX() - intentCellWidth / 2f);
                    Home.instance.appItemViewTiny.setY(e.getY() + point[1] - intentCellWidth / 2f);
                    Home.instance.appItemViewTiny.setAlpha(1.0f);
                    Home.instance.appItemViewTiny.setVisibility(View.VISIBLE);

                    ItemIconDrawable drawable = new ItemIconDrawable(destinationItem);
                    drawable.setBounds(0, 0, destCellWidth, destCellWidth);

                    // Target is the child's slot inside the folder drawable: page origin plus the
                    // folder view's position, the horizontal padding and the drawable offset, then
                    // one icon plus gap per step of the child's x (y below). With offset 4, icon
                    // size 20, gap 2 and child x 1 the slot starts 26 px past the padding. The
                    // scale shrinks the copy from full cell width to the drawable's icon size.
                    float toG1 = point[0] + destinationView.getX() + Settings2.getInstance().getHorizontalPadding() + drawable.offset + ((drawable.iconSize + drawable.gap) * intendedItem.getX());
                    float toG2 = point[1] + destinationView.getY() + Settings2.getInstance().getHorizontalPadding() + drawable.offset + ((drawable.iconSize + drawable.gap) * intendedItem.getY());
                    float scale = drawable.iconSize / destCellWidth;

                    // A top-left pivot makes the scale shrink toward the target corner, so the
                    // animated x and y land on the slot.
                    Home.instance.appItemViewTiny.setPivotX(0);
                    Home.instance.appItemViewTiny.setPivotY(0);
                    Home.instance.appItemViewTiny
                            .animate()
                            .x(toG1)
                            .y(toG2)
                            .scaleX(scale)
                            .scaleY(scale)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // When the flight ends the overlay is hidden with pivot and
                                    // scale restored for reuse, and the folder icon is redrawn
                                    // dimmed; a view that is not an AppShortcutView is skipped
                                    // through the ignored exception.
                                    super.onAnimationEnd(animation);
                                    Home.instance.appItemViewTiny.setVisibility(View.GONE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        Home.instance.appItemViewTiny.resetPivot();
                                    }
                                    Home.instance.appItemViewTiny.setScaleX(1.0f);
                                    Home.instance.appItemViewTiny.setScaleY(1.0f);

                                    try {
                                        ((ItemIconDrawable) ((AppShortcutView) destinationView).getIcon()).setDimmed(true);

                                    } catch (Exception ignored) {
                                    }
                                    destinationView.invalidate();
                                }
                            })
                            .start();
                    return true;
                }
                break;
            }
            case APP:
            case SHORTCUT: {                                                //neu item dich tro xuong app hoac shortcut
                if (intendedItem.getType() == Item.Type.APP || intendedItem.getType() == Item.Type.SHORTCUT) {
                    // The new folder takes the target's cell and the page and location passed in,
                    // so callers can place it on the desktop or in the dock.
                    Item groupItem = Item.newGroupItem();                   //tao folder moi
                    groupItem.setX(destinationItem.getX());
                    groupItem.setY(destinationItem.getY());
                    groupItem.setPage(page);
                    groupItem.setItemPosition(itemPosition);
                    Home launcher = Home.instance;
                    View groupItemView;
                    Settings2 launcherSettings = Settings2.getInstance();
                    boolean showLabel;
                    // In the dock the folder view's label flag comes from the legacy-device
                    // setting, elsewhere from the desktop-labels setting, and the view is sized to
                    // match where it sits.
                    if (itemPosition == ShortcutLocation.Dock) {
                        showLabel = launcherSettings.isLegacyDevice();
                    } else {
                        showLabel = launcherSettings.isShowDesktopLabels();
                    }
                    if (itemPosition == ShortcutLocation.Dock) {
                        groupItemView = ItemViewFactory.createView(launcher, groupItem, showLabel, target, launcherSettings.getCellHeight());
                    } else {
                        groupItemView = ItemViewFactory.createView(launcher, groupItem, showLabel, target, launcherSettings.getMaxCellWidth());
                    }

                    // Nothing changes unless the folder view exists; then the target's view is
                    // removed, both items move into the folder, target first, and the folder view
                    // takes the target's cell.
                    if (groupItemView != null) {
                        view.removeView(destinationView);                   //xoa item tro xuong vua tu view
                        destinationItem.setItemPosition(ShortcutLocation.Folder);               //add vao folder luon
                        destinationItem.setState(AppShortcutResolver.VisibilityMode.InFolder.ordinal());

                        groupItem.addChildItem(destinationItem);
                        intendedItem.setItemPosition(ShortcutLocation.Folder);
                        intendedItem.setState(AppShortcutResolver.VisibilityMode.InFolder.ordinal());
                        groupItem.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
                        ((ItemIconDrawable) ((AppShortcutView) groupItemView).getIcon()).setDimmed(true);
                        // The folder view is added before the dragged item joins, and the group is
                        // saved once both children are in.
                        view.addCell(groupItemView, groupItem.getX(), groupItem.getY(), groupItem.getSpanX(), groupItem.getSpanY());
                        groupItem.addChildItem(intendedItem);
                        AppUnlockManager.getInstance().saveItem(groupItem);
                        int[] point = new int[2];
                        view.getLocationInWindow(point);
                        Home.instance.appItemViewTiny.setItem(intendedItem);
                        Home.instance.appItemViewTiny.setX(e.getX() - intentCellWidth / 2f);
                        Home.instance.appItemViewTiny.setY(e.getY() + point[1] - intentCellWidth / 2f);
                        Home.instance.appItemViewTiny.setAlpha(1.0f);
                        Home.instance.appItemViewTiny.setVisibility(View.VISIBLE);

                        ItemIconDrawable drawable = new ItemIconDrawable(groupItem);
                        drawable.setBounds(0, 0, destCellWidth, destCellWidth);
                        float toG1 = point[0] + destinationView.getX() + Settings2.getInstance().getHorizontalPadding() + drawable.offset + ((drawable.iconSize + drawable.gap) * intendedItem.getX());
                        float toG2 = point[1] + destinationView.getY() + Settings2.getInstance().getHorizontalPadding() + drawable.offset + ((drawable.iconSize + drawable.gap) * intendedItem.getY());
                        float scale = drawable.iconSize / destCellWidth;

                        Home.instance.appItemViewTiny.setPivotX(0);
                        Home.instance.appItemViewTiny.setPivotY(0);
                        Home.instance.appItemViewTiny
                                .animate()
                                .x(toG1)
                                .y(toG2)
                                .scaleX(scale)
                                .scaleY(scale)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        Home.instance.appItemViewTiny.setVisibility(View.GONE);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                            Home.instance.appItemViewTiny.resetPivot();
                                        }
                                        Home.instance.appItemViewTiny.setScaleX(1.0f);
                                        Home.instance.appItemViewTiny.setScaleY(1.0f);

                                        try {
                                            ((ItemIconDrawable) ((AppShortcutView) groupItemView).getIcon()).setDimmed(true);

                                        } catch (Exception ignored) {
                                        }
                                        groupItemView.invalidate();
                                    }
                                })
                                .start();
                        // Returns true before the animation ends, so the caller clears its drag
                        // state at once.
                        return true;
                    }
                }
                break;
            }
        }

        return false;
    }

    /**
     * Rebuilds every page from scratch on the main thread. Stored per-page lists from
     * getDesktopWidgetPages go in first, then items with saved cells, then every item still
     * without a cell fills free cells in scan order; the pager then opens on page 0, empty pages
     * after the first are removed and the listener is told the layout is ready.
     */
    private void layoutItems(List<Item> itemList, int pageColumnCount, int pageRowCount) {
        pages.clear();                  // xoa het cac page
        pages.add(getCellContainerLayout());          // them 1 page moi
        // A fresh adapter over the reset list makes the pager rebuild from the single new page.
        setAdapter(new DesktopPagerAdapter());
        setPageTransformer(true, AppShortcutResolver.pageTransitions[Settings2.getInstance().getPageTransition()].getTransformer());

        // The indicator is bound only when enabled in settings and already set.
        if (Settings2.getInstance().isShowPageIndicator() && pageIndicator != null) {
            pageIndicator.setViewPager(this);
        }

        List<List<Item>> allItems = AppUnlockManager.getInstance().getDesktopWidgetPages(); // danh sach cac item trong page desktop
        // Each stored page index gets a page before its items are added; a stored page with no
        // items still produces a page, which removeEmptyPages drops later unless it is the first.
        for (int i = 0; i < allItems.size(); i++) {       // cac item trong page
            while (i >= pages.size()) {                 // neu so cua page lon hon page cuoi cung
                addPage(false);                                   // add page moi
            }
            for (int j = 0; j < allItems.get(i).size(); j++) {   //vong lap cac item trong page, add item do
                addItemToPage(allItems.get(i).get(j), i);
            }
        }

        // An item whose page is -1, whose top-left cell is taken, or whose coordinates are already
        // -1 ends this loop marked unplaced at (-1, -1) for the fill pass below.
        for (Item item : itemList) {                                            // cac item load tu app
            if (item.getX() == -1 || item.getY() == -1) continue;

            int nPage = item.getPage();                                         // so cua page cua item
            // Pages up to the item's page are created first; a page of -1 adds none because -1 is
            // never at or above the size.
            while (nPage >= pages.size()) {                                   // neu so page >= page cuoi cung
                addPage(false);                                                 // add page moi
            }
            if (nPage == -1) {                                                //bang -1 la loai ve luon
                item.setX(-1);
                item.setY(-1);
                continue;
            }

            // kiem tra o muon dat cell co bi trung khong, neu k thi add vao, co thi loai ra
            if (!pages.get(nPage).isOccupied(new Point(item.getX(), item.getY()), 1, 1)) {
                relocateItem(item, nPage);      // ko trung thi add
                continue;
            }
            item.setX(-1);
            item.setY(-1);
        }

        // Fill pass: walks cells row by row across pages and gives each free cell to the next
        // unplaced item, in itemList order. Already placed items are skipped without moving the
        // cursor, and an occupied cell moves the cursor without using up the item.
        int xPos = 0;               //add vao vi tri trong
        int yPos = 0;
        int itemIndex = 0;
        int pageIndex = 0;
        while (itemIndex < itemList.size()) {
            Item item = itemList.get(itemIndex);

            if (item.getX() == -1 || item.getY() == -1) {           // item co toa do x hoac y = -1
                while (pageIndex >= pages.size()) {
                    addPage(false);         // add page
                }
                if (!pages.get(pageIndex).isOccupied(new Point(xPos, yPos), 1, 1)) {  // o do trong
                    item.setX(xPos);
                    item.setY(yPos);
                    item.setPage(pageIndex);
                    item.setItemPosition(ShortcutLocation.Desktop);
                    item.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
                    AppUnlockManager.getInstance().saveItem(item);
                    addItemToPage(item, pageIndex);   // dat vao luon
                    itemIndex++;
                }

                // The scan wraps to the next row at the last column and moves to the next page
                // after column 2 of row pageRowCount - 2, so the bottom row and columns past 2 of
                // the row above it are never filled here. With 4 columns and 5 rows, rows 0 to 2
                // use columns 0 to 3, row 3 uses columns 0 to 2, then the next page starts at (0,
                // 0).
                if (xPos == pageColumnCount - 1 || (yPos == pageRowCount - 2 && xPos == 2)) {
                    if (yPos == pageRowCount - 2) {
                        pageIndex++;
                        xPos = 0;
                        yPos = 0;
                    } else {
                        yPos++;
                        xPos = 0;
                    }
                } else {
                    xPos++;
                }
            } else {
                itemIndex++;
            }
        }
        setCurrentItem(0);

        // When a reindex is pending each page is told its index, and the flag is then cleared so
        // this runs once.
        if (Settings2.getInstance() != null && Settings2.getInstance().isPageReindexPending()) {
            for (int i = 0; i < getPages().size(); i++) {
                getPages().get(i).setPageIndex(i);
            }
            Settings2.getInstance().setPageReindexPending(false);
        }

        removeEmptyPages();

        if (desktopListener != null) {
            desktopListener.onLayoutReady();
        }
    }

    /**
     * Builds the ordered list of desktop items from stored folders, the given apps and stored
     * shortcuts off the UI thread, then hands it to layoutItems on the main thread. The order
     * matters because the fill pass in layoutItems gives free cells to unplaced items in list
     * order.
     */
    private void loadAppItems(List<App> apps) {
        int pageColumnCount = Settings2.getInstance().getColumnCount();
        int pageRowCount = Settings2.getInstance().getDesktopRowCount();

        // One-time step: apps not yet placed anywhere whose package name contains the prefix below
        // are gathered into a new folder, and the flag is cleared afterwards whether or not a
        // folder was made.
        if (Settings2.getInstance().isCreateGoogleFolder()) {
            List<String> placedComponents = new ArrayList<>();                  // chua list cac tag app

            // Each placed app is keyed as package/class, both top-level app items and app children
            // of any other item that has children, so an app already inside a folder counts as
            // placed.
            for (Item item : AppUnlockManager.getInstance().getAllItems()) {
                if (item.getType() == Item.Type.APP) {                                  // cac item type app
                    placedComponents.add(item.getPackageName() + "/" + item.getClassName()); // add pkg vao list
                } else {
                    if (item.getGroupItems() != null && item.getGroupItems().size() > 0) {  // item la trong group ma >0
                        for (Item childItem : item.getGroupItems()) {       // add ra pkg cua cac group
                            if (childItem.getType() == Item.Type.APP) {          // item = app, add pkg vao dockpkg
                                placedComponents.add(childItem.getPackageName() + "/" + childItem.getClassName());
                            }
                        }
                    }
                }
            }

            Item googleFolder = Item.newGroupItem();
            for (App app : apps) {  // cac app cua droi, k co trong list pkg => add
                if (!placedComponents.contains(app.getPackageName() + "/" + app.getClassName())) {
                    if (app.getPackageName().contains("com.google.")) {
                        Item childItem = Item.newAppItem(app);
                        childItem.setX(-1);
                        childItem.setY(-1);
                        childItem.setPage(-1);
                        childItem.setItemPosition(ShortcutLocation.Folder);
                        childItem.setState(AppShortcutResolver.VisibilityMode.InFolder.ordinal());
                        googleFolder.addChildItem(childItem);//add vao group separator
                    }
                }
            }

            // The folder is stored only with at least two apps, on page 0 at (columns - 2, rows -
            // 2) clamped to 0; with 5 columns and 6 rows that is (3, 4).
            if (googleFolder.getGroupItems().size() >= 2) {                // neu folder co tu 2 app
                googleFolder.setLabel(getContext().getString(R.string.google_folder));   // dat ten folder
                googleFolder.setX(Math.max(pageColumnCount - 2, 0));   //toa do x,y
                googleFolder.setY(Math.max(pageRowCount - 2, 0));
                googleFolder.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
                googleFolder.setPage(0);
                googleFolder.setItemPosition(ShortcutLocation.Desktop);
                AppUnlockManager.getInstance().updateItem(googleFolder);
            }

            Settings2.getInstance().setCreateGoogleFolder(false);
        }

        // Stored desktop folders lead the list, so unplaced folders get the earliest free cells.
        List<Item> itemList = new ArrayList<>(AppUnlockManager.getInstance().getDesktopGroups()); // danh sach cac add
        for (App app : apps) {                                          // cac app
            Item item = Item.newAppItem(app);                           // tao 1 su dung item
            // Only apps whose new item is on the desktop and visible are kept.
            if (item.getItemPosition() != ShortcutLocation.Desktop || item.getState() != AppShortcutResolver.VisibilityMode.Visible.ordinal()) continue;
            // The launcher's own settings, weather and theme entries are inserted at indexes 0, 1
            // and 2, clamped to the list size, and any other entry from this package is left out
            // of the list.
            if (app.getPackageName().equals(getContext().getPackageName())) {          // tim app cua launcher
                if (app.getClassName().equals(SettingsActivity.class.getName())) {
                    itemList.add(0, item);
                } else if (app.getClassName().equals(WeatherActivity.class.getName())) {
                    itemList.add(Math.min(itemList.size(), 1), item);
                } else if (app.getClassName().equals(ThemeActivity.class.getName())) {
                    itemList.add(Math.min(itemList.size(), 2), item);
                    // An unplaced theme entry gets the default cell (3, 4) on page 0 and is stored
                    // right away, so layoutItems treats it as placed.
                    if (item.getX() == -1 || item.getY() == -1) {
                        item.setX(3);
                        item.setY(4);
                        item.setPage(0);
                        item.setItemPosition(ShortcutLocation.Desktop);
                        item.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
                        AppUnlockManager.getInstance().updateItem(item);
                    }
                }

            } else {
                itemList.add(item);                                     // add add on vao danh sach
            }
        }

        // Stored desktop shortcuts go last, after all apps.
        itemList.addAll(AppUnlockManager.getInstance().getDesktopShortcuts());

        // load cac item add on; this runs off the UI thread, where View.post can lose the action
        // while the window attaches, so the post is made from the main thread.
        new Handler(Looper.getMainLooper()).post(() -> post(() -> Desktop.this.layoutItems(itemList, pageColumnCount, pageRowCount)));
    }

    /**
     * Sorts touches into desktop gestures. isLongPress is true only from onTouchEvent, so only
     * that path schedules the long press and reports taps; both paths lock the swipe direction and
     * report live swipe distances and releases.
     */
    private void handleTouch(MotionEvent event, boolean isLongPress) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                touchStartTime = System.currentTimeMillis();
                if (isLongPress) {
                    // The long press fires at twice the system timeout; moving more than 50 px on
                    // either axis or releasing cancels it.
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout() * 2);
                }
                // touchActive stays true from down until the press moves far or ends.
                Application.getInstance().touchActive = true;
                swipeDirection = 0;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float deltaX = event.getRawX() - touchStartX;
                float deltaY = event.getRawY() - touchStartY;

                // Direction locks once one axis moves 36 px, horizontal checked first, so a
                // diagonal move of 40 px each way counts as horizontal.
                int threshold = 36;

                // Xác định hướng vuốt khi chưa xác định
                if (swipeDirection == 0) {
                    if (Math.abs(deltaX) >= threshold) {
                        swipeDirection = 1; // horizontal
                    } else if (Math.abs(deltaY) >= threshold) {
                        swipeDirection = 2; // vertical
                    }
                }

                // Gọi các callback realtime
                if (swipeListener != null) {
                    if (swipeDirection == 1) {
                        swipeListener.onHorizontalSwipe(deltaX);
                    } else if (swipeDirection == 2) {
                        swipeListener.onVerticalSwipe(deltaY);
                    }
                }

                // Hủy long press nếu vuốt lớn
                if (Math.abs(deltaX) > 50 || Math.abs(deltaY) > 50) {
                    removeCallbacks(longPressRunnable);
                    Application.getInstance().touchActive = false;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    float deltaX = event.getRawX() - touchStartX;
                    float deltaY = event.getRawY() - touchStartY;

                    // A release that moved 100 px or more along its main axis counts as a swipe;
                    // otherwise a press shorter than 100 ms on the onTouchEvent path is a tap.
                    if ((Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) >= 100) ||
                            (Math.abs(deltaX) <= Math.abs(deltaY) && Math.abs(deltaY) >= 100)) {
                        // đã xử lý swipe, bỏ qua
                    } else if (System.currentTimeMillis() - touchStartTime < 100) {
                        if (swipeListener != null && isLongPress) {
                            swipeListener.onTap();
                        }
                    }
                }

                // From here touchStartTime holds the press duration in ms, so the divisions below
                // are speeds in px per ms and above 1 counts as a fling; 150 px in 100 ms gives
                // 1.5.
                touchStartTime = System.currentTimeMillis() - touchStartTime;

                boolean result = false;
                // A horizontal fling counts only at the edges: moving right on the first page
                // while the slide menu is not fully hidden to the left, or moving left on the last
                // page while the app library is not fully hidden to the right.
                if (swipeDirection == 1) {
                    if (isFirstPage() && Home.instance.slideMenuNew.getTranslationX() > -Home.instance.slideMenuNew.getWidth()) {
                        result = (event.getRawX() - touchStartX) / touchStartTime > 1;
                    } else if (isLastPage() && Home.instance.appLibrary.getTranslationX() < Home.instance.appLibrary.getWidth()) {
                        result = (touchStartX - event.getRawX()) / touchStartTime > 1;
                    }
                } else if (swipeDirection == 2) {
                    // A downward release reports whether it was fast. An upward one fires
                    // onSwipeUp when fast or when it moved 100 px or more mostly vertically, and
                    // is then reported to onSwipeRelease as no fling.
                    if (event.getRawY() > touchStartY) {
                        result = (event.getRawY() - touchStartY) / touchStartTime > 1;
                    } else {
                        result = (touchStartY - event.getRawY()) / touchStartTime > 1;

                        float deltaX = event.getRawX() - touchStartX;
                        float deltaY = event.getRawY() - touchStartY;

                        // vuot len du xa thi luon tinh la swipe up
                        if (Math.abs(deltaX) <= Math.abs(deltaY) && Math.abs(deltaY) >= 100) {
                            result = true;
                        }

                        if (result && swipeListener != null) {
                            swipeListener.onSwipeUp();
                        }
                        result = false;
                    }
                }

                if (swipeListener != null) {
                    swipeListener.onSwipeRelease(swipeDirection, result);
                }
                swipeDirection = 0;

                // Every release or cancel drops the pending long press.
                removeCallbacks(longPressRunnable);
                Application.getInstance().touchActive = false;
                break;
        }
    }

    /**
     * Removes every desktop trace of a package: stored records first, then views. Folders lose
     * matching children and are then deleted when empty, replaced by their last child when one is
     * left, or saved and redrawn; widgets go when their provider is in the package or can no
     * longer be found; other items go on an exact package match.
     */
    public void removePackageItems(String pkg) {
        DebugLog.logDebug("desktop removeItemUninstall " + pkg);
        AppUnlockManager.getInstance().removeByPackage(pkg, ShortcutLocation.Desktop);
        for (int i = 0; i < pages.size(); i++) {
            CellContainer page = pages.get(i);
            boolean isChanged = false;
            for (View view : page.getAllCells()) {
                if (view.getTag() instanceof Item) {
                    Item sItem = (Item) view.getTag();
                    if (sItem.getType() == Item.Type.GROUP) {
                        boolean isChangedInner = false;
                        // Matching children are taken out through the iterator so the list can
                        // shrink while it is walked, and each is deleted from storage.
                        Iterator iterator = sItem.getGroupItems().iterator();
                        while (iterator.hasNext()) {
                            Item childItem = (Item) iterator.next();
                            if (pkg.equals(childItem.getPackageName())) {
                                iterator.remove();
                                AppUnlockManager.getInstance().deleteItem(childItem, false);
                                isChangedInner = true;
                            }
                        }
                        if (isChangedInner) {
                            // The old folder view is removed in every case and a new view is made
                            // below for the new contents.
                            page.removeView(view);
                            if (sItem.getGroupItems().size() == 0) {
                                AppUnlockManager.getInstance().deleteItem(sItem, false);
                                isChanged = true;
                            } else if (sItem.getGroupItems().size() == 1) {
                                AppUnlockManager.getInstance().deleteItem(sItem, false);
                                Item innerItem = sItem.getGroupItems().get(0);
                                innerItem.setX(sItem.getX());
                                innerItem.setY(sItem.getY());
                                innerItem.setSpanX(1);
                                innerItem.setSpanY(1);
                                innerItem.setPage(i);
                                innerItem.setItemPosition(ShortcutLocation.Desktop);
                                innerItem.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
                                AppUnlockManager.getInstance().updateItem(innerItem);
                                View v = ItemViewFactory.createView(Home.instance, innerItem, Settings2.getInstance().isShowDesktopLabels(), Home.instance.desktop, Settings2.getInstance().getMaxCellWidth());
                                if (v != null) {
                                    page.addCell(v, innerItem.getX(), innerItem.getY(), innerItem.getSpanX(), innerItem.getSpanY());
                                }
                            } else {
                                AppUnlockManager.getInstance().saveItem(sItem);
                                View v = ItemViewFactory.createView(Home.instance, sItem, Settings2.getInstance().isShowDesktopLabels(), Home.instance.desktop, Settings2.getInstance().getMaxCellWidth());
                                if (v != null) {
                                    page.addCell(v, sItem.getX(), sItem.getY(), sItem.getSpanX(), sItem.getSpanY());
                                }
                            }
                        }
                    } else if (sItem.getType() == Item.Type.WIDGET) {
                        // The widget's provider is looked up by its stored id; null means the
                        // system no longer knows the widget, so it is removed as well.
                        AppWidgetProviderInfo widgetProvider = AppWidgetManager.getInstance(Application.getInstance().getApplicationContext()).getAppWidgetInfo(sItem.intValue);
                        if (widgetProvider != null) {
                            if (widgetProvider.provider.getPackageName().equals(pkg)) {
                                page.removeView(view);
                                AppUnlockManager.getInstance().deleteItem(sItem, false);
                                Home.instance.removeWidget(sItem.intValue);
                                isChanged = true;
                            }
                        } else {
                            page.removeView(view);
                            AppUnlockManager.getInstance().deleteItem(sItem, false);
                            Home.instance.removeWidget(sItem.intValue);
                            isChanged = true;
                        }
                    } else if (sItem.getPackageName().equals(pkg)) {
                        page.removeView(view);
                        AppUnlockManager.getInstance().deleteItem(sItem, false);
                        isChanged = true;
                    }
                }
            }
            // Only pages that lost a view get setPageIndex; a folder that kept two or more
            // children does not count.
            if (isChanged) {
                page.setPageIndex(pages.indexOf(page));
            }
        }
    }

    /**
     * Lets callers cancel a pending long press without a touch release.
     */
    public void removeLongPressCallback() {
        if (this.longPressRunnable != null) {
            removeCallbacks(this.longPressRunnable);
        }
    }

    /**
     * Removes the view of the given widget, matched by id, from every page and then drops pages
     * left empty; stored records are not touched here, and a non-widget item is ignored.
     */
    public void removeWidgetItems(Item item) {
        if (item.getType() != Item.Type.WIDGET) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            CellContainer page = pages.get(i);
            boolean isChanged = false;
            for (View view : page.getAllCells()) {
                if (view.getTag() == null || !(view.getTag() instanceof Item)) {
                    continue;
                }
                Item sItem = (Item) view.getTag();
                if (sItem.getType() == Item.Type.WIDGET && sItem.getId().equals(item.getId())) {
                    page.removeView(view);
                    isChanged = true;
                }
            }
            if (isChanged) {
                page.setPageIndex(pages.indexOf(page));
            }
        }
        removeEmptyPages();
    }

    /**
     * Clears leftover transition transforms from every page and reinstalls the transformer chosen
     * in settings.
     */
    public void resetPages() {
        for (CellContainer page : pages) {
            resetViewState(page);
        }
        setPageTransformer(true, AppShortcutResolver.pageTransitions[Settings2.getInstance().getPageTransition()].getTransformer());
    }

    /**
     * Puts the held dragged view on the first page from dragPageIndex with room for its span,
     * appending pages as needed, saves the item there and lets go of the view. Each call that
     * finds no room moves one page on and calls itself again.
     */
    public void placeDraggedItem() {
        if (draggedView != null && (draggedView.getTag() instanceof Item)) {
            Item item = (Item) draggedView.getTag();
            if (dragPageIndex == -1) {
                dragPageIndex = getCurrentItem();
            }
            // The target page does not exist yet, so one is appended and the placement retried.
            if (pages.size() <= dragPageIndex) {
                addPage(false);
                placeDraggedItem();
                return;
            }
            Point point = pages.get(dragPageIndex).findFreeSpot(item.spanX, item.spanY);
            if (point == null) {
                dragPageIndex++;
                if (pages.size() <= dragPageIndex) {
                    addPage(false);
                    placeDraggedItem();
                    return;
                }
                placeDraggedItem();
                return;
            }
            // Cell coordinates go straight into the fields, then the item is saved as visible on
            // the desktop before its view joins the page.
            item.x = point.x;
            item.y = point.y;
            item.setPage(dragPageIndex);
            item.setItemPosition(ShortcutLocation.Desktop);
            item.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
            AppUnlockManager.getInstance().saveItem(item);
            pages.get(dragPageIndex).addCell(draggedView, point.x, point.y, item.spanX, item.spanY);
            draggedView = null;
        }
    }

    /**
     * Removes empty pages except the first, which stays even when empty. The index advances only
     * when no page was removed, because a removal shifts the next page into slot i. If anything
     * was removed, each item whose stored page differs from its page's position is renumbered and
     * saved; with pages [A, empty, B], B's items move from page 2 to 1.
     */
    public void removeEmptyPages() {
        try {
            boolean isChanged = false;
            int i = 1;
            while (i < pages.size()) {
                if (pages.get(i).getAllCells().size() == 0) {
                    ((DesktopPagerAdapter) getAdapter()).removePage(i, false);
                    isChanged = true;
                    continue;
                }
                i++;
            }
            if (isChanged) {
                for (CellContainer page : pages) {
                    for (View view : page.getAllCells()) {
                        if (view.getTag() != null && (view.getTag() instanceof Item)) {
                            Item item = (Item) view.getTag();
                            int indexPage = pages.indexOf(page);
                            if (item.getPage() != indexPage) {
                                item.setPage(indexPage);
                                item.setItemPosition(ShortcutLocation.Desktop);
                                AppUnlockManager.getInstance().saveItem(item);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logException("xoaPageTrong", e);
        }
        // The indicator is refreshed even when nothing changed.
        pageIndicator.requestLayout();
        pageIndicator.invalidate();
    }

    /**
     * Places an item at the given cell on the current page without checking that the cells are
     * free; returns false only when no view can be made for it.
     */
    @Override
    public boolean addItemToCell(Item item, int addX, int addY) {
        item.setX(addX);
        item.setY(addY);
        View view = ItemViewFactory.createView(getContext(), item, Settings2.getInstance().isShowDesktopLabels(), this, Settings2.getInstance().getMaxCellWidth());
        if (view == null) {
            return false;
        }
        getCurrentPage().addCell(view, item.getX(), item.getY(), item.getSpanX(), item.getSpanY());
        return true;
    }

    /**
     * The page being shown, or null when the pager index is past the list.
     */
    public CellContainer getCurrentPage() {
        if (pages.size() > getCurrentItem()) {
            return pages.get(getCurrentItem());
        }
        return null;
    }

    /**
     * Drops an item at a pixel position on the current page: the page picks the cell, the view is
     * added there hidden, and a copy of the icon flies from the touch point to that cell before
     * the real view is shown. Any exception is logged and reported as false.
     */
    public boolean addItemAtPoint(Item item, int x, int y) {
        try {
            final CellContainer.CellPosition emptyPoint = getCurrentPage().getPositionAt(x, y, item.getSpanX(), item.getSpanY());
            if (emptyPoint != null) {
                item.setX(emptyPoint.x);
                item.setY(emptyPoint.y);
                final View itemView = ItemViewFactory.createView(getContext(), item, Settings2.getInstance().isShowDesktopLabels(), this, Settings2.getInstance().getMaxCellWidth());
                if (itemView != null) {
                    itemView.setLayoutParams(emptyPoint);
                    getCurrentPage().addView(itemView);
                    if (itemView instanceof AppShortcutView) {
                        itemView.setAlpha(0.0f);
                        int[] point = new int[2];
                        getCurrentPage().getLocationInWindow(point);

                        // Target is the page's window origin plus whole cells, twice the
                        // horizontal padding on x and the icon offset on y; window x 0, column 2,
                        // cell width 100 and padding 8 give 216.
                        int x1 = point[0] + item.getX() * getCurrentPage().cellWidth + Settings2.getInstance().getHorizontalPadding() * 2;
                        int y1 = point[1] + item.getY() * getCurrentPage().cellHeight + ((int) AppShortcutView.offsetY);

                        Home.instance.appItemViewTiny.setItem(item);
                        Home.instance.appItemViewTiny.setX(x - Settings2.getInstance().getMaxCellWidth() / 2f);
                        Home.instance.appItemViewTiny.setY(y);
                        Home.instance.appItemViewTiny.setAlpha(1.0f);
                        Home.instance.appItemViewTiny.setVisibility(View.VISIBLE);

                        Home.instance.appItemViewTiny
                                .animate()
                                .x(x1)
                                .y(y1)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // The real view becomes visible only when the flight ends.
                                        itemView.setAlpha(1.0f);

                                        Home.instance.appItemViewTiny.setVisibility(View.GONE);
                                    }
                                })
                                .start();

                    }

                    return true;
                }
            }
        } catch (Exception e) {
            DebugLog.logException("addItemToPoint", e);
        }
        return false;
    }

    /**
     * Adds an item's view at its stored cell on a page. It fails on a negative or missing page or
     * an occupied span, and an item whose view cannot be made is deleted from storage.
     */
    public boolean addItemToPage(Item item, int page) {
        if (page < 0) {
            return false; //no page
        }
        if (pages.size() <= page) {          //page ko co
            return false;
        } else if (pages.get(page).isOccupied(new Point(item.getX(), item.getY()), item.getSpanX(), item.getSpanY())) {  //page do da co
            DebugLog.logError("desktop addItemToPage đã có item không add được " + item);
            return false;
        }
        item.setPage(page);
        View view = ItemViewFactory.createView(getContext(), item, Settings2.getInstance().isShowDesktopLabels(), this, Settings2.getInstance().getMaxCellWidth());
        if (view == null) {
            DebugLog.logInfo("desktop itemView = null. delete item");
            AppUnlockManager.getInstance().deleteItem(item, true);
            return false;
        }
        pages.get(page).addCell(view, item.getX(), item.getY(), item.getSpanX(), item.getSpanY());
        return true;
    }

    /**
     * Finds the first free cell on fromPage or any later page, appending pages until fromPage
     * exists, then saves and shows the item there; when the last page has no room it appends a
     * page and uses that page's first free cell.
     */
    public void placeItemFromPage(Item item, int fromPage) {
        // them page cho den khi co page fromPage
        while (fromPage >= pages.size()) {
            addPage(false);
        }
        int currentPage = fromPage;
        while (currentPage < pages.size()) {
            Point point = pages.get(currentPage).findFirstFreeSpot();
            if (point != null) {
                item.setX(point.x);
                item.setY(point.y);
                item.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
                item.setPage(currentPage);
                item.setItemPosition(ShortcutLocation.Desktop);
                AppUnlockManager.getInstance().saveItem(item);
                addItemToPage(item, currentPage);
                break;
            }
            if (currentPage != pages.size() - 1) {
                currentPage++;
            } else {
                addPage(false);
                Point point2 = pages.get(pages.size() - 1).findFirstFreeSpot();
                item.setX(point2.x);
                item.setY(point2.y);
                item.setPage(pages.size() - 1);
                item.setItemPosition(ShortcutLocation.Desktop);
                item.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
                AppUnlockManager.getInstance().saveItem(item);
                addItemToPage(item, pages.size() - 1);
                return;
            }
        }
    }

    /**
     * Returns the live list itself; changes made through it bypass the adapter.
     */
    public List<CellContainer> getPages() {
        return pages;
    }

    /**
     * Appends an empty page through the adapter and, when asked, moves to the page after the
     * current one. Exceptions, such as a cast of a missing adapter, are swallowed.
     */
    public void addPage(boolean isMove) {
        try {
            int currentPage = getCurrentItem();
            ((DesktopPagerAdapter) getAdapter()).addPage();
            if (isMove) {
                setCurrentItem(currentPage + 1);
            }
            pageIndicator.requestLayout();
            pageIndicator.invalidate();
        } catch (Exception ignored) {
        }
    }

    /**
     * While the folder popup is open it sees each drag event first and fully handles moves and
     * drops. Otherwise a drop tries an empty cell and then the item under the point, and when the
     * drag ends the dock gets a chance before the held view returns to a free cell.
     */
    @Override
    public boolean onDrag(View v, DragEvent e) {
        // event group layout
        if (Home.instance.groupPopup.getVisibility() == View.VISIBLE) {
            Home.instance.groupPopup.onDrag(v, e);
            if (e.getAction() == DragEvent.ACTION_DRAG_LOCATION || e.getAction() == DragEvent.ACTION_DROP) {
                return true;

            }
        }
        switch (e.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED: {
                // The drag starts on the shown page; that is where the held view returns if no
                // drop places it.
                dragPageIndex = getCurrentItem();
                return true;
            }

            case DragEvent.ACTION_DRAG_LOCATION: {
                // Hover feedback is drawn only while DragState holds a dragged item.
                if (DragState.draggedItem != null) {
                    getCurrentPage().updateDragHover((int) e.getX(), (int) e.getY(), DragState.draggedItem);
                }
                return true;
            }

            case DragEvent.ACTION_DROP: {
                // Resetting to -1 makes a later placeDraggedItem use the page showing when the
                // drag ends.
                dragPageIndex = -1;
                Item intentItem = DragState.draggedItem;
                if (intentItem == null) {
                    return true;
                }
                // An item dragged out of an open folder leaves its group before being placed.
                takeOutOfFolder(intentItem);
                if (addItemAtPoint(intentItem, (int) e.getX(), (int) e.getY())) {
                    // On success the held view is cleared so the drag-ended placement does
                    // nothing, and the other containers drop their pending state.
                    Home.instance.desktop.clearDragView();
                    Home.instance.groupPopup.hide();
                    Home.instance.dockNew.clearPendingView();
                    Home.instance.slideMenuNew.getSmChild().hide();
                    intentItem.setPage(getCurrentItem());
                    intentItem.setItemPosition(ShortcutLocation.Desktop);
                    intentItem.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
                    AppUnlockManager.getInstance().updateItem(intentItem);
                    DragState.draggedItem = null;
                    return true;
                }
                if (getCurrentPage() != null) {
                    // A drop on an occupied cell is offered to dropOnItem with the view under the
                    // point, to make or grow a folder.
                    Point ePoint = getCurrentPage().findDropPoint((int) e.getX(), (int) e.getY(), intentItem.getSpanX(), intentItem.getSpanY(), false);
                    View childView = getCurrentPage().getViewAt(ePoint);
                    if (childView != null && dropOnItem(intentItem, (Item) childView.getTag(), childView, getCurrentPage(), getCurrentItem(), ShortcutLocation.Desktop, this, e)) {
                        Home.instance.desktop.clearDragView();
                        Home.instance.groupPopup.hide();
                        Home.instance.dockNew.clearPendingView();
                        Home.instance.slideMenuNew.getSmChild().hide();
                        DragState.draggedItem = null;
                        return true;
                    }
                }
                // A drop nothing took returns false.
                break;
            }

            case DragEvent.ACTION_DRAG_ENDED: {
                // The dock takes the drop only when the end point lies below and right of its
                // top-left corner and its handleDrop accepts; then the desktop's own placement is
                // skipped.
                if (Home.instance.groupPopup.getVisibility() != View.VISIBLE) {
                    try {
                        if (Home.instance != null && Home.instance.dockNew != null && Home.instance.dockNew.getVisibility() == View.VISIBLE) {
                            if (e.getY() >= Home.instance.dockNew.getY() && e.getX() >= Home.instance.dockNew.getX() && Home.instance.dockNew.handleDrop(e, (int) (e.getX() - Home.instance.dockNew.getX()), (int) (e.getY() - Home.instance.dockNew.getY()))) {
                                return true;
                            }
                        }
                    } catch (Exception ex) {
                        DebugLog.logException("ACTION_DRAG_ENDED desktop", ex);
                    }
                }
                // Otherwise the held view, if any, goes onto a free cell and the hidden containers
                // are shown again.
                placeDraggedItem();
                Home.instance.groupPopup.show();
                Home.instance.dockNew.placePendingView();
                Home.instance.slideMenuNew.getSmChild().show();
                return true;
            }
            case DragEvent.ACTION_DRAG_ENTERED: {
                return true;
            }
            case DragEvent.ACTION_DRAG_EXITED: {
                return true;
            }
        }
        return false;
    }

    /**
     * Gesture tracking sees each event even when children would take it; with swipe off the pager
     * never intercepts, and pager exceptions count as not intercepting.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouch(ev, false);
        if (!swipeEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Scrolls the wallpaper with the pages from 0 on the first page to 1 on the last; with 3
     * pages, halfway from page 1 to 2 gives 1.5 / 2 = 0.75. On API level M and later it is skipped
     * unless both storage permissions return 0, the granted result.
     */
    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0 || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != 0)) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            return;
        }
        try {
            WallpaperManager.getInstance(getContext()).setWallpaperOffsets(getWindowToken(), (((float) position) + positionOffset) / ((float) Math.max(pages.size() - 1, 1)), 0.0f);
        } catch (Exception ignored) {
        }
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /**
     * Same tracking on the pager's own touches, here with long press and tap reporting.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev, true);
        if (!swipeEnabled) {
            return false;
        }

        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Centres the pivot of the shown page instead of the pager itself.
     */
    @Override
    public void resetPivot() {
        getCurrentPage().setPivotX(((float) getCurrentPage().getWidth()) * 0.5f);
        getCurrentPage().setPivotY(((float) getCurrentPage().getHeight()) * 0.5f);

    }

    /**
     * Holds the dragged view and detaches it from its grid so it can be added to a page again
     * later.
     */
    @Override
    public void setLastItem(View draggedView) {
        this.draggedView = draggedView;
        if (this.draggedView.getParent() != null && (this.draggedView.getParent() instanceof CellContainer)) {
            ((CellContainer) this.draggedView.getParent()).removeView(this.draggedView);
        }
    }

    /**
     * Resets the list to one empty page without touching the adapter, registers this view as its
     * own drag listener and shows page 0.
     */
    public void clearPages() {
        pages.clear();
        pages.add(getCellContainerLayout());
        setOnDragListener(this);
        setCurrentItem(0);
    }

    /**
     * Removes an item, matched by id, from every folder and every top-level cell. Folders are
     * rebuilt as in removePackageItems, but the removed child itself is not deleted from storage
     * here.
     */
    public void removeItemFromGroups(Item sItem) {
        for (int i = 0; i < pages.size(); i++) {
            CellContainer page = pages.get(i);
            boolean isChanged = false;
            for (View view : page.getAllCells()) {
                if (view instanceof AppShortcutView) {
                    Item innerItem = ((AppShortcutView) view).getItem();
                    if (innerItem.getType() == Item.Type.GROUP) {
                        boolean isChangedInner = false;
                        Iterator iterator = innerItem.getGroupItems().iterator();
                        while (iterator.hasNext()) {
                            Item childItem = (Item) iterator.next();
                            if (childItem.getId().equals(sItem.getId())) {
                                iterator.remove();
                                isChangedInner = true;
                            }
                        }
                        if (isChangedInner) {
                            page.removeView(view);
                            if (innerItem.getGroupItems().size() == 0) {
                                AppUnlockManager.getInstance().deleteItem(innerItem, false);
                                isChanged = true;
                            } else if (innerItem.getGroupItems().size() == 1) {
                                AppUnlockManager.getInstance().deleteItem(innerItem, false);
                                Item lastChild = innerItem.getGroupItems().get(0);
                                lastChild.setX(innerItem.getX());
                                lastChild.setY(innerItem.getY());
                                lastChild.setSpanX(1);
                                lastChild.setSpanY(1);
                                lastChild.setPage(i);
                                lastChild.setItemPosition(ShortcutLocation.Desktop);
                                lastChild.setState(AppShortcutResolver.VisibilityMode.Visible.ordinal());
                                AppUnlockManager.getInstance().updateItem(lastChild);
                                View v = ItemViewFactory.createView(Home.instance, lastChild, Settings2.getInstance().isShowDesktopLabels(), Home.instance.desktop, Settings2.getInstance().getMaxCellWidth());
                                if (v != null) {
                                    page.addCell(v, lastChild.getX(), lastChild.getY(), lastChild.getSpanX(), lastChild.getSpanY());
                                }
                            } else {
                                AppUnlockManager.getInstance().saveItem(innerItem);
                                View v = ItemViewFactory.createView(Home.instance, innerItem, Settings2.getInstance().isShowDesktopLabels(), Home.instance.desktop, Settings2.getInstance().getMaxCellWidth());
                                if (v != null) {
                                    page.addCell(v, innerItem.getX(), innerItem.getY(), innerItem.getSpanX(), innerItem.getSpanY());
                                }
                            }
                        }
                    } else if (innerItem.getId().equals(sItem.getId())) {
                        // A top-level item with the same id loses only its view.
                        page.removeView(view);
                        isChanged = true;
                    }
                }
            }
            if (isChanged) {
                page.setPageIndex(pages.indexOf(page));
            }
        }
    }

    /**
     * An app dropped out of the open folder leaves its group (on the desktop or in the dock; a
     * folder left with one app becomes that app) and the folder closes. Until the drop places it,
     * its new view is the dragged view, so the drag's end puts it on a free cell if nothing does.
     */
    public void takeOutOfFolder(Item item) {
        if (item.getItemPosition() != ShortcutLocation.Folder) {
            return;
        }
        removeItemFromGroups(item);
        Home.instance.dockNew.removeItemById(item);
        Home.instance.groupPopup.dismissPopup();
        draggedView = ItemViewFactory.createView(getContext(), item, Settings2.getInstance().isShowDesktopLabels(), this, Settings2.getInstance().getMaxCellWidth());
    }

    @Override
    public void removeFromPage(View view) {
        getCurrentPage().removeView(view);
    }

    /**
     * Places an item on the first free cell from page 0 on.
     */
    public void placeItemFirstFit(Item item) {
        placeItemFromPage(item, 0);
    }

    /**
     * Drops the held dragged view so placeDraggedItem has nothing to place.
     */
    public void clearDragView() {
        draggedView = null;
    }

    public boolean isFirstPage() {
        return getCurrentItem() == 0;
    }

    /**
     * Compares against the live page count.
     */
    public boolean isLastPage() {
        return getCurrentItem() == getPages().size() - 1;
    }

    public void setDesktopListener(DesktopListener desktopListener) {
        this.desktopListener = desktopListener;
    }

    public void setPageIndicator(PagerIndicator pageIndicator) {
        this.pageIndicator = pageIndicator;
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnabled = enable;
    }

    public void setSwipeListener(PageSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * Entry point for loading: the item list is built on the background executor, and layoutItems
     * later runs on the main thread.
     */
    public void loadApps(List<App> apps) {
        BackgroundExecutor.execute(() -> loadAppItems(apps));
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * Called once per layout, after pages are built and empty ones removed.
     */
    public interface DesktopListener {
        void onLayoutReady();
    }

    /**
     * Pager adapter over the outer pages list; each page is a fixed CellContainer, so the view
     * itself serves as the page object.
     */
    public class DesktopPagerAdapter extends PagerAdapter {
        /**
         * Appends a page built from the current grid settings, then refreshes the indicator and
         * tells the pager.
         */
        public void addPage() {
            pages.add(getCellContainerLayout());
            pageIndicator.requestLayout();
            pageIndicator.invalidate();
            notifyDataSetChanged();
        }

        /**
         * Removes the page at an index; with deleteChild its items are deleted from storage first,
         * otherwise only the page goes.
         */
        public void removePage(int pageIndex, boolean deleteChild) {
            if (deleteChild) {
                for (View view : pages.get(pageIndex).getAllCells()) {
                    if (!(view == null)) {
                        Object tag = view.getTag();
                        if (tag instanceof Item) {
                            AppUnlockManager.getInstance().deleteItem((Item) tag, true);
                        }
                    }
                }
            }
            pages.remove(pageIndex);
            pageIndicator.requestLayout();
            pageIndicator.invalidate();
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored page view itself is attached, and destroyItem only detaches it, so it can
            // be attached again.
            ViewGroup view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns POSITION_NONE for every page, so each notifyDataSetChanged makes the pager
            // rebuild all pages, which keeps views right after a removal shifts page indexes.
            return -2;
        }
    }
}
