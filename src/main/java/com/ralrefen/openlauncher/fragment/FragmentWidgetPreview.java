/*
 * Shows an app widget provider's preview image and label. setWidgetInfo may be called before or
 * after the view exists; updatePreview does nothing until the info, both bound views and a context
 * are all present, so whichever arrives last fills the view. The inflated view is kept and
 * re-wrapped in a new FrameLayout on each view creation.
 */
package com.ralrefen.openlauncher.fragment;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.alnolor.base.view.TextViewExt;

public class FragmentWidgetPreview extends Fragment {
    private AppWidgetProviderInfo widgetInfo;
    private FrameLayout container;
    private View view;

    @BindView(R.id.ivPreview)
    ImageView ivPreview;
    @BindView(R.id.tvLabel)
    TextViewExt tvLabel;

    public FragmentWidgetPreview() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The kept view must leave its old wrapper before it can be added to the new one.
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
        this.container = new FrameLayout(getActivity());
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_widget_preview, container, false);
            ButterKnife.bind(this, view);
            initPreview();
        }
        this.container.addView(view);
        return this.container;
    }

    private void initPreview() {
        updatePreview();
    }

    private void updatePreview() {
        // Returns quietly when the info is not yet set, the views are not bound, or the fragment
        // is detached.
        if (widgetInfo == null || tvLabel == null || ivPreview == null || getContext() == null) return;
        // The second argument is the screen density requested when loading the provider's preview
        // drawable.
        ivPreview.setImageDrawable(widgetInfo.loadPreviewImage(getContext(), 480));
        tvLabel.setText(widgetInfo.loadLabel(getContext().getPackageManager()));
    }

    public void setWidgetInfo(AppWidgetProviderInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
        updatePreview();
    }
}
