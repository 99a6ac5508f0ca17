/*
 * Maps layout resource names to the integer IDs that Android resource APIs accept, so other code
 * can name a layout by field instead of by number. The class has no methods or logic, and every
 * member is a public static int that callers read directly. The fields are not final, so javac
 * does not inline them as constants, and each reference reads the field's current value at run
 * time.
 */
package com.ironsource.adapters.chartboost;

/**
 * Every value uses Android's packed resource ID form 0xPPTTEEEE: a package byte, a type byte, then
 * a 16-bit entry index. All fields here share the prefix 0x7f0d, so only the last four hex digits
 * tell them apart.
 */
public final class R$layout {
        /**
         * The abc_ fields take entries 0x0000 through 0x001b with no gaps, which is 28 IDs in a
         * row. For example, abc_tooltip at 0x7f0d001b splits into package 0x7f, type 0x0d and
         * entry 0x001b, which is 27.
         */
        public static int abc_action_bar_title_item = 0x7f0d0000;
        public static int abc_action_bar_up_container = 0x7f0d0001;
        public static int abc_action_menu_item_layout = 0x7f0d0002;
        public static int abc_action_menu_layout = 0x7f0d0003;
        public static int abc_action_mode_bar = 0x7f0d0004;
        public static int abc_action_mode_close_item_material = 0x7f0d0005;
        public static int abc_activity_chooser_view = 0x7f0d0006;
        public static int abc_activity_chooser_view_list_item = 0x7f0d0007;
        public static int abc_alert_dialog_button_bar_material = 0x7f0d0008;
        public static int abc_alert_dialog_material = 0x7f0d0009;
        public static int abc_alert_dialog_title_material = 0x7f0d000a;
        public static int abc_cascading_menu_item_layout = 0x7f0d000b;
        public static int abc_dialog_title_material = 0x7f0d000c;
        public static int abc_expanded_menu_layout = 0x7f0d000d;
        public static int abc_list_menu_item_checkbox = 0x7f0d000e;
        public static int abc_list_menu_item_icon = 0x7f0d000f;
        public static int abc_list_menu_item_layout = 0x7f0d0010;
        public static int abc_list_menu_item_radio = 0x7f0d0011;
        public static int abc_popup_menu_header_item_layout = 0x7f0d0012;
        public static int abc_popup_menu_item_layout = 0x7f0d0013;
        public static int abc_screen_content_include = 0x7f0d0014;
        public static int abc_screen_simple = 0x7f0d0015;
        public static int abc_screen_simple_overlay_action_mode = 0x7f0d0016;
        public static int abc_screen_toolbar = 0x7f0d0017;
        public static int abc_search_dropdown_item_icons_2line = 0x7f0d0018;
        public static int abc_search_view = 0x7f0d0019;
        public static int abc_select_dialog_material = 0x7f0d001a;
        public static int abc_tooltip = 0x7f0d001b;
        /**
         * The entry numbers jump here from 0x001b to 0x00cf, so the IDs are not contiguous. One ID
         * cannot be found by adding an offset to another; each must be read from its own field.
         */
        public static int browser_actions_context_menu_page = 0x7f0d00cf;
        public static int browser_actions_context_menu_row = 0x7f0d00d0;
        /**
         * custom_dialog sits at entry 0x00d2 and skips 0x00d1, another case where names next to
         * each other do not have numbers next to each other.
         */
        public static int custom_dialog = 0x7f0d00d2;
        /**
         * exo_list_divider at 0x00fd is followed directly by 0x0100, leaving a two-entry hole
         * between the first exo_ field and the other six, which run 0x0100 to 0x0105.
         */
        public static int exo_list_divider = 0x7f0d00fd;
        public static int exo_player_control_view = 0x7f0d0100;
        public static int exo_player_view = 0x7f0d0101;
        public static int exo_styled_settings_list = 0x7f0d0102;
        public static int exo_styled_settings_list_item = 0x7f0d0103;
        public static int exo_styled_sub_settings_list_item = 0x7f0d0104;
        public static int exo_track_selection_dialog = 0x7f0d0105;
        /**
         * The two ime_ fields take the consecutive entries 0x0124 and 0x0125.
         */
        public static int ime_base_split_test_activity = 0x7f0d0124;
        public static int ime_secondary_split_test_activity = 0x7f0d0125;
        /**
         * IDs rise in the same order as the alphabetical names. loading_alert at 0x0161 falls
         * between the ime_ and max_ fields in both orderings.
         */
        public static int loading_alert = 0x7f0d0161;
        /**
         * The max_ fields run 0x0177 to 0x017a, then 0x017c, then 0x017f to 0x0181. That is eight
         * fields spread over an 11-entry span, so counting lines does not give an entry number.
         */
        public static int max_native_ad_banner_icon_and_text_layout = 0x7f0d0177;
        public static int max_native_ad_banner_view = 0x7f0d0178;
        public static int max_native_ad_leader_view = 0x7f0d0179;
        public static int max_native_ad_media_banner_view = 0x7f0d017a;
        public static int max_native_ad_mrec_view = 0x7f0d017c;
        public static int max_native_ad_vertical_banner_view = 0x7f0d017f;
        public static int max_native_ad_vertical_leader_view = 0x7f0d0180;
        public static int max_native_ad_vertical_media_banner_view = 0x7f0d0181;
        /**
         * The mbridge_ group has 33 fields spread over the 43 entries from 0x0184 to 0x01ae, with
         * holes such as 0x0186 and 0x018b to 0x018e.
         */
        public static int mbridge_bt_container = 0x7f0d0184;
        public static int mbridge_cm_alertview = 0x7f0d0185;
        public static int mbridge_cm_feedbackview = 0x7f0d0187;
        public static int mbridge_cm_loading_layout = 0x7f0d0188;
        public static int mbridge_interstitial_activity = 0x7f0d0189;
        public static int mbridge_more_offer_activity = 0x7f0d018a;
        public static int mbridge_order_layout_item = 0x7f0d018f;
        public static int mbridge_order_layout_list_landscape = 0x7f0d0190;
        public static int mbridge_order_layout_list_portrait = 0x7f0d0191;
        public static int mbridge_playercommon_player_view = 0x7f0d0192;
        public static int mbridge_reward_activity_video_templete = 0x7f0d0193;
        public static int mbridge_reward_activity_video_templete_transparent = 0x7f0d0194;
        public static int mbridge_reward_clickable_cta = 0x7f0d0195;
        public static int mbridge_reward_end_card_layout_landscape = 0x7f0d0196;
        public static int mbridge_reward_end_card_layout_portrait = 0x7f0d0198;
        public static int mbridge_reward_end_card_more_offer_item = 0x7f0d019a;
        public static int mbridge_reward_endcard_h5 = 0x7f0d019b;
        public static int mbridge_reward_endcard_native_half_landscape = 0x7f0d019c;
        public static int mbridge_reward_endcard_native_half_portrait = 0x7f0d019d;
        public static int mbridge_reward_endcard_native_hor = 0x7f0d019e;
        public static int mbridge_reward_endcard_native_land = 0x7f0d019f;
        public static int mbridge_reward_endcard_vast = 0x7f0d01a0;
        public static int mbridge_reward_layer_floor = 0x7f0d01a1;
        /**
         * The 302, 802 and 904 suffixes belong to the names only. Their entries, 0x01a2, 0x01a4
         * and 0x01a6, have no arithmetic link to those digits.
         */
        public static int mbridge_reward_layer_floor_302 = 0x7f0d01a2;
        public static int mbridge_reward_layer_floor_802 = 0x7f0d01a4;
        public static int mbridge_reward_layer_floor_904 = 0x7f0d01a6;
        public static int mbridge_reward_layer_floor_bottom = 0x7f0d01a7;
        public static int mbridge_reward_more_offer_view = 0x7f0d01a9;
        public static int mbridge_reward_videoend_cover = 0x7f0d01aa;
        public static int mbridge_reward_videoview_item = 0x7f0d01ab;
        public static int mbridge_reward_view_tag_item = 0x7f0d01ac;
        public static int mbridge_same_choice_one_layout_landscape = 0x7f0d01ad;
        public static int mbridge_same_choice_one_layout_portrait = 0x7f0d01ae;
        /**
         * The two mediation_debugger_ layouts are five entries apart, at 0x01ba and 0x01bf.
         */
        public static int mediation_debugger_ad_unit_detail_activity = 0x7f0d01ba;
        public static int mediation_debugger_multi_ad_activity = 0x7f0d01bf;
        /**
         * The monetization_ group has 19 fields: 0x01c1 alone, then 0x01c3 to 0x01cd, then 0x01cf
         * to 0x01d5, with single-entry holes at 0x01c2 and 0x01ce.
         */
        public static int monetization_ads_feed_item = 0x7f0d01c1;
        public static int monetization_ads_internal_adtune_container = 0x7f0d01c3;
        public static int monetization_ads_internal_divkit = 0x7f0d01c4;
        public static int monetization_ads_internal_instream_skin_v1 = 0x7f0d01c5;
        public static int monetization_ads_internal_instream_skin_v2 = 0x7f0d01c6;
        public static int monetization_ads_internal_multibanner_controls = 0x7f0d01c7;
        public static int monetization_ads_internal_native_interstitial_close = 0x7f0d01c8;
        public static int monetization_ads_internal_native_interstitial_content = 0x7f0d01c9;
        public static int monetization_ads_internal_native_interstitial_landscape_horizontal_media = 0x7f0d01ca;
        public static int monetization_ads_internal_native_interstitial_landscape_sponsored_container = 0x7f0d01cb;
        public static int monetization_ads_internal_native_interstitial_landscape_vetrical_media = 0x7f0d01cc;
        public static int monetization_ads_internal_native_interstitial_portrait = 0x7f0d01cd;
        public static int monetization_ads_internal_native_rewarded_controls = 0x7f0d01cf;
        public static int monetization_ads_internal_native_rewarded_landscape = 0x7f0d01d0;
        public static int monetization_ads_internal_native_rewarded_portrait = 0x7f0d01d1;
        public static int monetization_ads_internal_outstream_controls_app_install = 0x7f0d01d2;
        public static int monetization_ads_internal_outstream_controls_default = 0x7f0d01d3;
        public static int monetization_ads_internal_outstream_controls_fullscreen_content_v1 = 0x7f0d01d4;
        public static int monetization_ads_internal_rewarded_close_verification = 0x7f0d01d5;
        /**
         * The notification_ fields form one unbroken run of 15 entries, from 0x01f6 to 0x0204.
         */
        public static int notification_action = 0x7f0d01f6;
        public static int notification_action_tombstone = 0x7f0d01f7;
        public static int notification_media_action = 0x7f0d01f8;
        public static int notification_media_cancel_action = 0x7f0d01f9;
        public static int notification_template_big_media = 0x7f0d01fa;
        public static int notification_template_big_media_custom = 0x7f0d01fb;
        public static int notification_template_big_media_narrow = 0x7f0d01fc;
        public static int notification_template_big_media_narrow_custom = 0x7f0d01fd;
        public static int notification_template_custom_big = 0x7f0d01fe;
        public static int notification_template_icon_group = 0x7f0d01ff;
        public static int notification_template_lines_media = 0x7f0d0200;
        public static int notification_template_media = 0x7f0d0201;
        public static int notification_template_media_custom = 0x7f0d0202;
        public static int notification_template_part_chronometer = 0x7f0d0203;
        public static int notification_template_part_time = 0x7f0d0204;
        /**
         * The three select_dialog_ fields take the consecutive entries 0x020e to 0x0210.
         */
        public static int select_dialog_item_material = 0x7f0d020e;
        public static int select_dialog_multichoice_material = 0x7f0d020f;
        public static int select_dialog_singlechoice_material = 0x7f0d0210;
        /**
         * This field has the highest entry in the class, 0x0211, so the ascending order holds to
         * the last field.
         */
        public static int support_simple_spinner_dropdown_item = 0x7f0d0211;
}
