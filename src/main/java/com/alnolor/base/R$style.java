/*
 * Holds four literal style constants plus styleOne, a blank final set in the static initialiser,
 * so only styleOne is read from this class at run time.
 */
package com.alnolor.base;

public final class R$style {
    public static final int mbridge_common_activity_style = 2131952450;
    public static final int mbridge_reward_theme = 2131952451;
    public static final int mbridge_transparent_common_activity_style = 2131952452;
    public static final int mbridge_transparent_theme = 2131952453;
    public static final int styleOne;

    private R$style() {
    }

    static {
        styleOne = 2131951885;
    }
}
