/*
 * Maps drawable names to fixed int resource IDs, so code can name a drawable by field instead of
 * by raw number. Each ID has the Android 0xPPTTEEEE layout: a package byte, a type byte and a
 * 16-bit entry index. Every field is a public static final int set from a literal, which makes it
 * a compile-time constant that javac copies into each class reading it. Changing a value here
 * therefore has no effect on callers until they are recompiled. The class holds no state and needs
 * no call order.
 */
package com.sellatec.jsbixw;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated, and the
 * constants are read only through the class name. All 703 fields share the package byte 0x7f and
 * the type byte 0x07, and only the low 16 bits differ. Those bits rise by exactly one from each
 * declaration to the next, so no two fields share a value. A switch over these constants can
 * therefore never hit a duplicate case label.
 */
public final class R$drawable  {
    /**
     * Nothing calls this, and because it is private no other class can either, which leaves the
     * class usable only as a namespace of constants.
     */
    private R$drawable() { }
    /**
     * Lowest ID in the class: entry 0x0006, or 2131165190 in decimal (0x7f000000 = 2130706432,
     * plus 0x070000 = 458752, plus 6). Every value here is below 0x80000000, so each ID is a
     * positive int and never 0. Callers can thus compare IDs with plain signed arithmetic and use
     * 0 as a "no drawable" marker without colliding with a real entry. This prefix group runs from
     * entry 0x0006 to 0x0054, 79 fields in name order.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f070006;
    public static final int abc_action_bar_item_background_material=0x7f070007;
    public static final int abc_btn_borderless_material=0x7f070008;
    public static final int abc_btn_check_material=0x7f070009;
    /**
     * Names are in sorted string order, so a name that extends another, such as this "_anim"
     * variant, comes right after its base name. Here the base sits at entry 0x0009 and the variant
     * at 0x000a. Any code that relies on such a +1 relation holds only while no other name sorts
     * between the two.
     */
    public static final int abc_btn_check_material_anim=0x7f07000a;
    /**
     * The zero-padded suffixes "_000" and "_015" sort the same as strings and as numbers, so this
     * pair sits at entries 0x000b and 0x000c, in numeric order. Padding is what keeps string order
     * and numeric order aligned. Compare the unpadded emoji and battery names further down, where
     * the two orders diverge.
     */
    public static final int abc_btn_check_to_on_mtrl_000=0x7f07000b;
    public static final int abc_btn_check_to_on_mtrl_015=0x7f07000c;
    public static final int abc_btn_colored_material=0x7f07000d;
    public static final int abc_btn_default_mtrl_shape=0x7f07000e;
    public static final int abc_btn_radio_material=0x7f07000f;
    public static final int abc_btn_radio_material_anim=0x7f070010;
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f070011;
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f070012;
    /**
     * Same padding rule with five digits: "_00001" (entry 0x0013) sorts before "_00012" (entry
     * 0x0014), so the lower frame number gets the lower ID.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f070013;
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f070014;
    public static final int abc_cab_background_internal_bg=0x7f070015;
    public static final int abc_cab_background_top_material=0x7f070016;
    public static final int abc_cab_background_top_mtrl_alpha=0x7f070017;
    public static final int abc_control_background_material=0x7f070018;
    public static final int abc_dialog_material_background=0x7f070019;
    public static final int abc_edit_text_material=0x7f07001a;
    public static final int abc_ic_ab_back_material=0x7f07001b;
    public static final int abc_ic_arrow_drop_right_black_24dp=0x7f07001c;
    public static final int abc_ic_clear_material=0x7f07001d;
    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f07001e;
    public static final int abc_ic_go_search_api_material=0x7f07001f;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f070020;
    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f070021;
    public static final int abc_ic_menu_overflow_material=0x7f070022;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f070023;
    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f070024;
    public static final int abc_ic_menu_share_mtrl_alpha=0x7f070025;
    public static final int abc_ic_search_api_material=0x7f070026;
    public static final int abc_ic_voice_search_api_material=0x7f070027;
    public static final int abc_item_background_holo_dark=0x7f070028;
    public static final int abc_item_background_holo_light=0x7f070029;
    public static final int abc_list_divider_material=0x7f07002a;
    public static final int abc_list_divider_mtrl_alpha=0x7f07002b;
    public static final int abc_list_focused_holo=0x7f07002c;
    public static final int abc_list_longpressed_holo=0x7f07002d;
    public static final int abc_list_pressed_holo_dark=0x7f07002e;
    public static final int abc_list_pressed_holo_light=0x7f07002f;
    public static final int abc_list_selector_background_transition_holo_dark=0x7f070030;
    public static final int abc_list_selector_background_transition_holo_light=0x7f070031;
    public static final int abc_list_selector_disabled_holo_dark=0x7f070032;
    public static final int abc_list_selector_disabled_holo_light=0x7f070033;
    public static final int abc_list_selector_holo_dark=0x7f070034;
    public static final int abc_list_selector_holo_light=0x7f070035;
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f070036;
    public static final int abc_popup_background_mtrl_mult=0x7f070037;
    public static final int abc_ratingbar_indicator_material=0x7f070038;
    public static final int abc_ratingbar_material=0x7f070039;
    public static final int abc_ratingbar_small_material=0x7f07003a;
    public static final int abc_scrubber_control_off_mtrl_alpha=0x7f07003b;
    /**
     * The "_000" and "_005" suffixes are padded to equal width, so the lower number gets the lower
     * ID: entries 0x003c and 0x003d.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f07003c;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f07003d;
    public static final int abc_scrubber_primary_mtrl_alpha=0x7f07003e;
    public static final int abc_scrubber_track_mtrl_alpha=0x7f07003f;
    public static final int abc_seekbar_thumb_material=0x7f070040;
    public static final int abc_seekbar_tick_mark_material=0x7f070041;
    public static final int abc_seekbar_track_material=0x7f070042;
    public static final int abc_spinner_mtrl_am_alpha=0x7f070043;
    public static final int abc_spinner_textfield_background_material=0x7f070044;
    public static final int abc_star_black_48dp=0x7f070045;
    public static final int abc_star_half_black_48dp=0x7f070046;
    public static final int abc_switch_thumb_material=0x7f070047;
    public static final int abc_switch_track_mtrl_alpha=0x7f070048;
    public static final int abc_tab_indicator_material=0x7f070049;
    public static final int abc_tab_indicator_mtrl_alpha=0x7f07004a;
    public static final int abc_text_cursor_material=0x7f07004b;
    public static final int abc_text_select_handle_left_mtrl=0x7f07004c;
    public static final int abc_text_select_handle_middle_mtrl=0x7f07004d;
    public static final int abc_text_select_handle_right_mtrl=0x7f07004e;
    public static final int abc_textfield_activated_mtrl_alpha=0x7f07004f;
    public static final int abc_textfield_default_mtrl_alpha=0x7f070050;
    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f070051;
    public static final int abc_textfield_search_default_mtrl_alpha=0x7f070052;
    public static final int abc_textfield_search_material=0x7f070053;
    public static final int abc_vector_test=0x7f070054;
    /**
     * The "abc_" group ends at entry 0x0054 above, and the next name in sort order takes the next
     * index, 0x0055. The ID sequence runs on across prefix boundaries with no gap.
     */
    public static final int avd_hide_password=0x7f070055;
    public static final int avd_show_password=0x7f070056;
    /**
     * The "bg_" names take ten consecutive entries, 0x0057 through 0x0060. Splitting this ID gives
     * (0x7f070057 >>> 24) = 0x7f, ((id >> 16) & 0xff) = 0x07 and (id & 0xffff) = 0x57 = 87.
     */
    public static final int bg_circle=0x7f070057;
    public static final int bg_dialog=0x7f070058;
    public static final int bg_dialog_black_trans=0x7f070059;
    public static final int bg_login_vip_price1=0x7f07005a;
    public static final int bg_msg_num=0x7f07005b;
    public static final int bg_record=0x7f07005c;
    public static final int bg_record_other_bottom=0x7f07005d;
    public static final int bg_update_btn=0x7f07005e;
    public static final int bg_update_dialog=0x7f07005f;
    public static final int bg_version=0x7f070060;
    public static final int brvah_sample_footer_loading=0x7f070061;
    public static final int brvah_sample_footer_loading_progress=0x7f070062;
    /**
     * The "btn_" names fill entries 0x0063 to 0x006c. Each "_mtrl" state name sorts before its
     * matching "_to_..._animation" name, because "_m" precedes "_t". For example, checked sits at
     * 0x0063 and checked_to_unchecked at 0x0064.
     */
    public static final int btn_checkbox_checked_mtrl=0x7f070063;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f070064;
    public static final int btn_checkbox_unchecked_mtrl=0x7f070065;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f070066;
    public static final int btn_dialog_negative=0x7f070067;
    public static final int btn_dialog_positive=0x7f070068;
    public static final int btn_radio_off_mtrl=0x7f070069;
    public static final int btn_radio_off_to_on_mtrl_animation=0x7f07006a;
    public static final int btn_radio_on_mtrl=0x7f07006b;
    public static final int btn_radio_on_to_off_mtrl_animation=0x7f07006c;
    public static final int checkbox_pay_agreement=0x7f07006d;
    public static final int checkbox_pay_way=0x7f07006e;
    public static final int compat_splash_screen=0x7f07006f;
    /**
     * The "design_" names occupy entries 0x0070 to 0x0074. "design_ic_visibility" sorts before
     * "design_ic_visibility_off" because it is a prefix of it, giving 0x0071 and 0x0072.
     */
    public static final int design_fab_background=0x7f070070;
    public static final int design_ic_visibility=0x7f070071;
    public static final int design_ic_visibility_off=0x7f070072;
    public static final int design_password_eye=0x7f070073;
    public static final int design_snackbar_background=0x7f070074;
    public static final int dialog_loading=0x7f070075;
    /**
     * The 40 "emoji_kf_" IDs, entries 0x0076 to 0x009d, follow string order, not numeric order.
     * Digits are compared one character at a time, so "emoji_kf_1" is followed by "_10" through
     * "_19" and only then "_2". Computing emoji_kf_1 + n - 1 for the nth emoji is therefore wrong
     * past n = 1: emoji_kf_1 + 1 = 0x7f070077, which is emoji_kf_10, not emoji_kf_2. Callers
     * mapping a number to an emoji need these fields themselves, not offsets from the first.
     */
    public static final int emoji_kf_1=0x7f070076;
        /**
         * The deeper indentation of these declarations has no effect on their values; each is
         * still a top-level constant of this class.
         */
        public static final int emoji_kf_10=0x7f070077;
        public static final int emoji_kf_11=0x7f070078;
        public static final int emoji_kf_12=0x7f070079;
        public static final int emoji_kf_13=0x7f07007a;
        public static final int emoji_kf_14=0x7f07007b;
        public static final int emoji_kf_15=0x7f07007c;
        public static final int emoji_kf_16=0x7f07007d;
        public static final int emoji_kf_17=0x7f07007e;
        public static final int emoji_kf_18=0x7f07007f;
        public static final int emoji_kf_19=0x7f070080;
        /**
         * Worked case of the string ordering: "emoji_kf_2" comes after "emoji_kf_19" (entry
         * 0x0080) because the character '2' sorts after "19"'s first character '1'. It therefore
         * lands at entry 0x0081, eleven entries past emoji_kf_1 instead of one.
         */
        public static final int emoji_kf_2=0x7f070081;
        public static final int emoji_kf_20=0x7f070082;
        public static final int emoji_kf_21=0x7f070083;
        public static final int emoji_kf_22=0x7f070084;
        public static final int emoji_kf_23=0x7f070085;
        public static final int emoji_kf_24=0x7f070086;
        public static final int emoji_kf_25=0x7f070087;
        public static final int emoji_kf_26=0x7f070088;
        public static final int emoji_kf_27=0x7f070089;
        public static final int emoji_kf_28=0x7f07008a;
        public static final int emoji_kf_29=0x7f07008b;
        /**
         * "emoji_kf_3" follows "emoji_kf_29" (entry 0x008b) for the same reason, taking entry
         * 0x008c. Each single-digit name sits just after the last two-digit name sharing its first
         * digit.
         */
        public static final int emoji_kf_3=0x7f07008c;
        public static final int emoji_kf_30=0x7f07008d;
        public static final int emoji_kf_31=0x7f07008e;
        public static final int emoji_kf_32=0x7f07008f;
        public static final int emoji_kf_33=0x7f070090;
        public static final int emoji_kf_34=0x7f070091;
        public static final int emoji_kf_35=0x7f070092;
        public static final int emoji_kf_36=0x7f070093;
        public static final int emoji_kf_37=0x7f070094;
        public static final int emoji_kf_38=0x7f070095;
        public static final int emoji_kf_39=0x7f070096;
        public static final int emoji_kf_4=0x7f070097;
        public static final int emoji_kf_40=0x7f070098;
        public static final int emoji_kf_5=0x7f070099;
        public static final int emoji_kf_6=0x7f07009a;
        public static final int emoji_kf_7=0x7f07009b;
        public static final int emoji_kf_8=0x7f07009c;
        /**
         * Last of the emoji set at entry 0x009d. Because "9" sorts after "8" and no two-digit name
         * starts with 9 here, it also ends the group. The 40 fields span 0x009d - 0x0076 + 1 = 40
         * entries.
         */
        public static final int emoji_kf_9=0x7f07009d;
    /**
     * The six "hwid_" names take entries 0x009e to 0x00a3. "hwid_auth_button_background" comes
     * first because "b" precedes "n", "r" and "w" in the suffixes after "button_".
     */
    public static final int hwid_auth_button_background=0x7f07009e;
    public static final int hwid_auth_button_normal=0x7f07009f;
    public static final int hwid_auth_button_round_black=0x7f0700a0;
    public static final int hwid_auth_button_round_normal=0x7f0700a1;
    public static final int hwid_auth_button_round_white=0x7f0700a2;
    public static final int hwid_auth_button_white=0x7f0700a3;
    /**
     * The "ic_" names use entries 0x00a4 to 0x00aa. "ic_mtrl_checked_circle" sorts before
     * "ic_mtrl_chip_..." because "che" precedes "chi".
     */
    public static final int ic_clock_black_24dp=0x7f0700a4;
    public static final int ic_keyboard_black_24dp=0x7f0700a5;
    public static final int ic_mtrl_checked_circle=0x7f0700a6;
    public static final int ic_mtrl_chip_checked_black=0x7f0700a7;
    public static final int ic_mtrl_chip_checked_circle=0x7f0700a8;
    public static final int ic_mtrl_chip_close_circle=0x7f0700a9;
    public static final int ic_update_logo=0x7f0700aa;
    public static final int item_record_other=0x7f0700ab;
    /**
     * The "jz_" group spans entries 0x00ac to 0x00d9, 46 fields in name order. Mixed-case or
     * numbered suffixes inside it follow the same string ordering as the rest of the class.
     */
    public static final int jz_add_volume=0x7f0700ac;
    public static final int jz_back_normal=0x7f0700ad;
    public static final int jz_back_pressed=0x7f0700ae;
    public static final int jz_back_tiny_normal=0x7f0700af;
    public static final int jz_back_tiny_pressed=0x7f0700b0;
    public static final int jz_backward_icon=0x7f0700b1;
    /**
     * The battery levels sort as strings, giving 10, 100, 30, 50, 70, 90 at entries 0x00b2 to
     * 0x00b7. The 100 level sits second, between 10 and 30. Indexing from jz_battery_level_10 by
     * level / 20 or a similar formula would pick the wrong drawable. For example, 0x7f0700b2 + 1
     * is the 100 level, not 30.
     */
    public static final int jz_battery_level_10=0x7f0700b2;
    public static final int jz_battery_level_100=0x7f0700b3;
    public static final int jz_battery_level_30=0x7f0700b4;
    public static final int jz_battery_level_50=0x7f0700b5;
    public static final int jz_battery_level_70=0x7f0700b6;
    public static final int jz_battery_level_90=0x7f0700b7;
    public static final int jz_bottom_bg=0x7f0700b8;
    public static final int jz_bottom_progress=0x7f0700b9;
    public static final int jz_bottom_seek_poster=0x7f0700ba;
    public static final int jz_bottom_seek_progress=0x7f0700bb;
    public static final int jz_brightness_video=0x7f0700bc;
    public static final int jz_clarity_popwindow_bg=0x7f0700bd;
    public static final int jz_click_back_selector=0x7f0700be;
    public static final int jz_click_back_tiny_selector=0x7f0700bf;
    public static final int jz_click_pause_selector=0x7f0700c0;
    public static final int jz_click_play_selector=0x7f0700c1;
    public static final int jz_click_replay_selector=0x7f0700c2;
    public static final int jz_click_share_selector=0x7f0700c3;
    public static final int jz_close_volume=0x7f0700c4;
    public static final int jz_dialog_progress=0x7f0700c5;
    public static final int jz_dialog_progress_bg=0x7f0700c6;
    public static final int jz_enlarge=0x7f0700c7;
    public static final int jz_forward_icon=0x7f0700c8;
    public static final int jz_loading=0x7f0700c9;
    public static final int jz_loading_bg=0x7f0700ca;
    /**
     * Each "_normal" name sorts directly before its "_pressed" twin, so in every pair here the
     * pressed ID is the normal ID plus one. Pause is 0x00cb/0x00cc, play 0x00cd/0x00ce and restart
     * 0x00cf/0x00d0. The same holds for back, back_tiny, seek_poster and share above and below.
     * The relation lasts only while no new name sorts between a pair.
     */
    public static final int jz_pause_normal=0x7f0700cb;
    public static final int jz_pause_pressed=0x7f0700cc;
    public static final int jz_play_normal=0x7f0700cd;
    public static final int jz_play_pressed=0x7f0700ce;
    public static final int jz_restart_normal=0x7f0700cf;
    public static final int jz_restart_pressed=0x7f0700d0;
    public static final int jz_retry=0x7f0700d1;
    public static final int jz_seek_poster_normal=0x7f0700d2;
    public static final int jz_seek_poster_pressed=0x7f0700d3;
    public static final int jz_share_normal=0x7f0700d4;
    public static final int jz_share_pressed=0x7f0700d5;
    public static final int jz_shrink=0x7f0700d6;
    public static final int jz_title_bg=0x7f0700d7;
    public static final int jz_volume_icon=0x7f0700d8;
    public static final int jz_volume_progress_bg=0x7f0700d9;
    /**
     * The "live_", "loading" and "login_" names sit at entries 0x00da to 0x00e1. The bare name
     * "loading" (0x00dc) sorts before "login_btn" because "loa" precedes "log".
     */
    public static final int live_loading_anim=0x7f0700da;
    public static final int live_loading_background=0x7f0700db;
    public static final int loading=0x7f0700dc;
    public static final int login_btn=0x7f0700dd;
    public static final int login_btn_cancellation=0x7f0700de;
    public static final int login_btn_logout=0x7f0700df;
    public static final int login_btn_other=0x7f0700e0;
    public static final int login_btn_wechat=0x7f0700e1;
    /**
     * "marker" (0x00e2) sorts before "material_..." because 'r' precedes 't' at the fourth
     * character. The "material_" set then runs from 0x00e3 to 0x00ec.
     */
    public static final int marker=0x7f0700e2;
    public static final int material_cursor_drawable=0x7f0700e3;
    public static final int material_ic_calendar_black_24dp=0x7f0700e4;
    public static final int material_ic_clear_black_24dp=0x7f0700e5;
    public static final int material_ic_edit_black_24dp=0x7f0700e6;
    public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f0700e7;
    public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f0700e8;
    public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f0700e9;
    public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f0700ea;
    public static final int material_ic_menu_arrow_down_black_24dp=0x7f0700eb;
    public static final int material_ic_menu_arrow_up_black_24dp=0x7f0700ec;
    /**
     * The "media_picker_" names occupy entries 0x00ed to 0x00f4. They come after the "material_"
     * names because "me" follows "ma".
     */
    public static final int media_picker_audio=0x7f0700ed;
    public static final int media_picker_bg_check_num=0x7f0700ee;
    public static final int media_picker_bg_check_num_oval=0x7f0700ef;
    public static final int media_picker_bg_check_num_oval_black=0x7f0700f0;
    public static final int media_picker_bg_permission_description=0x7f0700f1;
    public static final int media_picker_bg_preview_back=0x7f0700f2;
    public static final int media_picker_pause=0x7f0700f3;
    public static final int media_picker_play=0x7f0700f4;
    /**
     * The single "moor_" name (0x00f5) is followed by the "mtrl_" names at 0x00f6 to 0x00ff, since
     * "mo" precedes "mt".
     */
    public static final int moor_shape_indicator_bg=0x7f0700f5;
    public static final int mtrl_dialog_background=0x7f0700f6;
    public static final int mtrl_dropdown_arrow=0x7f0700f7;
    public static final int mtrl_ic_arrow_drop_down=0x7f0700f8;
    public static final int mtrl_ic_arrow_drop_up=0x7f0700f9;
    public static final int mtrl_ic_cancel=0x7f0700fa;
    public static final int mtrl_ic_error=0x7f0700fb;
    public static final int mtrl_navigation_bar_item_background=0x7f0700fc;
    public static final int mtrl_popupmenu_background=0x7f0700fd;
    public static final int mtrl_popupmenu_background_dark=0x7f0700fe;
    public static final int mtrl_tabs_default_indicator=0x7f0700ff;
    /**
     * The "navigation_" and "notification_" names fill 0x0100 to 0x010b, and "notify_..." comes
     * last at 0x010c. "notifi" sorts before "notify" because 'i' precedes 'y'.
     */
    public static final int navigation_empty_icon=0x7f070100;
    public static final int notification_action_background=0x7f070101;
    public static final int notification_bg=0x7f070102;
    public static final int notification_bg_low=0x7f070103;
    public static final int notification_bg_low_normal=0x7f070104;
    public static final int notification_bg_low_pressed=0x7f070105;
    public static final int notification_bg_normal=0x7f070106;
    public static final int notification_bg_normal_pressed=0x7f070107;
    public static final int notification_icon_background=0x7f070108;
    public static final int notification_template_icon_bg=0x7f070109;
    public static final int notification_template_icon_low_bg=0x7f07010a;
    public static final int notification_tile_bg=0x7f07010b;
    public static final int notify_panel_notification_icon_bg=0x7f07010c;
    /**
     * The "qmui_" group holds 33 fields at entries 0x010d to 0x012d. The "_checked" and "_normal"
     * state names for checkbox and switch sit next to each other by sort order: checkbox checked
     * at 0x0110, normal at 0x0111.
     */
    public static final int qmui_divider=0x7f07010d;
    public static final int qmui_divider_bottom_bitmap=0x7f07010e;
    public static final int qmui_divider_top_bitmap=0x7f07010f;
    public static final int qmui_icon_checkbox_checked=0x7f070110;
    public static final int qmui_icon_checkbox_normal=0x7f070111;
    public static final int qmui_icon_checkmark=0x7f070112;
    public static final int qmui_icon_chevron=0x7f070113;
    public static final int qmui_icon_notify_done=0x7f070114;
    public static final int qmui_icon_notify_error=0x7f070115;
    public static final int qmui_icon_notify_info=0x7f070116;
    public static final int qmui_icon_popup_close=0x7f070117;
    public static final int qmui_icon_popup_close_with_bg=0x7f070118;
    public static final int qmui_icon_pull_down=0x7f070119;
    public static final int qmui_icon_quick_action_more_arrow_left=0x7f07011a;
    public static final int qmui_icon_quick_action_more_arrow_right=0x7f07011b;
    public static final int qmui_icon_scroll_bar=0x7f07011c;
    public static final int qmui_icon_switch_checked=0x7f07011d;
    public static final int qmui_icon_switch_normal=0x7f07011e;
    public static final int qmui_icon_tip_new=0x7f07011f;
    public static final int qmui_icon_topbar_back=0x7f070120;
    public static final int qmui_popup_arrow_down=0x7f070121;
    public static final int qmui_popup_bg=0x7f070122;
    public static final int qmui_s_checkbox=0x7f070123;
    public static final int qmui_s_icon_switch=0x7f070124;
    public static final int qmui_s_list_item_bg_1=0x7f070125;
    public static final int qmui_s_list_item_bg_2=0x7f070126;
    public static final int qmui_s_switch_thumb=0x7f070127;
    public static final int qmui_s_switch_track=0x7f070128;
    public static final int qmui_switch_thumb=0x7f070129;
    public static final int qmui_switch_thumb_checked=0x7f07012a;
    public static final int qmui_switch_track=0x7f07012b;
    public static final int qmui_switch_track_checked=0x7f07012c;
    public static final int qmui_tips_point=0x7f07012d;
    /**
     * The "seek_bar", "shadow_" and "shape_" names take entries 0x012e to 0x0140. "shadow"
     * precedes "shape" at the third character, 'a' against 'a', then 'd' before 'p'.
     */
    public static final int seek_bar=0x7f07012e;
    public static final int shadow_bottom=0x7f07012f;
    public static final int shadow_left=0x7f070130;
    public static final int shadow_right=0x7f070131;
    public static final int shadow_top=0x7f070132;
    public static final int shape_black_solid8=0x7f070133;
    public static final int shape_gray_solid24=0x7f070134;
    public static final int shape_main_right_bottom_solid8=0x7f070135;
    public static final int shape_pink_solid=0x7f070136;
    public static final int shape_theme_gradient_rectangle10=0x7f070137;
    public static final int shape_vip_bg_nor=0x7f070138;
    public static final int shape_vip_bg_sel=0x7f070139;
    public static final int shape_white_left_bottom_solid8=0x7f07013a;
    public static final int shape_white_right_bottom_solid8=0x7f07013b;
    public static final int shape_white_solid25=0x7f07013c;
    public static final int shape_yellow_frame_radius8=0x7f07013d;
    public static final int shape_yellow_radius8=0x7f07013e;
    public static final int shape_yellow_solid24=0x7f07013f;
    public static final int shape_yellow_top_solid15=0x7f070140;
    /**
     * "test_custom_background" (0x0141) and the two tooltip frames (0x0142, 0x0143) sit between
     * "shape_" and the "tt_" group. They follow plain character order, with 'e' < 'o' < 't'.
     */
    public static final int test_custom_background=0x7f070141;
    public static final int tooltip_frame_dark=0x7f070142;
    public static final int tooltip_frame_light=0x7f070143;
    /**
     * The "tt_" group is 145 fields, entries 0x0144 to 0x01d4. "tt_ad_..." names precede
     * "tt_adapter_..." because '_' (0x5f) sorts below 'a' (0x61). The same rule puts every "tt_"
     * name before "ttdownloader_".
     */
    public static final int tt_ad_download_progress_bar_horizontal=0x7f070144;
    public static final int tt_ad_logo=0x7f070145;
    public static final int tt_ad_logo_backup=0x7f070146;
    public static final int tt_ad_logo_new=0x7f070147;
    public static final int tt_ad_logo_small=0x7f070148;
    public static final int tt_ad_skip_btn_bg=0x7f070149;
    public static final int tt_adapter_baidu_logo=0x7f07014a;
    public static final int tt_adapter_gdt_logo=0x7f07014b;
    public static final int tt_adapter_ks_logo=0x7f07014c;
    public static final int tt_adl_action_bg=0x7f07014d;
    public static final int tt_adl_action_new_bg=0x7f07014e;
    public static final int tt_adl_download_progress_bar_horizontal=0x7f07014f;
    public static final int tt_adl_download_progress_bar_horizontal_new=0x7f070150;
    public static final int tt_adl_install_action_bg=0x7f070151;
    public static final int tt_app_detail_back_btn=0x7f070152;
    public static final int tt_app_detail_black=0x7f070153;
    public static final int tt_app_detail_info=0x7f070154;
    public static final int tt_appdownloader_action_bg=0x7f070155;
    public static final int tt_appdownloader_action_new_bg=0x7f070156;
    public static final int tt_appdownloader_ad_detail_download_progress=0x7f070157;
    public static final int tt_appdownloader_detail_download_success_bg=0x7f070158;
    public static final int tt_appdownloader_download_progress_bar_horizontal=0x7f070159;
    public static final int tt_appdownloader_download_progress_bar_horizontal_new=0x7f07015a;
    public static final int tt_appdownloader_download_progress_bar_horizontal_night=0x7f07015b;
    public static final int tt_arrow_down=0x7f07015c;
    public static final int tt_arrow_left=0x7f07015d;
    public static final int tt_arrow_right=0x7f07015e;
    public static final int tt_arrow_up=0x7f07015f;
    public static final int tt_back_video=0x7f070160;
    public static final int tt_blue_hand=0x7f070161;
    public static final int tt_browser_progress_style=0x7f070162;
    public static final int tt_close_btn=0x7f070163;
    public static final int tt_close_move_details_normal=0x7f070164;
    public static final int tt_copy_privacy_url_btn=0x7f070165;
    public static final int tt_coupon_bg=0x7f070166;
    public static final int tt_dislike_icon=0x7f070167;
    public static final int tt_dislike_icon2=0x7f070168;
    public static final int tt_dislike_icon_inter_night=0x7f070169;
    public static final int tt_dislike_icon_night=0x7f07016a;
    public static final int tt_download_btn_bg=0x7f07016b;
    public static final int tt_download_dialog_btn_bg=0x7f07016c;
    public static final int tt_ecomm_page_backup_img=0x7f07016d;
    public static final int tt_ecomm_page_btn_bg=0x7f07016e;
    public static final int tt_ecomm_page_line=0x7f07016f;
    public static final int tt_enlarge_video=0x7f070170;
    public static final int tt_forward_video=0x7f070171;
    public static final int tt_ic_back_light=0x7f070172;
    public static final int tt_ic_top_again_bg=0x7f070173;
    public static final int tt_ic_top_arrow_right=0x7f070174;
    public static final int tt_icon_live_video=0x7f070175;
    public static final int tt_im_fs_handle=0x7f070176;
    public static final int tt_im_fs_tip=0x7f070177;
    public static final int tt_live_ad_loading_btn_status=0x7f070178;
    public static final int tt_live_ad_status_icon=0x7f070179;
    public static final int tt_live_avatar_bg=0x7f07017a;
    public static final int tt_live_feed_status_icon=0x7f07017b;
    public static final int tt_live_icon_red=0x7f07017c;
    public static final int tt_live_loading=0x7f07017d;
    public static final int tt_live_video_loading_progress=0x7f07017e;
    public static final int tt_lu_backup_img=0x7f07017f;
    public static final int tt_mute=0x7f070180;
    public static final int tt_new_pause_video=0x7f070181;
    public static final int tt_new_play_video=0x7f070182;
    public static final int tt_normalscreen_loading=0x7f070183;
    public static final int tt_open_app_detail_download_btn_bg=0x7f070184;
    public static final int tt_open_app_detail_list_item=0x7f070185;
    public static final int tt_play_movebar_textpage=0x7f070186;
    public static final int tt_playable_btn_bk=0x7f070187;
    public static final int tt_playable_game_icon=0x7f070188;
    /**
     * The rating-bar pair differs only in "empty" against "full", so empty takes 0x0189 and full
     * 0x018a. The same ordering puts "tt_star_empty_bg" (0x01c0) before "tt_star_full_bg" (0x01c1)
     * further down.
     */
    public static final int tt_ratingbar_empty_star2=0x7f070189;
    public static final int tt_ratingbar_full_star2=0x7f07018a;
    public static final int tt_refreshing_video_textpage=0x7f07018b;
    public static final int tt_refreshing_video_textpage_normal=0x7f07018c;
    public static final int tt_refreshing_video_textpage_pressed=0x7f07018d;
    public static final int tt_retain_gift=0x7f07018e;
    public static final int tt_reward_auth_gold_icon=0x7f07018f;
    public static final int tt_reward_box_time_bg=0x7f070190;
    public static final int tt_reward_browse_multi_icon=0x7f070191;
    public static final int tt_reward_chest_box=0x7f070192;
    public static final int tt_reward_chest_btn_bg=0x7f070193;
    public static final int tt_reward_chest_gift2=0x7f070194;
    public static final int tt_reward_chest_gift_open2=0x7f070195;
    public static final int tt_reward_chest_tip=0x7f070196;
    public static final int tt_reward_coin=0x7f070197;
    public static final int tt_reward_dislike_icon=0x7f070198;
    public static final int tt_reward_full_feedback=0x7f070199;
    public static final int tt_reward_full_mute=0x7f07019a;
    public static final int tt_reward_full_unmute=0x7f07019b;
    public static final int tt_right_arrow=0x7f07019c;
    public static final int tt_saas_close=0x7f07019d;
    public static final int tt_shadow_fullscreen_top=0x7f07019e;
    public static final int tt_shop_page_red_bag=0x7f07019f;
    public static final int tt_shop_page_return=0x7f0701a0;
    public static final int tt_shrink_fullscreen=0x7f0701a1;
    public static final int tt_shrink_video=0x7f0701a2;
    public static final int tt_skip_btn=0x7f0701a3;
    public static final int tt_splash_ad_backup_bg=0x7f0701a4;
    public static final int tt_splash_ad_backup_btn_bg=0x7f0701a5;
    public static final int tt_splash_arrow=0x7f0701a6;
    public static final int tt_splash_card_btn_bg=0x7f0701a7;
    public static final int tt_splash_card_close=0x7f0701a8;
    public static final int tt_splash_card_feedback_bg=0x7f0701a9;
    public static final int tt_splash_card_shake=0x7f0701aa;
    public static final int tt_splash_click_bar_go=0x7f0701ab;
    public static final int tt_splash_hand=0x7f0701ac;
    public static final int tt_splash_hand2=0x7f0701ad;
    public static final int tt_splash_hand3=0x7f0701ae;
    public static final int tt_splash_mute=0x7f0701af;
    public static final int tt_splash_rock=0x7f0701b0;
    public static final int tt_splash_shake_hand=0x7f0701b1;
    public static final int tt_splash_slide_right_bg=0x7f0701b2;
    public static final int tt_splash_slide_right_circle=0x7f0701b3;
    /**
     * "tt_splash_slide_up_10" sorts before "tt_splash_slide_up_arrow" because the digit '1' (0x31)
     * precedes the letter 'a' (0x61). Digit-suffixed names thus land ahead of word-suffixed ones
     * with the same stem.
     */
    public static final int tt_splash_slide_up_10=0x7f0701b4;
    public static final int tt_splash_slide_up_arrow=0x7f0701b5;
    public static final int tt_splash_slide_up_bg=0x7f0701b6;
    public static final int tt_splash_slide_up_circle=0x7f0701b7;
    public static final int tt_splash_slide_up_finger=0x7f0701b8;
    public static final int tt_splash_twist=0x7f0701b9;
    public static final int tt_splash_unlock_btn_bg=0x7f0701ba;
    public static final int tt_splash_unlock_icon_empty=0x7f0701bb;
    public static final int tt_splash_unlock_image_arrow=0x7f0701bc;
    public static final int tt_splash_unlock_image_go=0x7f0701bd;
    public static final int tt_splash_unmute=0x7f0701be;
    public static final int tt_star=0x7f0701bf;
    public static final int tt_star_empty_bg=0x7f0701c0;
    public static final int tt_star_full_bg=0x7f0701c1;
    public static final int tt_star_thick=0x7f0701c2;
    public static final int tt_stop_movebar_textpage=0x7f0701c3;
    public static final int tt_suggestion_logo=0x7f0701c4;
    public static final int tt_tooltip_people=0x7f0701c5;
    public static final int tt_ugen_back=0x7f0701c6;
    public static final int tt_ugen_close=0x7f0701c7;
    public static final int tt_ugen_logo=0x7f0701c8;
    public static final int tt_ugen_muted=0x7f0701c9;
    public static final int tt_ugen_rating_star=0x7f0701ca;
    public static final int tt_ugen_unmuted=0x7f0701cb;
    public static final int tt_unmute=0x7f0701cc;
    public static final int tt_user=0x7f0701cd;
    public static final int tt_video_close_drawable=0x7f0701ce;
    public static final int tt_video_loading_progress_bar=0x7f0701cf;
    public static final int tt_white_hand=0x7f0701d0;
    public static final int tt_white_righterbackicon_titlebar=0x7f0701d1;
    public static final int tt_white_slide_up=0x7f0701d2;
    public static final int tt_wriggle_union=0x7f0701d3;
    public static final int tt_wriggle_union_white=0x7f0701d4;
    /**
     * The "ttdownloader_" names start right after the last "tt_" entry, taking 0x01d5 to 0x01df.
     * '_' sorts below 'd', so no "tt_" name can appear among them.
     */
    public static final int ttdownloader_bg_appinfo_btn=0x7f0701d5;
    public static final int ttdownloader_bg_appinfo_dialog=0x7f0701d6;
    public static final int ttdownloader_bg_button_blue_corner=0x7f0701d7;
    public static final int ttdownloader_bg_kllk_btn1=0x7f0701d8;
    public static final int ttdownloader_bg_kllk_btn2=0x7f0701d9;
    public static final int ttdownloader_bg_transparent=0x7f0701da;
    public static final int ttdownloader_bg_white_corner=0x7f0701db;
    public static final int ttdownloader_dash_line=0x7f0701dc;
    public static final int ttdownloader_icon_back_arrow=0x7f0701dd;
    public static final int ttdownloader_icon_download=0x7f0701de;
    public static final int ttdownloader_icon_yes=0x7f0701df;
    /**
     * The "umcsdk_" group covers entries 0x01e0 to 0x01f1. Its "login_btn_normal", "_press" and
     * "_unable" states sit at 0x01e7 to 0x01e9, and "sms_normal", "_press" and "_unable" sit at
     * 0x01ed to 0x01ef, each trio consecutive in that order.
     */
    public static final int umcsdk_check_image=0x7f0701e0;
    public static final int umcsdk_exception_bg=0x7f0701e1;
    public static final int umcsdk_exception_icon=0x7f0701e2;
    public static final int umcsdk_get_smscode_btn_bg=0x7f0701e3;
    public static final int umcsdk_load_complete_w=0x7f0701e4;
    public static final int umcsdk_load_dot_white=0x7f0701e5;
    public static final int umcsdk_login_btn_bg=0x7f0701e6;
    public static final int umcsdk_login_btn_normal=0x7f0701e7;
    public static final int umcsdk_login_btn_press=0x7f0701e8;
    public static final int umcsdk_login_btn_unable=0x7f0701e9;
    public static final int umcsdk_mobile_logo=0x7f0701ea;
    public static final int umcsdk_return_bg=0x7f0701eb;
    public static final int umcsdk_shape_input=0x7f0701ec;
    public static final int umcsdk_sms_normal=0x7f0701ed;
    public static final int umcsdk_sms_press=0x7f0701ee;
    public static final int umcsdk_sms_unable=0x7f0701ef;
    public static final int umcsdk_toast_bg=0x7f0701f0;
    public static final int umcsdk_uncheck_image=0x7f0701f1;
    /**
     * "utils_toast_bg" (0x01f2) sorts after all "umcsdk_" names because "ut" follows "um", and
     * before the "yd_" names.
     */
    public static final int utils_toast_bg=0x7f0701f2;
    /**
     * The "yd_" names use entries 0x01f3 to 0x01f7. Checked (0x01f3) precedes unchecked (0x01f4),
     * following character order.
     */
    public static final int yd_checkbox_checked=0x7f0701f3;
    public static final int yd_checkbox_unchecked=0x7f0701f4;
    public static final int yd_left=0x7f0701f5;
    public static final int yd_loading_bg=0x7f0701f6;
    public static final int yd_progress_anim=0x7f0701f7;
    /**
     * The "ykfsdk_" group is the largest, 205 fields from 0x01f8 to 0x02c4. It comes after "yd_"
     * because 'k' follows 'd'. Its arrow_down/arrow_up pair takes 0x01f8 and 0x01f9.
     */
    public static final int ykfsdk_arrow_down=0x7f0701f8;
    public static final int ykfsdk_arrow_up=0x7f0701f9;
    public static final int ykfsdk_bg_bottom_sheet=0x7f0701fa;
    public static final int ykfsdk_bg_card_button_bule=0x7f0701fb;
    public static final int ykfsdk_bg_card_button_white=0x7f0701fc;
    public static final int ykfsdk_bg_chage_robot_bg=0x7f0701fd;
    public static final int ykfsdk_bg_chage_robot_dialog=0x7f0701fe;
    public static final int ykfsdk_bg_chat_referen=0x7f0701ff;
    public static final int ykfsdk_bg_chat_tag_label=0x7f070200;
    public static final int ykfsdk_bg_circle_fe6b6b=0x7f070201;
    public static final int ykfsdk_bg_common_bottom_sheet=0x7f070202;
    public static final int ykfsdk_bg_common_button=0x7f070203;
    public static final int ykfsdk_bg_dialog_permission=0x7f070204;
    public static final int ykfsdk_bg_edittext=0x7f070205;
    public static final int ykfsdk_bg_flow_item=0x7f070206;
    public static final int ykfsdk_bg_item_click=0x7f070207;
    public static final int ykfsdk_bg_order_bg_radis=0x7f070208;
    public static final int ykfsdk_bg_order_button=0x7f070209;
    public static final int ykfsdk_bg_order_button_fill=0x7f07020a;
    public static final int ykfsdk_bg_quickitem=0x7f07020b;
    public static final int ykfsdk_bg_search=0x7f07020c;
    public static final int ykfsdk_bg_voice_to_text=0x7f07020d;
    public static final int ykfsdk_bg_white_coner=0x7f07020e;
    public static final int ykfsdk_bt_scale=0x7f07020f;
    public static final int ykfsdk_chage_robot_icon=0x7f070210;
    public static final int ykfsdk_chat_tips_bg=0x7f070211;
    public static final int ykfsdk_chat_unreadcount=0x7f070212;
    public static final int ykfsdk_chatrow_video_red=0x7f070213;
    public static final int ykfsdk_common_line_draw_dash=0x7f070214;
    public static final int ykfsdk_dialog_background=0x7f070215;
    public static final int ykfsdk_flex_divider=0x7f070216;
    public static final int ykfsdk_ic_get_app_grey600_36dp=0x7f070217;
    public static final int ykfsdk_ic_icon_hide=0x7f070218;
    public static final int ykfsdk_ic_in_star=0x7f070219;
    public static final int ykfsdk_ic_in_star_true=0x7f07021a;
    public static final int ykfsdk_ic_ishelp=0x7f07021b;
    public static final int ykfsdk_ic_ishelp_true=0x7f07021c;
    public static final int ykfsdk_ic_kf_tabquestion=0x7f07021d;
    public static final int ykfsdk_ic_rating_star_border=0x7f07021e;
    public static final int ykfsdk_ic_rating_star_solid=0x7f07021f;
    public static final int ykfsdk_ic_unhelp=0x7f070220;
    public static final int ykfsdk_ic_unhelp_true=0x7f070221;
    public static final int ykfsdk_ico_make=0x7f070222;
    public static final int ykfsdk_icon_address_arrow_selected=0x7f070223;
    public static final int ykfsdk_icon_back=0x7f070224;
    public static final int ykfsdk_icon_chat_camera=0x7f070225;
    public static final int ykfsdk_icon_chat_pic=0x7f070226;
    public static final int ykfsdk_icon_chat_video=0x7f070227;
    public static final int ykfsdk_icon_checkmore=0x7f070228;
    public static final int ykfsdk_icon_common_problem_group_close=0x7f070229;
    public static final int ykfsdk_icon_common_problem_group_open=0x7f07022a;
    public static final int ykfsdk_icon_common_problem_search_close=0x7f07022b;
    public static final int ykfsdk_icon_cpmmon_problem_child=0x7f07022c;
    public static final int ykfsdk_icon_delete_emoji=0x7f07022d;
    public static final int ykfsdk_icon_download_new=0x7f07022e;
    public static final int ykfsdk_icon_main_button=0x7f07022f;
    public static final int ykfsdk_icon_shop_close=0x7f070230;
    public static final int ykfsdk_icon_video_big=0x7f070231;
    public static final int ykfsdk_icon_video_small=0x7f070232;
    public static final int ykfsdk_image_download_fail_icon=0x7f070233;
    public static final int ykfsdk_investigate_unselect=0x7f070234;
    public static final int ykfsdk_kf_accept_call=0x7f070235;
    public static final int ykfsdk_kf_ask_like_icon_liked=0x7f070236;
    public static final int ykfsdk_kf_bg_coner_cancel=0x7f070237;
    public static final int ykfsdk_kf_bg_coner_inves_help=0x7f070238;
    public static final int ykfsdk_kf_bg_coner_inves_unhelp=0x7f070239;
    public static final int ykfsdk_kf_bg_my_label_selected=0x7f07023a;
    public static final int ykfsdk_kf_bg_my_label_unselected=0x7f07023b;
    public static final int ykfsdk_kf_bg_quit_queue=0x7f07023c;
    public static final int ykfsdk_kf_bg_white_corners=0x7f07023d;
    public static final int ykfsdk_kf_bg_xbot_tiem=0x7f07023e;
    public static final int ykfsdk_kf_bg_xbot_tiempress=0x7f07023f;
    public static final int ykfsdk_kf_btn_recorder_normal=0x7f070240;
    public static final int ykfsdk_kf_btn_recorder_press=0x7f070241;
    public static final int ykfsdk_kf_calling_linear=0x7f070242;
    public static final int ykfsdk_kf_camera_switch=0x7f070243;
    public static final int ykfsdk_kf_cancel=0x7f070244;
    public static final int ykfsdk_kf_chat_camera=0x7f070245;
    public static final int ykfsdk_kf_chat_camera_f=0x7f070246;
    public static final int ykfsdk_kf_chat_camera_t=0x7f070247;
    public static final int ykfsdk_kf_chat_failure_msgs=0x7f070248;
    public static final int ykfsdk_kf_chat_file_download=0x7f070249;
    public static final int ykfsdk_kf_chat_file_icon=0x7f07024a;
    public static final int ykfsdk_kf_chat_file_icon_from=0x7f07024b;
    public static final int ykfsdk_kf_chat_input_bg=0x7f07024c;
    public static final int ykfsdk_kf_chat_press_speak_btn=0x7f07024d;
    public static final int ykfsdk_kf_chat_send_btn_selector=0x7f07024e;
    public static final int ykfsdk_kf_chat_unreadcount=0x7f07024f;
    public static final int ykfsdk_kf_chatfrom_voice_playing=0x7f070250;
    /**
     * The three playing frames f1, f2 and f3 use single-digit suffixes, so string and numeric
     * order agree here. They take consecutive entries 0x0251 to 0x0253, right after the base name
     * at 0x0250. The "chatto" set below follows the same pattern at 0x0256 to 0x0259.
     */
    public static final int ykfsdk_kf_chatfrom_voice_playing_f1=0x7f070251;
    public static final int ykfsdk_kf_chatfrom_voice_playing_f2=0x7f070252;
    public static final int ykfsdk_kf_chatfrom_voice_playing_f3=0x7f070253;
    public static final int ykfsdk_kf_chatrow_video=0x7f070254;
    public static final int ykfsdk_kf_chatting_setmode_keyboard_btn_normal=0x7f070255;
    public static final int ykfsdk_kf_chatto_voice_playing=0x7f070256;
    public static final int ykfsdk_kf_chatto_voice_playing_f1=0x7f070257;
    public static final int ykfsdk_kf_chatto_voice_playing_f2=0x7f070258;
    public static final int ykfsdk_kf_chatto_voice_playing_f3=0x7f070259;
    public static final int ykfsdk_kf_checkbox_bg=0x7f07025a;
    public static final int ykfsdk_kf_coner_bg=0x7f07025b;
    public static final int ykfsdk_kf_d1=0x7f07025c;
    public static final int ykfsdk_kf_d2=0x7f07025d;
    public static final int ykfsdk_kf_dialog_loading_bg=0x7f07025e;
    public static final int ykfsdk_kf_end_call=0x7f07025f;
    public static final int ykfsdk_kf_face_del_ico_dafeult=0x7f070260;
    public static final int ykfsdk_kf_face_del_ico_pressed=0x7f070261;
    public static final int ykfsdk_kf_face_del_icon=0x7f070262;
    public static final int ykfsdk_kf_head_default_local=0x7f070263;
    public static final int ykfsdk_kf_head_default_right=0x7f070264;
    public static final int ykfsdk_kf_head_default_robot=0x7f070265;
    public static final int ykfsdk_kf_ic_arrow_left=0x7f070266;
    public static final int ykfsdk_kf_ic_check_normal=0x7f070267;
    public static final int ykfsdk_kf_ic_check_pressed=0x7f070268;
    public static final int ykfsdk_kf_ic_cycle=0x7f070269;
    public static final int ykfsdk_kf_ic_launcher=0x7f07026a;
    public static final int ykfsdk_kf_ic_remove=0x7f07026b;
    public static final int ykfsdk_kf_ic_upfile=0x7f07026c;
    public static final int ykfsdk_kf_ic_voiceok=0x7f07026d;
    public static final int ykfsdk_kf_icon_autotext=0x7f07026e;
    public static final int ykfsdk_kf_icon_chat_emoji_checked=0x7f07026f;
    public static final int ykfsdk_kf_icon_chat_emoji_normal=0x7f070270;
    public static final int ykfsdk_kf_icon_chat_file=0x7f070271;
    public static final int ykfsdk_kf_icon_chat_investigate=0x7f070272;
    public static final int ykfsdk_kf_icon_chat_photo=0x7f070273;
    public static final int ykfsdk_kf_icon_chat_pic=0x7f070274;
    public static final int ykfsdk_kf_icon_chat_question=0x7f070275;
    public static final int ykfsdk_kf_icon_chat_vedio=0x7f070276;
    public static final int ykfsdk_kf_icon_chat_voice=0x7f070277;
    public static final int ykfsdk_kf_icon_chattype_add=0x7f070278;
    public static final int ykfsdk_kf_icon_chattype_x=0x7f070279;
    public static final int ykfsdk_kf_icon_close=0x7f07027a;
    public static final int ykfsdk_kf_icon_closeo=0x7f07027b;
    public static final int ykfsdk_kf_icon_question_down=0x7f07027c;
    public static final int ykfsdk_kf_icon_question_up=0x7f07027d;
    public static final int ykfsdk_kf_icon_send=0x7f07027e;
    public static final int ykfsdk_kf_image_download_fail_icon=0x7f07027f;
    public static final int ykfsdk_kf_investigate_cancel_btn=0x7f070280;
    public static final int ykfsdk_kf_investigate_edittext=0x7f070281;
    public static final int ykfsdk_kf_investigate_ok_btn=0x7f070282;
    public static final int ykfsdk_kf_investigate_select=0x7f070283;
    public static final int ykfsdk_kf_item_viewpager=0x7f070284;
    public static final int ykfsdk_kf_main_background=0x7f070285;
    public static final int ykfsdk_kf_offlinedialog_et_bg=0x7f070286;
    public static final int ykfsdk_kf_pic_thumb_bg=0x7f070287;
    public static final int ykfsdk_kf_progress_horizontal=0x7f070288;
    public static final int ykfsdk_kf_radiobutton_selector=0x7f070289;
    public static final int ykfsdk_kf_robot_useful_grey=0x7f07028a;
    public static final int ykfsdk_kf_robot_useless_blue=0x7f07028b;
    public static final int ykfsdk_kf_robot_useless_grey=0x7f07028c;
    public static final int ykfsdk_kf_selector_firstmine_text_color=0x7f07028d;
    public static final int ykfsdk_kf_selector_select_my_labels=0x7f07028e;
    /**
     * v1 to v7 are single digits, so they run in numeric order at entries 0x028f to 0x0295. "v7"
     * precedes "v_anim1" because '7' (0x37) sorts below '_' (0x5f).
     */
    public static final int ykfsdk_kf_v1=0x7f07028f;
    public static final int ykfsdk_kf_v2=0x7f070290;
    public static final int ykfsdk_kf_v3=0x7f070291;
    public static final int ykfsdk_kf_v4=0x7f070292;
    public static final int ykfsdk_kf_v5=0x7f070293;
    public static final int ykfsdk_kf_v6=0x7f070294;
    public static final int ykfsdk_kf_v7=0x7f070295;
    /**
     * Each "v_animN" name is followed directly by its "_left" variant, so the left frame ID is
     * always the plain frame ID plus one: anim1 at 0x0296/0x0297, anim2 at 0x0298/0x0299, anim3 at
     * 0x029a/0x029b.
     */
    public static final int ykfsdk_kf_v_anim1=0x7f070296;
    public static final int ykfsdk_kf_v_anim1_left=0x7f070297;
    public static final int ykfsdk_kf_v_anim2=0x7f070298;
    public static final int ykfsdk_kf_v_anim2_left=0x7f070299;
    public static final int ykfsdk_kf_v_anim3=0x7f07029a;
    public static final int ykfsdk_kf_v_anim3_left=0x7f07029b;
    public static final int ykfsdk_kf_voice_to_short=0x7f07029c;
    public static final int ykfsdk_pic_thumb_bg=0x7f07029d;
    public static final int ykfsdk_progressbar_back=0x7f07029e;
    public static final int ykfsdk_progressbar_color=0x7f07029f;
    public static final int ykfsdk_progressbar_full=0x7f0702a0;
    public static final int ykfsdk_progressbar_refresh=0x7f0702a1;
    public static final int ykfsdk_ratingbar_bg=0x7f0702a2;
    public static final int ykfsdk_recorder=0x7f0702a3;
    public static final int ykfsdk_robot_useful_blue=0x7f0702a4;
    public static final int ykfsdk_selector_button=0x7f0702a5;
    public static final int ykfsdk_selector_emoji_focus=0x7f0702a6;
    public static final int ykfsdk_selector_more_focus=0x7f0702a7;
    public static final int ykfsdk_setting=0x7f0702a8;
    public static final int ykfsdk_timelline_dot_bottom=0x7f0702a9;
    public static final int ykfsdk_timelline_dot_first=0x7f0702aa;
    public static final int ykfsdk_timelline_dot_normal=0x7f0702ab;
    public static final int ykfsdk_title_bar_back=0x7f0702ac;
    public static final int ykfsdk_useless_textview_select=0x7f0702ad;
    public static final int ykfsdk_useless_textview_unselect=0x7f0702ae;
    public static final int ykfsdk_white_shape_radius=0x7f0702af;
    public static final int ykfsdk_white_shape_radius2=0x7f0702b0;
    public static final int ykfsdk_ykf_bg_flow_btn=0x7f0702b1;
    public static final int ykfsdk_ykf_bg_flowcount=0x7f0702b2;
    public static final int ykfsdk_ykf_bg_offline_tittle=0x7f0702b3;
    public static final int ykfsdk_ykf_ic_choose_flow=0x7f0702b4;
    public static final int ykfsdk_ykf_ic_hold_speak=0x7f0702b5;
    public static final int ykfsdk_ykf_ic_playvideo=0x7f0702b6;
    public static final int ykfsdk_ykf_icon_file_default=0x7f0702b7;
    /**
     * The file-type icons sit at consecutive entries 0x02b7 to 0x02be, ordered by suffix name
     * (default, jpg, music, pdf, ppt, video, word, xls) rather than by any grouping of file kinds.
     */
    public static final int ykfsdk_ykf_icon_file_jpg=0x7f0702b8;
    public static final int ykfsdk_ykf_icon_file_music=0x7f0702b9;
    public static final int ykfsdk_ykf_icon_file_pdf=0x7f0702ba;
    public static final int ykfsdk_ykf_icon_file_ppt=0x7f0702bb;
    public static final int ykfsdk_ykf_icon_file_video=0x7f0702bc;
    public static final int ykfsdk_ykf_icon_file_word=0x7f0702bd;
    public static final int ykfsdk_ykf_icon_file_xls=0x7f0702be;
    public static final int ykfsdk_ykf_main_btn_bg=0x7f0702bf;
    public static final int ykfsdk_ykf_push_btn_bg=0x7f0702c0;
    public static final int ykfsdk_ykf_radio_select_bg=0x7f0702c1;
    public static final int ykfsdk_ykf_radio_selected_bg=0x7f0702c2;
    public static final int ykfsdk_ykf_receive_msg_bg=0x7f0702c3;
    /**
     * Highest ID in the class: entry 0x02c4 = 708, or 2131165892 in decimal (2131165184 + 708). It
     * is last because "ykfsdk_ykf_send" sorts after every other name here.
     */
    public static final int ykfsdk_ykf_send_msg_bg=0x7f0702c4;
}
