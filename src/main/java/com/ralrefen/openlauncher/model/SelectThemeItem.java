package com.ralrefen.openlauncher.model;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * One page of the style picker. Built-in styles have numeric ids ("0", "1") and four previews;
 * installed packs are keyed by package name and may give only the first preview, which then stands
 * in for the others.
 */
public class SelectThemeItem {
    String id;
    String label;
    Drawable preview;
    Drawable previewSelected;
    Drawable previewFullScreen;
    Drawable previewSelectedFullScreen;
    Typeface typeface;

    public SelectThemeItem(String id, String label, Drawable preview, Drawable previewSelected,
                           Drawable previewFullScreen, Drawable previewSelectedFullScreen, Typeface typeface) {
        this.id = id;
        this.label = label;
        this.preview = preview;
        this.previewSelected = previewSelected;
        this.previewFullScreen = previewFullScreen;
        this.previewSelectedFullScreen = previewSelectedFullScreen;
        this.typeface = typeface;
    }

    public String getId() {
        return id;
    }

    /**
     * The built-in style number, or -1 for a pack whose id is a package name.
     */
    public int getIdInt() {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getLabel() {
        return label;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public Drawable getPreview() {
        return preview;
    }

    public Drawable getPreviewSelected() {
        return previewSelected != null ? previewSelected : preview;
    }

    public Drawable getPreviewFullScreen() {
        return previewFullScreen != null ? previewFullScreen : preview;
    }

    public Drawable getPreviewSelectedFullScreen() {
        if (previewSelectedFullScreen != null) {
            return previewSelectedFullScreen;
        }
        return previewFullScreen != null ? previewFullScreen : getPreviewSelected();
    }
}
