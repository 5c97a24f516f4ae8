package com.ralrefen.openlauncher.model;

/**
 * An app offered for a library category, with the category the system gives it.
 */
public class AlSelectItem {
    private final App app;
    private final int defaultCategoryId;

    public AlSelectItem(App app) {
        this.app = app;
        this.defaultCategoryId = CategoryItem.getDefaultCategoryId(app);
    }

    public App getApp() {
        return app;
    }

    public int getDefaultCategoryId() {
        return defaultCategoryId;
    }
}
