/*
 * Lets the user search for a place by name and hands the chosen result back to the calling screen.
 * The typed text goes to WeatherLoader.searchLocation, and its callbacks refill the adapter's
 * shared locations list on the UI thread. The progress bar is shown when a search starts and
 * hidden on success or failure. Picking a row returns the location with RESULT_OK, while the back
 * and close icons return RESULT_CANCELED.
 */
package com.ralrefen.openlauncher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.adapter.WeatherSearchLocationAdapter;
import com.ralrefen.openlauncher.model.SearchLocation;
import com.alnolor.base.view.EditTextExt;
import com.alnolor.base.view.TextViewExt;

import java.util.ArrayList;

import app.gesture.WeatherLoader;
import app.home.AppLauncher;
import app.ui.LocationSearchListener;

public class WeatherSearchLocation extends AppCompatActivity {

    @BindView(R.id.etSearch)
    EditTextExt etSearch;
    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.tvNoData)
    TextViewExt tvNoData;
    @BindView(R.id.pb)
    ProgressBar pb;

    /**
     * Its public locations list is the only store of results, and both search callbacks replace
     * its contents.
     */
    private WeatherSearchLocationAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_search_location);
        // Must follow setContentView, because binding looks up the @BindView fields in the
        // inflated layout, and every later step uses those fields.
        ButterKnife.bind(this);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLauncher.hideKeyboard(com.ralrefen.openlauncher.activity.WeatherSearchLocation.this, etSearch);
                // The result is set before leaving, so the caller sees a cancel and never a stale
                // result.
                setResult(RESULT_CANCELED);
                onBackPressed();
            }
        });
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLauncher.hideKeyboard(com.ralrefen.openlauncher.activity.WeatherSearchLocation.this, etSearch);
                setResult(RESULT_CANCELED);
                onBackPressed();
            }
        });
        // The keyboard is shown at once, so the user can type without first tapping the field.
        AppLauncher.showKeyboard(this, etSearch);

        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.setHasFixedSize(true);

        adapter = new WeatherSearchLocationAdapter(this);
        adapter.setListener(new LocationSearchListener() {
            @Override
            public void onLocationSelected(SearchLocation location) {
                AppLauncher.hideKeyboard(com.ralrefen.openlauncher.activity.WeatherSearchLocation.this, etSearch);
                Intent returnIntent = new Intent();
                // The caller reads the picked location from the "data" extra of the returned
                // intent.
                returnIntent.putExtra("data", location);
                setResult(RESULT_OK, returnIntent);
                finish();
            }

            @Override
            public void onCancel() {
                // Cancelling only hides the keyboard and leaves the screen open with its current
                // results.
                AppLauncher.hideKeyboard(WeatherSearchLocation.this, etSearch);
            }
        });
        rcView.setAdapter(adapter);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // WeatherLoader encodes the query, so the text goes as typed, trimmed
                    String s = etSearch.getText().toString().trim();
                    // Only fully empty text is rejected here, and returning false leaves the
                    // action unhandled. Text of only spaces is empty once trimmed, so "  " is
                    // not searched.
                    if (s.isEmpty()) return false;

                    pb.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);

                    // Both callbacks post their work with runOnUiThread, because views and the
                    // adapter must only be changed on the UI thread.
                    WeatherLoader.searchLocation(s, new WeatherLoader.SearchCallback() {
                        @Override
                        public void onSuccess(ArrayList<SearchLocation> locations) {
                            runOnUiThread(() -> showResults(locations));
                        }

                        @Override
                        public void onFailure(String texts) {
                            runOnUiThread(() -> showNoData());
                        }

                        private void showNoData() {
                            pb.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                            // Old results are cleared on failure, so the "no data" message never
                            // sits beside a list from an earlier search.
                            adapter.locations.clear();
                            adapter.notifyDataSetChanged();
                        }

                        private void showResults(ArrayList<SearchLocation> results) {
                            pb.setVisibility(View.GONE);
                            // Clearing before addAll replaces the list instead of appending. The
                            // "no data" message was already hidden when the search began.
                            adapter.locations.clear();
                            adapter.locations.addAll(results);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    // Returning true marks the search action as handled.
                    return true;
                }
                return false;
            }
        });
    }
}
