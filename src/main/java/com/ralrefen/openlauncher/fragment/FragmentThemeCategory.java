/*
 * A fragment showing the themes of one category in a two-column grid, filtered by a search query.
 * The category and an initial query come from arguments written by newInstance and read in
 * onCreate. onCreateView inflates and sets up the list only once, then reuses that root inside a
 * fresh FrameLayout each time. search swaps the adapter's items: an empty query restores the full
 * list, and any other query runs a SearchTask off the main thread, cancelling the previous one. A
 * drag that starts on the list is passed to the callback.
 */
package com.ralrefen.openlauncher.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.adapter.ThemeItemAdapter;
import com.ralrefen.openlauncher.theme.ThemeCategory;

import app.util.DebugLog;
import app.util.DimensionUtils;

import java.util.ArrayList;

import app.ui.ThemeListener;

import app.home.GridSpacingDecoration;

public class FragmentThemeCategory extends Fragment {
    /**
     * Kept across onCreateView calls so that binding and setup happen only once.
     */
    private View rootView;
    private ThemeCategory themeCategory;
    private FrameLayout frameLayout;
    private ThemeItemAdapter adapter;
    @BindView(R.id.rcv_view)
    RecyclerView rcView;
    private ThemeListener callback;
    private String searchQuery;
    /**
     * At most one task is kept; each non-empty search cancels and replaces it.
     */
    private SearchTask searchTask = null;

    /**
     * The keys must match the ones read in onCreate.
     */
    public static FragmentThemeCategory newInstance(ThemeCategory themeCategory, String search) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("themeCategory", themeCategory);
        bundle.putString("qValue", search);
        FragmentThemeCategory fragment = new FragmentThemeCategory();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The adapter takes the callback as it is now, while the scroll listener reads the field on
     * each event, so setCallback must run before this for item clicks to reach it.
     */
    public void setupView() {
        try {
            adapter = new ThemeItemAdapter(getContext());
            adapter.setListener(callback);
            adapter.items.clear();
            adapter.items.addAll(themeCategory.getList_themes());
            rcView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            rcView.addItemDecoration(new GridSpacingDecoration(getContext(), 2));
            rcView.setAdapter(adapter);
            rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only the start of a user drag is forwarded, not a fling settling.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (callback != null) {
                            callback.onScrollStart();
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        } catch (Exception e) {
            DebugLog.logException("initView", e);
        }
        // Applies the query from the arguments or one recorded by search before the view existed.
        if (!TextUtils.isEmpty(searchQuery)) {
            search(searchQuery);
        }
    }

    public void search(String query) {
        searchQuery = query;
        // The query is kept and applied once the view is set up
        if (themeCategory == null || adapter == null) {
            return;
        }
        // Cancelling the pending task keeps its result from replacing the full list afterwards,
        // because a cancelled AsyncTask does not run onPostExecute.
        if (TextUtils.isEmpty(query)) {
            if (searchTask != null) {
                searchTask.cancel(true);
                searchTask = null;
            }
            adapter.items.clear();
            adapter.items.addAll(themeCategory.getList_themes());
            adapter.notifyDataSetChanged();
        } else {
            if (searchTask != null) {
                if (!searchTask.isCancelled()) {
                    searchTask.cancel(true);
                }
                searchTask = null;
            }
            searchTask = new SearchTask();
            // The query is normalized with both flags set before it is matched against each
            // theme's search name.
            searchTask.execute(DimensionUtils.normalize(query, true, true));
        }
    }

    /**
     * Filters in two passes: first themes whose search name contains the whole query, then themes
     * containing any single space-separated word, with no duplicates. E.g. "dark blue" puts "dark
     * blue sky" first and "dark night" after it.
     */
    class SearchTask extends AsyncTask<String, Void, ArrayList<ThemeCategory.ThemeItem>> {

        @Override
        protected ArrayList<ThemeCategory.ThemeItem> doInBackground(String... w) {

            ArrayList<ThemeCategory.ThemeItem> arr = new ArrayList<>();

            for (ThemeCategory.ThemeItem appInfo : themeCategory.getList_themes()) {
                if (appInfo.getSearchName().contains(w[0])) {
                    arr.add(appInfo);
                }
            }

            // An exception in the word pass is swallowed, leaving only the first-pass matches.
            try {
                String[] ds = w[0].split(" ");
                for (ThemeCategory.ThemeItem appInfo : themeCategory.getList_themes()) {
                    for (String d : ds) {
                        if (appInfo.getSearchName().contains(d) && !arr.contains(appInfo)) {
                            arr.add(appInfo);
                        }
                    }
                }
            } catch (Exception e) {
            }
            return arr;
        }

        @Override
        protected void onPostExecute(ArrayList<ThemeCategory.ThemeItem> newList) {
            super.onPostExecute(newList);
            adapter.items.clear();
            adapter.items.addAll(newList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments written by newInstance; a fragment created another way has none.
        themeCategory = (ThemeCategory) getArguments().get("themeCategory");
        searchQuery = getArguments().getString("qValue");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The reused root still sits in the previous wrapper; emptying that wrapper detaches it,
        // since a view may have only one parent when added below.
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout = null;
        }
        frameLayout = new FrameLayout(getActivity());
        // Only the first call inflates, binds and sets up the list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_category_item, container, false);
            ButterKnife.bind(this, rootView);
            setupView();
        }
        frameLayout.addView(rootView);
        return frameLayout;
    }

    /**
     * Must be set before the view is created for the adapter to receive it.
     */
    public void setCallback(ThemeListener callback) {
        this.callback = callback;
    }
}
