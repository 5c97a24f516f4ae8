/*
 * Drives Home through Robolectric the way a user edits it, then checks what was stored. Each test
 * opens the item menu with a long click and picks a row by its view type, drags icons with
 * DragEvents, or goes through WidgetChoose and ConfirmPinActivity. Most checks follow restart(),
 * which destroys the activity and starts a new Home, so they read the saved layout rather than the
 * old views. setUp resets the stores and installs Mail and Maps before every test, so cell
 * positions and folders start from the same layout. Two shadows replace platform calls: one lets
 * startDragAndDrop report success, the other records which pinned shortcut was started.
 */
package com.ralrefen.openlauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.ralrefen.openlauncher.activity.HomeTestSupport.addApp;
import static com.ralrefen.openlauncher.activity.HomeTestSupport.idle;
import static com.ralrefen.openlauncher.activity.HomeTestSupport.resetStores;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.IPinItemRequest;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.UserHandle;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.settings.SettingsDock;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.ralrefen.openlauncher.widget.WidgetContainer;
import com.ralrefen.openlauncher.widgets.receiver.Photo22Provider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import app.home.AppShortcutResolver.VisibilityMode;
import app.home.AppUnlockManager;
import app.home.ItemPopupMenu;
import app.home.Settings2;
import app.ui.PopupMenuAdapter;
import core.DragState;

/**
 * Editing the Home screen as a person does it, from Home as Android starts it: the item menu, edit
 * mode, drag and drop, folders, widgets and pinned shortcuts. Two apps (Mail, Maps) are installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeEditTest.RecordingLauncherApps.class)
public class HomeEditTest {
    /**
     * Package names of the two installed apps. The tests build each app's component as package
     * plus ".Main", as in the hide and folder tests.
     */
    static final String MAIL = "com.example.mail";
    static final String MAPS = "com.example.maps";

    /**
     * Application context whose package, widget and launcher managers the tests configure through
     * Robolectric shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so restart() can drive this activity through pause, stop and destroy before a new one
     * is started.
     */
    private ActivityController<Home> controller;
    private Home home;

    @Before
    public void setUp() {
        // Stores are cleared before the apps are added and before Home starts, so the first layout
        // holds exactly these two apps plus the launcher's own entries.
        resetStores();
        addApp(MAIL);
        addApp(MAPS);
        startHome();
    }

    @Test
    public void itemMenuRowsReachTheirActions() {
        openMenu(MAIL);
        // Row type 2 starts a chooser whose EXTRA_INTENT is the share intent; its text ends with
        // "id=" followed by Mail's package.
        clickRow(2);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + MAIL));

        openMenu(MAIL);
        // Row type 4 switches Home into edit mode and shows the done button.
        clickRow(4);
        assertTrue(home.editMode);
        assertEquals(View.VISIBLE, home.tvDoneRungLac.getVisibility());
        // In edit mode a held icon is dragged: Done ends it before the menu is opened again.
        home.tvDoneRungLac.performClick();

        openMenu(MAIL);
        // Row type 5 opens a dialog; its ivNeverShow view removes the icon, and the check after
        // restart shows the removal was saved while Maps kept its icon.
        clickRow(5);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivNeverShow).performClick();
        idle();
        assertNull(viewOf(MAIL));
        restart();
        assertNull(viewOf(MAIL));
        assertNotNull(viewOf(MAPS));
    }

    @Test
    public void dockSettingsAppLibraryRowPutsTheLibraryInDockSlot2WhereATapOpensIt() {
        // SettingsDock runs as its own activity, so its change reaches Home only when restart()
        // builds Home again.
        SettingsDock settings = Robolectric.buildActivity(SettingsDock.class).setup().get();
        // The second click must not add a second entry: the first dock page ends up holding one
        // item, an ACTION at x 2.
        settings.findViewById(R.id.llAlShortcut).performClick();
        settings.findViewById(R.id.llAlShortcut).performClick();
        restart();
        View slot2 = null;
        // Keeps the last cell whose Item has x == 2. If no cell matches, slot2 stays null and the
        // test fails on the next line.
        for (View view : ((CellContainer) home.dockNew.getPages().get(0)).getAllCells()) {
            slot2 = ((Item) view.getTag()).getX() == 2 ? view : slot2;
        }
        assertEquals(Item.Type.ACTION, ((Item) slot2.getTag()).getType());
        assertEquals(1, AppUnlockManager.getInstance().getDockItems(true).get(0).size());
        HomeTestSupport.tap(slot2);
        // A translationX of 0 means the App Library has slid fully onto the screen after the tap.
        assertEquals(0f, home.appLibrary.getTranslationX(), 0f);
    }

    @Test
    public void dockSettingsAppLibraryRowInATwoSlotDockCreatesNothingAndSaysNothing() {
        // With only two dock columns, the App Library row shows no toast and adds no ACTION item
        // to the first dock page.
        Settings2.getInstance().setDockColumnCount(2);
        SettingsDock settings = Robolectric.buildActivity(SettingsDock.class).setup().get();
        settings.findViewById(R.id.llAlShortcut).performClick();
        assertNull(ShadowToast.getLatestToast());
        for (Item item : AppUnlockManager.getInstance().getDockItems(true).get(0)) {
            assertNotEquals(Item.Type.ACTION, item.getType());
        }
    }

    @Test
    public void hideRowHidesTheApp() {
        openMenu(MAPS);
        // Row type 7 asks for confirmation; the positive button stores the item's state as
        // VisibilityMode.Gone and removes its icon.
        clickRow(7);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The stored item is looked up by the launch intent of Maps' ".Main" component.
        Item stored = AppUnlockManager.getInstance().getItem(new Intent().setClassName(MAPS, MAPS + ".Main"));
        assertEquals(VisibilityMode.Gone.ordinal(), stored.getState());
        assertNull(viewOf(MAPS));
    }

    @Test
    public void dragMovesAnIconAndADropOnAnotherMakesAFolder() {
        View mail = viewOf(MAIL);
        CellContainer page = (CellContainer) mail.getParent();
        // The drop point is the pixel centre of a free 1×1 cell in page coordinates. For example,
        // with a cellWidth of 100 and free.x of 3, x = 300 + 50 = 350.
        Point free = freeCell(page);
        drop(mail, free.x * page.cellWidth + page.cellWidth / 2, free.y * page.cellHeight + page.cellHeight / 2);
        restart();
        Item moved = (Item) viewOf(MAIL).getTag();
        assertEquals(free.x, moved.getX());
        assertEquals(free.y, moved.getY());

        View maps = viewOf(MAPS);
        Item target = (Item) maps.getTag();
        // Dropping Mail on the centre of Maps' cell merges the two into a folder. After restart,
        // the stored folder holds both apps and Mail has no icon of its own.
        drop(viewOf(MAIL), target.getX() * page.cellWidth + page.cellWidth / 2, target.getY() * page.cellHeight + page.cellHeight / 2);
        restart();
        Item folder = folder();
        assertEquals(2, folder.getGroupItems().size());
        assertNull(viewOf(MAIL));
    }

    @Test
    public void folderOpensLaunchesItsAppAndKeepsANewName() {
        // Both coordinates come from Maps' stored cell, so the drop lands on Maps and creates the
        // folder used by the rest of the test.
        drop(viewOf(MAIL), cellCenterOf(viewOf(MAPS))[0], cellCenterOf(viewOf(MAPS))[1]);
        View folderView = viewOfItem(folder());
        // A plain click on the folder shows groupPopup. Clicking Maps inside it starts Maps'
        // ".Main" activity.
        folderView.performClick();
        assertEquals(View.VISIBLE, home.groupPopup.getVisibility());
        findTagged(home.groupPopup, MAPS).performClick();
        assertEquals(new ComponentName(MAPS, MAPS + ".Main"), shadowOf(home).getNextStartedActivity().getComponent());

        // The popup is dismissed first so the long click opens the folder's own item menu; row
        // type 1 there is the rename dialog.
        home.groupPopup.dismissPopup();
        folderView.performLongClick();
        idle();
        clickRow(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText is found by a depth-first search of its decor view, so the test
        // does not depend on the layout's id.
        EditText name = findEditText(dialog.getWindow().getDecorView());
        name.setText("Travel");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        restart();
        assertEquals("Travel", folder().getLabel());

        // An app renamed inside the folder stays in it.
        viewOfItem(folder()).performClick();
        // Long-clicking an app inside the open folder opens that app's menu; renaming it to
        // "Atlas" must leave it in the folder and off the desktop.
        findTagged(home.groupPopup, MAPS).performLongClick();
        idle();
        clickRow(1);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("Atlas");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        restart();
        assertEquals(2, folder().getGroupItems().size());
        assertNull(viewOf(MAPS));
    }

    @Test
    public void anIconHeldOpensItsMenuAndTheReleaseStartsNothing() {
        // The press is held 100 ms past the long-press timeout. The menu must appear, and the
        // release must not start Mail.
        HomeTestSupport.press(viewOf(MAIL), ViewConfiguration.getLongPressTimeout() + 100);
        assertNotNull(ItemPopupMenu.popup);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void widgetPickedInEditModeIsPlacedAndItsBadgeRemovesIt() {
        // A 1×1 photo widget provider with no configure activity, so applying it places the widget
        // directly. setAllowedToBindAppWidgets lets the shadow bind a widget id.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, Photo22Provider.class);
        info.minWidth = 1;
        info.minHeight = 1;
        info.providerInfo = new android.content.pm.ActivityInfo();
        info.providerInfo.packageName = app.getPackageName();
        info.providerInfo.applicationInfo = app.getApplicationInfo();
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info);
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);

        // The chooser is built from the intent Home started, so it runs with whatever extras Home
        // put on its pick request.
        home.startEditHomeScreen();
        home.tvAddWidget.performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        WidgetChoose chooser = Robolectric.buildActivity(WidgetChoose.class, pick).setup().get();
        // Picking the photo row and applying places the widget on the desktop and finishes the
        // chooser.
        chooser.onPhotoRowClick();
        chooser.llApply.performClick();
        idle();
        WidgetContainer widget = widgetView();
        assertNotNull(widget);
        assertTrue(chooser.isFinishing());

        // In edit mode, a down event at the widget's (0, 0) corner, which the test takes as its
        // remove badge, deletes the widget at once.
        long now = SystemClock.uptimeMillis();
        widget.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertNull(widgetView());
        // Leaving edit mode after the removal leaves the desktop at one page, and the check after
        // restart shows the widget was not saved.
        home.tvDoneRungLac.performClick();
        assertFalse(home.editMode);
        assertEquals(1, home.desktop.getPages().size());
        restart();
        assertNull(widgetView());
    }

    @Test
    public void pinnedShortcutIsAddedAndStarted() throws Exception {
        // A shortcut belongs to the app that asks for the pin: here Mail.
        android.content.Context mail = new android.content.ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return MAIL;
            }
        };
        ShortcutInfo shortcut = new ShortcutInfo.Builder(mail, "compose")
                .setShortLabel("Compose")
                .setIcon(Icon.createWithBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
                .setIntent(new Intent(Intent.ACTION_VIEW).setPackage(MAIL))
                .build();
        // A one-element array lets the anonymous stub below record that accept was called.
        boolean[] accepted = {false};
        // The binder stub answers as a valid shortcut request. Widget info and extras are null
        // because the request type is REQUEST_TYPE_SHORTCUT.
        IPinItemRequest inner = new IPinItemRequest.Stub() {
            public boolean isValid() {
                return true;
            }

            public boolean accept(Bundle options) {
                accepted[0] = true;
                return true;
            }

            public ShortcutInfo getShortcutInfo() {
                return shortcut;
            }

            public AppWidgetProviderInfo getAppWidgetProviderInfo() {
                return null;
            }

            public Bundle getExtras() {
                return null;
            }
        };
        Intent request = new Intent(LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT)
                .putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, new LauncherApps.PinItemRequest(inner, LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT));
        // ConfirmPinActivity reads the PinItemRequest from the intent. Its add button must call
        // accept and store a SHORTCUT item on the desktop.
        ConfirmPinActivity confirm = Robolectric.buildActivity(ConfirmPinActivity.class, request).setup().get();
        confirm.tvAdd.performClick();
        assertTrue(accepted[0]);
        restart();
        // Keeps the last SHORTCUT cell on any page. Clicking it reaches
        // LauncherApps.startShortcut, which the shadow records as "package/id".
        View view = null;
        for (CellContainer page : home.desktop.getPages()) {
            for (View cell : page.getAllCells()) {
                if (cell.getTag() instanceof Item && ((Item) cell.getTag()).getType() == Item.Type.SHORTCUT) {
                    view = cell;
                }
            }
        }
        view.performClick();
        assertEquals(MAIL + "/compose", RecordingLauncherApps.started);
    }

    @Test
    public void appAndWidgetMenuRowsDoWhatTheySay() {
        // Row type 1 renames Mail to "Post"; the label is checked after restart, so the new name
        // must have been saved.
        openMenu(MAIL);
        clickRow(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("Post");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The system's app details screen, which App info opens.
        android.content.pm.ResolveInfo details = new android.content.pm.ResolveInfo();
        details.activityInfo = new android.content.pm.ActivityInfo();
        details.activityInfo.packageName = "com.android.settings";
        details.activityInfo.name = "com.android.settings.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", MAIL, null)), details);
        openMenu(MAIL);
        clickRow(3);
        // Row type 3 starts an intent whose data string is "package:" plus Mail's package.
        assertEquals("package:" + MAIL, shadowOf(home).getNextStartedActivity().getDataString());
        restart();
        assertEquals("Post", ((Item) viewOf(MAIL).getTag()).getLabel());

        // A photo widget, placed through its configure screen: Edit widget opens that screen again.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, Photo22Provider.class);
        info.configure = new ComponentName(app, ConfigureWidgetPhoto.class);
        info.providerInfo = new android.content.pm.ActivityInfo();
        info.providerInfo.packageName = app.getPackageName();
        info.providerInfo.applicationInfo = app.getApplicationInfo();
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info);
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        WidgetChoose chooser = Robolectric.buildActivity(WidgetChoose.class).setup().get();
        chooser.onPhotoRowClick();
        chooser.llApply.performClick();
        Robolectric.buildActivity(ConfigureWidgetPhoto.class, shadowOf(chooser).getNextStartedActivity()).setup();
        idle();
        // For row types 1 and 6: a down at (40, 40), an idle so the delayed long-press work runs,
        // then an up 2000 ms later opens the widget's menu. Each row must start
        // ACTION_APPWIDGET_CONFIGURE for the provider's configure component.
        for (int row : new int[]{1, 6}) {
            long now = SystemClock.uptimeMillis();
            widgetView().onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
            idle();
            widgetView().onInterceptTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 40, 40, 0));
            clickRow(row);
            Intent configure = shadowOf(home).getNextStartedActivity();
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.getAction());
            assertEquals(info.configure, configure.getComponent());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp", shadows = DragStartingView.class)
    public void iconHeldAtTheRightEdgeMovesToANewPage() {
        // In edit mode, a long click starts the drag, since DragStartingView makes
        // startDragAndDrop return true. Resting over dragRight's centre, then dropping on the
        // desktop centre, adds a second page and puts Mail on it.
        home.startEditHomeScreen();
        assertTrue(viewOf(MAIL).performLongClick());
        dragAlong(centerOf(home.dragRight), centerOf(home.desktop));
        restart();
        assertEquals(2, home.desktop.getPages().size());
        assertEquals(home.desktop.getPages().get(1), viewOf(MAIL).getParent());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp", shadows = DragStartingView.class)
    public void appDraggedOutOfAnOpenFolderLandsOnTheDesktop() {
        // A folder of three: Mail, Maps and one of the launcher's own entries.
        drop(viewOf(MAIL), cellCenterOf(viewOf(MAPS))[0], cellCenterOf(viewOf(MAPS))[1]);
        // The launcher's own entry is found by the test app's package and dropped on the folder's
        // cell, giving a folder of three.
        drop(viewOf(app.getPackageName()), cellCenterOf(viewOfItem(folder()))[0], cellCenterOf(viewOfItem(folder()))[1]);
        viewOfItem(folder()).performClick();
        idle();
        HomeTestSupport.assertOnScreen(home.groupPopup.getChildAt(0));

        home.startEditHomeScreen();
        // The drag runs through the window: first 4 px below the desktop's top edge at its
        // horizontal middle, which leaves the folder, then onto a free cell. That cell's window
        // position is the desktop's origin plus the cell's centre.
        assertTrue(findTagged(home.groupPopup, MAPS).performLongClick());
        CellContainer page = home.desktop.getPages().get(0);
        Point free = freeCell(page);
        int[] at = new int[2];
        home.desktop.getLocationInWindow(at);
        // Up out of the folder, then onto a free cell of the desktop.
        dragAlong(new int[]{at[0] + home.desktop.getWidth() / 2, at[1] + 4},
                new int[]{at[0] + free.x * page.cellWidth + page.cellWidth / 2, at[1] + free.y * page.cellHeight + page.cellHeight / 2});
        restart();
        Item moved = (Item) viewOf(MAPS).getTag();
        assertEquals(free, new Point(moved.getX(), moved.getY()));
        // After the move the folder keeps its other two apps, and Maps is no longer among the open
        // popup's children.
        assertEquals(2, folder().getGroupItems().size());
        assertNull(findTagged(home.groupPopup, MAPS));
    }


    private void startHome() {
        // Each start replaces both fields, so helpers always work on the newest Home.
        controller = HomeTestSupport.startHome();
        home = controller.get();
    }

    private void restart() {
        // Tearing the activity fully down and starting a new Home means later assertions see only
        // what Home reloads from the stores.
        controller.pause().stop().destroy();
        startHome();
    }


    private View viewOf(String pkg) {
        return HomeTestSupport.viewOf(home, pkg);
    }

    /**
     * Scans every page's cells for a view whose tag equals the given Item; returns null when no
     * page shows it.
     */
    private View viewOfItem(Item item) {
        for (CellContainer page : home.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                if (item.equals(view.getTag())) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first WidgetContainer found on any page, or null once the widget has been
     * removed.
     */
    private WidgetContainer widgetView() {
        for (CellContainer page : home.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                if (view instanceof WidgetContainer) {
                    return (WidgetContainer) view;
                }
            }
        }
        return null;
    }

    /**
     * Reads the store rather than the screen and returns the first GROUP item; fails the test when
     * none is stored.
     */
    private Item folder() {
        for (Item item : AppUnlockManager.getInstance().getAllItems()) {
            if (item.getType() == Item.Type.GROUP) {
                return item;
            }
        }
        fail("no folder stored");
        return null;
    }

    /**
     * The idle lets the menu's posted work run before the popup is checked.
     */
    private void openMenu(String pkg) {
        viewOf(pkg).performLongClick();
        idle();
        assertNotNull(ItemPopupMenu.popup);
    }

    /**
     * Clicks the menu row of the given row type (see ItemMenuCallback).
     */
    private void clickRow(int type) {
        // Rows are matched by view type rather than position, so the number of rows shown for an
        // item does not shift the target. The first matching row is clicked and posted work runs;
        // no match fails the test.
        RecyclerView list = ItemPopupMenu.popup.getContentView().findViewById(R.id.popup_list);
        PopupMenuAdapter adapter = (PopupMenuAdapter) list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (adapter.getItemViewType(position) == type) {
                list.findViewHolderForAdapterPosition(position).itemView.performClick();
                idle();
                return;
            }
        }
        fail("no row of type " + type);
    }

    private Point freeCell(CellContainer page) {
        // Asks the page for a free spot one cell wide and one cell high.
        return page.findFreeSpot(1, 1);
    }

    /**
     * Pixel centre of the view's stored cell in page coordinates. For example, with x = 2 and
     * cellWidth = 90: 2 × 90 + 45 = 225.
     */
    private int[] cellCenterOf(View view) {
        CellContainer page = (CellContainer) view.getParent();
        Item item = (Item) view.getTag();
        return new int[]{item.getX() * page.cellWidth + page.cellWidth / 2, item.getY() * page.cellHeight + page.cellHeight / 2};
    }

    /**
     * Holds the icon in edit mode, which starts its drag, and drops it at (x, y) of the page.
     */
    private void drop(View view, int x, int y) {
        // Edit mode is entered first because only there does a held icon start a drag; it is left
        // at the end so the next step starts from normal mode.
        home.startEditHomeScreen();
        Item item = (Item) view.getTag();
        // If the long click did not start a drag, DragState and the desktop's last item are set as
        // a started drag would set them.
        if (!view.performLongClick() || DragState.draggedItem == null) {
            // Robolectric's window session makes no drag shadow: the drag starts as it would.
            DragState.draggedItem = item;
            home.desktop.setLastItem(view);
        }
        // DROP and then DRAG_ENDED go straight to the desktop's drag listener with page
        // coordinates, skipping the window's dispatch.
        home.desktop.onDrag(home.desktop, DragEvent.obtain(DragEvent.ACTION_DROP, x, y, 0, 0, 0, null, null, null, null, null, true));
        home.desktop.onDrag(home.desktop, DragEvent.obtain(DragEvent.ACTION_DRAG_ENDED, x, y, 0, 0, 0, null, null, null, null, null, true));
        idle();
        home.stopEditHomeScreen();
    }

    /**
     * The held icon's drag as the window hands it out: over each point (window coordinates) in
     * turn, resting there a moment, and dropped on the last.
     */
    private void dragAlong(int[]... points) {
        // Events enter at the decor view, so the window decides which view receives each point.
        View window = home.getWindow().getDecorView();
        window.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_STARTED, points[0]));
        for (int[] point : points) {
            window.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_LOCATION, point));
            // Idling at each point lets delayed work tied to the drag position run, such as the
            // edge handling that adds a page.
            idle();
        }
        window.dispatchDragEvent(dragEvent(DragEvent.ACTION_DROP, points[points.length - 1]));
        // DRAG_ENDED carries no useful position, so (0, 0) is passed; only the DROP uses the last
        // point.
        window.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_ENDED, new int[]{0, 0}));
        idle();
    }

    private static DragEvent dragEvent(int action, int[] point) {
        // The final argument is the drag result, set to true for every event built here.
        return DragEvent.obtain(action, point[0], point[1], 0, 0, 0, null, null, null, null, null, true);
    }

    /**
     * Window coordinates of the view's centre: its top-left in the window plus half its width and
     * height.
     */
    private static int[] centerOf(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /**
     * Depth-first search for the first descendant whose Item tag has the given package; returns
     * null if none matches.
     */
    private static View findTagged(ViewGroup group, String pkg) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof Item && pkg.equals(((Item) child.getTag()).getPackageName())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findTagged((ViewGroup) child, pkg);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the view itself or its first EditText descendant, else null.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Robolectric's window session makes no drag shadow: here a drag starts as on a device.
     */
    @Implements(View.class)
    public static class DragStartingView extends ShadowView {
        @Implementation
        protected boolean startDragAndDrop(ClipData data, View.DragShadowBuilder builder, Object localState, int flags) {
            // Reports the drag as started without building a drag shadow, so Home's long-click
            // path continues as it would on a device.
            return true;
        }
    }

    /**
     * Robolectric does not start pinned shortcuts: this records the one started.
     */
    @Implements(LauncherApps.class)
    public static class RecordingLauncherApps extends ShadowLauncherApps {
        /**
         * Static, so it keeps the last shortcut started across tests, in "package/shortcutId"
         * form.
         */
        static String started;

        @Implementation
        protected void startShortcut(String packageName, String shortcutId, Rect sourceBounds, Bundle startActivityOptions, UserHandle user) {
            started = packageName + "/" + shortcutId;
        }
    }
}
