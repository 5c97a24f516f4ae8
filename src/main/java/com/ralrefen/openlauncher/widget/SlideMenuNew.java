package com.ralrefen.openlauncher.widget;

import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.adapter.HomeContacts;
import com.ralrefen.openlauncher.adapter.SlideMenuApplications;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.ContactItem;

import java.util.ArrayList;
import java.util.Collections;

import app.home.AppLauncher;
import app.home.AppUnlockManager;
import app.util.DebugLog;
import app.util.DimensionUtils;

/**
 * The page left of the first desktop page (search, apps, contacts, widgets). It starts off screen
 * to the left; Home and the touch controller slide it in through its translation.
 */
public class SlideMenuNew extends RelativeLayout {
    RelativeLayout rlAll;
    BlurView actionbarBlurView;
    RelativeLayout rlSearch;
    RelativeLayout rlTmp;
    RelativeLayout rlFAQ;
    TextViewExt FAQButton;
    ImageView FAQClose;
    RelativeLayout rlActionbar;
    ImageView ivSearch;
    LinearLayout actionbarLLCenter;
    AppCompatEditText etSearch;
    TextViewExt etSearchExt;
    ImageView ivGoogle;
    View tmpView;
    SMChild smChild;
    ScrollViewExt scrollView;
    NestedScrollView svContent;
    RelativeLayout applicationsTitle;
    TextViewExt applicationsTvTitle;
    ImageView applicationsIvExt;
    RecyclerView rvApplications;
    LinearLayout contactsPermissionLl;
    ImageView contactsPermissionIvClose;
    RelativeLayout contactsTitle;
    TextViewExt contactsTvTitle;
    ImageView contactsIvExt;
    RecyclerView rvContacts;
    LinearLayout llExt;
    RelativeLayout rlWeb;
    AppCompatImageView ivWeb;
    RelativeLayout rlStore;
    AppCompatImageView ivStore;
    RelativeLayout rlMap;
    AppCompatImageView ivMap;
    TextViewExt tvEdit;

    public static final int REQUEST_CONTACTS = 3301;

    SlideMenuApplications applicationsAdapter;
    HomeContacts contactsAdapter;
    /** The apps search and suggestions draw from: installed and not hidden. */
    final ArrayList<App> apps = new ArrayList<>();
    /** The permission row was closed: it stays away until the menu is built again. */
    boolean permissionRowClosed;

    public SlideMenuNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.slide_menu_new, this);
        ButterKnife.bind(this);

        applicationsAdapter = new SlideMenuApplications(context);
        applicationsAdapter.setListener(this::closeHomeSearch);
        rvApplications.setLayoutManager(new GridLayoutManager(context, 4));
        rvApplications.setNestedScrollingEnabled(false);
        rvApplications.setAdapter(applicationsAdapter);
        applicationsIvExt.setOnClickListener(v -> applicationsAdapter.toggleExpanded());

        contactsAdapter = new HomeContacts(context);
        contactsAdapter.setListener(this::closeHomeSearch);
        rvContacts.setLayoutManager(new LinearLayoutManager(context));
        rvContacts.setNestedScrollingEnabled(false);
        rvContacts.setAdapter(contactsAdapter);
        contactsIvExt.setOnClickListener(v -> contactsAdapter.toggleExpanded());

        contactsPermissionLl.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
            }
        });
        contactsPermissionIvClose.setOnClickListener(v -> {
            permissionRowClosed = true;
            contactsPermissionLl.setVisibility(GONE);
        });

        rlWeb.setOnClickListener(v -> openSearch(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, getQuery())));
        rlStore.setOnClickListener(v -> openSearch(new Intent(Intent.ACTION_VIEW, Uri.parse(getContext().getString(R.string.sm_search_store_url) + Uri.encode(getQuery())))));
        rlMap.setOnClickListener(v -> openSearch(new Intent(Intent.ACTION_VIEW, Uri.parse(getContext().getString(R.string.sm_search_maps_url) + Uri.encode(getQuery())))));

        // While a search is open, the text beside the field is its Cancel.
        etSearchExt.setText(android.R.string.cancel);
        etSearchExt.setOnClickListener(v -> closeHomeSearch());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });
        refresh(true);
    }

    private void closeHomeSearch() {
        if (Home.instance != null) {
            Home.instance.closeSearch();
        } else {
            closeSearch();
        }
    }

    public String getQuery() {
        return etSearch.getText() == null ? "" : etSearch.getText().toString().trim();
    }

    /**
     * With reload the app list is read again (installs, hides, renames); otherwise the rows are
     * only drawn again.
     */
    public void refresh(boolean reload) {
        if (reload) {
            apps.clear();
            apps.addAll(AppUnlockManager.getInstance().getVisibleApps());
        }
        search();
    }

    /**
     * Without a query the menu suggests the most launched apps and shows its widgets; with one it
     * lists the apps whose name holds it, the matching contacts (or the row asking for the
     * permission) and the web, store and maps searches.
     */
    void search() {
        String query = getQuery();
        ArrayList<App> found = new ArrayList<>();
        if (query.isEmpty()) {
            found.addAll(apps);
            // Stable: apps launched as often keep their label order.
            Collections.sort(found, (a, b) -> Application.getInstance().recentStats.getLaunchCount(b.getPackageName())
                    - Application.getInstance().recentStats.getLaunchCount(a.getPackageName()));
        } else {
            String normalized = DimensionUtils.normalize(query, true, true);
            for (App app : apps) {
                if (app.get_labelSearch().contains(normalized)) {
                    found.add(app);
                }
            }
        }
        applicationsAdapter.getApps().clear();
        applicationsAdapter.getApps().addAll(found);
        applicationsAdapter.notifyDataSetChanged();
        applicationsTitle.setVisibility(found.isEmpty() ? GONE : VISIBLE);

        boolean searching = !query.isEmpty();
        boolean canReadContacts = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        contactsAdapter.getItems().clear();
        if (searching && canReadContacts) {
            contactsAdapter.getItems().addAll(findContacts(query));
        }
        contactsAdapter.notifyDataSetChanged();
        contactsTitle.setVisibility(contactsAdapter.getItems().isEmpty() ? GONE : VISIBLE);
        rvContacts.setVisibility(contactsAdapter.getItems().isEmpty() ? GONE : VISIBLE);
        contactsPermissionLl.setVisibility(searching && !canReadContacts && !permissionRowClosed ? VISIBLE : GONE);
        llExt.setVisibility(searching ? VISIBLE : GONE);
        etSearchExt.setVisibility(searching ? VISIBLE : GONE);
        smChild.setVisibility(searching ? GONE : VISIBLE);
        tvEdit.setVisibility(searching ? GONE : VISIBLE);
    }

    /**
     * Contacts with a phone number whose name holds the query, one row per contact.
     */
    ArrayList<ContactItem> findContacts(String query) {
        ArrayList<ContactItem> contacts = new ArrayList<>();
        ArrayList<Long> seen = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI};
        try (Cursor c = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?", new String[]{"%" + query + "%"},
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            while (c != null && c.moveToNext()) {
                long id = c.getLong(0);
                if (seen.contains(id)) {
                    continue;
                }
                seen.add(id);
                String thumbnail = c.getString(3);
                contacts.add(new ContactItem(c.getString(1), c.getString(2), thumbnail == null ? null : Uri.parse(thumbnail),
                        Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id))));
            }
        } catch (Exception e) {
            DebugLog.logException("findContacts", e);
        }
        return contacts;
    }

    private void openSearch(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            DebugLog.logException("openSearch", e);
        }
        closeHomeSearch();
    }

    /**
     * Empties the field, drops the keyboard and goes back to the suggestions. The field is emptied
     * on the next turn: a result row that closes the search (a hold opening its item menu) still
     * reads its own app first.
     */
    public void closeSearch() {
        etSearch.post(() -> etSearch.setText(""));
        etSearch.clearFocus();
        AppLauncher.hideKeyboard(getContext(), etSearch);
    }

    public SMChild getSmChild() {
        return smChild;
    }

    /**
     * A widget in the menu was held down: acknowledged with a haptic tick.
     */
    public void onChildLongPress() {
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }
}
