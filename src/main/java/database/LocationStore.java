/*
 * Keeps the saved weather locations in one SQLite table, in page order. Every read goes through
 * query, which sorts by the position column and then by rowid. saveLocation updates a row by id,
 * or appends it one past the highest position. saveLocations replaces the whole table in one
 * transaction and numbers the rows 0, 1, 2… in list order. The two unsynchronized aliases only
 * delegate to synchronized methods, so table access is serialized on the store instance.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrefen.openlauncher.model.LocationWeather;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved weather locations, in page order. Row "1" is the device's own location: it is created
 * with the table, without coordinates, and WeatherActivity fills them in from the location client.
 */
public class LocationStore extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "weather.db";
    static final int DATABASE_VERSION = 1;
    static final String TABLE_LOCATIONS = "locations";

    public LocationStore(Context context) {
        // The application context is passed on, so the helper does not keep the caller's Activity
        // alive.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Coordinates are stored as text, just as LocationWeather carries them. id is the primary
        // key, so a second row with the same id conflicts.
        db.execSQL("CREATE TABLE " + TABLE_LOCATIONS + " (id TEXT PRIMARY KEY, name TEXT, latitude TEXT, "
                + "longitude TEXT, address TEXT, position INTEGER NOT NULL)");
        // Seeds the device's row at position 0 with empty fields, so a fresh table always starts
        // with it.
        db.insert(TABLE_LOCATIONS, null, values(new LocationWeather("1", "", "", "", ""), 0));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The caller chooses the position; saveLocation drops it again when it only updates a row.
     */
    private static ContentValues values(LocationWeather location, int position) {
        ContentValues values = new ContentValues();
        values.put("id", location.getId());
        values.put("name", location.getName());
        values.put("latitude", location.getLatitude());
        values.put("longitude", location.getLongitude());
        values.put("address", location.getAddress());
        values.put("position", position);
        return values;
    }

    private List<LocationWeather> query(String selection, String... args) {
        List<LocationWeather> locations = new ArrayList<>();
        // The column order here must match the LocationWeather constructor arguments read by index
        // below. Rows sharing a position fall back to insertion order through rowid.
        try (Cursor c = getReadableDatabase().query(TABLE_LOCATIONS, new String[]{"id", "name", "latitude", "longitude", "address"},
                selection, args, null, null, "position, rowid")) {
            while (c.moveToNext()) {
                locations.add(new LocationWeather(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
            }
        }
        return locations;
    }

    public synchronized List<LocationWeather> getAllLocations() {
        return query(null);
    }

    public List<LocationWeather> getLocationWeathers() {
        return getAllLocations();
    }

    /**
     * The location with this id, or null.
     */
    public synchronized LocationWeather getLocation(String id) {
        List<LocationWeather> found = query("id = ?", id);
        // id is the primary key, so at most one row can match.
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Updates a stored location in place; a new one goes after the others.
     */
    public synchronized void saveLocation(LocationWeather location) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = values(location, 0);
        // Without the position in the values, an update keeps the row's current place in the page
        // order.
        values.remove("position");
        if (db.update(TABLE_LOCATIONS, values, "id = ?", new String[]{location.getId()}) == 0) {
            // On an empty table MAX is NULL, so COALESCE yields 0. With positions 0, 1 and 2 the
            // new row gets 3.
            values.put("position", (int) DatabaseUtils.longForQuery(db,
                    "SELECT COALESCE(MAX(position) + 1, 0) FROM " + TABLE_LOCATIONS, null));
            db.insert(TABLE_LOCATIONS, null, values);
        }
    }

    public void saveLocationWeather(LocationWeather location) {
        saveLocation(location);
    }

    /**
     * Makes the list the stored one: its locations in its order, and no others.
     */
    public synchronized void saveLocations(List<LocationWeather> locations) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Clearing first removes every row missing from the list, including row "1" if the
            // caller left it out.
            db.delete(TABLE_LOCATIONS, null, null);
            for (int i = 0; i < locations.size(); i++) {
                // With CONFLICT_REPLACE, a duplicate id keeps its last occurrence: for [A, B, A],
                // A ends at position 2 and B at position 1.
                db.insertWithOnConflict(TABLE_LOCATIONS, null, values(locations.get(i), i), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful was not reached, endTransaction rolls back, so a failure
            // leaves the previous rows untouched.
            db.endTransaction();
        }
    }

    public synchronized void deleteLocation(LocationWeather location) {
        // Deleting leaves a gap in the positions, but the order of the remaining rows still holds.
        getWritableDatabase().delete(TABLE_LOCATIONS, "id = ?", new String[]{location.getId()});
    }
}
