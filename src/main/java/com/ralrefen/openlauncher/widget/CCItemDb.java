/*
 * Draws one square control-center tile that shows either an icon (type 0) or a circular indicator
 * with a 3-2-1 countdown (types 1 and 2). When a custom icon pack is active, a themed background
 * layer sits underneath. Child views are built in posted runnables, after the tile has a size, and
 * each rebuild clears the children but re-adds the theme layer at index 0. setStartListener starts
 * the countdown, whose end calls the listener, and stopAnimation or hideIndicator end the
 * indicator early. setBackgroundResource redirects background changes to the theme layer when one
 * exists.
 */
package com.ralrefen.openlauncher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.home.RecordingListener;
import app.util.DebugLog;
import app.launcher.CircleIndicatorView;

import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.alnolor.base.dao.BaseTypeface;
import com.ralrefen.openlauncher.R;

public class CCItemDb extends RelativeLayout {

    public CircleIndicatorView indicator;
    /**
     * Length in milliseconds of each fade. One countdown step is a fade-in plus a fade-out, so
     * each digit takes about 1000 ms.
     */
    private final int animDuration = 500;
    private TextView countText;
    private int countdown;
    private int type = 0; // 0: icon, 1 and 2: indicator
    /**
     * Index of the themed background read from the styled attribute. -1 means none was given, and
     * setBackgroundResource then falls back to the plain drawable.
     */
    private int backgroundIndex = -1;
    private RecordingListener startListener;
    private ThemeBackground themeBackground;

    public CCItemDb(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.M);
            setAttributes(a);
            a.recycle();
        }
        initTheme();
    }

    /**
     * Each call with countdown above zero fades the digit in, then the same listener fades it out,
     * and the end of the fade-out decrements and recurses. Starting from 3, this shows 3, 2, 1 for
     * about a second each before the zero branch runs.
     */
    private void runCountdown() {
        // At zero the listener is told to start, the indicator is switched off and faded out, and
        // a type 1 tile switches to its selected background.
        if (countdown <= 0) {
            //count down finished
            if (startListener != null) {
                startListener.onStart();
            }

            if (indicator != null) {
                indicator.active = false;
                indicator.invalidate();
                Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
                indicator.startAnimation(fadeOut);
            }
            if (type == 1)
                setBackgroundResource(R.drawable.bg_cc_db_selected);
        } else {
            //running count down

            if (indicator != null) {
                indicator.active = true;
                indicator.invalidate();
            }
            countText.setText(countdown + "");
            countText.animate().setDuration(animDuration).alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Alpha tells the two phases apart: 1 means the fade-in just ended, and any
                    // other value means the fade-out did.
                    if (countText.getAlpha() == 1f) {
                        countText.animate().setDuration(animDuration).alpha(0f).setListener(this).start();
                    } else {
                        countdown -= 1;
                        runCountdown();
                    }
                }
            }).start();
        }
    }

    /**
     * Without a custom pack the tile keeps its own background and themeBackground stays null,
     * which the other methods test before touching the theme layer.
     */
    private void initTheme() {
        if (IconPackManager.get().customIconPack()) {
            setBackground(null);
            themeBackground = new ThemeBackground(getContext());
            // Deferred with post because the layer is sized from getWidth and getHeight, which are
            // still zero inside the constructor.
            post(this::addThemeBackground);
        }
    }

    private void addThemeBackground() {
        LayoutParams layoutParams = new LayoutParams(getWidth(), getHeight());
        themeBackground.setLayoutParams(layoutParams);
        addView(themeBackground, 0);

        themeBackground.setBg(IconPackManager.get().themeConfig.cc.getBackground_11(backgroundIndex), false);
    }

    private void showIcon(int drawable) {
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int pad = getResources().getDimensionPixelSize(R.dimen.default_padding_edge);
        imageView.setPadding(pad, pad, pad, pad);
        // Tint is applied only for icon style 0. The four listed drawables get the selected
        // colour, and every other drawable gets the normal colour.
        if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
            if (drawable == R.drawable.ic_tor || drawable == R.drawable.ic_moon_fill || drawable == R.drawable.ic_airplane_fill || drawable == R.drawable.ic_gps)
                imageView.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
            else
                imageView.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
        }
        LayoutParams params = new LayoutParams(getWidth(), getHeight());
        imageView.setLayoutParams(params);
        // Clearing also removes any indicator or count text, so the tile shows an icon or an
        // indicator but not both. The theme layer is re-added first so it stays at the bottom.
        removeAllViews();
        if (themeBackground != null)
            addView(themeBackground, 0);
        addView(imageView, params);
        imageView.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(drawable));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to the width spec's size, so the tile is square whatever height the
        // parent offers.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        //noinspection SuspiciousNameCombination
        setMeasuredDimension(size, size);
    }

    private void addIndicator() {
        indicator = new CircleIndicatorView(getContext());
        indicator.setWillNotDraw(false);
        LayoutParams params = new LayoutParams(getWidth(), getHeight());
        indicator.setLayoutParams(params);
        removeAllViews();
        if (themeBackground != null)
            addView(themeBackground, 0);
        addView(indicator, params);
        indicator.postInvalidate();
    }

    private void showCountText() {
        if (indicator != null) {
            indicator.active = true;
            indicator.invalidate();
        }
        countText = new TextView(getContext());
        countText.setTextColor(Color.WHITE);
        countText.setAlpha(0f);
        countText.setGravity(Gravity.CENTER);
        countText.setTypeface(BaseTypeface.STYLE.Roboto.getRegular());
        countText.setPadding(0, 0, 0, 6);
        // The text box is the tile's size divided by 2.3 and centred, e.g. a 230 px square tile
        // gives a 100 by 100 px box. Autosizing then fits the digit inside it between 1 and 100
        // sp.
        LayoutParams params = new LayoutParams((int) (getWidth() / 2.3f), (int) (getHeight() / 2.3f));
        params.addRule(CENTER_IN_PARENT);
        countText.setLayoutParams(params);
        removeView(countText);
        addView(countText, params);

        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(countText, 1, 100, 1, TypedValue.COMPLEX_UNIT_SP);

        countdown = 3;
        runCountdown();
    }

    private void setAttributes(TypedArray a) {
        if (a.hasValue(0)) {
            backgroundIndex = a.getInt(0, -1);
        }
    }

    /**
     * Cancels and resets any running indicator animation, catching and logging failures there. A
     * type 1 tile then returns to its unselected background.
     */
    public void stopAnimation() {
        if (indicator != null) {
            indicator.active = false;
            indicator.invalidate();
        }

        try {
            if (indicator != null) {
                if (indicator.getAnimation() != null) {
                    indicator.getAnimation().cancel();
                    indicator.getAnimation().reset();
                }
                indicator.clearAnimation();
            }
        } catch (Exception e) {
            DebugLog.logException("ccItemDbRecorder", e);
        }
        if (type == 1)
            setBackgroundResource(R.drawable.bg_cc_db);
    }

    @Override
    public void postInvalidate() {
        // The indicator is a separate child view, so the redraw request is forwarded to it as
        // well.
        super.postInvalidate();
        if (indicator != null)
            indicator.postInvalidate();
    }

    @Override
    public void setBackgroundResource(int resid) {
        if (!IconPackManager.get().customIconPack()) {
            super.setBackgroundResource(resid);
            return;
        }
        // The plain tile background is replaced by the themed background for backgroundIndex only
        // when an index was given and the theme layer exists.
        if (resid == R.drawable.bg_cc_db)
            if (backgroundIndex < 0 || themeBackground == null)
                super.setBackgroundResource(resid);
            else
                themeBackground.setBg(IconPackManager.get().themeConfig.cc.getBackground_11(backgroundIndex), false);
        else {
            // A pack that themes no tile keeps the tile's own on/off backgrounds.
            if (themeBackground == null || IconPackManager.get().themeConfig.cc.getBackground_11_enable() == null)
                super.setBackgroundResource(resid);
            else
                themeBackground.setBg(IconPackManager.get().themeConfig.cc.getBackground_11_enable(), false);
        }
    }

    public void setImageResource(int resid) {
        // The type check happens at call time, and for types 1 and 2 the call is ignored. The icon
        // itself is built only once the tile has its size.
        if (type == 0) {
            post(() -> showIcon(resid));
        }
    }

    public void setType(int type) {
        this.type = type;
        if (type == 1 || type == 2) {
            // Posted so the indicator is sized after layout; it replaces any icon already shown.
            post(this::addIndicator);
        }
    }

    public void setStartListener(RecordingListener startListener) {
        // Each call posts a fresh count text and restarts the countdown from 3.
        this.startListener = startListener;
        post(this::showCountText);
    }

    public void hideIndicator() {
        if (indicator != null) {
            indicator.active = false;
            indicator.invalidate();
            Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
            indicator.startAnimation(fadeOut);
        }
    }
}
