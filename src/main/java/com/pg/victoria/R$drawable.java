/*
 * Declares one int constant for each drawable resource, each holding a packed resource ID in the
 * 32-bit form Android uses: a package byte, a type byte and a 16-bit entry index. There are no
 * methods, no mutable state and no required call order. Callers can only read the final fields.
 * Every value shares the upper half 0x7f08, and the lower half rises by exactly one per
 * declaration, from 0x002e to 0x0276, which gives 585 distinct IDs. Each field is a compile-time
 * constant, so a class that uses one holds its own copy of the number rather than reading this
 * class at run time.
 */
package com.pg.victoria;

/**
 * The class is final and has only static constants, so it carries no instance state; the implicit
 * public constructor makes an instance that offers nothing beyond these fields. The dollar sign is
 * a legal identifier character, but it gives this class the same binary name as a nested class
 * drawable inside a class R of this package would have. The two therefore cannot both be compiled
 * here.
 */
public final class R$drawable {
  /**
   * Worked decoding of the packed layout: 0x7f08002e splits into package byte 0x7f, type byte 0x08
   * and entry 0x002e, which is 46. This is the lowest entry in the class. Each later field adds
   * one, so a field's entry equals 46 plus its zero-based position in declaration order. The abc_
   * run that starts here holds 79 fields.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08002e;

  /**
   * Consecutive values differ by exactly one (0x7f08002f minus 0x7f08002e is 1). Inserting or
   * deleting a field without shifting every later value would give two names the same ID, or make
   * a name point at a different entry than the one it had.
   */
  public static final int abc_action_bar_item_background_material = 0x7f08002f;

  public static final int abc_btn_borderless_material = 0x7f080030;

  public static final int abc_btn_check_material = 0x7f080031;

  public static final int abc_btn_check_material_anim = 0x7f080032;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080033;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080034;

  public static final int abc_btn_colored_material = 0x7f080035;

  public static final int abc_btn_default_mtrl_shape = 0x7f080036;

  public static final int abc_btn_radio_material = 0x7f080037;

  public static final int abc_btn_radio_material_anim = 0x7f080038;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080039;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08003a;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08003b;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08003c;

  public static final int abc_cab_background_internal_bg = 0x7f08003d;

  public static final int abc_cab_background_top_material = 0x7f08003e;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08003f;

  /**
   * Every field is a constant variable, so it can serve as a case label in a switch and is copied
   * into each class that uses it at compile time. If 0x7f080040 changed here and those classes
   * were not recompiled, they would keep using the old number.
   */
  public static final int abc_control_background_material = 0x7f080040;

  public static final int abc_dialog_material_background = 0x7f080041;

  public static final int abc_edit_text_material = 0x7f080042;

  public static final int abc_ic_ab_back_material = 0x7f080043;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080044;

  public static final int abc_ic_clear_material = 0x7f080045;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080046;

  public static final int abc_ic_go_search_api_material = 0x7f080047;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080048;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080049;

  public static final int abc_ic_menu_overflow_material = 0x7f08004a;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08004b;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08004c;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08004d;

  public static final int abc_ic_search_api_material = 0x7f08004e;

  public static final int abc_ic_voice_search_api_material = 0x7f08004f;

  public static final int abc_item_background_holo_dark = 0x7f080050;

  public static final int abc_item_background_holo_light = 0x7f080051;

  public static final int abc_list_divider_material = 0x7f080052;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080053;

  /**
   * Declaration order and numeric order agree throughout the class: 0x54 follows 0x53 and precedes
   * 0x55. Reading the file top to bottom is therefore the same as reading the IDs in ascending
   * order, which makes a binary search over the values in this order valid.
   */
  public static final int abc_list_focused_holo = 0x7f080054;

  public static final int abc_list_longpressed_holo = 0x7f080055;

  public static final int abc_list_pressed_holo_dark = 0x7f080056;

  public static final int abc_list_pressed_holo_light = 0x7f080057;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080058;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080059;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f08005a;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08005b;

  public static final int abc_list_selector_holo_dark = 0x7f08005c;

  public static final int abc_list_selector_holo_light = 0x7f08005d;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08005e;

  public static final int abc_popup_background_mtrl_mult = 0x7f08005f;

  public static final int abc_ratingbar_indicator_material = 0x7f080060;

  public static final int abc_ratingbar_material = 0x7f080061;

  public static final int abc_ratingbar_small_material = 0x7f080062;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080063;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080064;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080065;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080066;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080067;

  public static final int abc_seekbar_thumb_material = 0x7f080068;

  public static final int abc_seekbar_tick_mark_material = 0x7f080069;

  public static final int abc_seekbar_track_material = 0x7f08006a;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08006b;

  public static final int abc_spinner_textfield_background_material = 0x7f08006c;

  public static final int abc_star_black_48dp = 0x7f08006d;

  public static final int abc_star_half_black_48dp = 0x7f08006e;

  public static final int abc_switch_thumb_material = 0x7f08006f;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080070;

  public static final int abc_tab_indicator_material = 0x7f080071;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080072;

  public static final int abc_text_cursor_material = 0x7f080073;

  public static final int abc_text_select_handle_left_mtrl = 0x7f080074;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f080075;

  public static final int abc_text_select_handle_right_mtrl = 0x7f080076;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080077;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080078;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080079;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08007a;

  public static final int abc_textfield_search_material = 0x7f08007b;

  /**
   * Closes the abc_ run at entry 0x7c, which is 124; 124 minus 46 plus 1 gives the 79 fields of
   * that run.
   */
  public static final int abc_vector_test = 0x7f08007c;

  /**
   * Numbering carries straight on across name prefixes with no gap: app_unavailable takes 0x7d
   * (125) and app_update_required takes 0x7e (126), the numbers directly after the abc_ run.
   */
  public static final int app_unavailable = 0x7f08007d;

  public static final int app_update_required = 0x7f08007e;

  /**
   * Entry 0x7f is 127; 127 minus 46 puts this field at zero-based position 81, the 82nd
   * declaration.
   */
  public static final int sydalio_spinner_selector = 0x7f08007f;

  /**
   * The two avd_ fields occupy entries 0x80 and 0x81 (128 and 129). Entry 0x7f is followed by 0x80
   * as plain 16-bit arithmetic, with no effect on the type byte.
   */
  public static final int avd_hide_password = 0x7f080080;

  public static final int avd_show_password = 0x7f080081;

  /**
   * The eight btn_ fields run from 0x82 (130) to 0x89 (137), and 137 minus 130 plus 1 is 8.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080082;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080083;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080084;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080085;

  public static final int btn_radio_off_mtrl = 0x7f080086;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080087;

  public static final int btn_radio_on_mtrl = 0x7f080088;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080089;

  /**
   * The common_ group spans 19 fields, from entry 0x8a (138) to 0x9c (156), alternating dark and
   * light variants in declaration order.
   */
  public static final int common_full_open_on_phone = 0x7f08008a;

  public static final int common_google_signin_btn_icon_dark = 0x7f08008b;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f08008c;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f08008d;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08008e;

  public static final int common_google_signin_btn_icon_disabled = 0x7f08008f;

  public static final int common_google_signin_btn_icon_light = 0x7f080090;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f080091;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f080092;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080093;

  public static final int common_google_signin_btn_text_dark = 0x7f080094;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f080095;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f080096;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080097;

  public static final int common_google_signin_btn_text_disabled = 0x7f080098;

  public static final int common_google_signin_btn_text_light = 0x7f080099;

  public static final int common_google_signin_btn_text_light_focused = 0x7f08009a;

  public static final int common_google_signin_btn_text_light_normal = 0x7f08009b;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f08009c;

  /**
   * The two compat_ fields take 0x9d and 0x9e (157 and 158), and the five design_ fields after
   * them take 0x9f through 0xa3 (159 to 163).
   */
  public static final int compat_splash_screen = 0x7f08009d;

  public static final int compat_splash_screen_no_icon_background = 0x7f08009e;

  public static final int design_fab_background = 0x7f08009f;

  public static final int design_ic_visibility = 0x7f0800a0;

  public static final int design_ic_visibility_off = 0x7f0800a1;

  public static final int design_password_eye = 0x7f0800a2;

  public static final int design_snackbar_background = 0x7f0800a3;

  /**
   * Ten device_ fields cover 0xa4 (164) to 0xad (173). For example, device_ipl3 at 0xa8 is entry
   * 168, which is 168 minus 46, or 122 places after the first field.
   */
  public static final int device_ipl1_mini_pink_closeup = 0x7f0800a4;

  public static final int device_ipl1_mini_white_closeup = 0x7f0800a5;

  public static final int device_ipl1_pink = 0x7f0800a6;

  public static final int device_ipl1_white = 0x7f0800a7;

  public static final int device_ipl3 = 0x7f0800a8;

  public static final int device_ipl3_closeup = 0x7f0800a9;

  public static final int device_ipl5 = 0x7f0800aa;

  public static final int device_ipl5_closeup = 0x7f0800ab;

  public static final int device_ipl7 = 0x7f0800ac;

  public static final int device_ipl7_closeup = 0x7f0800ad;

  /**
   * The exo_ run holds 79 fields, from 0xae (174) to 0xfc (252), the same count as the abc_ run.
   * Inside it, three sub-runs follow one another: legacy_controls, notification and
   * styled_controls.
   */
  public static final int exo_edit_mode_logo = 0x7f0800ae;

  public static final int exo_ic_audiotrack = 0x7f0800af;

  public static final int exo_ic_check = 0x7f0800b0;

  public static final int exo_ic_chevron_left = 0x7f0800b1;

  public static final int exo_ic_chevron_right = 0x7f0800b2;

  public static final int exo_ic_default_album_image = 0x7f0800b3;

  public static final int exo_ic_forward = 0x7f0800b4;

  public static final int exo_ic_fullscreen_enter = 0x7f0800b5;

  public static final int exo_ic_fullscreen_exit = 0x7f0800b6;

  public static final int exo_ic_pause_circle_filled = 0x7f0800b7;

  public static final int exo_ic_play_circle_filled = 0x7f0800b8;

  public static final int exo_ic_rewind = 0x7f0800b9;

  public static final int exo_ic_settings = 0x7f0800ba;

  public static final int exo_ic_skip_next = 0x7f0800bb;

  public static final int exo_ic_skip_previous = 0x7f0800bc;

  public static final int exo_ic_speed = 0x7f0800bd;

  public static final int exo_ic_subtitle_off = 0x7f0800be;

  public static final int exo_ic_subtitle_on = 0x7f0800bf;

  public static final int exo_icon_circular_play = 0x7f0800c0;

  public static final int exo_icon_fastforward = 0x7f0800c1;

  public static final int exo_icon_fullscreen_enter = 0x7f0800c2;

  public static final int exo_icon_fullscreen_exit = 0x7f0800c3;

  public static final int exo_icon_next = 0x7f0800c4;

  public static final int exo_icon_pause = 0x7f0800c5;

  public static final int exo_icon_play = 0x7f0800c6;

  public static final int exo_icon_previous = 0x7f0800c7;

  public static final int exo_icon_repeat_all = 0x7f0800c8;

  public static final int exo_icon_repeat_off = 0x7f0800c9;

  public static final int exo_icon_repeat_one = 0x7f0800ca;

  public static final int exo_icon_rewind = 0x7f0800cb;

  public static final int exo_icon_shuffle_off = 0x7f0800cc;

  public static final int exo_icon_shuffle_on = 0x7f0800cd;

  public static final int exo_icon_stop = 0x7f0800ce;

  public static final int exo_icon_vr = 0x7f0800cf;

  /**
   * The 14 exo_legacy_controls_ fields span 0xd0 (208) to 0xdd (221). Every literal in this class
   * has the package byte 0x7f and so stays below 0x7fffffff, the largest int, which means each
   * value is positive when treated as a signed int. A hex literal with a top byte of 0x80 or more
   * would still compile but would come out negative.
   */
  public static final int exo_legacy_controls_fastforward = 0x7f0800d0;

  public static final int exo_legacy_controls_fullscreen_enter = 0x7f0800d1;

  public static final int exo_legacy_controls_fullscreen_exit = 0x7f0800d2;

  public static final int exo_legacy_controls_next = 0x7f0800d3;

  public static final int exo_legacy_controls_pause = 0x7f0800d4;

  public static final int exo_legacy_controls_play = 0x7f0800d5;

  public static final int exo_legacy_controls_previous = 0x7f0800d6;

  public static final int exo_legacy_controls_repeat_all = 0x7f0800d7;

  public static final int exo_legacy_controls_repeat_off = 0x7f0800d8;

  public static final int exo_legacy_controls_repeat_one = 0x7f0800d9;

  public static final int exo_legacy_controls_rewind = 0x7f0800da;

  public static final int exo_legacy_controls_shuffle_off = 0x7f0800db;

  public static final int exo_legacy_controls_shuffle_on = 0x7f0800dc;

  public static final int exo_legacy_controls_vr = 0x7f0800dd;

  /**
   * The eight exo_notification_ fields span 0xde (222) to 0xe5 (229). exo_rounded_rectangle takes
   * 0xe6, the single entry between them and the styled_controls sub-run.
   */
  public static final int exo_notification_fastforward = 0x7f0800de;

  public static final int exo_notification_next = 0x7f0800df;

  public static final int exo_notification_pause = 0x7f0800e0;

  public static final int exo_notification_play = 0x7f0800e1;

  public static final int exo_notification_previous = 0x7f0800e2;

  public static final int exo_notification_rewind = 0x7f0800e3;

  public static final int exo_notification_small_icon = 0x7f0800e4;

  public static final int exo_notification_stop = 0x7f0800e5;

  public static final int exo_rounded_rectangle = 0x7f0800e6;

  /**
   * The 22 exo_styled_controls_ fields run from 0xe7 (231) to 0xfc (252), since 252 minus 231 plus
   * 1 is 22; the last of them also closes the exo_ run.
   */
  public static final int exo_styled_controls_audiotrack = 0x7f0800e7;

  public static final int exo_styled_controls_check = 0x7f0800e8;

  public static final int exo_styled_controls_fastforward = 0x7f0800e9;

  public static final int exo_styled_controls_fullscreen_enter = 0x7f0800ea;

  public static final int exo_styled_controls_fullscreen_exit = 0x7f0800eb;

  public static final int exo_styled_controls_next = 0x7f0800ec;

  public static final int exo_styled_controls_overflow_hide = 0x7f0800ed;

  public static final int exo_styled_controls_overflow_show = 0x7f0800ee;

  public static final int exo_styled_controls_pause = 0x7f0800ef;

  public static final int exo_styled_controls_play = 0x7f0800f0;

  public static final int exo_styled_controls_previous = 0x7f0800f1;

  public static final int exo_styled_controls_repeat_all = 0x7f0800f2;

  public static final int exo_styled_controls_repeat_off = 0x7f0800f3;

  public static final int exo_styled_controls_repeat_one = 0x7f0800f4;

  public static final int exo_styled_controls_rewind = 0x7f0800f5;

  public static final int exo_styled_controls_settings = 0x7f0800f6;

  public static final int exo_styled_controls_shuffle_off = 0x7f0800f7;

  public static final int exo_styled_controls_shuffle_on = 0x7f0800f8;

  public static final int exo_styled_controls_speed = 0x7f0800f9;

  public static final int exo_styled_controls_subtitle_off = 0x7f0800fa;

  public static final int exo_styled_controls_subtitle_on = 0x7f0800fb;

  public static final int exo_styled_controls_vr = 0x7f0800fc;

  /**
   * The two fingerprint_dialog_ fields take 0xfd and 0xfe (253 and 254).
   */
  public static final int fingerprint_dialog_error = 0x7f0800fd;

  public static final int fingerprint_dialog_fp_icon = 0x7f0800fe;

  /**
   * Carry example: googleg_disabled_color_18 is 0x7f0800ff and the next field is 0x7f080100.
   * Adding one carries into the upper byte of the 16-bit entry and leaves the type byte 0x08
   * untouched, so the entry goes from 255 to 256.
   */
  public static final int googleg_disabled_color_18 = 0x7f0800ff;

  public static final int googleg_standard_color_18 = 0x7f080100;

  /**
   * Entry 0x101, which is 257, sits alone between the googleg_ pair and the ic_ run.
   */
  public static final int graph_placeholder = 0x7f080101;

  /**
   * The ic_ run is the largest group: 192 fields from 0x102 (258) to 0x1c1 (449), since 449 minus
   * 258 plus 1 is 192. That is roughly a third of the 585 fields.
   */
  public static final int ic_ag = 0x7f080102;

  public static final int ic_armpits = 0x7f080103;

  public static final int ic_armpits_big = 0x7f080104;

  public static final int ic_arrow_back_black_24 = 0x7f080105;

  public static final int ic_arrow_down_24dp = 0x7f080106;

  public static final int ic_back_appbar_bottom = 0x7f080107;

  public static final int ic_back_big = 0x7f080108;

  public static final int ic_back_female = 0x7f080109;

  public static final int ic_back_male = 0x7f08010a;

  public static final int ic_bell = 0x7f08010b;

  public static final int ic_ble_connected = 0x7f08010c;

  public static final int ic_ble_disconnected = 0x7f08010d;

  public static final int ic_bluetooth = 0x7f08010e;

  public static final int ic_both_buttons = 0x7f08010f;

  public static final int ic_calendar = 0x7f080110;

  public static final int ic_call_answer = 0x7f080111;

  public static final int ic_call_answer_low = 0x7f080112;

  public static final int ic_call_answer_video = 0x7f080113;

  public static final int ic_call_answer_video_low = 0x7f080114;

  public static final int ic_call_decline = 0x7f080115;

  public static final int ic_call_decline_low = 0x7f080116;

  public static final int ic_cancel = 0x7f080117;

  public static final int ic_cancel_thin = 0x7f080118;

  public static final int ic_celebration = 0x7f080119;

  public static final int ic_chart = 0x7f08011a;

  public static final int ic_check = 0x7f08011b;

  public static final int ic_check_circle_border = 0x7f08011c;

  public static final int ic_check_oval = 0x7f08011d;

  public static final int ic_check_oval_green = 0x7f08011e;

  public static final int ic_chest_female = 0x7f08011f;

  public static final int ic_chest_female_big = 0x7f080120;

  public static final int ic_chest_male = 0x7f080121;

  public static final int ic_chest_male_big = 0x7f080122;

  public static final int ic_chevron_left_bold = 0x7f080123;

  public static final int ic_chevron_right = 0x7f080124;

  public static final int ic_chevron_right_bold = 0x7f080125;

  public static final int ic_clear_black_24 = 0x7f080126;

  public static final int ic_clock = 0x7f080127;

  public static final int ic_clock_black_24dp = 0x7f080128;

  public static final int ic_coming_soon = 0x7f080129;

  public static final int ic_connectivity = 0x7f08012a;

  public static final int ic_connectivity_check = 0x7f08012b;

  public static final int ic_connectivity_error = 0x7f08012c;

  public static final int ic_connectivity_lock = 0x7f08012d;

  public static final int ic_connectivity_progress = 0x7f08012e;

  public static final int ic_context_menu_dots = 0x7f08012f;

  public static final int ic_counter_bg = 0x7f080130;

  public static final int ic_counter_done = 0x7f080131;

  public static final int ic_curved_arrow = 0x7f080132;

  public static final int ic_device_error_gray = 0x7f080133;

  public static final int ic_device_error_red = 0x7f080134;

  public static final int ic_device_near_phone = 0x7f080135;

  public static final int ic_device_plug_in = 0x7f080136;

  public static final int ic_device_slash = 0x7f080137;

  public static final int ic_device_usage = 0x7f080138;

  public static final int ic_device_usage_padded = 0x7f080139;

  public static final int ic_edit = 0x7f08013a;

  public static final int ic_energy_settings = 0x7f08013b;

  public static final int ic_envelope = 0x7f08013c;

  public static final int ic_eye = 0x7f08013d;

  public static final int ic_eye_disabled = 0x7f08013e;

  public static final int ic_face = 0x7f08013f;

  public static final int ic_face_big = 0x7f080140;

  public static final int ic_filter = 0x7f080141;

  public static final int ic_fingers = 0x7f080142;

  public static final int ic_fingers_big = 0x7f080143;

  public static final int ic_flash = 0x7f080144;

  public static final int ic_gender_diverse = 0x7f080145;

  public static final int ic_gender_female = 0x7f080146;

  public static final int ic_gender_male = 0x7f080147;

  public static final int ic_gliding = 0x7f080148;

  public static final int ic_glutes = 0x7f080149;

  public static final int ic_glutes_big = 0x7f08014a;

  /**
   * The unsuffixed ic_hair_density takes 0x14b. The eight suffixed fields that follow run from
   * 0x14c to 0x153.
   */
  public static final int ic_hair_density = 0x7f08014b;

  /**
   * For suffix s from 10 to 80, the ID here is 0x14c plus s divided by 10, minus 1. For example, s
   * equal to 50 gives 0x14c plus 4, which is 0x150, matching ic_hair_density_50. This holds only
   * while the eight fields stay adjacent and in this order.
   */
  public static final int ic_hair_density_10 = 0x7f08014c;

  public static final int ic_hair_density_20 = 0x7f08014d;

  public static final int ic_hair_density_30 = 0x7f08014e;

  public static final int ic_hair_density_40 = 0x7f08014f;

  public static final int ic_hair_density_50 = 0x7f080150;

  public static final int ic_hair_density_60 = 0x7f080151;

  public static final int ic_hair_density_70 = 0x7f080152;

  public static final int ic_hair_density_80 = 0x7f080153;

  public static final int ic_head_large = 0x7f080154;

  public static final int ic_head_precision = 0x7f080155;

  public static final int ic_head_standard = 0x7f080156;

  public static final int ic_imprint = 0x7f080157;

  public static final int ic_info = 0x7f080158;

  public static final int ic_information = 0x7f080159;

  public static final int ic_intimate_area_female = 0x7f08015a;

  public static final int ic_intimate_area_female_big = 0x7f08015b;

  public static final int ic_intimate_area_male = 0x7f08015c;

  public static final int ic_intimate_area_male_big = 0x7f08015d;

  public static final int ic_ipl_device_connectivity = 0x7f08015e;

  public static final int ic_ipl_refresh = 0x7f08015f;

  public static final int ic_key = 0x7f080160;

  public static final int ic_keyboard_black_24dp = 0x7f080161;

  public static final int ic_language = 0x7f080162;

  public static final int ic_launcher_background = 0x7f080163;

  public static final int ic_launcher_foreground = 0x7f080164;

  public static final int ic_legal = 0x7f080165;

  public static final int ic_license = 0x7f080166;

  public static final int ic_location_on = 0x7f080167;

  public static final int ic_lock = 0x7f080168;

  public static final int ic_lower_arms = 0x7f080169;

  public static final int ic_lower_arms_big = 0x7f08016a;

  public static final int ic_lower_legs_big = 0x7f08016b;

  public static final int ic_lower_legs_female = 0x7f08016c;

  public static final int ic_lower_legs_male = 0x7f08016d;

  public static final int ic_m3_chip_check = 0x7f08016e;

  public static final int ic_m3_chip_checked_circle = 0x7f08016f;

  public static final int ic_m3_chip_close = 0x7f080170;

  public static final int ic_manual_select_checkmark = 0x7f080171;

  /**
   * The nine ic_mode_ fields span 0x172 (370) to 0x17a (378) in three groups of three, with plain,
   * _dots and _nb variants side by side.
   */
  public static final int ic_mode_extra_sensitive = 0x7f080172;

  public static final int ic_mode_extra_sensitive_dots = 0x7f080173;

  public static final int ic_mode_extra_sensitive_nb = 0x7f080174;

  public static final int ic_mode_normal = 0x7f080175;

  public static final int ic_mode_normal_dots = 0x7f080176;

  public static final int ic_mode_normal_nb = 0x7f080177;

  public static final int ic_mode_sensitive = 0x7f080178;

  public static final int ic_mode_sensitive_dots = 0x7f080179;

  public static final int ic_mode_sensitive_nb = 0x7f08017a;

  public static final int ic_mtrl_checked_circle = 0x7f08017b;

  public static final int ic_mtrl_chip_checked_black = 0x7f08017c;

  public static final int ic_mtrl_chip_checked_circle = 0x7f08017d;

  public static final int ic_mtrl_chip_close_circle = 0x7f08017e;

  public static final int ic_nav_plan = 0x7f08017f;

  public static final int ic_nav_progress = 0x7f080180;

  public static final int ic_nav_settings = 0x7f080181;

  public static final int ic_notification = 0x7f080182;

  public static final int ic_ot = 0x7f080183;

  public static final int ic_pause_native = 0x7f080184;

  public static final int ic_personal_info = 0x7f080185;

  public static final int ic_play_native = 0x7f080186;

  public static final int ic_play_video = 0x7f080187;

  public static final int ic_play_video_rectangle = 0x7f080188;

  public static final int ic_qr_scan = 0x7f080189;

  public static final int ic_question_circle = 0x7f08018a;

  public static final int ic_question_mark_circle = 0x7f08018b;

  public static final int ic_replay_native = 0x7f08018c;

  public static final int ic_search_black_24 = 0x7f08018d;

  public static final int ic_settings = 0x7f08018e;

  public static final int ic_skin_contact = 0x7f08018f;

  public static final int ic_skin_contact_ipl = 0x7f080190;

  public static final int ic_skin_scan_outline = 0x7f080191;

  /**
   * The five ic_smileys_ fields with suffix n from 1 to 5 sit at 0x191 plus n. For example, n
   * equal to 3 gives 0x194, matching ic_smileys_3.
   */
  public static final int ic_smileys_1 = 0x7f080192;

  public static final int ic_smileys_2 = 0x7f080193;

  public static final int ic_smileys_3 = 0x7f080194;

  public static final int ic_smileys_4 = 0x7f080195;

  public static final int ic_smileys_5 = 0x7f080196;

  /**
   * The five ic_smileys_circle_nb_ fields sit at 0x196 plus n, directly after the plain smileys
   * run. Suffix 5 gives 0x19b.
   */
  public static final int ic_smileys_circle_nb_1 = 0x7f080197;

  public static final int ic_smileys_circle_nb_2 = 0x7f080198;

  public static final int ic_smileys_circle_nb_3 = 0x7f080199;

  public static final int ic_smileys_circle_nb_4 = 0x7f08019a;

  public static final int ic_smileys_circle_nb_5 = 0x7f08019b;

  public static final int ic_smileys_neutral = 0x7f08019c;

  public static final int ic_stamping = 0x7f08019d;

  public static final int ic_star = 0x7f08019e;

  public static final int ic_stomach = 0x7f08019f;

  public static final int ic_stomach_female_big = 0x7f0801a0;

  public static final int ic_stomach_male_big = 0x7f0801a1;

  public static final int ic_term_of_use = 0x7f0801a2;

  public static final int ic_text_input_checkbox = 0x7f0801a3;

  public static final int ic_toes = 0x7f0801a4;

  public static final int ic_toes_big = 0x7f0801a5;

  public static final int ic_trashcan = 0x7f0801a6;

  public static final int ic_treatment_item_edit = 0x7f0801a7;

  public static final int ic_treatment_item_start = 0x7f0801a8;

  public static final int ic_treatment_recommendations_flash = 0x7f0801a9;

  public static final int ic_treatment_recommendations_gliding = 0x7f0801aa;

  public static final int ic_treatment_recommendations_precision_head = 0x7f0801ab;

  public static final int ic_treatment_recommendations_stamping = 0x7f0801ac;

  public static final int ic_treatment_recommendations_standard_head = 0x7f0801ad;

  public static final int ic_treatment_recommendations_wide_head = 0x7f0801ae;

  public static final int ic_type_input = 0x7f0801af;

  public static final int ic_union = 0x7f0801b0;

  public static final int ic_upper_arms = 0x7f0801b1;

  public static final int ic_upper_arms_big = 0x7f0801b2;

  public static final int ic_upper_legs_big = 0x7f0801b3;

  public static final int ic_upper_legs_female = 0x7f0801b4;

  public static final int ic_upper_legs_male = 0x7f0801b5;

  public static final int ic_user = 0x7f0801b6;

  public static final int ic_warning_red = 0x7f0801b7;

  public static final int ic_wifi_big = 0x7f0801b8;

  public static final int ic_wifi_connected = 0x7f0801b9;

  public static final int ic_wifi_disconnected = 0x7f0801ba;

  public static final int ic_wifi_router = 0x7f0801bb;

  public static final int ic_wifi_signal_full = 0x7f0801bc;

  public static final int ic_wifi_signal_low = 0x7f0801bd;

  public static final int ic_wifi_signal_medium = 0x7f0801be;

  public static final int ic_wifi_signal_none = 0x7f0801bf;

  public static final int ic_wifi_unknown = 0x7f0801c0;

  /**
   * Closes the ic_ run at 0x1c1, which is 449. icon_background follows at 0x1c2 (450).
   */
  public static final int ic_your_privacy_choices = 0x7f0801c1;

  public static final int icon_background = 0x7f0801c2;

  /**
   * The img_ group holds 21 fields, from 0x1c3 (451) to 0x1d7 (471).
   */
  public static final int img_bg_male = 0x7f0801c3;

  public static final int img_bg_sitting_female = 0x7f0801c4;

  public static final int img_gliding_method_guide = 0x7f0801c5;

  public static final int img_hair_color_black = 0x7f0801c6;

  public static final int img_hair_color_brown = 0x7f0801c7;

  public static final int img_hair_color_dark_blonde = 0x7f0801c8;

  public static final int img_hair_color_dark_brown = 0x7f0801c9;

  public static final int img_hair_color_light_blonde = 0x7f0801ca;

  public static final int img_hair_color_light_brown = 0x7f0801cb;

  public static final int img_hair_color_red = 0x7f0801cc;

  public static final int img_hair_color_white_grey = 0x7f0801cd;

  public static final int img_razor_armpit = 0x7f0801ce;

  public static final int img_stamping_method_guide = 0x7f0801cf;

  public static final int img_thumbnail_gliding = 0x7f0801d0;

  public static final int img_thumbnail_ipl1 = 0x7f0801d1;

  public static final int img_thumbnail_ipl3 = 0x7f0801d2;

  public static final int img_thumbnail_ipl5 = 0x7f0801d3;

  public static final int img_thumbnail_skin_contact = 0x7f0801d4;

  public static final int img_thumbnail_skin_scan_1 = 0x7f0801d5;

  public static final int img_thumbnail_skin_scan_2 = 0x7f0801d6;

  public static final int img_thumbnail_stamping = 0x7f0801d7;

  /**
   * The three ip*_device_image fields take 0x1d8 to 0x1da (472 to 474).
   */
  public static final int ip1_device_image = 0x7f0801d8;

  public static final int ip3_device_image = 0x7f0801d9;

  public static final int ip5_device_image = 0x7f0801da;

  /**
   * The eleven ipl*_ fields run from 0x1db (475) to 0x1e5 (485). Not every prefix has both a
   * first_color and a second_color field, so the count per prefix varies.
   */
  public static final int ipl1_setting_page_img = 0x7f0801db;

  public static final int ipl3_first_color = 0x7f0801dc;

  public static final int ipl3_second_color = 0x7f0801dd;

  public static final int ipl3_setting_page_img = 0x7f0801de;

  public static final int ipl5_first_color = 0x7f0801df;

  public static final int ipl5_second_color = 0x7f0801e0;

  public static final int ipl5_setting_page_img = 0x7f0801e1;

  public static final int ipl7_first_color = 0x7f0801e2;

  public static final int ipl7_setting_page_img = 0x7f0801e3;

  public static final int ipl_mini_first_color = 0x7f0801e4;

  public static final int ipl_mini_second_color = 0x7f0801e5;

  /**
   * Entry 0x1e6 is 486.
   */
  public static final int item_list_placeholder = 0x7f0801e6;

  /**
   * The eleven m3_ fields span 0x1e7 (487) to 0x1f1 (497). The ten material_ fields after them
   * take 0x1f2 (498) to 0x1fb (507).
   */
  public static final int m3_appbar_background = 0x7f0801e7;

  public static final int m3_avd_hide_password = 0x7f0801e8;

  public static final int m3_avd_show_password = 0x7f0801e9;

  public static final int m3_password_eye = 0x7f0801ea;

  public static final int m3_popupmenu_background_overlay = 0x7f0801eb;

  public static final int m3_radiobutton_ripple = 0x7f0801ec;

  public static final int m3_selection_control_ripple = 0x7f0801ed;

  public static final int m3_tabs_background = 0x7f0801ee;

  public static final int m3_tabs_line_indicator = 0x7f0801ef;

  public static final int m3_tabs_rounded_line_indicator = 0x7f0801f0;

  public static final int m3_tabs_transparent_background = 0x7f0801f1;

  public static final int material_cursor_drawable = 0x7f0801f2;

  public static final int material_ic_calendar_black_24dp = 0x7f0801f3;

  public static final int material_ic_clear_black_24dp = 0x7f0801f4;

  public static final int material_ic_edit_black_24dp = 0x7f0801f5;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0801f6;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0801f7;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0801f8;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0801f9;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0801fa;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0801fb;

  /**
   * The mtrl_ run holds 37 fields, from 0x1fc (508) to 0x220 (544), since 544 minus 508 plus 1 is
   * 37.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f0801fc;

  public static final int mtrl_checkbox_button = 0x7f0801fd;

  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0801fe;

  public static final int mtrl_checkbox_button_icon = 0x7f0801ff;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080200;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080201;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080202;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080203;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080204;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080205;

  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f080206;

  public static final int mtrl_dialog_background = 0x7f080207;

  public static final int mtrl_dropdown_arrow = 0x7f080208;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080209;

  public static final int mtrl_ic_arrow_drop_up = 0x7f08020a;

  public static final int mtrl_ic_cancel = 0x7f08020b;

  public static final int mtrl_ic_check_mark = 0x7f08020c;

  public static final int mtrl_ic_checkbox_checked = 0x7f08020d;

  public static final int mtrl_ic_checkbox_unchecked = 0x7f08020e;

  public static final int mtrl_ic_error = 0x7f08020f;

  public static final int mtrl_ic_indeterminate = 0x7f080210;

  public static final int mtrl_navigation_bar_item_background = 0x7f080211;

  public static final int mtrl_popupmenu_background = 0x7f080212;

  public static final int mtrl_popupmenu_background_overlay = 0x7f080213;

  /**
   * The ten mtrl_switch_thumb fields occupy 0x214 (532) to 0x21d (541) inside the mtrl_ run.
   */
  public static final int mtrl_switch_thumb = 0x7f080214;

  public static final int mtrl_switch_thumb_checked = 0x7f080215;

  public static final int mtrl_switch_thumb_checked_pressed = 0x7f080216;

  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f080217;

  public static final int mtrl_switch_thumb_pressed = 0x7f080218;

  public static final int mtrl_switch_thumb_pressed_checked = 0x7f080219;

  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f08021a;

  public static final int mtrl_switch_thumb_unchecked = 0x7f08021b;

  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f08021c;

  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f08021d;

  public static final int mtrl_switch_track = 0x7f08021e;

  public static final int mtrl_switch_track_decoration = 0x7f08021f;

  public static final int mtrl_tabs_default_indicator = 0x7f080220;

  /**
   * Entry 0x221 is 545. The twelve notification_ fields then run from 0x222 (546) to 0x22d (557),
   * and notify_panel_notification_icon_bg takes 0x22e (558).
   */
  public static final int navigation_empty_icon = 0x7f080221;

  public static final int notification_action_background = 0x7f080222;

  public static final int notification_bg = 0x7f080223;

  public static final int notification_bg_low = 0x7f080224;

  public static final int notification_bg_low_normal = 0x7f080225;

  public static final int notification_bg_low_pressed = 0x7f080226;

  public static final int notification_bg_normal = 0x7f080227;

  public static final int notification_bg_normal_pressed = 0x7f080228;

  public static final int notification_icon_background = 0x7f080229;

  public static final int notification_oversize_large_icon_bg = 0x7f08022a;

  public static final int notification_template_icon_bg = 0x7f08022b;

  public static final int notification_template_icon_low_bg = 0x7f08022c;

  public static final int notification_tile_bg = 0x7f08022d;

  public static final int notify_panel_notification_icon_bg = 0x7f08022e;

  /**
   * The ot_ group holds 22 fields, from 0x22f (559) to 0x244 (580). ottv_layout_bg and
   * powered_by_ot follow at 0x245 and 0x246.
   */
  public static final int ot_back_arrow = 0x7f08022f;

  public static final int ot_back_tvarrow = 0x7f080230;

  public static final int ot_banner_round_bg = 0x7f080231;

  public static final int ot_filter_icon_search = 0x7f080232;

  public static final int ot_filter_list_grayed_out = 0x7f080233;

  public static final int ot_forward_arrow = 0x7f080234;

  public static final int ot_forward_tvarrow = 0x7f080235;

  public static final int ot_group_item_bg_style = 0x7f080236;

  public static final int ot_ic_close = 0x7f080237;

  public static final int ot_ic_close_dark = 0x7f080238;

  public static final int ot_ic_copy = 0x7f080239;

  public static final int ot_ic_filter_selected = 0x7f08023a;

  public static final int ot_list_bullet = 0x7f08023b;

  public static final int ot_search_border = 0x7f08023c;

  public static final int ot_tv_close = 0x7f08023d;

  public static final int ot_tv_round_bg = 0x7f08023e;

  public static final int ot_tv_round_bg_selected = 0x7f08023f;

  public static final int ot_tv_scrollbar = 0x7f080240;

  public static final int ot_tv_tickmark = 0x7f080241;

  public static final int ot_tv_tickmark_white = 0x7f080242;

  public static final int ot_vendor_filter_bg = 0x7f080243;

  public static final int ot_vl_alphabet_button_bg = 0x7f080244;

  public static final int ottv_layout_bg = 0x7f080245;

  public static final int powered_by_ot = 0x7f080246;

  /**
   * Six unrelated fields take 0x247 (583) through 0x24c (588), continuing the one-step sequence
   * unchanged.
   */
  public static final int preference_list_divider_material = 0x7f080247;

  public static final int qr_code_example = 0x7f080248;

  public static final int splash_logo = 0x7f080249;

  public static final int test_level_drawable = 0x7f08024a;

  public static final int tooltip_frame_dark = 0x7f08024b;

  public static final int tooltip_frame_light = 0x7f08024c;

  /**
   * The victoria_ run holds 41 fields, from 0x24d (589) to 0x275 (629). Its three energy level
   * fields sit at 0x24c plus the level, so level 2 gives 0x24e.
   */
  public static final int victoria_device_energy_level_1 = 0x7f08024d;

  public static final int victoria_device_energy_level_2 = 0x7f08024e;

  public static final int victoria_device_energy_level_3 = 0x7f08024f;

  public static final int victoria_device_half_top = 0x7f080250;

  public static final int victoria_device_head_precision_fade = 0x7f080251;

  public static final int victoria_device_head_standard = 0x7f080252;

  public static final int victoria_device_head_standard_fade = 0x7f080253;

  public static final int victoria_device_head_standard_outline = 0x7f080254;

  public static final int victoria_device_head_wide_fade = 0x7f080255;

  public static final int victoria_device_light_blue = 0x7f080256;

  public static final int victoria_device_light_pink = 0x7f080257;

  public static final int victoria_device_light_white = 0x7f080258;

  public static final int victoria_head_precision = 0x7f080259;

  public static final int victoria_head_standard = 0x7f08025a;

  public static final int victoria_head_standard_ipl3 = 0x7f08025b;

  public static final int victoria_head_standard_ipl5 = 0x7f08025c;

  public static final int victoria_head_standard_sliding = 0x7f08025d;

  public static final int victoria_head_wide = 0x7f08025e;

  /**
   * victoria_landing_image_n is 0x25e plus n, and its overlay is that value plus 4. For example, n
   * equal to 2 gives 0x260 for the image and 0x264 for the overlay.
   */
  public static final int victoria_landing_image_1 = 0x7f08025f;

  public static final int victoria_landing_image_2 = 0x7f080260;

  public static final int victoria_landing_image_3 = 0x7f080261;

  public static final int victoria_landing_image_4 = 0x7f080262;

  public static final int victoria_landing_image_overlay_1 = 0x7f080263;

  public static final int victoria_landing_image_overlay_2 = 0x7f080264;

  public static final int victoria_landing_image_overlay_3 = 0x7f080265;

  public static final int victoria_landing_image_overlay_4 = 0x7f080266;

  /**
   * victoria_landing_nc_image_n is 0x266 plus n, and its overlay is that value plus 3. For
   * example, n equal to 1 gives 0x267 for the image and 0x26a for the overlay.
   */
  public static final int victoria_landing_nc_image_1 = 0x7f080267;

  public static final int victoria_landing_nc_image_2 = 0x7f080268;

  public static final int victoria_landing_nc_image_3 = 0x7f080269;

  public static final int victoria_landing_nc_image_overlay_1 = 0x7f08026a;

  public static final int victoria_landing_nc_image_overlay_2 = 0x7f08026b;

  public static final int victoria_landing_nc_image_overlay_3 = 0x7f08026c;

  public static final int victoria_logo = 0x7f08026d;

  public static final int victoria_package = 0x7f08026e;

  public static final int victoria_skincompat_start = 0x7f08026f;

  public static final int victoria_skincompat_thumbnail_1 = 0x7f080270;

  public static final int victoria_skincompat_thumbnail_2 = 0x7f080271;

  public static final int victoria_yoga_female = 0x7f080272;

  public static final int victoria_yoga_male = 0x7f080273;

  public static final int victoria_yoga_skin_test_female = 0x7f080274;

  public static final int victoria_yoga_skin_test_male = 0x7f080275;

  /**
   * Highest value, entry 0x276, which is 630. 630 minus 46 plus 1 gives 585 fields, and because
   * each is exactly one above the previous one, no two fields share a value.
   */
  public static final int welcome_screen_background_image = 0x7f080276;
}
