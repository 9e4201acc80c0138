/*
 * Maps drawable names to the int IDs that Android resource APIs take, such as
 * ContextCompat.getDrawable(context, id) or View.setBackgroundResource(id), which load the
 * matching drawable. The class has no methods and no mutable state: every field is a public static
 * final int literal. Callers read the constants directly, and the resource system turns each value
 * back into a drawable. All values share the high half 0x7f08, so only the low 16 bits tell one
 * entry from another.
 */
package com.google.android.material;

/**
 * Being final and holding only static constants, the class is never needed as an instance; code
 * reads fields as R$drawable.name. Each field is a static final int set from a literal, so javac
 * copies the value into every class that reads it. A class compiled against these values keeps
 * them until it is itself recompiled, even if this class changes.
 */
public final class R$drawable {

    /**
     * An Android resource ID packs three parts: package in the top 8 bits, type in the next 8,
     * entry in the low 16. For 0x7f08002e that gives package 0x7f, type 0x08 and entry 0x002e,
     * which is 46. Every field in this class shares 0x7f and 0x08, so a caller can test membership
     * with (id >>> 16) == 0x7f08.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08002e;
    /**
     * Reading down the class, values rise strictly as names go in alphabetical order: 0x7f08002e,
     * then 0x7f08002f, and so on to the last field. No two fields share a value, so any two of
     * them can be told apart with ==. Their numeric order is a product of the build and carries no
     * meaning a caller should rely on.
     */
    public static final int abc_action_bar_item_background_material = 0x7f08002f;
    public static final int abc_btn_borderless_material = 0x7f080030;
    public static final int abc_btn_check_material = 0x7f080031;
    /**
     * Since the constants are compile-time ints, they may serve as case labels in a switch on a
     * resource ID. Two labels in one switch cannot collide, because every value here is distinct.
     */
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
    public static final int abc_control_background_material = 0x7f080040;
    public static final int abc_dialog_material_background = 0x7f080041;
    public static final int abc_edit_text_material = 0x7f080042;
    /**
     * The values come from the resource build and can differ between builds, so an ID should not
     * be saved to disk or sent elsewhere and read back later. Store the name and resolve it again
     * instead, for example with Resources.getIdentifier.
     */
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
     * After this field the entry number jumps from 0x7c to 0x80. The fields therefore do not form
     * a dense range: an ID cannot be found from its neighbour by adding one, and any array indexed
     * by entry number must allow for holes.
     */
    public static final int abc_vector_test = 0x7f08007c;
    public static final int avd_hide_password = 0x7f080080;
    public static final int avd_show_password = 0x7f080081;
    public static final int btn_checkbox_checked_mtrl = 0x7f080082;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080083;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080084;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080085;
    public static final int btn_radio_off_mtrl = 0x7f080086;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080087;
    public static final int btn_radio_on_mtrl = 0x7f080088;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080089;
    /**
     * Another jump: the entry goes from 0x89 on the field above to 0x9f here, a step of 22. A loop
     * running from the first to the last value in this class would meet numbers that match no
     * field here.
     */
    public static final int design_fab_background = 0x7f08009f;
    public static final int design_ic_visibility = 0x7f0800a0;
    public static final int design_ic_visibility_off = 0x7f0800a1;
    public static final int design_password_eye = 0x7f0800a2;
    public static final int design_snackbar_background = 0x7f0800a3;
    /**
     * The entry moves from 0xa3 to 0x105 here. That distance of 98 shows the entries do not form a
     * packed list, so code must not rely on the count of fields to bound the range of values.
     */
    public static final int ic_arrow_back_black_24 = 0x7f080105;
    public static final int ic_clear_black_24 = 0x7f080126;
    public static final int ic_clock_black_24dp = 0x7f080128;
    public static final int ic_keyboard_black_24dp = 0x7f080161;
    /**
     * These three values, 0x16e, 0x16f and 0x170, are consecutive. Those just below them are not
     * (0x128, 0x161), so short runs without gaps cannot be taken to mean the whole table has none.
     */
    public static final int ic_m3_chip_check = 0x7f08016e;
    public static final int ic_m3_chip_checked_circle = 0x7f08016f;
    public static final int ic_m3_chip_close = 0x7f080170;
    public static final int ic_mtrl_checked_circle = 0x7f08017b;
    public static final int ic_mtrl_chip_checked_black = 0x7f08017c;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08017d;
    public static final int ic_mtrl_chip_close_circle = 0x7f08017e;
    public static final int ic_search_black_24 = 0x7f08018d;
    /**
     * The entry here leaps from 0x18d to 0x1e7, a gap of 90. From this field on, the values run
     * without a break up to 0x229.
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
     * Consecutive entries start here with 0x1fc. The checkbox fields that follow take 0x1fd
     * through 0x206 in alphabetical order, so the base name sorts before every name that extends
     * it.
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
     * The switch thumb fields take ten consecutive entries, 0x214 through 0x21d. Each has its own
     * ID, so a caller picks one variant by passing its exact constant rather than by adding an
     * offset to this base value.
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
    public static final int navigation_empty_icon = 0x7f080221;
    public static final int notification_action_background = 0x7f080222;
    public static final int notification_bg = 0x7f080223;
    public static final int notification_bg_low = 0x7f080224;
    public static final int notification_bg_low_normal = 0x7f080225;
    public static final int notification_bg_low_pressed = 0x7f080226;
    public static final int notification_bg_normal = 0x7f080227;
    public static final int notification_bg_normal_pressed = 0x7f080228;
    public static final int notification_icon_background = 0x7f080229;
    /**
     * The entry skips 0x22a, going from 0x229 on the field above straight to 0x22b. This is a
     * single hole inside an otherwise dense run.
     */
    public static final int notification_template_icon_bg = 0x7f08022b;
    public static final int notification_template_icon_low_bg = 0x7f08022c;
    public static final int notification_tile_bg = 0x7f08022d;
    public static final int notify_panel_notification_icon_bg = 0x7f08022e;
    /**
     * The entry jumps from 0x22e to 0x24a, a gap of 28, before the last three fields.
     */
    public static final int test_level_drawable = 0x7f08024a;
    public static final int tooltip_frame_dark = 0x7f08024b;
    /**
     * This is the highest value in the class, 0x7f08024c, which is entry 588. The lowest is entry
     * 0x2e, or 46. Every field therefore lies in [0x7f08002e, 0x7f08024c]. None is 0, the value
     * Android resource APIs treat as no resource.
     */
    public static final int tooltip_frame_light = 0x7f08024c;
}
