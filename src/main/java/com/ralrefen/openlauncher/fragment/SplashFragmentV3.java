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

/**
 * One page of a splash picker; the page index from the arguments picks which pair of preview
 * images it shows.
 */
public class SplashFragmentV3 extends Fragment {
  @BindView(2131362358)
  ImageView ivPreview;
  @BindView(2131362357)
  ImageView ivCheck;
  private View contentView;
  private int position = 0;
  private FrameLayout container;

  public static SplashFragmentV3 newInstance(int position) {
    Bundle args = new Bundle();
    args.putInt("position", position);
    SplashFragmentV3 fragment = new SplashFragmentV3();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Each position 0 to 9 has its own selected image; any other position leaves the preview
   * unchanged but still shows the check mark.
   */
  public void showSelected() {
    ivCheck.setImageResource(2131231730);
    switch (position) {
      case 0:
        ivPreview.setImageResource(2131231793);
        break;
      case 1:
        ivPreview.setImageResource(2131231795);
        break;
      case 2:
        ivPreview.setImageResource(2131231797);
        break;
      case 3:
        ivPreview.setImageResource(2131231799);
        break;
      case 4:
        ivPreview.setImageResource(2131231801);
        break;
      case 5:
        ivPreview.setImageResource(2131231803);
        break;
      case 6:
        ivPreview.setImageResource(2131231805);
        break;
      case 7:
        ivPreview.setImageResource(2131231807);
        break;
      case 8:
        ivPreview.setImageResource(2131231809);
        break;
      case 9:
        ivPreview.setImageResource(2131231791);
        break;
      default:
        break;
    }
  }

  /**
   * Mirrors showSelected with the unselected image set and clears the check mark; positions
   * outside 0 to 9 keep whatever preview was last set.
   */
  public void showUnselected() {
    ivCheck.setImageDrawable(null);
    switch (position) {
      case 0:
        ivPreview.setImageResource(2131231794);
        break;
      case 1:
        ivPreview.setImageResource(2131231796);
        break;
      case 2:
        ivPreview.setImageResource(2131231798);
        break;
      case 3:
        ivPreview.setImageResource(2131231800);
        break;
      case 4:
        ivPreview.setImageResource(2131231802);
        break;
      case 5:
        ivPreview.setImageResource(2131231804);
        break;
      case 6:
        ivPreview.setImageResource(2131231806);
        break;
      case 7:
        ivPreview.setImageResource(2131231808);
        break;
      case 8:
        ivPreview.setImageResource(2131231810);
        break;
      case 9:
        ivPreview.setImageResource(2131231792);
        break;
      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments must come from newInstance, otherwise getArguments() is null and this throws.
    position = getArguments().getInt("position");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is kept across view recreations, so the old wrapper must release it before it can
    // be added to a new parent.
    if (this.container != null) {
      this.container.removeAllViews();
      this.container = null;
    }
    this.container = new FrameLayout(getActivity());
    // Inflate and bind only once; later calls reuse the same content view and bound fields.
    if (contentView == null) {
      contentView = inflater.inflate(2131558487, container, false);
      ButterKnife.bind(this, contentView);
    }
    // Page 0 starts out selected and every other page unselected.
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
