/*
 * Frame layout that paints a theme Background once it has been measured. setBg posts its work so
 * width and height are known. For background style 2 it builds a rounded CardView holding an
 * ImageThemeBg; for other styles it sets the background drawable directly, and either way it may
 * add a centred overlay image. The card's gravity comes from a layout attribute read in the
 * constructors. The stored background acts as a latch: once set, later setBg calls do nothing, and
 * children tagged as app icons survive every rebuild.
 */
package com.ralrefen.openlauncher.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.ralrefen.openlauncher.R;

public class ThemeBackground extends FrameLayout {
    /**
     * Set only inside the posted task, and only when useFixRotion is true; while it is null, setBg
     * will rebuild.
     */
    private ThemeConfig.Background background;
    /**
     * Gravity of the card inside this frame; it stays CENTER unless the styleable gives a known
     * value.
     */
    private int gravityCV = Gravity.CENTER;

    public ThemeBackground(@NonNull Context context) {
        super(context);
        init();
    }

    public ThemeBackground(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.l2);
            setAttributes(typedArray);
            typedArray.recycle();
        }
        init();
    }

    public ThemeBackground(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.l2, defStyleAttr, 0);
            setAttributes(typedArray);
            typedArray.recycle();
        }
        init();
    }

    private void init() {

    }

    private void removeAllChild() {
        // Walks backwards so that removing a child does not shift the indices still to be visited.
        for (int index = getChildCount() - 1; index >= 0; index--) {
            View child = getChildAt(index);
            String tag = getContext().getString(R.string.view_tag_app_icon);
            if (child.getTag() != null && child.getTag().equals(tag)) {
                continue;
            }
            removeView(child);
        }
    }


    private void setAttributes(TypedArray typedArray) {
        // Attribute 0 of the styleable maps -1, 0, 1, 2 and 3 to CENTER, LEFT, TOP, RIGHT and
        // BOTTOM; any other value keeps the current gravity.
        if (typedArray.hasValue(0)) {
            int gravity = typedArray.getInt(0, -1);
            switch (gravity) {
                case -1: {
                    gravityCV = Gravity.CENTER;
                    break;
                }
                case 0: {
                    gravityCV = Gravity.LEFT;
                    break;
                }
                case 1: {
                    gravityCV = Gravity.TOP;
                    break;
                }
                case 2: {
                    gravityCV = Gravity.RIGHT;
                    break;
                }
                case 3: {
                    gravityCV = Gravity.BOTTOM;
                }
            }
        }

    }

    public void setBg(ThemeConfig.Background background) {
        setBg(background, true);
    }

    /**
     * With useFixRotion false the background is drawn but not stored, so a later call can draw
     * again; a null background is ignored.
     */
    public void setBg(ThemeConfig.Background background, boolean useFixRotion) {
        if (this.background != null) {
            return;
        }
        if (background == null) {
            return;
        }
        post(() -> {
            int index = 0;
            if (background.background_style == 2) {
                // Before layout the size is zero, so the task returns without storing the
                // background and a later setBg can try again.
                if (getWidth() <= 0 || getHeight() <= 0) {
                    return;
                }
                if (useFixRotion) {
                    this.background = background;
                }
                removeAllChild();

                CardView cardView = new CardView(getContext());
                cardView.setCardBackgroundColor(Color.TRANSPARENT);
                cardView.setCardElevation(0);
                cardView.setRadius(background.getBackground_corner());
                ImageThemeBg imgStyle = new ImageThemeBg(getContext());
                FrameLayout.LayoutParams params;
                // With an edge size set and edge colour 0, the card shrinks by the edge on each
                // side and is offset by the same margin: a 200 by 100 frame with edge 5 gives a
                // 190 by 90 card placed 5 in from every side.
                if (background.getEdge_color() == 0 && background.getEdge_size() > 0) {
                    params = new LayoutParams(
                            getWidth() - background.getEdge_size() * 2,
                            getHeight() - background.getEdge_size() * 2,
                            gravityCV
                    );
                    params.setMargins(
                            background.getEdge_size(),
                            background.getEdge_size(),
                            background.getEdge_size(),
                            background.getEdge_size()
                    );
                    imgStyle.setThemeBackground(background, getWidth() - background.getEdge_size() * 2, getHeight() - background.getEdge_size() * 2);
                } else {

                    params = new LayoutParams(getWidth(), getHeight(), gravityCV);
                    imgStyle.setThemeBackground(background, getWidth(), getHeight());
                }
                cardView.setLayoutParams(params);
                // Index 0 puts the card beneath existing children such as kept app icons; the
                // image is added to the card on a later post.
                addView(cardView, 0);
                cardView.post(() -> {
                    cardView.addView(imgStyle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                });
                // This makes the centre overlay go right above the card rather than beneath it.
                index = 1;
            } else {
                if (useFixRotion) {
                    this.background = background;
                }
                removeAllChild();

                setBackground(background.getDrawableBg());
            }
            if (background.getDrawableCenter() == null) {
                return;
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new LayoutParams(getWidth(), getHeight(), Gravity.CENTER));
            addView(imageView, index);
            imageView.setImageDrawable(background.getDrawableCenter());
        });

    }


}
