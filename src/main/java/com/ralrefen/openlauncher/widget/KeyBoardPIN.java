/*
 * Provides a numeric PIN pad: each digit key appends to an input string, and filled dots show how
 * many digits it holds. Once four or six digits are in, depending on fourDigit, the listener
 * receives that many after a 240 ms delay. The constructor reads the dotColor attribute and then
 * inflates and wires the layout. set4Digit switches between four and six visible dots, and
 * clearInput empties the input, optionally shaking the dots first.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;

import com.ralrefen.openlauncher.AppContext;

import app.launcher.KeyboardPinListener;

public class KeyBoardPIN extends RelativeLayout implements View.OnClickListener {
    private TextViewExt msgView;
    private ImageView dot0, dot1, dot2, dot3, dot4, dot5;
    private LinearLayout dotsLayout;
    private ConstraintLayout keyboardLayout;
    private LinearLayout key1, key2, key3, key4, key5, key6, key7, key8, key9;
    private RelativeLayout key0;
    /**
     * Only clearInput resets it; digits typed past the PIN length keep being appended, and the
     * listener always gets the leading four or six.
     */
    private String input = "";
    private Animation shakeAnimation;
    /**
     * Defaults to true in the constructor; it sets both how many dots show and which length
     * triggers the listener.
     */
    private boolean fourDigit;
    /**
     * Color.WHITE unless the dotColor attribute is present in the XML.
     */
    private int dotColor = Color.WHITE;
    private KeyboardPinListener listener = null;

    /**
     * Attributes are read before the layout is inflated.
     */
    public KeyBoardPIN(Context context, AttributeSet attrs) {
        super(context, attrs);
        fourDigit = true;

        setAttributes(attrs);
        initViews();
    }

    /**
     * The length check runs 240 ms after the post, so if clearInput ran in between nothing is
     * sent; if more digits came in, only the first four are sent.
     */
    private void onFourDigitsEntered() {
        if (listener != null && input.length() >= 4) {
            listener.onPinEntered(input.substring(0, 4));
        }
    }

    private void onSixDigitsEntered() {
        if (listener != null && input.length() >= 6) {
            listener.onPinEntered(input.substring(0, 6));
        }
    }

    /**
     * Returns an empty string for an unknown id, so onClick then appends nothing.
     */
    private String digitOf(View v) {
        String val = "";

        int id = v.getId();
        if (id == R.id.keyboard_0) {
            val = "0";
        } else if (id == R.id.keyboard_1) {
            val = "1";
        } else if (id == R.id.keyboard_2) {
            val = "2";
        } else if (id == R.id.keyboard_3) {
            val = "3";
        } else if (id == R.id.keyboard_4) {
            val = "4";
        } else if (id == R.id.keyboard_5) {
            val = "5";
        } else if (id == R.id.keyboard_6) {
            val = "6";
        } else if (id == R.id.keyboard_7) {
            val = "7";
        } else if (id == R.id.keyboard_8) {
            val = "8";
        } else if (id == R.id.keyboard_9) {
            val = "9";
        }

        return val;
    }

    /**
     * GONE rather than INVISIBLE, so in four-digit mode the two extra dots take no room.
     */
    private void updateDigitVisibility() {
        if (fourDigit) {
            dot4.setVisibility(GONE);
            dot5.setVisibility(GONE);
        } else {
            dot4.setVisibility(VISIBLE);
            dot5.setVisibility(VISIBLE);
        }
    }

    private void initViews() {
        // Inflated without a parent, then added centered with full width and content height.
        View view = inflate(getContext(), R.layout.keyboard_pin, null);
        LayoutParams rlParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParams.addRule(CENTER_IN_PARENT);
        addView(view, rlParams);

        msgView = view.findViewById(R.id.keyboard_msg);
        keyboardLayout = view.findViewById(R.id.keyboard_layout);

        // Every digit key shares this object as its click listener; digitOf maps the clicked id
        // back to its digit.
        view.findViewById(R.id.keyboard_0).setOnClickListener(this);
        view.findViewById(R.id.keyboard_1).setOnClickListener(this);
        view.findViewById(R.id.keyboard_2).setOnClickListener(this);
        view.findViewById(R.id.keyboard_3).setOnClickListener(this);
        view.findViewById(R.id.keyboard_4).setOnClickListener(this);
        view.findViewById(R.id.keyboard_5).setOnClickListener(this);
        view.findViewById(R.id.keyboard_6).setOnClickListener(this);
        view.findViewById(R.id.keyboard_7).setOnClickListener(this);
        view.findViewById(R.id.keyboard_8).setOnClickListener(this);
        view.findViewById(R.id.keyboard_9).setOnClickListener(this);

        key1 = view.findViewById(R.id.keyboard_1);
        key2 = view.findViewById(R.id.keyboard_2);
        key3 = view.findViewById(R.id.keyboard_3);
        key4 = view.findViewById(R.id.keyboard_4);
        key5 = view.findViewById(R.id.keyboard_5);
        key6 = view.findViewById(R.id.keyboard_6);
        key7 = view.findViewById(R.id.keyboard_7);
        key8 = view.findViewById(R.id.keyboard_8);
        key9 = view.findViewById(R.id.keyboard_9);
        key0 = view.findViewById(R.id.keyboard_0);

        dot0 = view.findViewById(R.id.dot_0);
        dot1 = view.findViewById(R.id.dot_1);
        dot2 = view.findViewById(R.id.dot_2);
        dot3 = view.findViewById(R.id.dot_3);
        dot4 = view.findViewById(R.id.dot_4);
        dot5 = view.findViewById(R.id.dot_5);
        dotsLayout = view.findViewById(R.id.dots);

        // When the shake ends, the dots are redrawn to match any digits typed since the input
        // was cleared.
        shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                showDots();
            }
        });

        // Deferred with post so it runs on a later pass of the UI queue rather than during
        // construction.
        post(this::adjustTopMargin);
    }

    /**
     * Unlike updateDots, this redraws every dot and empties those at or past input.length(); after
     * a shaken clear it shows empty dots plus any digits typed during the shake.
     */
    private void showDots() {
        ImageView[] dots = {dot0, dot1, dot2, dot3, dot4, dot5};
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageResource(i < input.length() ? R.drawable.pin_entry_filled : R.drawable.pin_entry_empty);
        }
    }

    private void adjustTopMargin() {
        // less space above the keys on screens that are not tall
        float ratio = (float) AppContext.getInstance().getScreenHeight() / AppContext.getInstance().getScreenWidth();
        // The float cast keeps 1920/1080 from becoming 1: 1920x1080 gives 1.78 and key2 gets the
        // dp50 top margin, while 2340x1080 gives 2.17 and keeps its margin.
        if (ratio < 2f) {
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) key2.getLayoutParams();
            params2.topMargin = getResources().getDimensionPixelSize(R.dimen.dp50);
            key2.setLayoutParams(params2);
        }
    }

    /**
     * Only fills dots, one per digit present; emptying is left to clearInput and showDots. Once
     * four digits are present in four-digit mode, each further click posts onFourDigitsEntered
     * again, and six digits in six-digit mode do the same.
     */
    private void updateDots() {
        if (input.length() > 0) {
            dot0.setImageResource(R.drawable.pin_entry_filled);
            if (input.length() > 1) {
                dot1.setImageResource(R.drawable.pin_entry_filled);
                if (input.length() > 2) {
                    dot2.setImageResource(R.drawable.pin_entry_filled);
                    if (input.length() > 3) {
                        dot3.setImageResource(R.drawable.pin_entry_filled);
                        if (fourDigit) {
                            postDelayed(this::onFourDigitsEntered, 240);
                        } else if (input.length() > 4) {
                            dot4.setImageResource(R.drawable.pin_entry_filled);
                            if (input.length() > 5) {
                                dot5.setImageResource(R.drawable.pin_entry_filled);
                                if (!fourDigit) {
                                    postDelayed(this::onSixDigitsEntered, 240);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void setAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            // The TypedArray is recycled after use; a null attribute set, as when built from code,
            // keeps the defaults.
            TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.KeyboardPin);
            if (a.hasValue(R.styleable.KeyboardPin_dotColor)) {
                dotColor = a.getColor(R.styleable.KeyboardPin_dotColor, ContextCompat.getColor(getContext(), R.color.default_dot_color_skyblue_two));
            }
            a.recycle();
        }
    }

    /**
     * With animate true, the dots stay filled until the shake ends and its listener redraws them;
     * input is reset right away in both cases.
     */
    public void clearInput(boolean animate) {
        if (animate) {
            dotsLayout.startAnimation(shakeAnimation);
        } else {
            dot0.setImageResource(R.drawable.pin_entry_empty);
            dot1.setImageResource(R.drawable.pin_entry_empty);
            dot2.setImageResource(R.drawable.pin_entry_empty);
            dot3.setImageResource(R.drawable.pin_entry_empty);
            dot4.setImageResource(R.drawable.pin_entry_empty);
            dot5.setImageResource(R.drawable.pin_entry_empty);
        }
        // Reset at once even when animating, so the dots shown after the shake count only the
        // digits typed from here on.
        input = "";
    }

    public void onClick(View v) {
        String val = digitOf(v);

        input = input + val;
        updateDots();
    }

    /**
     * Only the dot visibility changes; the input and any dots already filled are kept.
     */
    public void set4Digit(boolean fourDigit) {
        this.fourDigit = fourDigit;
        updateDigitVisibility();
    }

    public boolean isFourDigit() {
        return fourDigit;
    }

    public void setMsg(String msg) {
        if (msgView != null) {
            msgView.setText(msg);
        }
    }

    /**
     * With a null listener, the posted PIN callbacks do nothing.
     */
    public void setKeyBoardPINListener(KeyboardPinListener listener) {
        this.listener = listener;
    }
}
