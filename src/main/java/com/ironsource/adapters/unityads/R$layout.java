/*
 * Holds a table of int identifiers for layouts, one public static field per name, with no logic of
 * its own. Callers read a field by name to get its number. Nothing links the fields except that
 * their values rise as the names rise alphabetically. The fields are not final, so any code may
 * reassign them, and every reader gets the current value rather than a copy fixed when it was
 * compiled.
 */
package com.ironsource.adapters.unityads;

/**
 * Every member is static, so the class acts only as a namespace, and any instance shares the same
 * fields.
 */
public final class R$layout {

        /**
         * These fields are not final, so they are not constant expressions and cannot be used as
         * switch case labels; compare them with if chains instead.
         */
        public static int abc_action_bar_title_item = 2131558400;
        /**
         * The abc_ entries from the one above through abc_tooltip have no gaps: 2131558400 plus 27
         * gives 2131558427 for the twenty-eighth entry.
         */
        public static int abc_action_bar_up_container = 2131558401;
        public static int abc_action_menu_item_layout = 2131558402;
        public static int abc_action_menu_layout = 2131558403;
        public static int abc_action_mode_bar = 2131558404;
        public static int abc_action_mode_close_item_material = 2131558405;
        public static int abc_activity_chooser_view = 2131558406;
        public static int abc_activity_chooser_view_list_item = 2131558407;
        public static int abc_alert_dialog_button_bar_material = 2131558408;
        public static int abc_alert_dialog_material = 2131558409;
        public static int abc_alert_dialog_title_material = 2131558410;
        public static int abc_cascading_menu_item_layout = 2131558411;
        public static int abc_dialog_title_material = 2131558412;
        public static int abc_expanded_menu_layout = 2131558413;
        public static int abc_list_menu_item_checkbox = 2131558414;
        public static int abc_list_menu_item_icon = 2131558415;
        public static int abc_list_menu_item_layout = 2131558416;
        public static int abc_list_menu_item_radio = 2131558417;
        public static int abc_popup_menu_header_item_layout = 2131558418;
        public static int abc_popup_menu_item_layout = 2131558419;
        public static int abc_screen_content_include = 2131558420;
        public static int abc_screen_simple = 2131558421;
        public static int abc_screen_simple_overlay_action_mode = 2131558422;
        public static int abc_screen_toolbar = 2131558423;
        public static int abc_search_dropdown_item_icons_2line = 2131558424;
        public static int abc_search_view = 2131558425;
        public static int abc_select_dialog_material = 2131558426;
        public static int abc_tooltip = 2131558427;
        /**
         * The numbering jumps here: abc_tooltip holds 2131558427 and this field holds 2131558607,
         * a step of 180. Never derive one ID by adding an offset to another; read each field by
         * name.
         */
        public static int browser_actions_context_menu_page = 2131558607;
        public static int browser_actions_context_menu_row = 2131558608;
        /**
         * custom_dialog skips a value after browser_actions_context_menu_row (2131558608, then
         * 2131558610), but each name still has its own distinct number.
         */
        public static int custom_dialog = 2131558610;
        /**
         * The values keep rising with the alphabetical order of the names, so sorting these fields
         * by name or by value gives the same order.
         */
        public static int exo_list_divider = 2131558653;
        public static int exo_player_control_view = 2131558656;
        public static int exo_player_view = 2131558657;
        public static int exo_styled_settings_list = 2131558658;
        public static int exo_styled_settings_list_item = 2131558659;
        public static int exo_styled_sub_settings_list_item = 2131558660;
        public static int exo_track_selection_dialog = 2131558661;
        /**
         * loading_alert, at 2131558753, sits 92 above exo_track_selection_dialog at 2131558661,
         * another gap in the numbering.
         */
        public static int loading_alert = 2131558753;
        /**
         * The max_ group runs from 2131558775 to 2131558785 with holes, such as 2131558778 to
         * 2131558780 and then 2131558780 to 2131558783, so a loop over a range would hit values
         * that name no field here.
         */
        public static int max_native_ad_banner_icon_and_text_layout = 2131558775;
        public static int max_native_ad_banner_view = 2131558776;
        public static int max_native_ad_leader_view = 2131558777;
        public static int max_native_ad_media_banner_view = 2131558778;
        public static int max_native_ad_mrec_view = 2131558780;
        public static int max_native_ad_vertical_banner_view = 2131558783;
        public static int max_native_ad_vertical_leader_view = 2131558784;
        public static int max_native_ad_vertical_media_banner_view = 2131558785;
        /**
         * The mbridge_ values start at 2131558788, three above the last max_ value of 2131558785,
         * and end at 2131558830.
         */
        public static int mbridge_bt_container = 2131558788;
        public static int mbridge_cm_alertview = 2131558789;
        public static int mbridge_cm_feedbackview = 2131558791;
        public static int mbridge_cm_loading_layout = 2131558792;
        public static int mbridge_interstitial_activity = 2131558793;
        public static int mbridge_more_offer_activity = 2131558794;
        public static int mbridge_order_layout_item = 2131558799;
        public static int mbridge_order_layout_list_landscape = 2131558800;
        public static int mbridge_order_layout_list_portrait = 2131558801;
        public static int mbridge_playercommon_player_view = 2131558802;
        public static int mbridge_reward_activity_video_templete = 2131558803;
        public static int mbridge_reward_activity_video_templete_transparent = 2131558804;
        public static int mbridge_reward_clickable_cta = 2131558805;
        public static int mbridge_reward_end_card_layout_landscape = 2131558806;
        /**
         * The landscape and portrait end card layouts differ by 2 (2131558806 and 2131558808), so
         * adding 1 to the landscape ID does not give the portrait one.
         */
        public static int mbridge_reward_end_card_layout_portrait = 2131558808;
        public static int mbridge_reward_end_card_more_offer_item = 2131558810;
        public static int mbridge_reward_endcard_h5 = 2131558811;
        public static int mbridge_reward_endcard_native_half_landscape = 2131558812;
        public static int mbridge_reward_endcard_native_half_portrait = 2131558813;
        public static int mbridge_reward_endcard_native_hor = 2131558814;
        public static int mbridge_reward_endcard_native_land = 2131558815;
        public static int mbridge_reward_endcard_vast = 2131558816;
        public static int mbridge_reward_layer_floor = 2131558817;
        public static int mbridge_reward_layer_floor_302 = 2131558818;
        public static int mbridge_reward_layer_floor_802 = 2131558820;
        public static int mbridge_reward_layer_floor_904 = 2131558822;
        public static int mbridge_reward_layer_floor_bottom = 2131558823;
        public static int mbridge_reward_more_offer_view = 2131558825;
        public static int mbridge_reward_videoend_cover = 2131558826;
        public static int mbridge_reward_videoview_item = 2131558827;
        public static int mbridge_reward_view_tag_item = 2131558828;
        public static int mbridge_same_choice_one_layout_landscape = 2131558829;
        public static int mbridge_same_choice_one_layout_portrait = 2131558830;
        /**
         * The two mediation_debugger_ layouts are five apart, 2131558842 and 2131558847, even
         * though they are next to each other here.
         */
        public static int mediation_debugger_ad_unit_detail_activity = 2131558842;
        public static int mediation_debugger_multi_ad_activity = 2131558847;
        /**
         * The monetization_ group runs from 2131558849 to 2131558869. Its first step, to
         * 2131558851, and the step from 2131558861 to 2131558863 each skip one value.
         */
        public static int monetization_ads_feed_item = 2131558849;
        public static int monetization_ads_internal_adtune_container = 2131558851;
        public static int monetization_ads_internal_divkit = 2131558852;
        public static int monetization_ads_internal_instream_skin_v1 = 2131558853;
        public static int monetization_ads_internal_instream_skin_v2 = 2131558854;
        public static int monetization_ads_internal_multibanner_controls = 2131558855;
        public static int monetization_ads_internal_native_interstitial_close = 2131558856;
        public static int monetization_ads_internal_native_interstitial_content = 2131558857;
        public static int monetization_ads_internal_native_interstitial_landscape_horizontal_media = 2131558858;
        public static int monetization_ads_internal_native_interstitial_landscape_sponsored_container = 2131558859;
        public static int monetization_ads_internal_native_interstitial_landscape_vetrical_media = 2131558860;
        public static int monetization_ads_internal_native_interstitial_portrait = 2131558861;
        /**
         * After the portrait interstitial at 2131558861, the rewarded layouts start at 2131558863,
         * one value higher than a plain count would give.
         */
        public static int monetization_ads_internal_native_rewarded_controls = 2131558863;
        public static int monetization_ads_internal_native_rewarded_landscape = 2131558864;
        public static int monetization_ads_internal_native_rewarded_portrait = 2131558865;
        public static int monetization_ads_internal_outstream_controls_app_install = 2131558866;
        public static int monetization_ads_internal_outstream_controls_default = 2131558867;
        public static int monetization_ads_internal_outstream_controls_fullscreen_content_v1 = 2131558868;
        public static int monetization_ads_internal_rewarded_close_verification = 2131558869;
        /**
         * The fifteen notification_ fields are contiguous: 2131558902 plus 14 gives 2131558916 for
         * notification_template_part_time.
         */
        public static int notification_action = 2131558902;
        public static int notification_action_tombstone = 2131558903;
        public static int notification_media_action = 2131558904;
        public static int notification_media_cancel_action = 2131558905;
        public static int notification_template_big_media = 2131558906;
        public static int notification_template_big_media_custom = 2131558907;
        public static int notification_template_big_media_narrow = 2131558908;
        public static int notification_template_big_media_narrow_custom = 2131558909;
        public static int notification_template_custom_big = 2131558910;
        public static int notification_template_icon_group = 2131558911;
        public static int notification_template_lines_media = 2131558912;
        public static int notification_template_media = 2131558913;
        public static int notification_template_media_custom = 2131558914;
        public static int notification_template_part_chronometer = 2131558915;
        public static int notification_template_part_time = 2131558916;
        /**
         * The three select_dialog_ fields and the spinner item below them take four consecutive
         * values, from 2131558926 to 2131558929.
         */
        public static int select_dialog_item_material = 2131558926;
        public static int select_dialog_multichoice_material = 2131558927;
        public static int select_dialog_singlechoice_material = 2131558928;
        /**
         * This is the largest value here, so every field lies between 2131558400 and 2131558929,
         * well below the int maximum of 2147483647.
         */
        public static int support_simple_spinner_dropdown_item = 2131558929;

        /**
         * The public constructor does nothing. No field belongs to an instance, so creating one
         * changes no state.
         */
        public R$layout() {
        }
    }
