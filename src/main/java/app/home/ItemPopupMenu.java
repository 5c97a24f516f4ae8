/*
 * Builds and shows the long-press context menu for a launcher item (app, shortcut, action, group
 * or widget) as a single static PopupWindow, and carries out the chosen action. show4 inflates the
 * menu, fills a RecyclerView through PopupMenuAdapter, and works out where the popup goes from the
 * pressed view's parent: the slide menu, a desktop or dock cell container, or anywhere else. It
 * stores that placement in static fields, which showAnchoredPopup reads either right away or later
 * from an animation callback. When force is set, a copy of the pressed icon or widget is lifted
 * with a short scale animation before the menu appears, and the dismiss listener fades it back
 * out. Only one popup exists at a time, because every show first dismisses the previous one.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.AppContext;
import app.dialog.GroupDialog;
import app.ui.ItemMenuCallback;
import app.ui.PopupMenuAdapter;
import app.util.AppSettings;
import app.util.DebugLog;
import app.util.DimensionUtils;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.ralrefen.openlauncher.theme.ThemeConfig;
import com.ralrefen.openlauncher.widget.AppShortcutView;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.ralrefen.openlauncher.widget.DockNew;
import com.ralrefen.openlauncher.widget.SMChild;
import com.ralrefen.openlauncher.widget.WidgetContainer;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

public class ItemPopupMenu {
    /**
     * Wall-clock time in milliseconds of the most recent dismissal, written by the dismiss
     * listener in show4.
     */
    public static long lastDismissTime = 0;
    /**
     * The one popup currently open, or null. Menu callbacks and dismissPopup both act on whatever
     * this field holds when they run, not on the popup that was open when they were created.
     */
    public static PopupWindow popup;
    /**
     * Placement state written by show4 and read by showAnchoredPopup, which may run later from an
     * animation callback. anchorType picks how the popup is placed: 1 uses absolute screen
     * coordinates, 2 is a drop-down with offsets from the bottom-left of anchorView.
     */
    private static View anchorView;
    private static int anchorType;
    private static int offsetX, offsetY;

    /**
     * Closes the current popup, if any, and clears the anchor so a pending showAnchoredPopup call
     * from an animation does nothing. popup.dismiss() runs the dismiss listener, which also nulls
     * the field, so setting it to null afterwards is harmless.
     */
    public static void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        anchorView = null;
    }

    // 0 = right  1 = center  2 = left
    private static int computeAnchorSide(int anchor_x, int anchor_width, int popupWidth) {
        //popup phải
        int x = anchor_x + popupWidth;
        // Returns 0 when the popup, placed with its left edge at anchor_x, still fits on screen.
        // Otherwise the popup is taken as pinned to the right screen edge, and the anchor's centre
        // is checked against the left, middle or right third of it. Example with screen 1080 and
        // popup 669: anchor_x 800, width 200 gives 1469 > 1080, so x = 411, fix = 223 and the
        // centre is 900. That is past 411 + 446 = 857, so the result is 2.
        if (x <= AppContext.getInstance().getScreenWidth()) return 0;
        //popup trái
        x = AppContext.getInstance().getScreenWidth() - popupWidth;
        // Integer division, so a popup width of 669 gives thirds of 223 and the last pixel falls
        // into the right third.
        int fix = popupWidth / 3;
        int half_anchor = anchor_x + anchor_width / 2;
        // A centre exactly on a boundary goes to the lower side, because the tests use <=.
        if (half_anchor <= x + fix) return 0;
        if (half_anchor <= x + fix * 2) return 1;
        return 2;
    }

    // Shows the popup at the stored anchor; a non-null view is made visible again once the home blur has faded in
    private static void showAnchoredPopup(View hiddenView) {
        // Returns without showing if the popup was dismissed, or the anchor cleared, before a
        // delayed call arrives. This happens when the user closes the menu during the lift
        // animation.
        if (anchorView == null || popup == null) return;
        if (hiddenView != null) {
            // Clears the old listener before cancelling, so a half-finished earlier fade does not
            // run its end callback and change visibility at the wrong time.
            Home.instance.bvHome.animate().setListener(null).cancel();
            // Fades the home blur view in. The lifted view is made visible again only after the
            // fade ends, so until then the animated copy stands in for it.
            Home.instance.bvHome.animate()
                    .alpha(1f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            Home.instance.bvHome.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            hiddenView.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();
        }
        // offsetX and offsetY are screen coordinates for case 1, but offsets from the anchor's
        // bottom-left corner for case 2. show4 sets the meaning that matches the anchorType it
        // stores.
        switch (anchorType) {
            case 0: {
                ItemPopupMenu.popup.showAsDropDown(anchorView);
            }
            break;
            case 1: {
                ItemPopupMenu.popup.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, offsetX, offsetY);
            }
            break;
            case 2: {
                ItemPopupMenu.popup.showAsDropDown(anchorView, offsetX, offsetY);
            }
            break;
        }
    }

    /**
     * Builds and shows the menu for item, pressed as view v. With force true, the edit-home-screen
     * entry is active, removing an app asks for confirmation first, and the pressed view is lifted
     * with an animation before the popup appears. Without force, the popup is shown straight away.
     * isPopupFocusable only decides whether the popup takes focus. The listener may be null; when
     * present, it hears about edit, remove, app info and share after the popup has been dismissed.
     */
    public static void show4(final Activity activity, final View v, final Item item, final ItemMenuListener listener, boolean isPopupFocusable, final boolean force) {
        // Must run before the new window is assigned. Dismissing the old popup fires its listener,
        // which sets the shared popup field to null, and that would wipe out a popup that had
        // already been stored.
        dismissPopup();
        popup = new PopupWindow(activity);
        View layout = activity.getLayoutInflater().inflate(R.layout.view_menu_popup, null);
        popup.setContentView(layout);
        popup.setOutsideTouchable(true); // cho phép touch ngoài để đóng
        if (isPopupFocusable) {
            popup.setFocusable(true);
        }
        // A non-null background is needed for the outside-touch setting above to close the popup.
        popup.setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable());

        RelativeLayout listRoot = layout.findViewById(R.id.layoutnenmenu);
        // Right padding of twice the popup margin, so the list sits inside the background with
        // room on one side.
        listRoot.setPadding(0, 0, Settings2.getInstance().getPopupMargin() * 2, 0);

        RecyclerView popupList = layout.findViewById(R.id.popup_list);
        popupList.setLayoutManager(new LinearLayoutManager(activity));

        // Chiều rộng popup
        FrameLayout.LayoutParams rvParam = (FrameLayout.LayoutParams) popupList.getLayoutParams();
        // The list is 62% of the screen width, truncated: on a 1080 px screen, 669.6 becomes 669.
        // The same width is passed to computeAnchorSide, so the side decision matches the real
        // popup width.
        rvParam.width = (int) (AppContext.getInstance().getScreenWidth() * 0.62f);
        popupList.setLayoutParams(rvParam);

        // A custom icon pack's theme may set its own padding around the list. Otherwise the
        // layout's padding is kept.
        if (IconPackManager.get().customIconPack()) {
            ThemeConfig.Padding padding = IconPackManager.get().themeConfig.popup_touch.getPadding();
            popupList.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
        }

        // Actions behind the menu entries, called by the adapter. Every handler dismisses the
        // shared popup. Handlers that also notify the listener do so after dismissing, so the
        // listener sees the menu already closed.
        ItemMenuCallback menuCallback = new ItemMenuCallback() {
            @Override
            public void onEditHomeScreen() {
                // Edit mode is entered only for forced menus, but the popup closes either way.
                if (force) {
                    if (Home.instance != null) {
                        Home.instance.startEditHomeScreen();
                    }
                }
                popup.dismiss();
            }

            @Override
            public void onEdit() {
                // Apps and shortcuts open the item editor, groups get a rename dialog, and widgets
                // open their configuration. Any other type only closes the menu.
                if (item.getType() == Item.Type.APP || item.getType() == Item.Type.SHORTCUT) {
                    if (Home.instance != null) {
                        Home.instance.editItem(item);
                    }
                } else if (item.getType() == Item.Type.GROUP) {
                    // The rename is stored only when the dialog returns a name. listener.onEdited
                    // below fires at once, before the user has typed anything.
                    GroupDialog.showRename(item, activity, (String name) -> {
                        renameItem(item, name);
                    });
                } else if (item.getType() == Item.Type.WIDGET && Home.instance != null) {
                    Home.instance.editWidget(item.intValue);
                }
                popup.dismiss();
                if (listener != null) {
                    listener.onEdited(item);
                }

            }

            @Override
            public void onRemove() {
                // Any exception in the removal paths, including a missing package from
                // getApplicationInfo, is logged, and the popup is still dismissed and the listener
                // still told.
                try {
                    // Only apps with a package name can be uninstalled. An app item with an empty
                    // package name takes none of the branches below.
                    if (item.getType() == Item.Type.APP && !TextUtils.isEmpty(item.getPackageName())) {

                        // The forced path asks first in a custom dialog with three choices:
                        // uninstall, remove from the home screen only, or cancel.
                        if (force) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            View dialogView = activity.getLayoutInflater().inflate(R.layout.launcherqwe_dialog_confirm, null);
                            builder.setView(dialogView);
                            if (Settings2.getInstance().isCustomDialogTheme()) {
                                dialogView.findViewById(R.id.content).setBackgroundResource(R.drawable.ic_dialog_bg);
                                ((TextViewExt) dialogView.findViewById(R.id.tvTitle)).setTextColor(ContextCompat.getColor(activity, R.color.lahoa_dark));
                                ((TextViewExt) dialogView.findViewById(R.id.tvDeleteItem)).setTextColor(ContextCompat.getColor(activity, R.color.lahoa_dark));
                            }
                            final AlertDialog confirmDialog = builder.create();
                            // Transparent window background so only the inflated layout's own
                            // background is drawn.
                            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            confirmDialog.show();
                            ((TextViewExt) dialogView.findViewById(R.id.tvTitle)).setText(activity.getString(R.string.dl_title_asktouninstall).replace("xxxxxx", item.getLabel()));
                            dialogView.findViewById(R.id.ivDelete).setOnClickListener(view -> {
                                try {
                                    // The system-app test runs when the button is pressed, so a
                                    // package removed in the meantime fails into the log, and the
                                    // dialog still closes.
                                    ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(item.getPackageName(), 0);
                                    boolean isSystemApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                                    if (isSystemApp) {
                                        Toast.makeText(activity, activity.getString(R.string.systemapperror), Toast.LENGTH_SHORT).show();
                                    } else if (item.getPackageName().equals(activity.getPackageName()) && !item.getClassName().equals(SettingsActivity.class.getName())) {
                                        Toast.makeText(activity, activity.getString(R.string.systemapperror), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_DELETE);
                                        // ACTION_DELETE with a package: URI hands the uninstall to
                                        // the system. NEW_TASK lets it start outside the
                                        // launcher's task.
                                        intent.setData(Uri.parse("package:" + item.getPackageName()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(intent);
                                    }

                                } catch (Exception e) {
                                    DebugLog.logException("ivDelete", e);
                                }
                                confirmDialog.dismiss();
                            });

                            dialogView.findViewById(R.id.ivNeverShow).setOnClickListener(view -> {
                                // Marks the item as deleted from the home screen without
                                // uninstalling it. The loops below then remove matching views from
                                // the current desktop page and the current dock page.
                                AppUnlockManager.getInstance().setItemState(item, AppShortcutResolver.VisibilityMode.Delete);

                                if (Home.instance != null) {
                                    for (View view1 : Home.instance.desktop.getCurrentPage().getAllCells()) {
                                        if (view1 instanceof AppShortcutView) {
                                            if (view1.getTag() != null && view1.getTag() instanceof Item) {
                                                Item item1 = ((Item) view1.getTag());
                                                // Views are matched by item id, not by object
                                                // identity, because the tag may be a different Item
                                                // instance for the same entry.
                                                if (item.getId().equals(item1.getId())) {
                                                    Home.instance.desktop.getCurrentPage().removeView(view1);
                                                }
                                            }
                                        }
                                    }
                                    // The page index is set again before empty pages are removed,
                                    // so the current page keeps the right position if pages before
                                    // it disappear.
                                    Home.instance.desktop.getCurrentPage().setPageIndex(Home.instance.desktop.getCurrentItem());
                                    Home.instance.desktop.removeEmptyPages();
                                    for (View view1 : Home.instance.dockNew.getCurrentPage().getAllCells()) {
                                        if (view1 instanceof AppShortcutView) {
                                            if (view1.getTag() != null && view1.getTag() instanceof Item) {
                                                Item item1 = ((Item) view1.getTag());
                                                if (item.getId().equals(item1.getId())) {
                                                    Home.instance.dockNew.getCurrentPage().removeView(view1);
                                                }
                                            }
                                        }
                                    }

                                    Home.instance.dockNew.removeEmptyPages();
                                }
                                confirmDialog.dismiss();
                            });

                            dialogView.findViewById(R.id.ivCancel).setOnClickListener(view -> {
                                confirmDialog.dismiss();
                            });
                        } else {
                            // Without force, uninstall starts straight away, with the same checks
                            // as the confirmation button. A package that cannot be found throws
                            // here and goes to the outer catch.
                            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(item.getPackageName(), 0);
                            // Kiểm tra nếu là ứng dụng hệ thống và không phải của bạn
                            boolean isSystemApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

                            if (isSystemApp) {
                                Toast.makeText(activity, activity.getString(R.string.systemapperror), Toast.LENGTH_SHORT).show();
                            } else if (item.getPackageName().equals(activity.getPackageName()) && !item.getClassName().equals(SettingsActivity.class.getName())) {
                                Toast.makeText(activity, activity.getString(R.string.systemapperror), Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_DELETE);
                                intent.setData(Uri.parse("package:" + item.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                // An open group popup is closed, and the app library is refreshed
                                // after the uninstall screen is launched. The library is not told
                                // whether the uninstall finished.
                                if (Home.instance.groupPopup.getVisibility() == View.VISIBLE) {
                                    Home.instance.groupPopup.dismissPopup();
                                }
                                Home.instance.appLibrary.refresh();
                            }
                        }
                    } else if (item.getType() == Item.Type.SHORTCUT || item.getType() == Item.Type.ACTION) {
                        // Shortcuts and actions are only taken off the launcher: removed from
                        // desktop groups and the dock by id, empty pages dropped, then the stored
                        // item deleted.
                        Toast.makeText(activity, R.string.shortcut_removed, Toast.LENGTH_SHORT).show();
                        if (Home.instance != null) {
                            if (Home.instance.desktop != null) {
                                Home.instance.desktop.removeItemFromGroups(item);
                                Home.instance.desktop.removeEmptyPages();
                            }
                            if (Home.instance.dockNew != null) {
                                Home.instance.dockNew.removeItemById(item);
                                Home.instance.dockNew.removeEmptyPages();
                            }
                        }
                        AppUnlockManager.getInstance().deleteItem(item, false);
                        if (Home.instance.groupPopup.getVisibility() == View.VISIBLE) {
                            Home.instance.groupPopup.dismissPopup();
                        }
                    } else if (item.getType() == Item.Type.WIDGET) {
                        Toast.makeText(activity, R.string.widget_removed, Toast.LENGTH_SHORT).show();
                        if (Home.instance != null) {
                            // A widget inside the slide menu is removed from there. Any other
                            // widget is removed from the desktop. In both cases the host widget id
                            // in intValue is then deleted through Home.
                            if (v.getParent() instanceof SMChild) {
                                if (Home.instance.slideMenuNew != null)
                                    Home.instance.slideMenuNew.getSmChild().removeWidget(item);
                                Home.instance.deleteWidget(item.intValue);
                            } else {
                                if (Home.instance.desktop != null) {
                                    Home.instance.desktop.removeWidgetItems(item);
                                }
                                Home.instance.deleteWidget(item.intValue);
                            }
                        }
                        AppUnlockManager.getInstance().deleteItem(item, false);
                    }
                } catch (Exception e) {
                    DebugLog.logException("onClickUninstall", e);
                }

                popup.dismiss();
                if (listener != null) {
                    listener.onRemove();
                }
            }

            @Override
            public void onEditWidget() {
                popup.dismiss();
                if (Home.instance != null) {
                    Home.instance.editWidget(item.intValue);
                }
            }

            @Override
            public void onClose() {
                popup.dismiss();
            }

            @Override
            public void onAppInfo() {
                // App details are opened only for apps and shortcuts with a package.
                // resolveActivity checks that some settings screen can handle the intent before it
                // is started.
                if ((item.getType() == Item.Type.APP || item.getType() == Item.Type.SHORTCUT) && !TextUtils.isEmpty(item.getPackageName())) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", item.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                }
                popup.dismiss();
                if (listener != null) {
                    listener.onAppInfo();
                }
            }

            @Override
            public void onAddToHome() {
                popup.dismiss();
                // Makes the item visible again in storage before placing it, then puts it in the
                // first free desktop spot.
                AppUnlockManager.getInstance().setItemState(item, AppShortcutResolver.VisibilityMode.Visible);
                if (Home.instance != null && Home.instance.desktop != null) {
                    Home.instance.desktop.placeItemFirstFit(item);
                }
                Toast.makeText(activity, R.string.add_to_desktop_toast, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onHide() {
                // The popup closes first, so the yes/no confirmation shows on a clear screen.
                // Choosing no or cancelling changes nothing.
                popup.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.hide_item_title);
                builder.setMessage(activity.getString(R.string.hide_item_message).replace("xxxxxx", item.getLabel()));
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hiding works like the never-show path: the state is stored as Gone and
                        // matching views leave the current desktop and dock pages. After that the
                        // app lists are reloaded so the item disappears from them too.
                        AppUnlockManager.getInstance().setItemState(item, AppShortcutResolver.VisibilityMode.Gone);

                        if (Home.instance != null) {
                            for (View view1 : Home.instance.desktop.getCurrentPage().getAllCells()) {
                                if (view1 instanceof AppShortcutView) {
                                    if (view1.getTag() != null && view1.getTag() instanceof Item) {
                                        Item item1 = ((Item) view1.getTag());
                                        if (item.getId().equals(item1.getId())) {
                                            Home.instance.desktop.getCurrentPage().removeView(view1);
                                        }
                                    }
                                }
                            }
                            Home.instance.desktop.getCurrentPage().setPageIndex(Home.instance.desktop.getCurrentItem());
                            Home.instance.desktop.removeEmptyPages();
                            for (View view1 : Home.instance.dockNew.getCurrentPage().getAllCells()) {
                                if (view1 instanceof AppShortcutView) {
                                    if (view1.getTag() != null && view1.getTag() instanceof Item) {
                                        Item item1 = ((Item) view1.getTag());
                                        if (item.getId().equals(item1.getId())) {
                                            Home.instance.dockNew.getCurrentPage().removeView(view1);
                                        }
                                    }
                                }
                            }
                            Home.instance.dockNew.removeEmptyPages();
                            // The toast's placeholder is filled with the launcher's own app name,
                            // not the item label.
                            Toast.makeText(Home.instance, Home.instance.getString(R.string.hide_item_toast).replace("xxxxxx", Home.instance.getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
                            AppManager.getInstance(activity).reload();
                            if (Home.instance.appLibrary != null) {
                                Home.instance.appLibrary.reload(false);
                            }
                            Home.instance.refreshApps();
                        }
                    }
                });
                builder.setCancelable(true);
                builder.create().show();
            }

            @Override
            public void onShare() {
                // Sharing sends a store details link built from the package name, with an empty
                // subject. Other item types only close the menu.
                if ((item.getType() == Item.Type.APP || item.getType() == Item.Type.SHORTCUT) && !TextUtils.isEmpty(item.getPackageName())) {
                    String shareBody = "https://play.google.com/store/apps/details?id=" + item.getPackageName();
                    String shareSub = "";
                    String shareTitle = "Choosen Application";
                    DimensionUtils.share(activity, shareBody, shareSub, shareTitle);
                }
                popup.dismiss();
                if (listener != null) {
                    listener.onShare();
                }
            }
        };

        // The adapter turns the item and the force flag into the list of entries and sends taps to
        // menuCallback.
        PopupMenuAdapter adapter = new PopupMenuAdapter(activity, item, menuCallback, force);
        popupList.setAdapter(adapter);

        ThemeBackground background = layout.findViewById(R.id.backgroundThemePopup);
        // The themed background is picked by entry count, so it can match lists of different
        // lengths.
        background.setBg(IconPackManager.get().themeConfig.popup_touch.getBackground(adapter.getItemCount()));
        // The expected popup height decides below whether the menu opens above or below the
        // pressed view.
        int popupHeight = adapter.getPopupHeight();
        try {
            // Placement depends on where v sits. Widgets in the slide menu and items in a cell
            // container use absolute coordinates, and everything else drops down from v itself.
            if (v.getParent() instanceof SMChild) {
                if (item.getType() == Item.Type.WIDGET) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);

                    // The app-wide horizontal offset is added before the side check, so the side
                    // matches where the popup will actually start.
                    offsetX = location[0] + Application.getInstance().popupOffsetX;
                    int side = computeAnchorSide(offsetX, v.getWidth(), rvParam.width);

                    // If a popup below the widget would reach past the slide menu's height, it
                    // goes above. The popup height is padded by one big margin, and the top is set
                    // that far above the widget. The animation style then follows the side from
                    // computeAnchorSide: 7, 8 and 9 open upward, 4, 5 and 6 open downward.
                    if (v.getHeight() + location[1] + popupHeight > Home.instance.slideMenuNew.getHeight()) {
                        popupHeight += activity.getResources().getDimensionPixelSize(R.dimen.margin_big);
                        offsetY = location[1] - popupHeight + Application.getInstance().popupOffsetY;
                        switch (side) {
                            case 0:
                                popup.setAnimationStyle(R.style.PopUpAnim8);
                                break;
                            case 1:
                                popup.setAnimationStyle(R.style.PopUpAnim7);
                                break;
                            case 2:
                                popup.setAnimationStyle(R.style.PopUpAnim9);
                                break;
                            default:
                                popup.setAnimationStyle(R.style.PopUpAnim7);
                                break;
                        }
                    } else {
                        offsetY = location[1] + v.getHeight(); // hiển thị xuống dưới
                        switch (side) {
                            case 0:
                                popup.setAnimationStyle(R.style.PopUpAnim5);
                                break;
                            case 1:
                                popup.setAnimationStyle(R.style.PopUpAnim4);
                                break;
                            case 2:
                                popup.setAnimationStyle(R.style.PopUpAnim6);
                                break;
                            default:
                                popup.setAnimationStyle(R.style.PopUpAnim4);
                                break;
                        }
                    }
                    // Absolute placement is measured against the slide menu as anchor view.
                    anchorType = 1;
                    anchorView = Home.instance.slideMenuNew;
                }
            } else if (v.getParent() instanceof CellContainer) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                offsetX = location[0] + Application.getInstance().popupOffsetX;
                // Shifts left by 4% of the view width. For width 200 and x 300 this gives 300 −
                // 8.0000004 = 291.9999996, which the int cast truncates to 291.
                offsetX = (int) (offsetX - v.getWidth() * 0.08000004f / 2f);
                int side = computeAnchorSide(offsetX, v.getWidth(), rvParam.width);
                // Uses >= against the desktop container height. Example: top 1500, view height
                // 200, popup 600 and desktop height 2000 give 2300 ≥ 2000, so the menu goes above.
                // offsetY becomes 900 plus the app offset, then 8 less for the 4% height shift,
                // then one big margin less.
                if (v.getHeight() + location[1] + popupHeight >= Home.instance.clDesktop.getHeight()) {
                    offsetY = location[1] - popupHeight + Application.getInstance().popupOffsetY;
                    offsetY = (int) (offsetY - v.getHeight() * 0.08000004f / 2f);
                    offsetY -= activity.getResources().getDimensionPixelSize(R.dimen.margin_big);
                    switch (side) {
                        case 0:
                            popup.setAnimationStyle(R.style.PopUpAnim8);
                            break;
                        case 1:
                            popup.setAnimationStyle(R.style.PopUpAnim7);
                            break;
                        case 2:
                            popup.setAnimationStyle(R.style.PopUpAnim9);
                            break;
                        default:
                            popup.setAnimationStyle(R.style.PopUpAnim7);
                            break;
                    }
                } else {
                    offsetY = location[1] + v.getHeight(); // hiển thị xuống dưới
                    // Below the view, the same 4% shift is applied downward. App icons also
                    // subtract the app's icon offset and add a big margin.
                    offsetY = (int) (offsetY + v.getHeight() * 0.08000004f / 2f);
                    if (item.getType() == Item.Type.APP) {
                        offsetY -= Application.getInstance().appIconOffsetY;
                        offsetY += activity.getResources().getDimensionPixelSize(R.dimen.margin_big);
                    }
                    switch (side) {
                        case 0:
                            popup.setAnimationStyle(R.style.PopUpAnim5);
                            break;
                        case 1:
                            popup.setAnimationStyle(R.style.PopUpAnim4);
                            break;
                        case 2:
                            popup.setAnimationStyle(R.style.PopUpAnim6);
                            break;
                        default:
                            popup.setAnimationStyle(R.style.PopUpAnim4);
                            break;
                    }
                }
                anchorType = 1;
                // The cell container placement is measured against the whole desktop container as
                // anchor view.
                anchorView = Home.instance.clDesktop;
            } else {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // A drop-down anchored to v itself, with no horizontal offset.
                anchorType = 2;
                anchorView = v;

                offsetX = 0;

                // Only v's top edge is tested. When top plus popup height would pass the
                // navigation bar, the offset is -height - popupHeight. Example: height 200 and
                // popup 500 give -700 from v's bottom, so the popup ends exactly at v's top edge.
                if ((location[1] + popupHeight) > (AppContext.getInstance().getScreenHeight() - AppSettings.getInstance().getNavigationBarHeight())) {
                    offsetY = -v.getHeight() - popupHeight;  // đè lên trên v
                } else {
                    offsetY = 0; // cho popup nằm bên dưới v
                }
            }
            if (Home.instance != null) {
                if (Home.instance.desktop != null) {
                    // Desktop paging is turned off while the menu is open, and the dismiss
                    // listener turns it back on.
                    Home.instance.desktop.setSwipeEnable(false);
                }
                if (force) {
                    try {
                        // An app icon is copied into Home's tiny overlay view at the same
                        // on-screen position, and the real icon is hidden. Dock and desktop use
                        // different cell sizes to centre the copy, and the dock also adds its own
                        // offset inside the desktop container.
                        if (v instanceof AppShortcutView) {
                            AppShortcutView hiv = (AppShortcutView) v;
                            Home.instance.appItemViewTiny.setAppItemView(hiv);
                            if (v.getParent().getParent() instanceof DockNew) {
                                int w = hiv.getWidth();
                                float x_icon = v.getX() + (w - Settings2.getInstance().getCellHeight()) / 2;
                                Home.instance.appItemViewTiny.setX(x_icon + Home.instance.dockNew.getX());
                                Home.instance.appItemViewTiny.setY(v.getY() + AppShortcutView.offsetY + Home.instance.clDesktop.getY() + Home.instance.dockNew.getY());
                            } else {
                                int w = hiv.getWidth();
                                float x_icon = v.getX() + (w - Settings2.getInstance().getMaxCellWidth()) / 2;
                                Home.instance.appItemViewTiny.setX(x_icon + Home.instance.desktop.getX());
                                Home.instance.appItemViewTiny.setY(v.getY() + AppShortcutView.offsetY + Home.instance.clDesktop.getY());
                            }

                            Home.instance.appItemViewTiny.setAlpha(1);
                            Home.instance.appItemViewTiny.setVisibility(View.VISIBLE);
                            v.setVisibility(View.GONE);
                            // The copy shrinks to 0.94 over 120 ms, then grows to 1.08 over 160
                            // ms. The popup appears as the growth starts. reshowPopup passes v, so
                            // v becomes visible again once the blur fade-in ends.
                            Home.instance.appItemViewTiny.animate().scaleX(0.94f).scaleY(0.94f).setDuration(120)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            Home.instance.appItemViewTiny.animate().scaleX(1.08f).scaleY(1.08f).setDuration(160)
                                                    .setListener(new AnimatorListenerAdapter() {
                                                        @Override
                                                        public void onAnimationStart(Animator animation) {
                                                            super.onAnimationStart(animation);
                                                            reshowPopup(v);
                                                        }
                                                    })
                                                    .start();
                                        }
                                    }).start();
                        } else if (v instanceof WidgetContainer) {
                            // Slide-menu widgets get no lifted copy and show the menu straight
                            // away.
                            if (v.getParent() instanceof SMChild) {
                                showAnchoredPopup(null);
                            } else {
                                try {
                                    // A snapshot of the widget from its drawing cache is placed in
                                    // Home's temporary image view over the widget, then animated
                                    // like the icon copy.
                                    v.setDrawingCacheEnabled(true);
                                    Bitmap limg = Bitmap.createBitmap(v.getDrawingCache());
                                    v.setDrawingCacheEnabled(false);
                                    Home.instance.widgetIvTmp.setImageBitmap(limg);
                                    Home.instance.widgetIvTmp.setX(v.getX() + Home.instance.desktop.getX());
                                    Home.instance.widgetIvTmp.setY(v.getY() + Home.instance.clDesktop.getY());
                                    Home.instance.widgetIvTmp.setAlpha(1);
                                    Home.instance.widgetIvTmp.setVisibility(View.VISIBLE);
                                    v.setVisibility(View.GONE);
                                    Home.instance.widgetIvTmp.animate().scaleX(0.94f).scaleY(0.94f).setDuration(120)
                                            .setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                    Home.instance.widgetIvTmp.animate().scaleX(1.08f).scaleY(1.08f).setDuration(160)
                                                            .setListener(new AnimatorListenerAdapter() {
                                                                @Override
                                                                public void onAnimationStart(Animator animation) {
                                                                    super.onAnimationStart(animation);
                                                                    reshowPopup(v);
                                                                }
                                                            })
                                                            .start();
                                                }
                                            }).start();
                                } catch (Throwable throwable) {
                                    // If the snapshot fails, the image is cleared and the menu
                                    // shown without animation, so the menu still opens.
                                    DebugLog.logThrowable("show widgetivTmp", throwable);
                                    Home.instance.widgetIvTmp.setImageDrawable(null);
                                    showAnchoredPopup(null);
                                }
                            }
                        } else {
                            showAnchoredPopup(null);
                        }

                    } catch (Exception exception) {
                        // Any other failure while setting up the lift also falls back to showing
                        // the menu straight away.
                        DebugLog.logError("hiện icTmp " + exception.getMessage());
                        showAnchoredPopup(null);
                    }
                } else {
                    showAnchoredPopup(null);
                }
            }
        } catch (Exception e) {
            // If placement itself throws, for example because a Home view is missing, the popup is
            // not shown, but the dismiss listener below is still attached.
            DebugLog.logException("show popup window", e);
        }

        // Runs on every dismissal: from an entry, an outside touch, or dismissPopup before a new
        // menu opens.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lastDismissTime = System.currentTimeMillis();
                // Clears the shared field and anchor, so any lift animation still running finds
                // nothing to show.
                if (popup != null) {
                    popup = null;
                }
                anchorView = null;

                if (Home.instance != null) {
                    if (Home.instance.desktop != null) {
                        Home.instance.desktop.setSwipeEnable(true);
                    }
                    // Only forced menus created lifted copies. Each visible copy fades out and
                    // settles back to scale 1. The real view is shown again as the fade starts,
                    // and Home is told the popup closed when it ends. If neither copy is visible,
                    // onPopupClosed is not called from here.
                    if (force) {
                        if (Home.instance.appItemViewTiny.getVisibility() == View.VISIBLE) {
                            Home.instance.appItemViewTiny.animate().alpha(0f).scaleX(1f).scaleY(1f)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            v.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            Home.instance.appItemViewTiny.setVisibility(View.GONE);
                                            Home.instance.onPopupClosed();
                                        }
                                    }).start();
                        }

                        if (Home.instance.widgetIvTmp.getVisibility() == View.VISIBLE) {
                            Home.instance.widgetIvTmp.animate().alpha(0f).scaleX(1f).scaleY(1f)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            v.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            Home.instance.widgetIvTmp.setVisibility(View.GONE);
                                            Home.instance.onPopupClosed();
                                        }
                                    }).start();
                        }
                    }
                }
            }
        });
    }

    /**
     * Package-visible entry point to showAnchoredPopup, used by the lift animations to show the
     * popup while the pressed view is hidden.
     */
    static void reshowPopup(View v) {
        showAnchoredPopup(v);
    }

    /**
     * Sets the label, saves it through the unlock manager, then redraws the item on the home
     * screen if Home is active.
     */
    private static void renameItem(Item item, String name) {
        item.setLabel(name);
        AppUnlockManager.getInstance().updateItem(item);
        if (Home.instance != null) {
            Home.instance.refreshItem(item);
        }
    }

    /**
     * Optional hooks for show4's caller. Every method is empty by default, so a subclass overrides
     * only what it needs. show4 calls them after the popup has been dismissed.
     */
    public abstract static class ItemMenuListener {
        public void onEdited(Item item) {
        }

        public void onAppInfo() {
        }

        public void onShare() {
        }

        public void onRemove() {
        }
    }
}
