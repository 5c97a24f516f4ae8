/*
 * Shows one theme choice as a preview image, a checkbox icon and a label drawn in the theme's
 * typeface. The host switches the choice with selectTheme and unselectTheme, which swap between
 * the plain and selected preview and the two checkbox drawables. The fullscreen flag picks which
 * variant of each preview is shown. The inflated view is kept and re-wrapped on each view
 * creation.
 */
package com.ralrefen.openlauncher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.SelectThemeItem;

import app.util.DebugLog;

import app.home.Settings2;

public class SelectThemeFragmentNew extends Fragment {
    private FrameLayout container;
    private View view;
    private SelectThemeItem item;
    /**
     * Read from Settings2 when the instance is created; setFullscreen only changes which previews
     * later calls pick and does not repaint.
     */
    private boolean fullscreen = Settings2.getInstance().isFullscreen();
    @BindView(R.id.ivThemePreview)
    ImageView ivPreview;
    @BindView(R.id.ivCb)
    ImageView ivCb;
    @BindView(R.id.tvStyle)
    TextView tvStyle;

    public SelectThemeFragmentNew() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
        this.container = new FrameLayout(getActivity());
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_theme_select, container, false);
            ButterKnife.bind(this, view);
            // Runs only when the view is first inflated, so an item set afterwards is not painted
            // until selectTheme or unselectTheme is called.
            applyTheme();
        }
        this.container.addView(view);
        return this.container;
    }

    public void applyTheme() {
        // The checkbox is reset first, so it shows unselected even when there is no item; with a
        // null item the preview and label are left as inflated.
        ivCb.setImageResource(R.drawable.ic_theme_unselect);
        if (item == null)
            return;
        if (fullscreen) {
            ivPreview.setImageDrawable(item.getPreviewFullScreen());
        } else {
            ivPreview.setImageDrawable(item.getPreview());
        }
        tvStyle.setTypeface(item.getTypeface());
        tvStyle.setText(item.getLabel());
    }

    public void selectTheme() {
        // Calling this before the views are bound or with a null item throws inside the try; the
        // exception is logged and nothing else changes.
        try {
            if (fullscreen) {
                ivPreview.setImageDrawable(item.getPreviewSelectedFullScreen());
            } else {
                ivPreview.setImageDrawable(item.getPreviewSelected());
            }

            ivCb.setImageResource(R.drawable.ic_transparent_point);
        } catch (Exception e) {
            DebugLog.logException("select theme", e);
        }
    }

    public void setFullscreen(boolean f) {
        fullscreen = f;
        DebugLog.logDebug("setFullscreen " + fullscreen);
    }

    public void unselectTheme() {
        try {
            if (fullscreen) {
                ivPreview.setImageDrawable(item.getPreviewFullScreen());
            } else {
                ivPreview.setImageDrawable(item.getPreview());
            }
            ivCb.setImageResource(R.drawable.ic_theme_unselect);
        } catch (Exception e) {
            DebugLog.logException("unSelect theme", e);
        }
    }

    /**
     * When the framework re-creates a fragment it uses the empty constructor, so the item then has
     * to be supplied again through setItem.
     */
    public SelectThemeFragmentNew(SelectThemeItem item) {
        this.item = item;
    }

    public SelectThemeItem getItem() {
        return item;
    }

    public void setItem(SelectThemeItem item) {
        this.item = item;
    }
}
