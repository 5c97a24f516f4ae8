package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.ControlCenterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The Control Center grid items: one row per item id (1..19) with its status (1 in the grid, 0 in
 * the "more" list) and its position within that list. A new table holds the panel's default
 * grid: items 1..8 active, the rest in "more".
 */
public class ControlCenterStore extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "control_center.db";
    static final int DATABASE_VERSION = 1;
    static final String TABLE_ITEMS = "cc_items";
    static final int ITEM_COUNT = 19;
    static final int DEFAULT_ACTIVE = 8;

    private final Context context;

    /**
     * The context is kept as given and used only when the database is opened, so the Application
     * can create its store before its own onCreate.
     */
    public ControlCenterStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_ITEMS + " (id INTEGER PRIMARY KEY, status INTEGER NOT NULL, "
                + "position INTEGER NOT NULL)");
        for (int id = 1; id <= ITEM_COUNT; id++) {
            boolean active = id <= DEFAULT_ACTIVE;
            db.insert(TABLE_ITEMS, null, values(id, active ? 1 : 0, active ? id - 1 : id - 1 - DEFAULT_ACTIVE));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues values(int id, int status, int position) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("status", status);
        values.put("position", position);
        return values;
    }

    private synchronized ArrayList<ControlCenterItem> query(int status) {
        String[] names = context.getResources().getStringArray(R.array.cc_item_names);
        ArrayList<ControlCenterItem> items = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE_ITEMS, new String[]{"id", "position"}, "status = ?",
                new String[]{String.valueOf(status)}, null, null, "position, id")) {
            while (c.moveToNext()) {
                int id = c.getInt(0);
                items.add(new ControlCenterItem(id, names[id - 1], status, c.getInt(1)));
            }
        }
        return items;
    }

    /**
     * The items in the panel's grid, in grid order.
     */
    public ArrayList<ControlCenterItem> getControlCenterItems() {
        return getActiveControlCenterItems();
    }

    public ArrayList<ControlCenterItem> getActiveControlCenterItems() {
        return query(1);
    }

    public ArrayList<ControlCenterItem> getMoreControlCenterItems() {
        return query(0);
    }

    /**
     * Stores each item's status, and its index in the list as its position: the list order is the
     * order the panel shows.
     */
    public synchronized void saveControlCenterItems(List<ControlCenterItem> items) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < items.size(); i++) {
                ControlCenterItem item = items.get(i);
                item.setPosition(i);
                db.insertWithOnConflict(TABLE_ITEMS, null, values(item.getId(), item.getStatus(), i), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
