package itemview;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.os.Build;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.widget.AppShortcutView;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.ralrefen.openlauncher.widget.WidgetContainer;

import app.gesture.CenterTouchController;
import app.home.AppLauncher;
import app.home.AppManager;
import app.home.AppShortcutResolver.ShortcutLocation;
import app.home.DragSource;
import app.home.ItemPopupMenu;
import app.launcher.TouchInterceptWidgetHostView;
import core.DragState;
import app.util.DebugLog;
import listener.ItemDropTarget;

/**
 * Builds the view of a home-screen item, tagged with the item. Null means the item can't be shown
 * (its app or widget is gone), and the grids then drop it from the store.
 */
public class ItemViewFactory {

    /**
     * iconSize is the icon's side in pixels; showLabel draws the label under it. target is the
     * grid the view goes on.
     */
    public static View createView(Context context, Item item, boolean showLabel, ItemDropTarget target, int iconSize) {
        View view;
        switch (item.getType()) {
            case APP: {
                App app = AppManager.getInstance(context).findApp(item.getPackageName(), item.getClassName());
                if (app == null) {
                    return null;
                }
                AppShortcutView shortcutView = newShortcutView(context, item, showLabel, iconSize);
                if (item.getLabel() == null || item.getLabel().isEmpty()) {
                    shortcutView.setLabel(app.getLabel());
                }
                shortcutView.setIcon(app.getIcon());
                shortcutView.setOnClickListener(v -> AppLauncher.launch(v.getContext(), app, v));
                view = shortcutView;
                break;
            }
            case SHORTCUT: {
                AppShortcutView shortcutView = newShortcutView(context, item, showLabel, iconSize);
                shortcutView.setIcon(item.getIcon());
                shortcutView.setOnClickListener(v -> startShortcut(v.getContext(), item));
                view = shortcutView;
                break;
            }
            case GROUP: {
                AppShortcutView shortcutView = newShortcutView(context, item, showLabel, iconSize);
                shortcutView.setIcon(new ItemIconDrawable(item));
                shortcutView.setOnClickListener(v -> {
                    if (Home.instance != null) {
                        Home.instance.groupPopup.showGroup(item);
                    }
                });
                view = shortcutView;
                break;
            }
            case ACTION: {
                // The App Library's shortcut: a tap opens the library as a finished swipe does.
                AppShortcutView shortcutView = newShortcutView(context, item, showLabel, iconSize);
                shortcutView.setLabel(context.getString(R.string.settings_al_title));
                shortcutView.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_app_library));
                shortcutView.setOnClickListener(v -> {
                    if (Home.instance != null) {
                        CenterTouchController.moveAppLibraryHome(0);
                        Home.instance.settleSidePanel(Home.instance.appLibrary, true, Home.instance.appLibrary.getWidth());
                    }
                });
                view = shortcutView;
                break;
            }
            case WIDGET: {
                view = createWidgetView(context, item);
                if (view == null) {
                    return null;
                }
                break;
            }
            default:
                return null;
        }
        view.setTag(item);
        return view;
    }

    private static AppShortcutView newShortcutView(Context context, Item item, boolean showLabel, int iconSize) {
        AppShortcutView view = new AppShortcutView(context);
        view.setItem(item);
        view.setLabel(item.getLabel());
        view.setShowLabel(showLabel);
        view.setIconSize(iconSize);
        return view;
    }

    private static void startShortcut(Context context, Item item) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            launcherApps.startShortcut(item.getPackageName(), item.getShortcutId(), null, null, Process.myUserHandle());
        } catch (Exception e) {
            DebugLog.logException("start shortcut", e);
        }
    }

    /**
     * The widget's host view in a WidgetContainer, or null when the widget's provider is gone or
     * no Home hosts widgets.
     */
    private static View createWidgetView(Context context, Item item) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(context).getAppWidgetInfo(item.intValue);
        if (info == null || Home.appWidgetHost == null) {
            return null;
        }
        AppWidgetHostView hostView = Home.appWidgetHost.createView(context.getApplicationContext(), item.intValue, info);
        hostView.setAppWidget(item.intValue, info);
        if (hostView instanceof TouchInterceptWidgetHostView) {
            // In edit mode the widget's own content gets no touches: the frame takes them.
            ((TouchInterceptWidgetHostView) hostView).setOnTouchListener((v, ev) -> Home.instance != null && Home.instance.editMode);
        }
        WidgetContainer container = new WidgetContainer(context, null);
        container.setItem(item);
        // In edit mode a held widget is dragged; otherwise it opens the item menu.
        container.setOnLongClickListener(v -> {
            if (Home.instance == null) {
                return false;
            }
            if (Home.instance.editMode) {
                return startDrag(v, item);
            }
            ItemPopupMenu.show4(Home.instance, v, item, null, true, v.getParent() instanceof CellContainer);
            return true;
        });
        container.addView(hostView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }
    /**
     * Starts dragging an item's view off its desktop or dock page, or out of the open folder. The
     * grid keeps the view (setLastItem) and puts it back when the drop lands nowhere; an app of
     * the folder stays in it until a drop takes it out (Desktop.takeOutOfFolder). The drop
     * targets read the item from DragState and, for the dock, the kind from the DragSource.
     */
    public static boolean startDrag(View view, Item item) {
        boolean onGrid = view.getParent() instanceof CellContainer && view.getParent().getParent() instanceof ItemDropTarget;
        if (!onGrid && item.getItemPosition() != ShortcutLocation.Folder) {
            return false;
        }
        DragSource source = new DragSource(item.getType() == Item.Type.WIDGET ? DragSource.Type.WIDGET : DragSource.Type.ITEM);
        DragState.draggedItem = item;
        if (!view.startDragAndDrop(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), source, 0)) {
            DragState.draggedItem = null;
            return false;
        }
        if (onGrid) {
            ((ItemDropTarget) view.getParent().getParent()).setLastItem(view);
        }
        return true;
    }
}
