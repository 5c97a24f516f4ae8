package com.ralrefen.openlauncher.model;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.ralrefen.openlauncher.Application;

import app.home.AppLauncher;
import app.home.AppUnlockManager;
import app.home.AppManager;
import app.home.AppShortcutResolver.ShortcutLocation;
import app.home.AppShortcutResolver.VisibilityMode;
import itemview.ItemIconDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One entry of the home screen: an app, a pinned shortcut, a built-in action, a folder or a
 * widget, with its cell (x, y, span), its page and where it sits (desktop, dock, folder...).
 * Items are kept in the item store (AppUnlockManager) under their id.
 */
public class Item {
    private static final Random random = new Random();

    Integer id;
    Type type;
    String label = "";
    /**
     * Component for apps; for shortcuts the package in the component and the shortcut id in the
     * "shortcut_id" extra.
     */
    Intent intent;
    /**
     * Widget id for widgets, action index for actions.
     */
    public int intValue;
    public int x = -1;
    public int y = -1;
    public int spanX = 1;
    public int spanY = 1;
    int page = 0;
    ShortcutLocation itemPosition = ShortcutLocation.Desktop;
    int state = VisibilityMode.Visible.ordinal();
    List<Item> groupItems = new ArrayList<>();

    public Item() {
        id = random.nextInt(Integer.MAX_VALUE);
    }

    public static Item newAppItem(App app) {
        Intent intent = toIntent(app);
        // An app already kept in the store comes back with its stored id, cell and state.
        Item stored = AppUnlockManager.getInstance().getItem(intent);
        if (stored != null) {
            return stored;
        }
        Item item = new Item();
        item.type = Type.APP;
        item.label = app.getLabel();
        item.intent = intent;
        return item;
    }

    public static Item newShortcutItem(ShortcutInfo info, String label) {
        Item item = new Item();
        item.type = Type.SHORTCUT;
        item.label = label;
        item.intent = new Intent(Intent.ACTION_MAIN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            item.intent.setPackage(info.getPackage());
            item.intent.putExtra("shortcut_id", info.getId());
        }
        return item;
    }

    public static Item newGroupItem() {
        Item item = new Item();
        item.type = Type.GROUP;
        item.label = "";
        return item;
    }

    /**
     * The one action item is the App Library's shortcut, which Settings → Dock puts into dock
     * slot 2 of page 0.
     */
    public static Item newActionItem(int action) {
        Item item = new Item();
        item.type = Type.ACTION;
        item.intValue = action;
        item.itemPosition = ShortcutLocation.Dock;
        item.x = 2;
        item.y = 0;
        return item;
    }

    public static Item newWidgetItem(int widgetId) {
        Item item = new Item();
        item.type = Type.WIDGET;
        item.intValue = widgetId;
        return item;
    }

    public static Intent toIntent(App app) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(app.getPackageName(), app.getClassName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /**
     * Apps use the user's custom icon or the app's icon; shortcuts the icon saved when they were
     * pinned; folders a preview of their first children.
     */
    public Drawable getIcon() {
        switch (type) {
            case APP: {
                App app = AppManager.getInstance(Application.get()).findApp(getPackageName(), getClassName());
                return app == null ? null : app.getIcon();
            }
            case SHORTCUT:
                return AppLauncher.getCustomIcon(Application.get(), "" + id);
            case GROUP:
                return new ItemIconDrawable(this);
            default:
                return null;
        }
    }

    public App getApp() {
        return AppManager.getInstance(Application.get()).findApp(getPackageName(), getClassName());
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getPackageName() {
        if (intent == null) {
            return "";
        }
        ComponentName component = intent.getComponent();
        if (component != null) {
            return component.getPackageName();
        }
        return intent.getPackage() == null ? "" : intent.getPackage();
    }

    public String getClassName() {
        if (intent == null || intent.getComponent() == null) {
            return "";
        }
        return intent.getComponent().getClassName();
    }

    public String getShortcutId() {
        return intent == null ? null : intent.getStringExtra("shortcut_id");
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getSpanX() {
        return spanX;
    }

    public void setSpanX(int spanX) {
        this.spanX = spanX;
    }

    public int getSpanY() {
        return spanY;
    }

    public void setSpanY(int spanY) {
        this.spanY = spanY;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ShortcutLocation getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(ShortcutLocation itemPosition) {
        this.itemPosition = itemPosition;
    }

    /**
     * An ordinal of VisibilityMode.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<Item> getGroupItems() {
        return groupItems;
    }

    public void addChildItem(Item item) {
        groupItems.add(item);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Item && id.equals(((Item) obj).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Item{" + id + " " + type + " " + label + " page " + page + " (" + x + "," + y + ") " + itemPosition + "}";
    }

    public enum Type {
        APP,
        SHORTCUT,
        ACTION,
        GROUP,
        WIDGET
    }
}
