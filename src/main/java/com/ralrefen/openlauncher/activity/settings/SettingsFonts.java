/*
 * Font picker list. It shows every BaseTypeface style with the typeface in use placed first, and
 * can narrow the list to styles marked as favorites. setupList builds the styles list and hands it
 * to AdapterSettingsFonts. After that the list is changed in place, with notifyDataSetChanged
 * after each change. Picking a style opens SettingsFontsDetail for a result; on return the list is
 * rebuilt, because the detail screen may have changed the active typeface or favorites.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.adapter.AdapterSettingsFonts;
import com.alnolor.base.dao.BaseTypeface;

import app.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

import app.ui.TypefaceStyleListener;

public class SettingsFonts extends BaseActivity {
    @BindView(R.id.ivFavorite)
    ImageView ivFavorite;
    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    /**
     * When true, the list holds only styles whose AppSettings flag, keyed by the style name, is
     * set.
     */
    private boolean favoriteOnly = false;
    private AdapterSettingsFonts adapter;
    private ArrayList<BaseTypeface.STYLE> styles = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_fonts);
        ButterKnife.bind(this);
        setupList();
        setupListeners();
    }

    private void setupListeners() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle refills the list in getAlls order and does not move the current
                // typeface to the front, unlike setupList and onActivityResult.
                favoriteOnly = !favoriteOnly;
                if (favoriteOnly) {
                    ivFavorite.setImageResource(R.drawable.ic_favorite_yes);
                    styles.clear();
                    List<BaseTypeface.STYLE> all = BaseTypeface.getAlls();
                    for (BaseTypeface.STYLE font : all) {
                        if (AppSettings.getInstance().getFlag(font.name())) {
                            styles.add(font);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ivFavorite.setImageResource(R.drawable.ic_favorite_no);
                    styles.clear();
                    styles.addAll(BaseTypeface.getAlls());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setupList() {
        styles.addAll(BaseTypeface.getAlls());

        // Roboto is the fallback: if no style name equals the stored typeface name, Roboto is
        // moved to the front instead.
        BaseTypeface.STYLE style = BaseTypeface.STYLE.Roboto;
        for (int i = 0; i < styles.size(); i++) {
            if (AppSettings.getInstance().getTypeface().equals(styles.get(i).name())) {
                style = styles.get(i);
                break;
            }
        }
        // remove followed by add(0) moves the match to the head; [A, Roboto, B] with B in use
        // becomes [B, A, Roboto].
        styles.remove(style);
        styles.add(0, style);

        rcView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterSettingsFonts(this, styles, new TypefaceStyleListener() {
            @Override
            public void onStyleSelected(BaseTypeface.STYLE style) {
                Intent intent = new Intent(SettingsFonts.this, SettingsFontsDetail.class);
                intent.putExtra("style", style);
                // onActivityResult checks neither this request code nor the result code, so any
                // return refreshes the list.
                startActivityForResult(intent, 1234);
            }
        });
        rcView.setHasFixedSize(true);
        rcView.setAdapter(adapter);
        onListReady();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // adapter is null only if setupList has not run, and then there is no list to refresh.
        if (adapter != null) {
            if (favoriteOnly) {
                styles.clear();
                List<BaseTypeface.STYLE> all = BaseTypeface.getAlls();
                for (BaseTypeface.STYLE font : all) {
                    if (AppSettings.getInstance().getFlag(font.name())) {
                        styles.add(font);
                    }
                }
            } else {
                styles.clear();
                styles.addAll(BaseTypeface.getAlls());
            }
            BaseTypeface.STYLE style = BaseTypeface.STYLE.Roboto;
            for (int i = 0; i < styles.size(); i++) {
                if (AppSettings.getInstance().getTypeface().equals(styles.get(i).name())) {
                    style = styles.get(i);
                    break;
                }
            }
            // With favorites on, the in-use style may be missing from the filtered list. The loop
            // then falls back to Roboto, and if Roboto is absent too nothing is moved. So the head
            // entry is the in-use style if it is a favorite, and otherwise Roboto only when Roboto
            // is a favorite.
            if (styles.remove(style)) {
                styles.add(0, style);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void onListReady() {
    }
}
