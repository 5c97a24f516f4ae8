/*
 * A text view listing the distinct first characters of the installed apps, one per line, that
 * reports the letter under the finger while it is touched. updateLetters must run to fill the
 * list; until then a touch reports nothing. Touches map their height into equal bands, one per
 * letter.
 */
package com.ralrefen.openlauncher.al;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.ralrefen.openlauncher.model.App;
import com.alnolor.base.view.TextViewExt;

import java.util.ArrayList;

import app.home.AppManager;

public class FastScrollView extends TextViewExt {
    private final ArrayList<String> letters = new ArrayList<>();
    private LetterSelectedListener listener;
    /**
     * -1 means no letter has been reported in the current gesture; reset on ACTION_DOWN so a new
     * gesture reports even the letter last chosen.
     */
    private int lastIndex = -1;

    public FastScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }

    /**
     * Letters keep the order of the app list, and repeated first characters are skipped; any
     * exception is swallowed, leaving the text as it was.
     */
    public void updateLetters() {
        try {
            letters.clear();
            StringBuilder s = new StringBuilder();
            for (App app : AppManager.getInstance(getContext()).getApps()) {
                if (!letters.contains(app.getFirstChar())) {
                    letters.add(app.getFirstChar());
                    if (s.length() != 0) {
                        s.append("\n");
                    }
                    s.append(app.getFirstChar());
                }
            }
            setText(s.toString());
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastIndex = -1;
        }
        if (event.getY() < 0 || event.getY() > getHeight()) {
        } else {
            // E.g. a height of 900 and 9 letters give bands of 100, so y = 450 selects index 4;
            // with no letters the index check below reports nothing.
            float itemHeight = (float) getHeight() / (float) letters.size();
            int index = (int) (event.getY() / itemHeight);
            if (index != lastIndex && listener != null && letters.size() > index) {
                lastIndex = index;
                listener.onLetterSelected(letters.get(index));
            }
        }
        // Always consumes the event, so the view keeps receiving the moves of the gesture.
        return true;
    }

    public void setFastScrollViewListener(LetterSelectedListener listener) {
        this.listener = listener;
    }

    public interface LetterSelectedListener {
        void onLetterSelected(String letter);
    }
}
