/*
 * Lists the saved weather locations and lets the user add, remove or pick one, with touch gestures
 * handled by ItemTouchCallback. Adding opens WeatherSearchLocation for a result and stores the
 * chosen place at once, and removals go straight to the location store. The adapter's list is
 * written back to the store whenever the screen is left through onBackPressed. Picking a row
 * returns its position as "positionTmp" with RESULT_OK, which WeatherActivity uses as the page to
 * show.
 */
package com.ralrefen.openlauncher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.adapter.AdapterLocationWeather;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.SearchLocation;

import app.util.DebugLog;

import app.ui.LocationListener;

import home.ItemTouchCallback;

public class WeatherLocationActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult uses to recognise the search screen's result.
     */
    private static int searchRequestCode = 122;

    @BindView(R.id.rc_location)
    RecyclerView rcView;


    private AdapterLocationWeather adapter;

    private void onAddClicked(View v) {
        openSearch();
    }

    private void openSearch() {
        Intent i = new Intent(WeatherLocationActivity.this, WeatherSearchLocation.class);
        startActivityForResult(i, searchRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == searchRequestCode && resultCode == Activity.RESULT_OK) {
            try {
                // A missing "data" extra or a null result throws here and is only logged, leaving
                // the list unchanged.
                SearchLocation location = (SearchLocation) data.getExtras().get("data");
                // The new entry's id joins name, state and country with hyphens; for example, name
                // A, state B and country C give the id A-B-C.
                LocationWeather locationTmp = new LocationWeather(location.getName() + "-" + location.getState() + "-" + location.getCountry(), location.getName(), location.getCoord_lat(), location.getCoord_lon(), location.getAddress());
                adapter.getItems().add(locationTmp);
                adapter.notifyDataSetChanged();
                Application.getInstance().locationStore.saveLocation(locationTmp);
            } catch (Exception e) {
                DebugLog.logException("AUTOCOMPLETE_REQUEST_CODE", e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Saves the adapter's current list, so the contents and order on screen become the stored
        // ones.
        Application.getInstance().locationStore.saveLocations(adapter.getItems());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);


        findViewById(R.id.ll_add).setOnClickListener(this::onAddClicked);
        adapter = new AdapterLocationWeather(this);

        // The touch helper drives ItemTouchCallback with the same adapter, so gesture changes land
        // in the list that is saved on back.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter));
        mItemTouchHelper.attachToRecyclerView(rcView);

        adapter.setListener(new LocationListener() {
            @Override
            public void onLocationRemoved(LocationWeather l) {
                Application.getInstance().locationStore.deleteLocation(l);
            }

            @Override
            public void onPositionClick(int position) {
                Intent i = new Intent();
                i.putExtra("positionTmp", position);
                setResult(Activity.RESULT_OK, i);
                // Leaving through onBackPressed saves the list before the position is returned.
                onBackPressed();
            }
        });
        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.setHasFixedSize(true);
        rcView.setAdapter(adapter);
        // Cleared first so that the list mirrors the store exactly when the screen opens.
        adapter.getItems().clear();
        adapter.getItems().addAll(Application.getInstance().locationStore.getAllLocations());
        adapter.notifyDataSetChanged();
    }

}
