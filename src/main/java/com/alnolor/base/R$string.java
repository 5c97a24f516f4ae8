/*
 * Holds int identifiers in a final class that cannot be instantiated. The mbridge_ fields are
 * literal compile-time constants, which are copied into the classes that use them. The nineteen
 * stringN fields are blank finals assigned in the static initialiser, so those are read from this
 * class at run time.
 */
package com.alnolor.base;

public final class R$string {
    /**
     * The mbridge_ values run from 2131886543 to 2131886560 with no gaps, one per line, which
     * makes 18 constants.
     */
    public static final int mbridge_cm_feedback_btn_text = 2131886543;
    public static final int mbridge_cm_feedback_dialog_close_close = 2131886544;
    public static final int mbridge_cm_feedback_dialog_close_submit = 2131886545;
    public static final int mbridge_cm_feedback_dialog_content_balck_screen = 2131886546;
    public static final int mbridge_cm_feedback_dialog_content_cnr = 2131886547;
    public static final int mbridge_cm_feedback_dialog_content_other = 2131886548;
    public static final int mbridge_cm_feedback_dialog_content_stuck = 2131886549;
    public static final int mbridge_cm_feedback_dialog_title = 2131886550;
    public static final int mbridge_reward_appdesc = 2131886551;
    public static final int mbridge_reward_apptitle = 2131886552;
    public static final int mbridge_reward_clickable_cta_btntext = 2131886553;
    public static final int mbridge_reward_endcard_ad = 2131886554;
    public static final int mbridge_reward_endcard_vast_notice = 2131886555;
    public static final int mbridge_reward_heat_count_unit = 2131886556;
    public static final int mbridge_reward_install = 2131886557;
    public static final int mbridge_reward_video_view_reward_time_complete = 2131886558;
    public static final int mbridge_reward_video_view_reward_time_left = 2131886559;
    public static final int mbridge_reward_viewed_text_str = 2131886560;
    /**
     * The stringN declarations are listed alphabetically, while the static block assigns them in
     * number order. Java does not tie the two orders together; it only requires that each field is
     * assigned exactly once there.
     */
    public static final int stringEight;
    public static final int stringEighteen;
    public static final int stringEleven;
    public static final int stringFifteen;
    public static final int stringFive;
    public static final int stringFour;
    public static final int stringFourteen;
    public static final int stringNine;
    public static final int stringNineteen;
    public static final int stringOne;
    public static final int stringSeven;
    public static final int stringSeventeen;
    public static final int stringSix;
    public static final int stringSixteen;
    public static final int stringTen;
    public static final int stringThirteen;
    public static final int stringThree;
    public static final int stringTwelve;
    public static final int stringTwo;

    private R$string() {
    }

    static {
        // The values strictly increase with the number word, from 2131886080 up to 2131887270.
        // stringOne through stringFour lie below the mbridge_ run and stringFive onward lie above
        // it, so none of them collides with that run.
        stringOne = 2131886080;
        stringTwo = 2131886081;
        stringThree = 2131886258;
        stringFour = 2131886466;
        stringFive = 2131886608;
        stringSix = 2131886787;
        stringSeven = 2131886788;
        stringEight = 2131886792;
        stringNine = 2131886796;
        stringTen = 2131886804;
        stringEleven = 2131886805;
        stringTwelve = 2131886817;
        stringThirteen = 2131886822;
        stringFourteen = 2131886823;
        stringFifteen = 2131886824;
        stringSixteen = 2131886826;
        stringSeventeen = 2131886828;
        stringEighteen = 2131887172;
        stringNineteen = 2131887270;
    }
}
