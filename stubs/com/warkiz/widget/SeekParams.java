// Plain stand-in for com.github.warkiz.widget:indicatorseekbar's SeekParams (not served here): what
// IndicatorSeekBar reports while the thumb moves.
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
