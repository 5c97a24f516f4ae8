/*
 * Shows a single splash image whose drawable resource id comes from the "idDrawable" argument. The
 * inflated view is kept and re-wrapped in a new FrameLayout on each view creation.
 */
package com.ralrefen.openlauncher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;

public class SplashFragment extends Fragment {
    private FrameLayout container;
    private View view;
    @BindView(R.id.ivPreview)
    ImageView ivPreview;
    /**
     * Replaced in onCreate; Bundle.getInt returns 0 when the key is absent, so that value is what
     * a missing argument gives.
     */
    private int drawableId = -1;

    public SplashFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments bundle; with none set getArguments() is null and this throws.
        drawableId = getArguments().getInt("idDrawable");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
        this.container = new FrameLayout(getActivity());
        if (view == null) {
            view = inflater.inflate(R.layout.frm_splash, container, false);
            ButterKnife.bind(this, view);
        }
        // Set on every view creation, not only at inflation, so a re-created view shows the same
        // image.
        ivPreview.setImageResource(drawableId);
        this.container.addView(view);
        return this.container;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
