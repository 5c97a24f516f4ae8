/*
 * Holds int identifiers in a final class that cannot be instantiated. The mbridge_ fields have
 * literal initialisers, so they are compile-time constants copied into the classes that reference
 * them. The four layoutN fields are blank finals set only in the static initialiser, so they are
 * not constant expressions: each read goes through the field and initialises this class on first
 * access.
 */
package com.alnolor.base;

public final class R$layout {
    /**
     * This field is declared without a value, and Java requires each blank static final to be
     * assigned exactly once in a static initialiser. The block below does that for all four, so
     * removing one of those assignments is a compile error.
     */
    public static final int layoutFour;
    public static final int layoutOne;
    public static final int layoutThree;
    public static final int layoutTwo;
    /**
     * The mbridge_ values run consecutively from 2131558598 to 2131558634, 37 in all. This name
     * also appears in R$id with the value 2131362986, a separate constant of the same type.
     */
    public static final int mbridge_bt_container = 2131558598;
    public static final int mbridge_cm_alertview = 2131558599;
    public static final int mbridge_cm_feedbackview = 2131558600;
    public static final int mbridge_cm_loading_layout = 2131558601;
    public static final int mbridge_interstitial_activity = 2131558602;
    public static final int mbridge_more_offer_activity = 2131558603;
    public static final int mbridge_nativex_fullbasescreen = 2131558604;
    public static final int mbridge_nativex_fullscreen_top = 2131558605;
    public static final int mbridge_nativex_mbmediaview = 2131558606;
    public static final int mbridge_nativex_playerview = 2131558607;
    public static final int mbridge_order_layout_item = 2131558608;
    public static final int mbridge_order_layout_list_landscape = 2131558609;
    public static final int mbridge_order_layout_list_portrait = 2131558610;
    public static final int mbridge_playercommon_player_view = 2131558611;
    public static final int mbridge_reward_activity_video_templete = 2131558612;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131558613;
    public static final int mbridge_reward_clickable_cta = 2131558614;
    public static final int mbridge_reward_end_card_layout_landscape = 2131558615;
    public static final int mbridge_reward_end_card_layout_portrait = 2131558616;
    public static final int mbridge_reward_end_card_more_offer_item = 2131558617;
    public static final int mbridge_reward_endcard_h5 = 2131558618;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131558619;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131558620;
    public static final int mbridge_reward_endcard_native_hor = 2131558621;
    public static final int mbridge_reward_endcard_native_land = 2131558622;
    public static final int mbridge_reward_endcard_vast = 2131558623;
    public static final int mbridge_reward_layer_floor = 2131558624;
    public static final int mbridge_reward_layer_floor_302 = 2131558625;
    public static final int mbridge_reward_layer_floor_802 = 2131558626;
    public static final int mbridge_reward_layer_floor_904 = 2131558627;
    public static final int mbridge_reward_layer_floor_bottom = 2131558628;
    public static final int mbridge_reward_more_offer_view = 2131558629;
    public static final int mbridge_reward_videoend_cover = 2131558630;
    public static final int mbridge_reward_videoview_item = 2131558631;
    public static final int mbridge_reward_view_tag_item = 2131558632;
    public static final int mbridge_same_choice_one_layout_landscape = 2131558633;
    public static final int mbridge_same_choice_one_layout_portrait = 2131558634;

    private R$layout() {
    }

    static {
        // The values rise with the number word: 2131558438, 2131558494, 2131558516 and then
        // 2131558702. Only layoutFour lies above the mbridge_ run.
        layoutOne = 2131558438;
        layoutTwo = 2131558494;
        layoutThree = 2131558516;
        layoutFour = 2131558702;
    }
}
