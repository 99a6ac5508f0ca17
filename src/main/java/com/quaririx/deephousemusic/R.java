package com.quaririx.deephousemusic;

public final class R {

    public static final class layout {

        public static int activity_android_auto_test=0x7f0d001c;

        public static int activity_equalizer=0x7f0d001e;

        public static int activity_grant_permission=0x7f0d001f;

        public static int activity_main=0x7f0d0020;

        public static int activity_onboarding=0x7f0d0021;

        public static int activity_show_url=0x7f0d0022;

        public static int activity_sign_in=0x7f0d0023;

        public static int activity_splash=0x7f0d0024;

        public static int activity_upgrade_premium=0x7f0d0025;

        public static int dialog_auto_clear_settings=0x7f0d00eb;

        public static int dialog_clear_history=0x7f0d00ec;

        public static int dialog_edit_text=0x7f0d00ed;

        public static int dialog_exit=0x7f0d00ee;

        public static int dialog_feedback=0x7f0d00ef;

        public static int dialog_loading=0x7f0d00f0;

        public static int dialog_loading_ad=0x7f0d00f1;

        public static int dialog_now_playing_screen=0x7f0d00f2;

        public static int dialog_rate=0x7f0d00f3;

        public static int dialog_sleep_time=0x7f0d00f4;

        public static int dialog_storage_permission=0x7f0d00f5;

        public static int dialog_term_of_condition=0x7f0d00f6;

        public static int equalizer_item_drop_down=0x7f0d00f9;

        public static int equalizer_item_preset_name=0x7f0d00fa;

        public static int equalizer_vertical_item=0x7f0d00fb;

        public static int fragment_add_radio=0x7f0d0106;

        public static int fragment_audius_all_genres=0x7f0d0107;

        public static int fragment_audius_all_playlists=0x7f0d0108;

        public static int fragment_audius_combined=0x7f0d0109;

        public static int fragment_audius_music=0x7f0d010a;

        public static int fragment_audius_playlists=0x7f0d010b;

        public static int fragment_audius_search=0x7f0d010c;

        public static int fragment_counties=0x7f0d010d;

        public static int fragment_drag_drop=0x7f0d010e;

        public static int fragment_genre_tracks=0x7f0d010f;

        public static int fragment_genres=0x7f0d0110;

        public static int fragment_global_search=0x7f0d0111;

        public static int fragment_new_live=0x7f0d0112;

        public static int fragment_playlist_tracks=0x7f0d0113;

        public static int fragment_profile=0x7f0d0114;

        public static int fragment_recyclerview=0x7f0d0115;

        public static int fragment_song_history=0x7f0d0116;

        public static int fragment_stations_list=0x7f0d0117;

        public static int item_alphabet=0x7f0d0127;

        public static int item_alphabet_letter=0x7f0d0128;

        public static int item_audius_track=0x7f0d0129;

        public static int item_countries_adapter=0x7f0d012a;

        public static int item_country=0x7f0d012b;

        public static int item_download_process=0x7f0d012c;

        public static int item_drag_drop=0x7f0d012d;

        public static int item_facebook_native_ad_outline=0x7f0d012e;

        public static int item_flat_list_episode=0x7f0d012f;

        public static int item_flat_list_podcast=0x7f0d0130;

        public static int item_flat_list_radio=0x7f0d0131;

        public static int item_footer=0x7f0d0132;

        public static int item_form_search=0x7f0d0133;

        public static int item_genre=0x7f0d0134;

        public static int item_genre_grid=0x7f0d0135;

        public static int item_genre_list=0x7f0d0136;

        public static int item_genres=0x7f0d0137;

        public static int item_genres_new=0x7f0d0138;

        public static int item_header_audius=0x7f0d0139;

        public static int item_header_cloud_favorite=0x7f0d013a;

        public static int item_header_detail_podcast=0x7f0d013b;

        public static int item_header_feature=0x7f0d013c;

        public static int item_header_library=0x7f0d013d;

        public static int item_header_radio_title=0x7f0d013e;

        public static int item_header_search=0x7f0d013f;

        public static int item_letter=0x7f0d0140;

        public static int item_multi_notification_music=0x7f0d0141;

        public static int item_multi_notification_music_dark=0x7f0d0142;

        public static int item_my_radio=0x7f0d0143;

        public static int item_native_ads=0x7f0d0144;

        public static int item_native_medium_template=0x7f0d0145;

        public static int item_onboarding=0x7f0d0146;

        public static int item_play_background=0x7f0d0147;

        public static int item_play_control=0x7f0d0148;

        public static int item_play_info=0x7f0d0149;

        public static int item_play_sleep=0x7f0d014a;

        public static int item_playlist=0x7f0d014b;

        public static int item_playlist_all_screen=0x7f0d014c;

        public static int item_podcast=0x7f0d014d;

        public static int item_premium=0x7f0d014e;

        public static int item_preset_chip=0x7f0d014f;

        public static int item_product=0x7f0d0150;

        public static int item_progress_bar=0x7f0d0151;

        public static int item_purchase=0x7f0d0152;

        public static int item_radio_featured=0x7f0d0153;

        public static int item_radio_random=0x7f0d0154;

        public static int item_radio_station=0x7f0d0155;

        public static int item_seekbar_podcast=0x7f0d0156;

        public static int item_seekbar_volume=0x7f0d0157;

        public static int item_setting=0x7f0d0158;

        public static int item_song_history=0x7f0d0159;

        public static int item_station=0x7f0d015a;

        public static int item_tags_adapter=0x7f0d015b;

        public static int item_toolbar=0x7f0d015c;

        public static int item_track=0x7f0d015d;

        public static int layout_widget_loading=0x7f0d015e;

        public static int layout_widget_preview=0x7f0d015f;

        public static int pager_item=0x7f0d0206;

        public static int row_now_playing_screen=0x7f0d0207;

        public static int row_viewpager_player_3d=0x7f0d0208;

        public static int row_viewpager_player_circle=0x7f0d0209;

        public static int row_viewpager_player_corner=0x7f0d020a;

        public static int row_viewpager_player_corner_bottom=0x7f0d020b;

        public static int row_viewpager_player_flat=0x7f0d020c;

    }

    public static final class menu {

        public static int menu_bottom_navigation=0x7f0f0002;

        public static int menu_expanded_controller=0x7f0f0003;

        public static int menu_main=0x7f0f0004;

        public static int menu_my_radio=0x7f0f0005;

        public static int menu_radios=0x7f0f0006;

        public static int menu_record_files=0x7f0f0007;

        public static int menu_song_history_item=0x7f0f0008;

        public static int menu_sort_history=0x7f0f0009;

        public static int menu_track_options=0x7f0f000a;

        public static int playlist_menu=0x7f0f000b;

    }

    public static final class mipmap {

        public static int ic_launcher=0x7f100000;

        public static int ic_launcher_foreground=0x7f100001;

        public static int ic_launcher_round=0x7f100002;

    }

    public static final class plurals {

        public static int numberOfTracks=0x7f110003;

    }

    public static final class raw {

        public static int speaker=0x7f12000d;

    }

}
