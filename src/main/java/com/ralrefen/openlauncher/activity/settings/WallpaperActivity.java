/*
 * Lists built-in wallpapers in a two-column grid supplied by WallpaperAdapter. An add button hands
 * off to another app that can set a wallpaper. The back row only calls onBackPressed, and
 * applyTheme swaps the add icon when theme colors are on.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

import base.BaseActivity;

import app.ui.WallpaperAdapter;

import app.home.Settings2;

public class WallpaperActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_title)
    TextViewExt tvTitle;
    @BindView(R.id.all)
    RelativeLayout all;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        ButterKnife.bind(this);

        // Two columns per row; setHasFixedSize tells RecyclerView that adapter changes will not
        // change the size of the list view itself.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        WallpaperAdapter adapter = new WallpaperAdapter(this);
        recyclerView.setAdapter(adapter);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SET_WALLPAPER with the default category is wrapped in a chooser, so the
                // user picks the app every time, even if a default is set.
                Intent i = new Intent(Intent.ACTION_SET_WALLPAPER);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(Intent.createChooser(i, "Select Application"));
            }
        });
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Only the icon drawable changes; with theme colors off, the icon from the layout stays.
        if (Settings2.getInstance().isThemeColorsEnabled())
            ivAdd.setImageResource(R.drawable.ic_add_black);
    }
}
