package app.home;

import com.ralrefen.openlauncher.Application;

import database.DataResetter;

/**
 * The one item store of the running app, over the app's SQLite database.
 */
public class AppUnlockManager extends DataResetter {
    private static AppUnlockManager instance;

    private AppUnlockManager() {
        super(Application.get());
    }

    public static synchronized AppUnlockManager getInstance() {
        if (instance == null) {
            instance = new AppUnlockManager();
        }
        return instance;
    }

    // App lock: the locked activities, one row each, in a table of their own.
    private android.database.sqlite.SQLiteDatabase lockDatabase() {
        android.database.sqlite.SQLiteDatabase db = getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS app_lock (package TEXT NOT NULL, class_name TEXT NOT NULL, "
                + "PRIMARY KEY (package, class_name))");
        return db;
    }

    /**
     * Status 0 unlocks the activity; any other status locks it.
     */
    public synchronized void setLockStatus(String packageName, String className, int status) {
        if (status == 0) {
            lockDatabase().delete("app_lock", "package = ? AND class_name = ?", new String[]{packageName, className});
        } else {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("package", packageName);
            values.put("class_name", className);
            lockDatabase().insertWithOnConflict("app_lock", null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public synchronized boolean isLocked(String packageName, String className) {
        try (android.database.Cursor cursor = lockDatabase().query("app_lock", null, "package = ? AND class_name = ?",
                new String[]{packageName, className}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }
}
