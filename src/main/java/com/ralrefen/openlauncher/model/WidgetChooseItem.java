/*
 * Holds one app's package name and label together with a list of its widget providers. Callers
 * fill that list through getList: the fields are final, but the list's contents can change.
 */
package com.ralrefen.openlauncher.model;

import android.appwidget.AppWidgetProviderInfo;

import java.util.ArrayList;

/**
 * One row of the widget picker: an app and the widgets it provides.
 */
public class WidgetChooseItem {
    private final String packageName;
    private final String label;
    /**
     * getList hands out this same list, so providers are added to it directly.
     */
    private final ArrayList<AppWidgetProviderInfo> list = new ArrayList<>();

    public WidgetChooseItem(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<AppWidgetProviderInfo> getList() {
        return list;
    }
}
