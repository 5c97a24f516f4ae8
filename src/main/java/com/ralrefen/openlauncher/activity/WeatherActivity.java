/*
 * Shows one weather page per saved location, with a full-screen background that follows the
 * selected page. Each onResume checks the location permissions. With them, startLocationUpdates
 * writes the device coordinates into the stored location under id "1", first from the last known
 * fix and then, if the location settings check passes, from one fresh update, and rebuilds the
 * pages. Without them, a dialog asks for permission. Screens opened for a result (weather
 * settings, location settings, network settings and the location list) are told apart in
 * onActivityResult by request codes 1234 to 1237, and each path ends in startLocationUpdates or
 * loadWeatherPages.
 */
package com.ralrefen.openlauncher.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.settings.SettingsWeather;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.widget.PagerIndicatorWeather;
import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.util.DebugLog;

import app.ui.WeatherPagerAdapter;

import app.gesture.WeatherLoader;

import app.home.Settings2;

public class WeatherActivity extends AppCompatActivity {

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.layoutIndicator)
    PagerIndicatorWeather pagerIndicator;
    @BindView(R.id.ivBg)
    public ImageView ivBg;
    /**
     * Keeps showLocationSettingsDialog from stacking dialogs. It is set true only after show
     * succeeds and is reset by each of the dialog's buttons.
     */
    private boolean dialogShowing = false;

    private WeatherPagerAdapter pagerAdapter;

    /**
     * Holds the previous page's background while a new one loads; setBackgroundForPage replaces it
     * after each load has been queued.
     */
    public int bgResId = R.drawable.weather_bg_clear_sky_day;

    /**
     * The page shown after the pages are rebuilt; it comes from the location list's result and is
     * otherwise 0.
     */
    private int currentPosition = 0;

    /**
     * The callback of the pending fresh-fix request, or null when none is registered.
     */
    private LocationCallback locationCallback;

    private void stopLocationUpdates() {
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
            locationCallback = null;
        }
    }


    /**
     * Both coarse and fine location must be granted. If either is missing, a non-cancelable dialog
     * offers to leave the screen or to request both.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // You can use the API that requires the permission.
            startLocationUpdates();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(WeatherActivity.this);
            builder.setTitle(getString(R.string.alert_set_location_service));
            builder.setMessage(getString(R.string.msg_app_need_permission_location));
            builder.setNegativeButton(R.string.dialog_skip, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            builder.setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        // When the home activity instance exists, the request goes through it and
                        // its result is delivered there, not here; onResume checks again when this
                        // screen returns.
                        if (Home.instance != null) {
                            ActivityCompat.requestPermissions(Home.instance,
                                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION},
                                    1257);
                        } else {
                            ActivityCompat.requestPermissions(WeatherActivity.this,
                                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION},
                                    1257);
                        }
                    } catch (Exception e) {
                        DebugLog.logException("weatherActivity", e);
                    }
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    private void loadWeatherPages() {
        DebugLog.logDebug("loadData weather detail new size location " + Application.getInstance().locationStore.getAllLocations().size());
        // With no stored locations there is nothing to page through, so the user is offered the
        // settings dialog instead.
        if (Application.getInstance().locationStore.getAllLocations().size() == 0) {
            showLocationSettingsDialog();
            return;
        }

        pagerAdapter = new WeatherPagerAdapter(getSupportFragmentManager(), this);
        // Keeps every location page alive; for example, with 3 locations all 3 pages stay loaded
        // while swiping.
        viewPager.setOffscreenPageLimit(pagerAdapter.getLocations().size());
        viewPager.setAdapter(pagerAdapter);
        // Pages are rebuilt on every resume: the listeners of the last build go first, the
        // indicator's included, since setViewPager below adds it again.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page reloads the background for that page.
                updateBackground(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pagerIndicator.setViewPager(viewPager);
        // The indicator is shown only when there are two or more pages.
        if (pagerAdapter.getLocations().size() > 1) {
            pagerIndicator.setVisibility(View.VISIBLE);
        } else {
            pagerIndicator.setVisibility(View.GONE);
        }
        // Restores the page chosen in the location list, or the first page.
        viewPager.setCurrentItem(currentPosition);


    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // The last known fix can be null, and the pages are then loaded with the
                        // stored coordinates unchanged.
                        if (location != null) {
                            // Only the coordinates of the stored entry under id "1" are
                            // overwritten before it is saved back, so this entry must exist.
                            LocationWeather locationWeatherOld = Application.getInstance().locationStore.getLocation("1");
                            locationWeatherOld.setLatitude(location.getLatitude() + "");
                            locationWeatherOld.setLongitude(location.getLongitude() + "");
                            Application.getInstance().locationStore.saveLocation(locationWeatherOld);

                            DebugLog.logInfo("last location: " + location.getLatitude() + " " + location.getLongitude());
                        }
                        loadWeatherPages();
                    }
                });

        SettingsClient client = LocationServices.getSettingsClient(this);
        LocationRequest mLocationRequest = new LocationRequest();
        // Intervals are in milliseconds: updates arrive normally every 10 s and at most every 5 s,
        // at high accuracy.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);

        // checkLocationSettings confirms that the device settings can satisfy this request before
        // updates are asked for; on failure the pages load with whatever coordinates are stored.
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

                FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(WeatherActivity.this);
                // Updates are delivered on the calling thread's looper, which is the main thread
                // here because this listener is bound to the activity.
                stopLocationUpdates();
                locationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);
                        Location currentLocation = locationResult.getLastLocation();
                        LocationWeather locationWeatherOld = Application.getInstance().locationStore.getLocation("1");
                        locationWeatherOld.setLatitude(currentLocation.getLatitude() + "");
                        locationWeatherOld.setLongitude(currentLocation.getLongitude() + "");
                        Application.getInstance().locationStore.saveLocation(locationWeatherOld);
                        DebugLog.logInfo("update location: " + currentLocation.getLatitude() + " " + currentLocation.getLongitude());
                        // The pages may already have been built from the last known fix, so a
                        // fresh fix rebuilds them with the new coordinates.
                        loadWeatherPages();

                        // The callback removes itself after the first result, so each
                        // startLocationUpdates call yields at most one fresh fix.
                        if (locationCallback == this) locationCallback = null;
                        fusedLocationProviderClient.removeLocationUpdates(this).addOnCompleteListener(WeatherActivity.this, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {

                            }
                        });
                    }
                };
                fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                DebugLog.logError("onFailure get location " + e.getMessage());
                // A failed settings check still shows the pages, using the coordinates already
                // stored.
                loadWeatherPages();
            }
        });
    }

    /**
     * Also returns without a dialog when WeatherLoader already has both the current data and the
     * forecast cached for location "1".
     */
    public void showLocationSettingsDialog() {
        if (dialogShowing) return;
        if (WeatherLoader.readCurrentData(this, "1") != null && WeatherLoader.readForecast(this, "1") != null)
            return;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.title_get_weather));
            builder.setMessage(getString(R.string.msg_get_weather));
            builder.setNeutralButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Cancel leaves the weather screen entirely.
                    finish();
                    dialogShowing = false;
                }
            });
            builder.setPositiveButton(getString(R.string.dialog_location_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogShowing = false;
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Returning from location settings with code 1235 retries
                    // startLocationUpdates, while returning from network settings with 1236 only
                    // reloads the pages.
                    startActivityForResult(intent, 1235);
                }
            });
            builder.setNegativeButton(getString(R.string.dialog_network_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogShowing = false;
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivityForResult(intent, 1236);
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            // Set only after show returns, so a failure to show leaves the guard open for the next
            // call.
            dialogShowing = true;
        } catch (Exception e) {
            DebugLog.logException("dialog error", e);
        }
    }

    public void updateBackground(int position) {
        if (position < 0) return;
        try {
            // Skipped once the activity is destroyed, because Glide cannot start a load for a
            // destroyed activity.
            if (isDestroyed()) return;
            int bgRes = pagerAdapter.getBackgroundImage(position);
            Glide.with(this).load(bgRes)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .placeholder(bgResId)
                    .into(ivBg);
            // bgResId changes only after this load has been set up, so the load above still
            // receives the previous page's background. Posting to ivBg runs the update on the UI
            // thread.
            ivBg.post(() -> setBackgroundForPage(position));


        } catch (Exception e) {
            DebugLog.logException("updateBg", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 is the return from weather settings. Updates restart only on RESULT_OK and when
        // both permissions are granted.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            }
        } else if (requestCode == 1235) {
            startLocationUpdates();
        } else if (requestCode == 1236) {
            loadWeatherPages();
        } else if (requestCode == 1237) {
            // Takes the page picked in the location list; without result data, for example after
            // leaving with back, the first page is shown.
            if (data != null) currentPosition = data.getIntExtra("positionTmp", 0);
            else currentPosition = 0;

            Settings2.getInstance().setWeatherUpdateForced(true);
            loadWeatherPages();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        ButterKnife.bind(this);

        findViewById(R.id.ll_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WeatherActivity.this, SettingsWeather.class), 1234);
            }
        });

        findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WeatherActivity.this, WeatherLocationActivity.class), 1237);
            }
        });

        View mDecorView = getWindow().getDecorView();
        // Lays content out behind the status and navigation bars with a stable layout; the sticky
        // immersive flag lets the bars reappear briefly on a swipe.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        mDecorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // onResume runs right after this result and checks again whatever the result was, so a
        // denial brings the permission dialog back.
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so permissions granted elsewhere or changed settings
        // are picked up and the pages are rebuilt.
        checkLocationPermission();
    }

    @Override
    protected void onPause() {
        stopLocationUpdates();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stopLocationUpdates();
        super.onDestroy();
    }

    private void setBackgroundForPage(int position) {
        // Uses the same adapter lookup as updateBackground, so bgResId ends up as the background
        // of the given page.
        this.bgResId = pagerAdapter.getBackgroundImage(position);
    }
}
