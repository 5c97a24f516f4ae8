/*
 * Shows the visible apps in two modes that share one RecyclerView: a two-column grid of category
 * folders and a filtered list of all apps with a letter strip. refresh reloads apps from
 * AppUnlockManager and refills both adapters in place, through fillCategories and filterSearch.
 * The searching flag and the adapter currently set on the RecyclerView tell which mode is showing.
 * Focus or typing in the search field enters the list through showSearch, and closeSearch returns
 * to the grid. The category adapter's listener opens a panel with one category's apps, which the
 * mask or a switch to search closes.
 */
package com.ralrefen.openlauncher.al;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alnolor.base.view.EditTextExt;
import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.CategoryItem;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.widget.BlurViewColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.home.AppLauncher;
import app.home.AppUnlockManager;
import app.home.Settings2;
import app.util.DimensionUtils;
import itemview.ItemViewFactory;

/**
 * The page right of the last desktop page: apps grouped by category. It starts off screen to the
 * right; Home and the touch controller slide it in through its translation.
 */
public class AppLibrary extends RelativeLayout {
    /**
     * The constructor uses these right after ButterKnife.bind, so they must be set by the time
     * that call returns.
     */
    RelativeLayout rlHeader;
    FrameLayout flPanel;
    LinearLayout llPanel;
    BlurViewColor bvHeader;
    ImageView searchIvClose;
    EditTextExt etSearch;
    TextViewExt tvCancel;
    TextViewExt tvCategoryName;
    RecyclerView rcView;
    LinearLayout llContent;
    LinearLayout llMask;
    RelativeLayout rlSearch;
    FastScrollView fastScrollView;
    CellContainerScroll ccScroll;

    /** How many apps the Suggestions and Recently Added folders hold. */
    static final int AUTO_CATEGORY_SIZE = 8;
    /**
     * openCategory uses this both for the panel's grid size and to turn an app's index into its
     * column and row.
     */
    static final int PANEL_COLUMNS = 4;

    /**
     * Both adapters are built once, and refreshes clear and refill their lists, so the
     * RecyclerView can be handed the same two objects whenever the mode switches.
     */
    final ALCategoryAdapter categoryAdapter;
    final ALSearchAdapter searchAdapter;
    /** The apps the library shows: installed and not hidden, A to Z. */
    final ArrayList<App> apps = new ArrayList<>();
    /**
     * Set by showSearch and cleared by showCategories. afterTextChanged reads it so that typing
     * switches to the list only once, not on every keystroke.
     */
    boolean searching;

    public AppLibrary(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view itself, and binding has to follow because the
        // views exist only after inflation.
        inflate(context, R.layout.app_library, this);
        ButterKnife.bind(this);

        categoryAdapter = new ALCategoryAdapter(context);
        // The folder icon argument is ignored; only the category decides what the panel shows.
        categoryAdapter.setListener((folderIcon, categoryItem) -> openCategory(categoryItem));
        searchAdapter = new ALSearchAdapter(context);
        searchAdapter.setListener(this::closeSearch);
        // Starts in folder mode with searching false, before the listeners are attached.
        showCategories();

        // Focus alone enters search mode even when the field is empty. Losing focus does not leave
        // it; only closeSearch does.
        etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showSearch();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without the guard, every keystroke would rerun showSearch, which closes the
                // panel, swaps the layout manager and rebuilds the letters.
                if (s.length() > 0 && !searching) {
                    showSearch();
                }
                searchIvClose.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                // This runs in either mode, so the list is current whenever search is shown.
                filterSearch();
            }
        });
        // Emptying the field fires afterTextChanged again, which hides this icon and restores the
        // full list while staying in search mode.
        searchIvClose.setOnClickListener(v -> etSearch.setText(""));
        tvCancel.setOnClickListener(v -> closeSearch());
        fastScrollView.setFastScrollViewListener(this::scrollToLetter);
        llMask.setOnClickListener(v -> closeCategory());
        // Passing true builds the letter strip on the first load as well.
        refresh(true);
    }

    /**
     * Redraws the library with the current apps and labels.
     */
    public void refresh() {
        refresh(false);
    }

    /**
     * Sorts the apps into their folders again; labelsChanged also rebuilds the letter strip.
     */
    public void refresh(boolean labelsChanged) {
        // apps is replaced as a whole on each refresh. Both fillCategories and filterSearch read
        // it, so it has to be filled before either runs.
        apps.clear();
        apps.addAll(AppUnlockManager.getInstance().getVisibleApps());
        fillCategories();
        if (labelsChanged) {
            fastScrollView.updateLetters();
        }
        filterSearch();
        invalidate();
    }

    /**
     * Each category in the user's order gets its apps; empty ones are left out. Suggestions are the
     * most launched apps, Recently Added the last installed.
     */
    void fillCategories() {
        // Groups apps by category id in a single pass. Each list keeps the order of apps because
        // apps are appended as they are met.
        HashMap<Integer, ArrayList<App>> byCategory = new HashMap<>();
        for (App app : apps) {
            ArrayList<App> list = byCategory.get(app.getCategoryId());
            if (list == null) {
                list = new ArrayList<>();
                byCategory.put(app.getCategoryId(), list);
            }
            list.add(app);
        }
        ArrayList<CategoryItem> categories = new ArrayList<>();
        for (CategoryItem category : AppUnlockManager.getInstance().getCategories()) {
            // The two automatic folders are computed instead of taken from byCategory, so an app
            // can appear both there and in its own category.
            if (category.getId() == CategoryItem.SUGGESTIONS) {
                category.getApps().addAll(getSuggestions());
            } else if (category.getId() == CategoryItem.RECENT) {
                category.getApps().addAll(getRecentlyAdded());
            } else if (byCategory.containsKey(category.getId())) {
                category.getApps().addAll(byCategory.get(category.getId()));
            }
            // A category with no apps is dropped, including Suggestions when no app has ever been
            // launched.
            if (!category.getApps().isEmpty()) {
                categories.add(category);
            }
        }
        categoryAdapter.getCategories().clear();
        categoryAdapter.getCategories().addAll(categories);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps only apps with at least one launch, sorted by launch count, highest first; for example
     * counts 5, 2, 9 give the order 9, 5, 2. The sort is stable, so apps with equal counts keep
     * their order from apps.
     */
    ArrayList<App> getSuggestions() {
        ArrayList<App> launched = new ArrayList<>();
        for (App app : apps) {
            if (Application.getInstance().recentStats.getLaunchCount(app.getPackageName()) > 0) {
                launched.add(app);
            }
        }
        Collections.sort(launched, (a, b) -> Application.getInstance().recentStats.getLaunchCount(b.getPackageName())
                - Application.getInstance().recentStats.getLaunchCount(a.getPackageName()));
        // The sublist is copied, so the result does not depend on the launched list and holds at
        // most AUTO_CATEGORY_SIZE apps.
        return new ArrayList<>(launched.subList(0, Math.min(launched.size(), AUTO_CATEGORY_SIZE)));
    }

    ArrayList<App> getRecentlyAdded() {
        ArrayList<App> sorted = new ArrayList<>(apps);
        // Install times are read once per package into a map, so the comparator does not call
        // PackageManager on every comparison.
        HashMap<String, Long> installed = new HashMap<>();
        for (App app : sorted) {
            try {
                installed.put(app.getPackageName(), getContext().getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime);
            } catch (PackageManager.NameNotFoundException e) {
                // A package the PackageManager cannot find gets time 0, which puts it last.
                installed.put(app.getPackageName(), 0L);
            }
        }
        // Newest install first, so the first AUTO_CATEGORY_SIZE apps are the ones added most
        // recently.
        Collections.sort(sorted, (a, b) -> Long.compare(installed.get(b.getPackageName()), installed.get(a.getPackageName())));
        return new ArrayList<>(sorted.subList(0, Math.min(sorted.size(), AUTO_CATEGORY_SIZE)));
    }

    void showCategories() {
        searching = false;
        // The grid and the search list take turns on the same RecyclerView by swapping the layout
        // manager and the adapter.
        rcView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rcView.setAdapter(categoryAdapter);
        fastScrollView.setVisibility(GONE);
        tvCancel.setVisibility(GONE);
    }

    /**
     * All apps A to Z, with the letter strip beside them.
     */
    void showSearch() {
        searching = true;
        // Entering search mode always closes an open category panel.
        closeCategory();
        rcView.setLayoutManager(new LinearLayoutManager(getContext()));
        rcView.setAdapter(searchAdapter);
        // The letters are rebuilt on every entry into search mode, so they match the apps
        // currently held.
        fastScrollView.updateLetters();
        fastScrollView.setVisibility(VISIBLE);
        tvCancel.setVisibility(VISIBLE);
        filterSearch();
    }

    void filterSearch() {
        // A null text counts as an empty query. The trimmed text is normalized and then matched
        // with contains against each app's get_labelSearch value; an empty query keeps every app.
        String query = etSearch.getText() == null ? "" : DimensionUtils.normalize(etSearch.getText().toString().trim(), true, true);
        searchAdapter.getApps().clear();
        for (App app : apps) {
            if (query.isEmpty() || app.get_labelSearch().contains(query)) {
                searchAdapter.getApps().add(app);
            }
        }
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Scrolls so that the first app whose first character equals letter sits at the top. If no app
     * matches, the list does not move.
     */
    void scrollToLetter(String letter) {
        for (int i = 0; i < searchAdapter.getApps().size(); i++) {
            if (searchAdapter.getApps().get(i).getFirstChar().equals(letter)) {
                ((LinearLayoutManager) rcView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * Back to the folders: the field empties and the keyboard goes.
     */
    public void closeSearch() {
        // Emptying the field runs afterTextChanged while searching is still true, so the full list
        // comes back without reentering showSearch.
        etSearch.setText("");
        etSearch.clearFocus();
        AppLauncher.hideKeyboard(getContext(), etSearch);
        // This comes last so that searching ends up false.
        showCategories();
    }

    /**
     * Shows every app of the category on the panel, four to a row.
     */
    void openCategory(CategoryItem category) {
        tvCategoryName.setText(category.getName());
        ccScroll.removeAllViews();
        int count = category.getApps().size();
        // The row count is rounded up: 10 apps give (10 + 3) / 4 = 3 rows, and 0 apps give 0 rows.
        ccScroll.setGridSize(PANEL_COLUMNS, (count + PANEL_COLUMNS - 1) / PANEL_COLUMNS);
        int iconSize = Settings2.getInstance().getCategoryIconSize();
        // The shared cell height is set only when nothing has set it yet; for example, an icon
        // size of 60 gives 90.
        if (Application.getInstance().cellHeight <= 0) {
            // A cell holds the icon and its label.
            Application.getInstance().cellHeight = iconSize * 3 / 2;
        }
        for (int i = 0; i < count; i++) {
            // newAppItem returns the stored item when the app is already in the item store, so the
            // panel shows that item's label and state.
            View view = ItemViewFactory.createView(getContext(), Item.newAppItem(category.getApps().get(i)), true, null, iconSize);
            if (view != null) {
                // App i goes to column i % 4 and row i / 4; for example, i = 5 lands at column 1,
                // row 1. When no view is created, that cell is left empty.
                ccScroll.addCell(view, i % PANEL_COLUMNS, i / PANEL_COLUMNS, 1, 1);
            }
        }
        flPanel.setVisibility(VISIBLE);
    }

    void closeCategory() {
        flPanel.setVisibility(GONE);
        // The cells are removed on close as well, so no panel views remain until openCategory
        // builds them again.
        ccScroll.removeAllViews();
    }

    /**
     * Rebuilds everything, including the letters. The null check on rcView is the only guard
     * before scrolling back to the first row.
     */
    public void reload(boolean scrollToTop) {
        refresh(true);
        if (scrollToTop && rcView != null) {
            rcView.scrollToPosition(0);
        }
    }
}
