package database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.CategoryItem;
import com.ralrefen.openlauncher.model.Item;

import app.home.AppManager;
import app.home.AppShortcutResolver.ShortcutLocation;
import app.home.AppShortcutResolver.VisibilityMode;
import app.util.DebugLog;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite store. Its items table keeps every home-screen item: one row per item, folder
 * children pointing at their folder through the parent column (0 for top-level items).
 */
public class DataResetter extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "launcher.db";
    static final int DATABASE_VERSION = 1;
    static final String TABLE_ITEMS = "items";
    static final String SQL_CREATE_ITEMS = "CREATE TABLE " + TABLE_ITEMS + " ("
            + "id INTEGER PRIMARY KEY, "
            + "type INTEGER NOT NULL, "
            + "label TEXT, "
            + "data TEXT, "
            + "int_value INTEGER DEFAULT 0, "
            + "x INTEGER DEFAULT -1, "
            + "y INTEGER DEFAULT -1, "
            + "span_x INTEGER DEFAULT 1, "
            + "span_y INTEGER DEFAULT 1, "
            + "page INTEGER DEFAULT 0, "
            + "position INTEGER NOT NULL, "
            + "state INTEGER NOT NULL, "
            + "parent INTEGER DEFAULT 0, "
            + "child_index INTEGER DEFAULT 0)";

    public DataResetter(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ITEMS);
        db.execSQL(SQL_CREATE_CATEGORIES);
        db.execSQL(SQL_CREATE_APP_CATEGORIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts the item or replaces its row. A folder's children are written again under it, in
     * their current order, and children that left the folder lose their rows under it. An item
     * still in a folder (position Folder) keeps its row under it; any other item is top-level.
     */
    public synchronized void saveItem(Item item) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            int parent = 0;
            int childIndex = 0;
            try (Cursor cursor = db.query(TABLE_ITEMS, new String[]{"parent", "child_index"}, "id = ?",
                    new String[]{String.valueOf(item.getId())}, null, null, null)) {
                if (cursor.moveToFirst() && item.getItemPosition() == ShortcutLocation.Folder) {
                    parent = cursor.getInt(0);
                    childIndex = cursor.getInt(1);
                }
            }
            writeItem(db, item, parent, childIndex);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DebugLog.logException("saveItem", e);
        } finally {
            db.endTransaction();
        }
    }

    public void updateItem(Item item) {
        saveItem(item);
    }

    public void saveItem(Item item, int page, ShortcutLocation position) {
        item.setPage(page);
        item.setItemPosition(position);
        saveItem(item);
    }

    private void writeItem(SQLiteDatabase db, Item item, int parent, int childIndex) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("type", item.getType().ordinal());
        values.put("label", item.getLabel());
        values.put("data", item.getIntent() == null ? null : item.getIntent().toUri(0));
        values.put("int_value", item.intValue);
        values.put("x", item.getX());
        values.put("y", item.getY());
        values.put("span_x", item.getSpanX());
        values.put("span_y", item.getSpanY());
        values.put("page", item.getPage());
        values.put("position", item.getItemPosition().ordinal());
        values.put("state", item.getState());
        values.put("parent", parent);
        values.put("child_index", childIndex);
        db.insertWithOnConflict(TABLE_ITEMS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (item.getType() == Item.Type.GROUP) {
            db.delete(TABLE_ITEMS, "parent = ?", new String[]{String.valueOf(item.getId())});
            for (int i = 0; i < item.getGroupItems().size(); i++) {
                writeItem(db, item.getGroupItems().get(i), item.getId(), i);
            }
        }
    }

    /**
     * With deleteChildren a folder's children go with it; otherwise only the item's own row goes.
     */
    public synchronized void deleteItem(Item item, boolean deleteChildren) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = new String[]{String.valueOf(item.getId())};
        db.delete(TABLE_ITEMS, "id = ?", args);
        if (deleteChildren) {
            db.delete(TABLE_ITEMS, "parent = ?", args);
        }
    }

    /**
     * Deletes the package's app and shortcut rows at the given position (folder children
     * included), leaving folders themselves to their views' owners.
     */
    public synchronized void removeByPackage(String packageName, ShortcutLocation position) {
        for (Item item : query("position = ? AND parent = 0", String.valueOf(position.ordinal()))) {
            if (item.getType() == Item.Type.GROUP) {
                for (Item child : item.getGroupItems()) {
                    if (packageName.equals(child.getPackageName())) {
                        deleteItem(child, true);
                    }
                }
            } else if (packageName.equals(item.getPackageName())) {
                deleteItem(item, true);
            }
        }
    }

    public void deleteItemsByPackage(String packageName, ShortcutLocation position) {
        removeByPackage(packageName, position);
    }

    /**
     * The stored app item whose component matches the intent's, wherever it sits, or null.
     */
    public synchronized Item getItem(Intent intent) {
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        for (Item item : query("type = ?", String.valueOf(Item.Type.APP.ordinal()))) {
            Intent stored = item.getIntent();
            if (stored != null && intent.getComponent().equals(stored.getComponent())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Every top-level item, folders with their children.
     */
    public synchronized List<Item> getAllItems() {
        return query("parent = 0");
    }

    /**
     * Visible desktop widgets, one list per page; they claim their cells before other items.
     */
    public synchronized List<List<Item>> getDesktopWidgetPages() {
        List<List<Item>> pages = new ArrayList<>();
        for (Item item : query("parent = 0 AND position = ? AND state = ? AND type = ?",
                String.valueOf(ShortcutLocation.Desktop.ordinal()), String.valueOf(VisibilityMode.Visible.ordinal()),
                String.valueOf(Item.Type.WIDGET.ordinal()))) {
            int page = Math.max(item.getPage(), 0);
            while (pages.size() <= page) {
                pages.add(new ArrayList<>());
            }
            pages.get(page).add(item);
        }
        return pages;
    }

    /**
     * Visible desktop folders.
     */
    public synchronized List<Item> getDesktopGroups() {
        return query("parent = 0 AND position = ? AND state = ? AND type = ?",
                String.valueOf(ShortcutLocation.Desktop.ordinal()), String.valueOf(VisibilityMode.Visible.ordinal()),
                String.valueOf(Item.Type.GROUP.ordinal()));
    }

    /**
     * Visible desktop shortcuts and actions.
     */
    public synchronized List<Item> getDesktopShortcuts() {
        return query("parent = 0 AND position = ? AND state = ? AND type IN (?, ?)",
                String.valueOf(ShortcutLocation.Desktop.ordinal()), String.valueOf(VisibilityMode.Visible.ordinal()),
                String.valueOf(Item.Type.SHORTCUT.ordinal()), String.valueOf(Item.Type.ACTION.ordinal()));
    }

    /**
     * Dock items, one list per dock page (page 0 always present); with visibleOnly hidden ones
     * are left out.
     */
    public synchronized ArrayList<ArrayList<Item>> getDockItems(boolean visibleOnly) {
        ArrayList<ArrayList<Item>> pages = new ArrayList<>();
        pages.add(new ArrayList<>());
        for (Item item : query("parent = 0 AND position = ?", String.valueOf(ShortcutLocation.Dock.ordinal()))) {
            if (visibleOnly && item.getState() != VisibilityMode.Visible.ordinal()) {
                continue;
            }
            int page = Math.max(item.getPage(), 0);
            while (pages.size() <= page) {
                pages.add(new ArrayList<>());
            }
            pages.get(page).add(item);
        }
        return pages;
    }

    private List<Item> query(String selection, String... args) {
        List<Item> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_ITEMS, null, selection, args, null, null, "page, y, x, child_index")) {
            while (cursor.moveToNext()) {
                items.add(readItem(cursor));
            }
        }
        for (Item item : items) {
            if (item.getType() == Item.Type.GROUP) {
                try (Cursor cursor = getReadableDatabase().query(TABLE_ITEMS, null, "parent = ?",
                        new String[]{String.valueOf(item.getId())}, null, null, "child_index")) {
                    while (cursor.moveToNext()) {
                        item.addChildItem(readItem(cursor));
                    }
                }
            }
        }
        return items;
    }

    private Item readItem(Cursor cursor) {
        Item item = new Item();
        item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        item.setType(Item.Type.values()[cursor.getInt(cursor.getColumnIndexOrThrow("type"))]);
        item.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("label")));
        String data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
        if (data != null) {
            try {
                item.setIntent(Intent.parseUri(data, 0));
            } catch (URISyntaxException e) {
                DebugLog.logException("readItem", e);
            }
        }
        item.intValue = cursor.getInt(cursor.getColumnIndexOrThrow("int_value"));
        item.setX(cursor.getInt(cursor.getColumnIndexOrThrow("x")));
        item.setY(cursor.getInt(cursor.getColumnIndexOrThrow("y")));
        item.setSpanX(cursor.getInt(cursor.getColumnIndexOrThrow("span_x")));
        item.setSpanY(cursor.getInt(cursor.getColumnIndexOrThrow("span_y")));
        item.setPage(cursor.getInt(cursor.getColumnIndexOrThrow("page")));
        item.setItemPosition(ShortcutLocation.values()[cursor.getInt(cursor.getColumnIndexOrThrow("position"))]);
        item.setState(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
        return item;
    }

    /**
     * Stores the item with the new state (Delete: removed from home, Gone: hidden, Visible).
     */
    public void setItemState(Item item, VisibilityMode state) {
        item.setState(state.ordinal());
        saveItem(item);
    }

    /**
     * The stored state of the item (an ordinal of VisibilityMode); an item not in the store is
     * Visible.
     */
    public synchronized int getVisibilityMode(Item item) {
        List<Item> stored = query("id = ?", String.valueOf(item.getId()));
        return stored.isEmpty() ? VisibilityMode.Visible.ordinal() : stored.get(0).getState();
    }

    // App Library categories: the library's order and names (a row per category once the user has
    // saved them), and the apps the user moved out of the category the system gives them.
    static final String TABLE_CATEGORIES = "categories";
    static final String TABLE_APP_CATEGORIES = "app_categories";
    static final String SQL_CREATE_CATEGORIES = "CREATE TABLE " + TABLE_CATEGORIES + " ("
            + "id INTEGER PRIMARY KEY, name TEXT, position INTEGER NOT NULL)";
    static final String SQL_CREATE_APP_CATEGORIES = "CREATE TABLE " + TABLE_APP_CATEGORIES + " ("
            + "component TEXT PRIMARY KEY, category INTEGER NOT NULL)";

    public void open() {
        getWritableDatabase();
    }

    /**
     * Gives the loaded apps their stored categories again.
     */
    public void refresh() {
        for (App app : AppManager.getInstance(Application.get()).getAllApps()) {
            app.setCategoryId(getCategoryId(app));
        }
    }

    /**
     * Keeps the app's current category.
     */
    public synchronized void saveAppCategory(App app) {
        ContentValues values = new ContentValues();
        values.put("component", app.getComponentName().flattenToString());
        values.put("category", app.getCategoryId());
        getWritableDatabase().insertWithOnConflict(TABLE_APP_CATEGORIES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The category the user put the app in, else the one the system gives it.
     */
    public synchronized int getCategoryId(App app) {
        try (Cursor c = getReadableDatabase().query(TABLE_APP_CATEGORIES, new String[]{"category"}, "component = ?",
                new String[]{app.getComponentName().flattenToString()}, null, null, null)) {
            if (c.moveToFirst()) {
                return c.getInt(0);
            }
        }
        return CategoryItem.getDefaultCategoryId(app);
    }

    /**
     * The categories in library order, with their names; without saved ones, the default order.
     */
    public synchronized ArrayList<CategoryItem> getCategories() {
        ArrayList<CategoryItem> categories = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE_CATEGORIES, new String[]{"id", "name"}, null, null, null, null, "position")) {
            while (c.moveToNext()) {
                categories.add(new CategoryItem(c.getInt(0), c.getString(1)));
            }
        }
        if (categories.isEmpty()) {
            for (int id : CategoryItem.DEFAULT_IDS) {
                categories.add(new CategoryItem(id, Application.get().getString(CategoryItem.getDefaultNameRes(id))));
            }
        }
        return categories;
    }

    public synchronized void saveCategories(List<CategoryItem> categories) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_CATEGORIES, null, null);
            for (int i = 0; i < categories.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("id", categories.get(i).getId());
                values.put("name", categories.get(i).getName());
                values.put("position", i);
                db.insert(TABLE_CATEGORIES, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized String getCategoryName(int id) {
        try (Cursor c = getReadableDatabase().query(TABLE_CATEGORIES, new String[]{"name"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            if (c.moveToFirst()) {
                return c.getString(0);
            }
        }
        return Application.get().getString(CategoryItem.getDefaultNameRes(id));
    }

    /**
     * The stored state of the app's item (an ordinal of VisibilityMode); Visible when it has none.
     */
    public int getAppState(Intent intent) {
        Item item = getItem(intent);
        return item == null ? VisibilityMode.Visible.ordinal() : item.getState();
    }

    public void updateItemState(Item item, VisibilityMode state) {
        setItemState(item, state);
    }

    /**
     * The apps the user hid (app items in the Gone state), kept out of search and the library.
     */
    public synchronized java.util.Set<android.content.ComponentName> getHiddenApps() {
        java.util.Set<android.content.ComponentName> hidden = new java.util.HashSet<>();
        for (Item item : query("type = ? AND state = ?", String.valueOf(Item.Type.APP.ordinal()),
                String.valueOf(VisibilityMode.Gone.ordinal()))) {
            if (item.getIntent() != null && item.getIntent().getComponent() != null) {
                hidden.add(item.getIntent().getComponent());
            }
        }
        return hidden;
    }

    /**
     * The installed apps less the hidden ones, in label order.
     */
    public ArrayList<App> getVisibleApps() {
        java.util.Set<android.content.ComponentName> hidden = getHiddenApps();
        ArrayList<App> apps = new ArrayList<>();
        for (App app : AppManager.getInstance(Application.get()).getApps()) {
            if (!hidden.contains(app.getComponentName())) {
                apps.add(app);
            }
        }
        return apps;
    }

    /**
     * Settings → Reset: every table of the store is emptied (items, categories, locked apps).
     */
    public synchronized void reset() {
        SQLiteDatabase db = getWritableDatabase();
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' "
                + "AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        for (String table : tables) {
            db.delete(table, null, null);
        }
    }
}
