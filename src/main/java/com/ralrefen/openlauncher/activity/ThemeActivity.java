/*
 * Shows the theme catalogue fetched from the server. onCreate sets up the pager adapter and the
 * search watcher, shows the progress bar and starts fetchCategories on a background thread.
 * fetchCategories makes a blocking HTTP request and parses the JSON reply into categories, leaving
 * null on any failure. It then hands the result to showCategories on the UI thread, which hides
 * the bar and, only for a non-null list, fills the adapter and attaches it to the pager. Scrolling
 * a page or tapping a theme closes the search box's keyboard.
 */
package com.ralrefen.openlauncher.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.view.EditTextExt;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrefen.openlauncher.AppContext;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.theme.ThemeCategory;

import java.util.ArrayList;

import app.home.AppLauncher;
import app.ui.ThemeCategoryPagerAdapter;
import app.ui.ThemeListener;
import app.util.BackgroundExecutor;
import app.util.DebugLog;

import base.BaseActivity;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The theme store, opened by the built-in Theme entry on Home: the theme server's catalogue, one
 * page per category, and a search box whose query filters every page.
 */
public class ThemeActivity extends BaseActivity implements ThemeListener {

    @BindView(R.id.etSearch)
    EditTextExt etSearch;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private ThemeCategoryPagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        ButterKnife.bind(this);

        adapter = new ThemeCategoryPagerAdapter(getSupportFragmentManager());
        adapter.setListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit passes the whole current text, so emptying the box sends an empty
                // query.
                adapter.setSearchQuery(s.toString());
            }
        });

        pb.setVisibility(View.VISIBLE);
        // execute in fetchCategories blocks until the reply arrives, so the call must stay off the
        // UI thread.
        BackgroundExecutor.execute(this::fetchCategories);
    }

    private void fetchCategories() {
        // Stays null on a non-success reply, a parse error or any thrown exception, and
        // showCategories treats null as nothing to show.
        ArrayList<ThemeCategory> categories = null;
        try {
            String url = AppContext.getInstance().getConfig().getThemeHost() + "/android/apps/list_launcher_themes.php";
            Request request = new Request.Builder().url(url).build();
            Response response = AppContext.getInstance().getHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                // A successful reply must be a JSON array of ThemeCategory objects. The TypeToken
                // gives Gson the list's element type, which the generic type alone would lose.
                categories = new Gson().fromJson(response.body().string(), new TypeToken<ArrayList<ThemeCategory>>() {
                }.getType());
            } else {
                response.close();
            }
        } catch (Exception e) {
            DebugLog.logException("load theme categories", e);
        }
        // A lambda may capture only effectively final locals, and categories is reassigned above,
        // hence this copy.
        ArrayList<ThemeCategory> result = categories;
        runOnUiThread(() -> showCategories(result));
    }

    private void showCategories(ArrayList<ThemeCategory> categories) {
        // The fetch can finish after the activity is destroyed, and then its views are not
        // touched.
        if (isDestroyed()) return;
        pb.setVisibility(View.GONE);
        // On failure the bar is hidden but the pager gets no adapter, so the screen stays empty.
        if (categories == null) return;
        // The pages are built once, from the full catalogue, so the adapter gets it before the
        // pager asks for its first page.
        adapter.themeCategories.addAll(categories);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onScrollStart() {
        AppLauncher.hideKeyboard(this, etSearch);
    }

    @Override
    public void onThemeClicked() {
        AppLauncher.hideKeyboard(this, etSearch);
    }
}
