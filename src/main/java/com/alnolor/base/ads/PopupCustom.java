/*
 * Shows a full-screen popup image for one entry picked at random from the app config's more_apps
 * list. Tapping the image opens that entry's store URL, and the close button backs out. The screen
 * closes at once when the list is empty or the chosen entry has no popup image.
 */
package com.alnolor.base.ads;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ralrefen.openlauncher.R;
import com.alnolor.base.dao.BaseConfig;

import com.ralrefen.openlauncher.AppContext;

import app.util.DimensionUtils;

import java.util.Random;

import com.bumptech.glide.request.RequestOptions;

public class PopupCustom extends AppCompatActivity {
    /**
     * Set in onCreate before the image click listener can fire, and read by that listener.
     */
    private BaseConfig.more_apps moreApp = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_popup_custom);
        AppContext application = (AppContext) getApplication();
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (application.getConfig().getMore_apps().size() > 0) {
            // nextInt(size) returns an index from 0 to size-1; with three entries, indices 0, 1
            // and 2 are equally likely.
            moreApp = application.getConfig().getMore_apps().get(new Random().nextInt(application.getConfig().getMore_apps().size()));
        } else {
            onBackPressed();
            // The return stops the code below from reaching moreApp while it is still null.
            return;
        }
        ImageView popup = findViewById(R.id.popup_img);
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DimensionUtils.openUrl(PopupCustom.this, moreApp.getUrl_store());
            }
        });
        // An empty popup value closes the screen; otherwise Glide loads the image into the view
        // asynchronously.
        if (!moreApp.getPopup().equals("")) {
            Glide.with(this)
                    .load(moreApp.getPopup())
                    .apply(new RequestOptions())
                    .into(popup);
        } else {
            onBackPressed();
        }
    }
}
