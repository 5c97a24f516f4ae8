/*
 * Shows one selectable splash preview page, chosen by its position. The host creates each page
 * through newInstance, and onCreate reads the position back from the arguments. onCreateView
 * inflates the layout once and caches it. It then draws the page as selected for position 0 and
 * unselected otherwise. Later calls to showSelected and showUnselected switch the check mark and
 * the preview image.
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

public class SplashFragmentV3 extends Fragment {
  @BindView(R.id.splashFragmentV3IvPreview)
  ImageView ivPreview;
  @BindView(R.id.ivCheck)
  ImageView ivCheck;
  private View contentView;
  /**
   * Index of this page, read in onCreate; positions 0 to 9 have images.
   */
  private int position = 0;
  /**
   * Wrapper created anew in each onCreateView around the cached contentView.
   */
  private FrameLayout container;

  /**
   * Use this factory instead of the constructor, since onCreate reads "position" from the
   * arguments and would fail without them.
   */
  public static SplashFragmentV3 newInstance(int position) {
    Bundle args = new Bundle();
    args.putInt("position", position);
    SplashFragmentV3 fragment = new SplashFragmentV3();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Requires onCreateView to have bound the views first. Position p shows splash_wallpaper_(2p+3),
   * for example 2 gives 7, except 9, which wraps to 1. Any other position keeps the current image
   * but still sets the check mark.
   */
  public void showSelected() {
    ivCheck.setImageResource(R.drawable.ic_splash_check);
    switch (position) {
      case 0:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_3);
        break;
      case 1:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_5);
        break;
      case 2:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_7);
        break;
      case 3:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_9);
        break;
      case 4:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_11);
        break;
      case 5:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_13);
        break;
      case 6:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_15);
        break;
      case 7:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_17);
        break;
      case 8:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_19);
        break;
      case 9:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_1);
        break;
      default:
        break;
    }
  }

  /**
   * The unselected image is the selected one plus one, for example 2 gives 8 and 9 gives 2. The
   * check mark is cleared.
   */
  public void showUnselected() {
    ivCheck.setImageDrawable(null);
    switch (position) {
      case 0:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_4);
        break;
      case 1:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_6);
        break;
      case 2:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_8);
        break;
      case 3:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_10);
        break;
      case 4:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_12);
        break;
      case 5:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_14);
        break;
      case 6:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_16);
        break;
      case 7:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_18);
        break;
      case 8:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_20);
        break;
      case 9:
        ivPreview.setImageResource(R.drawable.splash_wallpaper_2);
        break;
      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    position = getArguments().getInt("position");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The cached contentView still sits in the previous wrapper, and a view may have only one
    // parent. Detaching it here keeps addView below from throwing.
    if (this.container != null) {
      this.container.removeAllViews();
      this.container = null;
    }
    this.container = new FrameLayout(getActivity());
    // The layout is inflated and bound once; later view recreations reuse it, so the bound fields
    // keep pointing at the same views.
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.activity_splash_page, container, false);
      ButterKnife.bind(this, contentView);
    }
    // Position 0 starts out selected.
    if (position == 0) {
      showSelected();
    } else {
      showUnselected();
    }
    this.container.addView(contentView);
    return this.container;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

}
