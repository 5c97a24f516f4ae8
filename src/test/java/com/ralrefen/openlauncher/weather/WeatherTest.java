/*
 * Tests the weather screens and WeatherLoader against a local HTTP stub server. The stub is
 * started on a free port before each test and stopped after. The app's weather hosts point at the
 * stub, so every request stays on this machine. The loader answers on background threads, so
 * `await` alternates short sleeps with main-looper runs until a condition holds. Settings screens
 * are driven through their rows and the dialog picks in `pick`. Results are checked in views, in
 * the location store and in WeatherLoader's stored data. Tests that change units or the refresh
 * interval set a value again at their end.
 */
package com.ralrefen.openlauncher.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.activity.WeatherLocationActivity;
import com.ralrefen.openlauncher.activity.WeatherSearchLocation;
import com.ralrefen.openlauncher.activity.settings.SettingsWeather;
import com.ralrefen.openlauncher.adapter.AdapterLocationWeather;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.WeatherData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.gesture.WeatherLoader;
import app.home.Settings2;
import home.ItemTouchCallback;
import stubserver.StubServer;
import stubserver.WeatherStub;

/** The weather screens against the stub server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private HttpServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back through the server's address.
        server = StubServer.start(0);
        app = Application.getInstance();
        // Points every weather request at the stub on the loopback address.
        app.getConfig().setWeatherHosts("http://127.0.0.1:" + server.getAddress().getPort());
        // Clears the shared Settings2 instance before each test.
        Settings2.instance = null;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, while the loader's threads answer. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of a 100 ms sleep followed by a main-looper run, about 10 seconds.
        // The sleep gives background threads time to answer and the run delivers what they posted.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last check after the loop, so a timeout fails the test instead of passing.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView.ViewHolder holder(RecyclerView rc, int position) {
        // Measures and lays out at 1080 by 1920 exactly before each lookup, so the holder at the
        // position exists.
        rc.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rc.layout(0, 0, 1080, 1920);
        return rc.findViewHolderForAdapterPosition(position);
    }

    private static void pick(int row) {
        // Builds the row's view through the dialog list's adapter and clicks it, since the
        // dialog's list is not laid out.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void weatherScreenShowsTheServersFiguresForTheDeviceLocation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.42);
        here.setLongitude(-3.70);
        here.setTime(System.currentTimeMillis());
        // The simulated GPS fix becomes the device location the weather screen reads.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        RecyclerView daily = activity.findViewById(R.id.rcDaily);
        // The screen is complete only when air quality, humidity and the daily list have all
        // arrived.
        await(() -> !text(activity, R.id.tvAir).isEmpty() && daily.getAdapter() != null && !text(activity, R.id.tvHum).isEmpty());

        assertEquals("Madrid", text(activity, R.id.tvLocation));
        assertEquals("40%", text(activity, R.id.tvHum));
        assertEquals("1018 hPa", text(activity, R.id.tvPress));
        // Truncates the current time in seconds to the start of its hour: 7205 seconds gives 7200.
        // The stub's air quality figure for that hour is the expected value.
        long hour = System.currentTimeMillis() / 1000L / 3600L * 3600L;
        // The expected air quality comes from the stub's own functions, at its location nearest to
        // the fix.
        assertEquals(String.valueOf(WeatherStub.aqiAt(WeatherStub.nearest(40.42, -3.70), hour)), text(activity, R.id.tvAir));
        assertEquals(8, daily.getAdapter().getItemCount());
        assertEquals(25, ((RecyclerView) activity.findViewById(R.id.rcHourly)).getAdapter().getItemCount());
        // The device location is stored under id "1", with the latitude as text.
        assertEquals("40.42", app.locationStore.getLocation("1").getLatitude());
        assertEquals("Madrid", WeatherLoader.readCurrentData(app, "1").getName());
    }

    @Test
    public void aCityIsFoundAndAddedAndAnotherSwipedAway() throws Exception {
        // Seeds a saved city so the list has a second row after the device location.
        app.locationStore.saveLocation(new LocationWeather("Oslo--NO", "Oslo", "59.9139", "10.7522", "Oslo, NO"));
        WeatherLocationActivity list = Robolectric.buildActivity(WeatherLocationActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_location);
        ItemTouchCallback touch = new ItemTouchCallback((AdapterLocationWeather) rows.getAdapter());
        // Zero movement flags mean row 0, the device location, can be neither dragged nor swiped.
        assertEquals(0, touch.getMovementFlags(rows, holder(rows, 0)));
        // The swipe on row 1 removes the seeded city, which is why it is missing from the final
        // list.
        touch.onSwiped(holder(rows, 1), ItemTouchHelper.START);

        list.findViewById(R.id.ll_add).performClick();
        // The intent is kept so the search result can be handed back to the list as the answer to
        // this request.
        Intent request = shadowOf(list).getNextStartedActivity();
        WeatherSearchLocation search = Robolectric.buildActivity(WeatherSearchLocation.class, request).setup().get();
        EditText query = search.findViewById(R.id.etSearch);
        // The trailing space is part of the query the search must still match.
        query.setText("new york ");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rcView);
        await(() -> found.getAdapter().getItemCount() == 1);
        holder(found, 0).itemView.performClick();
        // Delivers the search screen's result intent to the list as if Android returned it.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        list.onBackPressed();

        List<String> ids = new ArrayList<>();
        for (LocationWeather l : app.locationStore.getAllLocations()) ids.add(l.getId());
        // Only the device location and the added city remain, in that order.
        assertEquals(List.of("1", "New York-New York-US"), ids);
    }

    @Test
    public void aChangeOfUnitsReachesTheNextRequest() throws Exception {
        SettingsWeather settings = Robolectric.buildActivity(SettingsWeather.class).setup().get();
        assertEquals("Metric", text(settings, R.id.tv_units_msg));
        settings.findViewById(R.id.ll_units).performClick();
        // Row 1 of the units dialog selects Imperial.
        pick(1);
        assertEquals("Imperial", text(settings, R.id.tv_units_msg));

        WeatherData.CurrentData[] got = new WeatherData.CurrentData[1];
        // A separate location id, so the fetch does not read the device location's stored data.
        WeatherLoader.fetchCurrent(app, new LocationWeather("2", "Madrid", "40.4168", "-3.7038", ""), new WeatherLoader.WeatherCallback() {
            @Override
            public void onCurrentLoaded(WeatherData.CurrentData data) {
                got[0] = data;
            }
        });
        await(() -> got[0] != null);
        // The stub's wind speed for imperial units, so the new unit setting reached this request.
        assertEquals(4.7, got[0].getWind().getSpeed(), 0.001);
        // Resets the units to 0, the Metric shown at the start of this test.
        Settings2.getInstance().setWeatherUnits(0);
    }

    @Test
    public void theAutomaticRefreshWaitsForTheIntervalInMinutes() throws Exception {
        SettingsWeather settings = Robolectric.buildActivity(SettingsWeather.class).setup().get();
        // Runs posted setup work before the city is saved and the interval is picked.
        shadowOf(Looper.getMainLooper()).idle();
        app.locationStore.saveLocation(new LocationWeather("Tokyo--JP", "Tokyo", "35.6762", "139.6503", "Tokyo, JP"));
        settings.findViewById(R.id.ll_delay_time).performClick();
        // Row 0 of the interval dialog selects 30 minutes.
        pick(0);
        assertEquals("30 min", text(settings, R.id.tv_delay_time_msg));

        // 29 minutes since the last update is under the 30-minute interval, so a minute of looper
        // time must not fetch. The 500 ms sleep gives any fetch that did start time to store data.
        Settings2.getInstance().setLastWeatherUpdate(System.currentTimeMillis() - 29 * 60 * 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Thread.sleep(500);
        assertEquals(null, WeatherLoader.readCurrentData(app, "Tokyo--JP"));

        // 31 minutes exceeds the interval, so the next check fetches and stores the city's current
        // data.
        Settings2.getInstance().setLastWeatherUpdate(System.currentTimeMillis() - 31 * 60 * 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        await(() -> WeatherLoader.readCurrentData(app, "Tokyo--JP") != null);
        // Sets the refresh interval to 60 minutes at the end of the test.
        Settings2.getInstance().setWeatherUpdateInterval(60);
    }
}
