/*
 * Defines int identifiers as public static final fields of a final class whose only constructor is
 * private, so the class is just a namespace of fixed values. Every field has a literal
 * initialiser, which makes each one a compile-time constant that javac copies into any class that
 * references it. Changing a value here therefore does not reach those classes until they are
 * recompiled as well. The mbridge_ names hold one gap-free run of values in the same order as the
 * names, while the ten viewId names hold scattered values outside that run.
 */
package com.alnolor.base;

/**
 * It cannot be subclassed, and the private constructor stops other classes from creating an
 * instance, so every member is reached statically through the class name.
 */
public final class R$id {
    /**
     * The mbridge_ run starts here, and each later line is exactly one above the line before,
     * ending at 2131363133 on mbridge_windwv_content_rl. That gives 2131363133 - 2131362978 = 155
     * steps, so 156 distinct values. Every integer in that range is taken, so a new constant given
     * a value inside it would duplicate an existing id, and a free value has to lie outside the
     * range.
     */
    public static final int mbridge_animation_click_view = 2131362978;
    public static final int mbridge_bottom_finger_bg = 2131362979;
    public static final int mbridge_bottom_icon_iv = 2131362980;
    public static final int mbridge_bottom_item_rl = 2131362981;
    public static final int mbridge_bottom_iv = 2131362982;
    public static final int mbridge_bottom_play_bg = 2131362983;
    public static final int mbridge_bottom_ration = 2131362984;
    public static final int mbridge_bottom_title_tv = 2131362985;
    /**
     * The same name also exists in R$layout, with the value 2131558598. The two do not clash
     * because each is qualified by its class, but both are plain ints, so passing one where the
     * other is expected still compiles without complaint.
     */
    public static final int mbridge_bt_container = 2131362986;
    public static final int mbridge_bt_container_root = 2131362987;
    public static final int mbridge_center_view = 2131362988;
    public static final int mbridge_choice_frl = 2131362989;
    public static final int mbridge_choice_one_countdown_tv = 2131362990;
    public static final int mbridge_cta_layout = 2131362991;
    public static final int mbridge_ec_layout_center = 2131362992;
    public static final int mbridge_ec_layout_top = 2131362993;
    public static final int mbridge_full_animation_content = 2131362994;
    public static final int mbridge_full_animation_player = 2131362995;
    public static final int mbridge_full_iv_close = 2131362996;
    public static final int mbridge_full_pb_loading = 2131362997;
    public static final int mbridge_full_player_parent = 2131362998;
    public static final int mbridge_full_rl_close = 2131362999;
    /**
     * Example of the run's spacing: this line sits 22 lines after the start, so it holds
     * 2131362978 + 22 = 2131363000.
     */
    public static final int mbridge_full_rl_playcontainer = 2131363000;
    public static final int mbridge_full_tv_display_content = 2131363001;
    public static final int mbridge_full_tv_display_description = 2131363002;
    public static final int mbridge_full_tv_display_icon = 2131363003;
    public static final int mbridge_full_tv_display_title = 2131363004;
    public static final int mbridge_full_tv_feeds_star = 2131363005;
    public static final int mbridge_full_tv_install = 2131363006;
    public static final int mbridge_interstitial_iv_close = 2131363007;
    public static final int mbridge_interstitial_pb = 2131363008;
    public static final int mbridge_interstitial_wv = 2131363009;
    public static final int mbridge_iv_adbanner = 2131363010;
    public static final int mbridge_iv_adbanner_bg = 2131363011;
    public static final int mbridge_iv_appicon = 2131363012;
    public static final int mbridge_iv_close = 2131363013;
    public static final int mbridge_iv_flag = 2131363014;
    public static final int mbridge_iv_icon = 2131363015;
    public static final int mbridge_iv_iconbg = 2131363016;
    public static final int mbridge_iv_link = 2131363017;
    public static final int mbridge_iv_logo = 2131363018;
    public static final int mbridge_iv_pause = 2131363019;
    public static final int mbridge_iv_play = 2131363020;
    public static final int mbridge_iv_playend_pic = 2131363021;
    public static final int mbridge_iv_sound = 2131363022;
    public static final int mbridge_iv_sound_animation = 2131363023;
    public static final int mbridge_iv_vastclose = 2131363024;
    public static final int mbridge_iv_vastok = 2131363025;
    public static final int mbridge_layout_bottomLayout = 2131363026;
    public static final int mbridge_ll_loading = 2131363027;
    public static final int mbridge_ll_playerview_container = 2131363028;
    public static final int mbridge_lv_desc_tv = 2131363029;
    public static final int mbridge_lv_icon_iv = 2131363030;
    public static final int mbridge_lv_item_rl = 2131363031;
    public static final int mbridge_lv_iv = 2131363032;
    public static final int mbridge_lv_iv_bg = 2131363033;
    public static final int mbridge_lv_iv_burl = 2131363034;
    public static final int mbridge_lv_iv_cover = 2131363035;
    public static final int mbridge_lv_sv_starlevel = 2131363036;
    public static final int mbridge_lv_title_tv = 2131363037;
    public static final int mbridge_lv_tv_install = 2131363038;
    public static final int mbridge_more_offer_ll_item = 2131363039;
    public static final int mbridge_moreoffer_hls = 2131363040;
    public static final int mbridge_my_big_img = 2131363041;
    public static final int mbridge_native_ec_controller = 2131363042;
    public static final int mbridge_native_ec_layer_layout = 2131363043;
    public static final int mbridge_native_ec_layout = 2131363044;
    public static final int mbridge_native_endcard_feed_btn = 2131363045;
    public static final int mbridge_native_order_camp_controller = 2131363046;
    public static final int mbridge_native_order_camp_feed_btn = 2131363047;
    public static final int mbridge_native_pb = 2131363048;
    public static final int mbridge_native_rl_root = 2131363049;
    public static final int mbridge_nativex_webview_layout = 2131363050;
    public static final int mbridge_nativex_webview_layout_webview = 2131363051;
    public static final int mbridge_order_view_h_lv = 2131363052;
    public static final int mbridge_order_view_iv_close = 2131363053;
    public static final int mbridge_order_view_lv = 2131363054;
    public static final int mbridge_order_viewed_tv = 2131363055;
    public static final int mbridge_playercommon_ll_loading = 2131363056;
    public static final int mbridge_playercommon_ll_sur_container = 2131363057;
    public static final int mbridge_playercommon_rl_root = 2131363058;
    /**
     * mbridge_progress, mbridge_progressBar and mbridge_progressBar1 are three distinct ids with
     * the consecutive values 2131363059 to 2131363061. A wrong suffix therefore still compiles and
     * quietly selects a different one of them.
     */
    public static final int mbridge_progress = 2131363059;
    public static final int mbridge_progressBar = 2131363060;
    public static final int mbridge_progressBar1 = 2131363061;
    public static final int mbridge_reward_bottom_widget = 2131363062;
    public static final int mbridge_reward_choice_one_like_iv = 2131363063;
    public static final int mbridge_reward_click_tv = 2131363064;
    public static final int mbridge_reward_cta_layout = 2131363065;
    public static final int mbridge_reward_desc_tv = 2131363066;
    public static final int mbridge_reward_end_card_item_iv = 2131363067;
    public static final int mbridge_reward_end_card_item_title_tv = 2131363068;
    public static final int mbridge_reward_end_card_like_tv = 2131363069;
    public static final int mbridge_reward_end_card_more_offer_rl = 2131363070;
    public static final int mbridge_reward_end_card_offer_title_rl = 2131363071;
    public static final int mbridge_reward_icon_riv = 2131363072;
    public static final int mbridge_reward_logo_iv = 2131363073;
    public static final int mbridge_reward_popview = 2131363074;
    public static final int mbridge_reward_root_container = 2131363075;
    public static final int mbridge_reward_segment_progressbar = 2131363076;
    public static final int mbridge_reward_stars_mllv = 2131363077;
    public static final int mbridge_reward_title_tv = 2131363078;
    public static final int mbridge_rl_content = 2131363079;
    public static final int mbridge_rl_mediaview_root = 2131363080;
    public static final int mbridge_rl_playing_close = 2131363081;
    public static final int mbridge_sound_switch = 2131363082;
    public static final int mbridge_sv_starlevel = 2131363083;
    public static final int mbridge_tag_icon = 2131363084;
    public static final int mbridge_tag_title = 2131363085;
    public static final int mbridge_temp_container = 2131363086;
    /**
     * Names are case-sensitive and ordered by character code. That is why mbridge_textView ('V')
     * comes before mbridge_text_layout ('_') and mbridge_textureview ('u'); all three are separate
     * ids.
     */
    public static final int mbridge_textView = 2131363087;
    public static final int mbridge_text_layout = 2131363088;
    public static final int mbridge_textureview = 2131363089;
    public static final int mbridge_title_layout = 2131363090;
    public static final int mbridge_top_control = 2131363091;
    public static final int mbridge_top_finger_bg = 2131363092;
    public static final int mbridge_top_icon_iv = 2131363093;
    public static final int mbridge_top_item_rl = 2131363094;
    public static final int mbridge_top_iv = 2131363095;
    public static final int mbridge_top_play_bg = 2131363096;
    public static final int mbridge_top_ration = 2131363097;
    public static final int mbridge_top_title_tv = 2131363098;
    public static final int mbridge_tv_appdesc = 2131363099;
    public static final int mbridge_tv_apptitle = 2131363100;
    public static final int mbridge_tv_count = 2131363101;
    public static final int mbridge_tv_cta = 2131363102;
    public static final int mbridge_tv_desc = 2131363103;
    public static final int mbridge_tv_install = 2131363104;
    public static final int mbridge_tv_number = 2131363105;
    public static final int mbridge_tv_number_layout = 2131363106;
    public static final int mbridge_tv_reward_status = 2131363107;
    public static final int mbridge_tv_title = 2131363108;
    public static final int mbridge_tv_vasttag = 2131363109;
    public static final int mbridge_tv_vasttitle = 2131363110;
    public static final int mbridge_vec_btn = 2131363111;
    public static final int mbridge_vec_iv_close = 2131363112;
    public static final int mbridge_vec_iv_icon = 2131363113;
    public static final int mbridge_vec_tv_desc = 2131363114;
    public static final int mbridge_vec_tv_title = 2131363115;
    public static final int mbridge_vfpv = 2131363116;
    public static final int mbridge_vfpv_fl = 2131363117;
    public static final int mbridge_video_common_alertview_cancel_button = 2131363118;
    public static final int mbridge_video_common_alertview_confirm_button = 2131363119;
    public static final int mbridge_video_common_alertview_contentview = 2131363120;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131363121;
    public static final int mbridge_video_common_alertview_line = 2131363122;
    public static final int mbridge_video_common_alertview_titleview = 2131363123;
    public static final int mbridge_video_progress_bar = 2131363124;
    public static final int mbridge_video_templete_container = 2131363125;
    public static final int mbridge_video_templete_progressbar = 2131363126;
    public static final int mbridge_video_templete_videoview = 2131363127;
    public static final int mbridge_video_templete_webview_parent = 2131363128;
    public static final int mbridge_videoview_bg = 2131363129;
    public static final int mbridge_view_cover = 2131363130;
    public static final int mbridge_viewgroup_ctaroot = 2131363131;
    public static final int mbridge_windwv_close = 2131363132;
    /**
     * This is the end of the mbridge_ run, at 2131363133. The next name, viewIdEight, drops back
     * to 2131362884, so from here on a field's place in the file says nothing about its value.
     */
    public static final int mbridge_windwv_content_rl = 2131363133;
    /**
     * The viewId constants are listed by name, not by value, but in number-word order their values
     * strictly increase: One 2131362363, Two 2131362364, Three 2131362366, Four 2131362367, Five
     * 2131362368, Six 2131362494, Seven 2131362867, Eight 2131362884, Nine 2131363596, Ten
     * 2131363597. The value 2131362365 is skipped between Two and Three.
     */
    public static final int viewIdEight = 2131362884;
    public static final int viewIdFive = 2131362368;
    public static final int viewIdFour = 2131362367;
    /**
     * Nine and Ten sit 463 and 464 above the last mbridge_ value, 2131363133, while One through
     * Eight all lie below its first value, 2131362978, so none of the ten overlaps that run.
     */
    public static final int viewIdNine = 2131363596;
    /**
     * This is the lowest value in the class: 2131362363, which is 615 below the start of the
     * mbridge_ run.
     */
    public static final int viewIdOne = 2131362363;
    public static final int viewIdSeven = 2131362867;
    public static final int viewIdSix = 2131362494;
    public static final int viewIdTen = 2131363597;
    public static final int viewIdThree = 2131362366;
    public static final int viewIdTwo = 2131362364;

    /**
     * The empty private constructor exists only to block instantiation; every member is static, so
     * no instance is ever needed.
     */
    private R$id() {
    }
}
