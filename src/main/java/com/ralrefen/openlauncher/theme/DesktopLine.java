/*
 * Draws theme divider lines across the home screen grid, one fewer than the desktop row count from
 * Settings2. initView reads the row count and the home theme's padding and line drawable. For each
 * gap it adds an invisible 1dp spacer View and an ImageView holding the drawable. It then links
 * the spacers into a vertical chain and pins each image to the bottom of its spacer. The
 * constructors only run the empty init, so initView must be called separately.
 */
package com.ralrefen.openlauncher.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.home.Settings2;
import app.util.DebugLog;
import app.util.DimensionUtils;

public class DesktopLine extends ConstraintLayout {
    public DesktopLine(@NonNull Context context) {
        super(context);
        init();
    }

    public DesktopLine(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DesktopLine(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    /**
     * Requires a row count of at least 1, because the arrays are sized numberLine - 1; with 1 row
     * no lines are added. Each call adds new children and keeps any added by an earlier call.
     */
    public void initView() {
        int numberLine = Settings2.getInstance().getDesktopRowCount();
        DebugLog.logWarning("initView desktop line " + numberLine);
        final ThemeConfig.Padding padding = IconPackManager.get().themeConfig.home.getPadding();
        final Drawable desktopLineDrawable = IconPackManager.get().themeConfig.home.getDesktopLineDrawable();

        View[] viewArr = new View[numberLine - 1];
        ImageView[] viewImageArr = new ImageView[numberLine - 1];
        // All views are created and added in this first pass, so every id belongs to a child
        // before the second pass links a spacer to the one after it.
        for (int index = 0; index < numberLine - 1; index++) {
            View view = new View(getContext());
            view.setId(View.generateViewId());
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(getContext(), 1)));
            viewArr[index] = view;

            ImageView img = new ImageView(getContext());
            img.setId(View.generateViewId());
            img.setAdjustViewBounds(true);
            ViewGroup.MarginLayoutParams params = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The bottom margin is bottom padding minus top padding, so top 10 and bottom 4 give
            // -6; the left and right margins inset the line from the edges.
            params.setMargins(padding.getLeft(), 0, padding.getRight(), -padding.getTop() + padding.getBottom());
            img.setLayoutParams(params);

            addView(img, img.getLayoutParams());
            img.setImageDrawable(desktopLineDrawable);
            viewImageArr[index] = img;

        }

        // Chain the spacer views vertically; each line image sits on the bottom of its spacer
        for (int index = 0; index < numberLine - 1; index++) {
            View view = viewArr[index];
            // Each pass clones the layout's current constraints, which include those applied in
            // earlier passes, adds this spacer's and image's constraints, and applies them back.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this);

            constraintSet.connect(view.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(view.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

            // Both ends of the chain attach to the parent, and the default spread chain leaves
            // equal gaps at the ends and between spacers. So 4 rows give 3 spacers at one quarter,
            // one half and three quarters of the height.
            if (index == 0) {
                constraintSet.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                // A single spacer tied to the parent top and bottom sits at the centre, so 2 rows
                // give one line halfway down.
                if (numberLine - 1 == 1) {
                    constraintSet.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
                    );

                } else {
                    constraintSet.connect(view.getId(), ConstraintSet.BOTTOM, viewArr[index + 1].getId(), ConstraintSet.TOP);
                }
            } else if (index == numberLine - 2) {
                constraintSet.connect(view.getId(), ConstraintSet.TOP, viewArr[index - 1].getId(), ConstraintSet.BOTTOM);
                constraintSet.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            } else {
                constraintSet.connect(view.getId(), ConstraintSet.TOP, viewArr[index - 1].getId(), ConstraintSet.BOTTOM);
                constraintSet.connect(view.getId(), ConstraintSet.BOTTOM, viewArr[index + 1].getId(), ConstraintSet.TOP);

            }

            ImageView img = viewImageArr[index];
            constraintSet.connect(img.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(img.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(img.getId(), ConstraintSet.BOTTOM, view.getId(),ConstraintSet.BOTTOM);

            constraintSet.applyTo(this);

        }
    }
}
