/*
 * Shows one of ten splash pages, choosing the drawable from the "position" argument. The inflated
 * view is kept and re-wrapped in a new FrameLayout on each view creation, and the image is set
 * again each time.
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

public class SplashFragmentV2 extends Fragment {
    private FrameLayout container;
    private View view;
    @BindView(R.id.splashFragmentV2IvPreview)
    ImageView ivPreview;
    /**
     * Page index from the arguments; 0 until onCreate runs.
     */
    private int position = 0;

    public SplashFragmentV2() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments bundle; an absent "position" key reads as 0, which selects the first
        // image.
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
        this.container = new FrameLayout(getActivity());
        if (view == null) {
            view = inflater.inflate(R.layout.frm_splash_v2, container, false);
            ButterKnife.bind(this, view);
        }
        // Positions 0 to 8 map to ic_splash_0 to ic_splash_8 and 9 to ic_splash_1_; any other
        // value leaves the image the layout defines.
        switch (position) {
            case 0: {
                ivPreview.setImageResource(R.drawable.ic_splash_0);
                break;
            }
            case 1: {
                ivPreview.setImageResource(R.drawable.ic_splash_1);
                break;
            }
            case 2: {
                ivPreview.setImageResource(R.drawable.ic_splash_2);
                break;
            }
            case 3: {
                ivPreview.setImageResource(R.drawable.ic_splash_3);
                break;
            }
            case 4: {
                ivPreview.setImageResource(R.drawable.ic_splash_4);
                break;
            }
            case 5: {
                ivPreview.setImageResource(R.drawable.ic_splash_5);
                break;
            }
            case 6: {
                ivPreview.setImageResource(R.drawable.ic_splash_6);
                break;
            }
            case 7: {
                ivPreview.setImageResource(R.drawable.ic_splash_7);
                break;
            }
            case 8: {
                ivPreview.setImageResource(R.drawable.ic_splash_8);
                break;
            }
            case 9: {
                // Page 9 uses the ic_splash_1_ drawable rather than an ic_splash_9.
                ivPreview.setImageResource(R.drawable.ic_splash_1_);
                break;
            }
        }
        this.container.addView(view);
        return this.container;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
