package com.ralrefen.openlauncher.activity;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.al.AppLibrary;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.DesktopLine;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.ralrefen.openlauncher.widget.AppItemViewTiny;
import com.ralrefen.openlauncher.widget.BlurView;
import com.ralrefen.openlauncher.widget.BlurViewColor;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.ralrefen.openlauncher.widget.Desktop;
import com.ralrefen.openlauncher.widget.DockNew;
import com.ralrefen.openlauncher.widget.GroupPopupViewNew;
import com.ralrefen.openlauncher.widget.PagerIndicator;
import com.ralrefen.openlauncher.widget.RLExt;
import com.ralrefen.openlauncher.widget.SlideMenuNew;
import com.ralrefen.openlauncher.widget.StatusBar;
import com.ralrefen.openlauncher.widget.TutorialView;

import app.home.AppLauncher;
import app.launcher.TouchInterceptWidgetHostView;
import app.home.AppManager;
import app.home.AppShortcutResolver.ShortcutLocation;
import app.home.AppUnlockManager;
import app.home.AppUpdateReceiver;
import app.home.Settings2;
import app.util.DebugLog;
import itemview.ItemViewFactory;

/**
 * The launcher's home screen (the HOME activity): desktop pages with their indicator, the dock,
 * the status bar and the panels laid over them. It hosts the widgets of the desktop.
 */
public class Home extends AppCompatActivity {
    public static final int APPWIDGET_HOST_ID = 1024;
    public static Home instance;
    public static int touchX;
    public static int touchY;
    public static AppWidgetHost appWidgetHost;

    public AppItemViewTiny appItemViewTiny;
    public ImageView widgetIvTmp;
    public TextViewExt tvAddWidget;
    public TextViewExt tvDoneRungLac;
    public FrameLayout bvHome;
    public ThemeBackground themeBgDock;
    public BlurView dockBlurView;
    public Desktop desktop;
    public DesktopLine desktopLine;
    public ImageView desktopLineLast;
    public View dragLeft;
    public View dragRight;
    public View dragLeftDock;
    public View dragRightDock;
    public BlurViewColor bvIndicator;
    public PagerIndicator desktopIndicator;
    public DockNew dockNew;
    public ConstraintLayout clDesktop;
    public GroupPopupViewNew groupPopup;
    public AppLibrary appLibrary;
    public RLExt rlAll;
    public LinearLayout llLoading;
    public TextViewExt tvLoading;
    public NestedScrollView svSearchAll;
    public LinearLayout llSearch;
    public ImageView ivSearch;
    public ImageView ivSearchGoogle;
    public LinearLayout llEdittext;
    public AppCompatEditText etSearch;
    public TextViewExt etSearchExt;
    public TextViewExt tvSearchCancel;
    public RecyclerView rcApplications;
    public RelativeLayout rlApplications;
    public TextViewExt applicationsTvTitle;
    public ImageView applicationsIvExt;
    public RecyclerView rcContacts;
    public RelativeLayout rlContacts;
    public ImageView contactsIvExt;
    public TextViewExt contactsTvTitle;
    public LinearLayout llPermissionContact;
    public ImageView ivClosePermissionContacts;
    public TextViewExt tvPermissionContact;
    public LinearLayout llSearchExt;
    public RelativeLayout rlSearchExtWeb;
    public ImageView searchExtWebiv;
    public TextViewExt searchExtWebtv;
    public RelativeLayout rlSearchExtStore;
    public ImageView searchExtStoreiv;
    public TextViewExt searchExtStoretv;
    public RelativeLayout rlSearchExtMaps;
    public ImageView searchExtMapiv;
    public TextViewExt searchExtMaptv;
    public View searchExtLine0;
    public View searchExtLine1;
    public RelativeLayout rlHelpSwipe;
    public LinearLayout llHelpDock;
    public ConstraintLayout clHelpCenter;
    public ImageView ivHelpCenter;
    public TextViewExt tvHelpCenter;
    public LinearLayout llHomeBar;
    public TutorialView tutorialView;
    public StatusBar statusBar;
    public SlideMenuNew slideMenuNew;
    public RelativeLayout rlRequestDefault;
    public TextViewExt tvRequestDefaultMsg;
    public TextViewExt tvRequestDefaultOk;
    public ImageView ivCloseDefault;

    /**
     * -1 when no panel is being swiped in.
     */
    public int swipeState = -1;
    public int touchState;
    public boolean paused;
    public boolean editMode;
    public boolean workspaceLocked;
    public boolean fullscreen;
    AppUpdateReceiver appUpdateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        appWidgetHost = new AppWidgetHost(getApplicationContext(), APPWIDGET_HOST_ID) {
            // Widget views that can keep touches from their content (edit mode, see ItemViewFactory).
            @Override
            protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
                return new TouchInterceptWidgetHostView(context);
            }
        };
        fullscreen = Settings2.getInstance().isFullscreen();

        llLoading.setVisibility(View.VISIBLE);
        desktopLine.initView();
        desktop.setPageIndicator(desktopIndicator);
        desktop.setDesktopListener(this::onDesktopReady);
        desktop.setSwipeListener(sidePanelSwipe);
        desktop.clearPages();
        desktop.post(() -> {
            slideMenuNew.setTranslationX(-slideMenuNew.getWidth());
            appLibrary.setTranslationX(appLibrary.getWidth());
        });
        dockNew.updateLayoutMargins();
        dockNew.setupDock(desktopLineLast);
        turnPageOnDragHold(dragLeft, desktop, -1, null);
        turnPageOnDragHold(dragRight, desktop, 1, () -> desktop.addPage(true));
        turnPageOnDragHold(dragLeftDock, dockNew, -1, null);
        turnPageOnDragHold(dragRightDock, dockNew, 1, () -> dockNew.addPage(true));
        desktop.loadApps(AppManager.getInstance(this).getApps());

        appUpdateReceiver = new AppUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        registerReceiver(appUpdateReceiver, filter);
        // The overlays that are turned on in settings: Control Center, touch button, home bar.
        OverlayService.startServiceExt(this, "ACTION_DRAW_CENTER");
        OverlayService.startServiceExt(this, "ACTION_DRAW_TOUCH");
        OverlayService.startServiceExt(this, "ACTION_DRAW_HOME_BAR");
    }

    private void onDesktopReady() {
        llLoading.setVisibility(View.GONE);
        desktop.setCurrentItem(Math.min(Math.max(Settings2.getInstance().getCurrentPage(), 0), desktop.getPages().size() - 1));
        refreshIndicator();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            appWidgetHost.startListening();
        } catch (Exception e) {
            DebugLog.logException("appWidgetHost startListening", e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            appWidgetHost.stopListening();
        } catch (Exception e) {
            DebugLog.logException("appWidgetHost stopListening", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        refreshRequestDefault();
        // A page transition chosen in SettingsTransformer pages the desktop at once.
        desktop.resetPages();
        // Apps hidden or shown again in Settings leave or rejoin the desktop, search and library.
        if (Settings2.getInstance().isApplyPending()) {
            Settings2.getInstance().setFlagCommitted(false);
            refreshApps();
            refreshSlideMenu(true);
            appLibrary.refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(appUpdateReceiver);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Home is the launcher: back never leaves it, it only closes what is open on top.
     */
    @Override
    public void onBackPressed() {
        View panel = openSidePanel();
        if (groupPopup.getVisibility() == View.VISIBLE) {
            groupPopup.dismissPopup();
        } else if (panel != null) {
            settleSidePanel(panel, false, closedX(panel));
        } else if (editMode) {
            stopEditHomeScreen();
        } else {
            desktop.setCurrentItem(0, true);
        }
    }

    /**
     * A drag held over the edge view for a moment turns the pager one page by step; past its last
     * page addPage adds one and moves there. A drop on the edge itself is not taken: the icon goes
     * back to where its drag started.
     */
    private void turnPageOnDragHold(View edge, ViewPager pager, int step, Runnable addPage) {
        Runnable turn = () -> {
            if (pager.getCurrentItem() + step < pager.getAdapter().getCount()) {
                pager.setCurrentItem(pager.getCurrentItem() + step);
            } else {
                addPage.run();
            }
        };
        edge.setOnDragListener((v, e) -> {
            if (e.getAction() == DragEvent.ACTION_DRAG_ENTERED) {
                v.postDelayed(turn, 500);
            } else if (e.getAction() == DragEvent.ACTION_DRAG_EXITED || e.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                v.removeCallbacks(turn);
            }
            return e.getAction() != DragEvent.ACTION_DROP;
        });
    }

    /**
     * Lays the desktop and dock out again from the installed apps and the item store.
     */
    public void refreshApps() {
        desktop.loadApps(AppManager.getInstance(this).getApps());
        dockNew.setupDock(desktopLineLast);
    }

    /**
     * Puts the photo widget just configured on the first desktop page with room for it.
     */
    public void addPhotoWidget(int appWidgetId) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        if (info == null) {
            return;
        }
        // Editing a placed photo widget runs its configure screen again: it stays where it is.
        if (widgetItem(appWidgetId) != null) {
            return;
        }
        Item item = Item.newWidgetItem(appWidgetId);
        CellContainer first = desktop.getPages().get(0);
        if (first.cellWidth > 0 && first.cellHeight > 0) {
            item.setSpanX(Math.max(1, Math.min((info.minWidth + first.cellWidth - 1) / first.cellWidth, Settings2.getInstance().getColumnCount())));
            item.setSpanY(Math.max(1, Math.min((info.minHeight + first.cellHeight - 1) / first.cellHeight, Settings2.getInstance().getDesktopRowCount())));
        }
        item.setLabel(info.loadLabel(getPackageManager()));
        int page = 0;
        while (true) {
            if (page >= desktop.getPages().size()) {
                desktop.addPage(false);
            }
            Point point = desktop.getPages().get(page).findFreeSpot(item.getSpanX(), item.getSpanY());
            if (point != null) {
                item.setX(point.x);
                item.setY(point.y);
                item.setPage(page);
                item.setItemPosition(ShortcutLocation.Desktop);
                AppUnlockManager.getInstance().saveItem(item);
                desktop.addItemToPage(item, page);
                desktop.setCurrentItem(page, true);
                return;
            }
            page++;
        }
    }

    /**
     * Gives the widget id back to the system.
     */
    public void removeWidget(int appWidgetId) {
        appWidgetHost.deleteAppWidgetId(appWidgetId);
    }

    /**
     * Takes the widget off the desktop and out of the store, and gives its id back.
     */
    public void deleteWidget(int appWidgetId) {
        Item item = widgetItem(appWidgetId);
        if (item != null) {
            AppUnlockManager.getInstance().deleteItem(item, true);
            desktop.removeWidgetItems(item);
        }
        removeWidget(appWidgetId);
    }

    /**
     * The desktop item that shows the widget, or null.
     */
    private Item widgetItem(int appWidgetId) {
        for (CellContainer page : desktop.getPages()) {
            for (View view : page.getAllCells()) {
                if (view.getTag() instanceof Item) {
                    Item item = (Item) view.getTag();
                    if (item.getType() == Item.Type.WIDGET && item.intValue == appWidgetId) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Opens the widget's own settings screen, when it has one.
     */
    public void editWidget(int appWidgetId) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        if (info == null || info.configure == null) {
            return;
        }
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
        intent.setComponent(info.configure);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        try {
            startActivity(intent);
        } catch (Exception e) {
            DebugLog.logException("editWidget", e);
        }
    }

    /**
     * The remove badge of a widget was tapped in edit mode.
     */
    public void onBadgeClick(View view, Item item) {
        deleteWidget(item.intValue);
    }

    /**
     * Asks for a new label for the item and shows it.
     */
    public void editItem(Item item) {
        EditText editText = new EditText(this);
        editText.setText(item.getLabel());
        new AlertDialog.Builder(this)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    item.setLabel(editText.getText().toString());
                    AppUnlockManager.getInstance().updateItem(item);
                    refreshItem(item);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Builds the item's view again on the desktop or dock page that shows it.
     */
    public void refreshItem(Item item) {
        refreshItemIn(item, desktop.getPages(), Settings2.getInstance().isShowDesktopLabels(), Settings2.getInstance().getMaxCellWidth(), desktop);
        refreshItemIn(item, dockNew.getPages(), Settings2.getInstance().isLegacyDevice(), Settings2.getInstance().getCellHeight(), dockNew);
    }

    private void refreshItemIn(Item item, java.util.List<CellContainer> pages, boolean showLabel, int iconSize, listener.ItemDropTarget target) {
        for (CellContainer page : pages) {
            for (View view : page.getAllCells()) {
                if (view.getTag() instanceof Item && ((Item) view.getTag()).getId().equals(item.getId())) {
                    View newView = ItemViewFactory.createView(this, item, showLabel, target, iconSize);
                    page.removeView(view);
                    if (newView != null) {
                        page.addCell(newView, item.getX(), item.getY(), item.getSpanX(), item.getSpanY());
                    }
                }
            }
        }
    }

    /**
     * Edit mode: items can be moved and widgets show their remove badge until Done.
     */
    public void startEditHomeScreen() {
        editMode = true;
        tvDoneRungLac.setVisibility(View.VISIBLE);
        tvAddWidget.setVisibility(View.VISIBLE);
        tvAddWidget.setOnClickListener(v -> startActivity(new Intent(this, WidgetChoose.class)));
        tvDoneRungLac.setOnClickListener(v -> stopEditHomeScreen());
        invalidatePages();
    }

    /**
     * Done: edit mode ends, badges go and pages left empty are dropped.
     */
    public void stopEditHomeScreen() {
        editMode = false;
        tvDoneRungLac.setVisibility(View.GONE);
        tvAddWidget.setVisibility(View.GONE);
        desktop.removeEmptyPages();
        refreshIndicator();
        invalidatePages();
    }

    /**
     * Redraws every item so the widgets' remove badges follow editMode.
     */
    private void invalidatePages() {
        for (CellContainer page : desktop.getPages()) {
            for (View view : page.getAllCells()) {
                view.invalidate();
            }
        }
    }

    /**
     * The item menu closed: paging is back on.
     */
    public void onPopupClosed() {
        desktop.setSwipeEnable(true);
        workspaceLocked = false;
    }

    /**
     * A long press on the desktop: paging stops until the press is over.
     */
    public void lockWorkspace() {
        workspaceLocked = true;
        desktop.setSwipeEnable(false);
    }

    /**
     * With -1 no desktop swipe owns the touch: the workspace is unlocked. The side panels keep
     * the position their drag gave them.
     */
    public void applySwipeState() {
        if (swipeState == -1) {
            workspaceLocked = false;
        }
    }

    /**
     * The page dots follow the desktop's page count again.
     */
    public void refreshIndicator() {
        desktopIndicator.setViewPager(desktop);
        bvIndicator.invalidate();
    }

    public void onPermissionBarClosed() {
        desktop.setSwipeEnable(true);
    }

    public void onNotificationCenterClosed() {
        desktop.setSwipeEnable(true);
    }

    public void onControlCenterClosed() {
        desktop.setSwipeEnable(true);
    }

    /**
     * The status bar runs the recorder countdown and dot (ScreenRecordHelper).
     */
    public StatusBar getRecorderView() {
        return statusBar;
    }

    /**
     * The request-default bar shows while another app is the home app: OK asks the system, the
     * close button hides it until the next resume.
     */
    void refreshRequestDefault() {
        AppLauncher.checkDefault(this, type -> rlRequestDefault.setVisibility(type == 0 ? View.GONE : View.VISIBLE));
        tvRequestDefaultOk.setOnClickListener(v -> AppLauncher.selectDefaultLauncher(this, false));
        ivCloseDefault.setOnClickListener(v -> rlRequestDefault.setVisibility(View.GONE));
    }

    /**
     * Cancel of the search page: its field empties and the suggestions come back.
     */
    public void closeSearch() {
        slideMenuNew.closeSearch();
    }

    /**
     * The search page shows the apps again; with reload it reads the list anew (hidden, removed
     * or renamed apps).
     */
    public void refreshSlideMenu(boolean reload) {
        slideMenuNew.refresh(reload);
    }

    /**
     * Horizontal drags of the desktop: right on the first page brings in the search page, left on
     * the last page the App Library; on release the panel opens on a fling or past half its
     * width, else it goes back.
     */
    final listener.PageSwipeListener sidePanelSwipe = new listener.PageSwipeListener() {
        @Override
        public void onHorizontalSwipe(float dx) {
            if (dx > 0 && desktop.isFirstPage()) {
                app.gesture.CenterTouchController.moveSlideMenuHome(dx);
            } else if (dx < 0 && desktop.isLastPage()) {
                app.gesture.CenterTouchController.moveAppLibraryHome(dx);
            }
        }

        @Override
        public void onVerticalSwipe(float dy) {
        }

        @Override
        public void onSwipeRelease(int direction, boolean fling) {
            if (direction != 1) {
                return;
            }
            float menuX = slideMenuNew.getTranslationX();
            float libraryX = appLibrary.getTranslationX();
            if (menuX > -slideMenuNew.getWidth()) {
                settleSidePanel(slideMenuNew, fling || menuX > -slideMenuNew.getWidth() / 2f, -slideMenuNew.getWidth());
            } else if (libraryX < appLibrary.getWidth()) {
                settleSidePanel(appLibrary, fling || libraryX < appLibrary.getWidth() / 2f, appLibrary.getWidth());
            }
        }

        @Override
        public void onSwipeUp() {
        }

        @Override
        public void onTap() {
        }
    };

    /** The open side panel a touch went down on, and where; null while none is open. */
    private View swipedPanel;
    private float panelDownX;

    /**
     * An open search page or App Library follows a swipe back toward its edge
     * (CenterTouchController.moveSlideMenu / moveAppLibrary) and, on release, closes past a third
     * of its width or opens again.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            swipedPanel = openSidePanel();
            panelDownX = ev.getRawX();
        } else if (swipedPanel != null) {
            if (swipedPanel == slideMenuNew) {
                app.gesture.CenterTouchController.moveSlideMenu(slideMenuNew, ev.getRawX() - panelDownX);
            } else {
                app.gesture.CenterTouchController.moveAppLibrary(appLibrary, ev.getRawX() - panelDownX);
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                settleSidePanel(swipedPanel, Math.abs(swipedPanel.getTranslationX()) < swipedPanel.getWidth() / 3f, closedX(swipedPanel));
                swipedPanel = null;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The search page or App Library while it is fully in, else null. */
    private View openSidePanel() {
        return slideMenuNew.getTranslationX() == 0 ? slideMenuNew : appLibrary.getTranslationX() == 0 ? appLibrary : null;
    }

    /** Where the side panel rests closed: the search page off the left edge, the library off the right. */
    private float closedX(View panel) {
        return panel == slideMenuNew ? -slideMenuNew.getWidth() : appLibrary.getWidth();
    }

    /**
     * Slides the panel fully in, or back to closedX; closed, the desktop pages again.
     */
    public void settleSidePanel(View panel, boolean open, float closedX) {
        panel.animate().translationX(open ? 0 : closedX).setDuration(200).start();
        bvHome.animate().alpha(open ? 1 : 0).setDuration(200).start();
        clDesktop.animate().scaleX(open ? 0.94f : 1).scaleY(open ? 0.94f : 1).setDuration(200).start();
        desktop.setSwipeEnable(!open);
    }
}
