package database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrefen.openlauncher.model.ControlCenterItem;
import com.ralrefen.openlauncher.model.LocationWeather;

import java.util.ArrayList;
import java.util.List;

/**
 * The one data helper the app reaches as Application's locationStore, dbHelper, dataManager,
 * database and db. Each kind of data keeps its own store: the weather locations in LocationStore,
 * the Control Center grid in ControlCenterStore; this class hands the calls to them. Home-screen
 * items are in the item store (AppUnlockManager).
 */
public class AppDatabase {
    private final Context context;
    private final LocationStore locations;
    private final ControlCenterStore controlCenter;

    public AppDatabase(Context context) {
        this.context = context;
        locations = new LocationStore(context);
        controlCenter = new ControlCenterStore(context);
    }

    public List<LocationWeather> getAllLocations() {
        return locations.getAllLocations();
    }

    public List<LocationWeather> getLocationWeathers() {
        return locations.getAllLocations();
    }

    public LocationWeather getLocation(String id) {
        return locations.getLocation(id);
    }

    public void saveLocation(LocationWeather location) {
        locations.saveLocation(location);
    }

    public void saveLocationWeather(LocationWeather location) {
        locations.saveLocation(location);
    }

    public void saveLocations(List<LocationWeather> list) {
        locations.saveLocations(list);
    }

    public void deleteLocation(LocationWeather location) {
        locations.deleteLocation(location);
    }

    public ArrayList<ControlCenterItem> getControlCenterItems() {
        return controlCenter.getActiveControlCenterItems();
    }

    public ArrayList<ControlCenterItem> getActiveControlCenterItems() {
        return controlCenter.getActiveControlCenterItems();
    }

    public ArrayList<ControlCenterItem> getMoreControlCenterItems() {
        return controlCenter.getMoreControlCenterItems();
    }

    public void saveControlCenterItems(List<ControlCenterItem> items) {
        controlCenter.saveControlCenterItems(items);
    }

    /**
     * Deletes the database files; the next access creates them again as on first start, with the
     * device location row and the default Control Center grid.
     */
    public void clearAll() {
        for (SQLiteOpenHelper store : new SQLiteOpenHelper[]{locations, controlCenter}) {
            store.close();
            context.deleteDatabase(store.getDatabaseName());
        }
    }

    // The App Library categories (dataManager): their table is in the item store, launcher.db.
    public ArrayList<com.ralrefen.openlauncher.model.CategoryItem> getCategories() {
        return app.home.AppUnlockManager.getInstance().getCategories();
    }

    public void saveCategories(List<com.ralrefen.openlauncher.model.CategoryItem> categories) {
        app.home.AppUnlockManager.getInstance().saveCategories(categories);
    }

    public String getCategoryName(int id) {
        return app.home.AppUnlockManager.getInstance().getCategoryName(id);
    }
}
