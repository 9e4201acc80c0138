/*
 * Declares one public static final int per name and nothing else: no methods, no state beyond
 * these values. Every value starts with 0x7f12, so only the low 16 bits differ between fields. In
 * the Android resource ID layout those low 16 bits are the entry index within one resource type of
 * the app package. Entry indices follow the ASCII order of the names, not the order in which the
 * fields are declared. Because every field is a compile-time constant, Java copies its value into
 * each class that reads it, so a changed value reaches callers only when they are recompiled.
 */
package com.pg.victoria;

public final class R$string {

    /**
     * Declared first but holds 0x0013, the highest DRAFTMENU index. TAG_PERFORM sorts after
     * TAG_HINT and TAG_LOCAL_KEYS because P comes after H and L. TAGSELECT (0x0010) comes before
     * all three because S (0x53) is below the underscore (0x5F). The DRAFTMENU block spans 0x0000
     * to 0x0013, twenty entries, although the declarations below are in a different order.
     */
    public static final int ID_SYDALIO_DRAFTMENU_TAG_PERFORM = 0x7f120013;

    /**
     * This is the lowest entry, 0x0000. Upper-case names sort before every lower-case name in
     * ASCII, so the ID_SYDALIO names take 0x0000 through 0x002b.
     */
    public static final int ID_SYDALIO_DRAFTMENU_BRANCH_DIALOG_BODY = 0x7f120000;

    /**
     * Sits between BODY (0x0000) and TITLE (0x0002): after the shared BRANCH_DIALOG_ prefix, the
     * letters B, C and T decide. The ENABLE_DRAFT_MODE_DIALOG name with the same
     * WILL_CLOSE_IN_X_SECONDS ending holds 0x001e, and the shared suffix does not make them one
     * entry.
     */
    public static final int ID_SYDALIO_DRAFTMENU_BRANCH_DIALOG_CONFIRMATION_WILL_CLOSE_IN_X_SECONDS = 0x7f120001;

    public static final int ID_SYDALIO_DRAFTMENU_BRANCH_DIALOG_TITLE = 0x7f120002;

    /**
     * Index 0x000a follows CONFIRM_SCREEN_CAPTURE (0x0009) because CONFIRM and CREATE differ at
     * the second letter, O (0x4F) before R (0x52). The three ISSUE names are not neighbours:
     * CANCEL_ISSUE is 0x0003 while ISSUE_DESCRIPTION and ISSUE_TITLE are 0x000d and 0x000e, so
     * related names can lie far apart in the ID space.
     */
    public static final int ID_SYDALIO_DRAFTMENU_CREATE_ISSUE = 0x7f12000a;

    public static final int ID_SYDALIO_DRAFTMENU_CANCEL_ISSUE = 0x7f120003;

    /**
     * ISSUE_DESCRIPTION is declared after this field yet takes the smaller index 0x000d, because D
     * sorts before T. In this block the order of the declarations says nothing about the values.
     */
    public static final int ID_SYDALIO_DRAFTMENU_ISSUE_TITLE = 0x7f12000e;

    public static final int ID_SYDALIO_DRAFTMENU_ISSUE_DESCRIPTION = 0x7f12000d;

    /**
     * Compare with CAPTURESCREEN at 0x0005: CANCEL and CAPTURE share CA, then N (0x4E) sorts
     * before P (0x50). So the cancel entry comes first even though both names mention screen
     * capture.
     */
    public static final int ID_SYDALIO_DRAFTMENU_CANCEL_SCREEN_CAPTURE = 0x7f120004;

    /**
     * CONFIRM_CHANGE_BRANCH is 0x0008 and this field is 0x0009: both share CONFIRM_, and C before
     * S puts the branch confirmation first. CLOSE at 0x0007 precedes both because L sorts before
     * O.
     */
    public static final int ID_SYDALIO_DRAFTMENU_CONFIRM_SCREEN_CAPTURE = 0x7f120009;

    /**
     * TAGSELECT, with no underscore, takes 0x0010, below TAG_HINT (0x0011). After TAG the next
     * characters are S (0x53) and the underscore (0x5F), and the lower code sorts first. So a name
     * that differs from another only by an underscore can land on either side of it.
     */
    public static final int ID_SYDALIO_DRAFTMENU_TAGSELECT = 0x7f120010;

    /**
     * Lies between TAG_HINT (0x0011) and TAG_PERFORM (0x0013), ordered by the letters H, L and P
     * that follow TAG_.
     */
    public static final int ID_SYDALIO_DRAFTMENU_TAG_LOCAL_KEYS = 0x7f120012;

    /**
     * CHANGE_BRANCH (0x0006) follows CAPTURESCREEN (0x0005) because H (0x48) is above A (0x41) at
     * the second letter. It precedes CLOSE (0x0007) because H is below L. The matching
     * CONFIRM_CHANGE_BRANCH is two entries later, at 0x0008.
     */
    public static final int ID_SYDALIO_DRAFTMENU_CHANGE_BRANCH = 0x7f120006;

    public static final int ID_SYDALIO_DRAFTMENU_CONFIRM_CHANGE_BRANCH = 0x7f120008;

    /**
     * Although written as one word, this name sorts letter by letter: CAP comes after the CAN of
     * the CANCEL_ names (0x0003, 0x0004) and before CHANGE_BRANCH (0x0006), which gives 0x0005.
     */
    public static final int ID_SYDALIO_DRAFTMENU_CAPTURESCREEN = 0x7f120005;

    public static final int ID_SYDALIO_DRAFTMENU_TAG_HINT = 0x7f120011;

    /**
     * Index 0x0007 lies between CHANGE_BRANCH and CONFIRM_CHANGE_BRANCH because CL falls after CH
     * and before CO.
     */
    public static final int ID_SYDALIO_DRAFTMENU_CLOSE = 0x7f120007;

    /**
     * EXIT (0x000c) comes after ENTER_SCREEN_NAME_HINT (0x000b) because N sorts before X. The
     * ISSUE_ names follow it, starting at 0x000d.
     */
    public static final int ID_SYDALIO_DRAFTMENU_EXIT = 0x7f12000c;

    /**
     * This hint and SELECT_SCREEN_NAME (0x000f) both concern the screen name but sit four entries
     * apart. Their first words, starting with E and S, decide the order before SCREEN_NAME is
     * reached.
     */
    public static final int ID_SYDALIO_DRAFTMENU_ENTER_SCREEN_NAME_HINT = 0x7f12000b;

    public static final int ID_SYDALIO_DRAFTMENU_SELECT_SCREEN_NAME = 0x7f12000f;

    /**
     * TITLE is the second-highest ENABLE_DRAFT_MODE_DIALOG index at 0x0023, just below WRONG_PIN
     * (0x0024). The ENABLE block starts at 0x0014 with ACTION_ABORT because ENABLE sorts after
     * DRAFTMENU, E after D.
     */
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_TITLE = 0x7f120023;

    /**
     * ENTER_DRAFT_MODE_PIN (0x0021) and PIN_EXPLANATION (0x0022) are adjacent only because no name
     * in the block sorts between ENTER and PIN. ENABLE, at 0x0020, comes first because ENA is
     * below ENT.
     */
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ENTER_DRAFT_MODE_PIN = 0x7f120021;

    /**
     * The highest index of the ENABLE_DRAFT_MODE_DIALOG block, 0x0024. The next value, 0x0025,
     * belongs to the first plain ID_SYDALIO name.
     */
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_WRONG_PIN = 0x7f120024;

    /**
     * Its value 0x0016 is below CHANGE_BRANCH_EXPLANATION (0x0017): after the shared
     * CHANGE_BRANCH_ prefix, ERROR and EXPLANATION compare R (0x52) against X (0x58). Both follow
     * the two ACTION_ entries at 0x0014 and 0x0015.
     */
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CHANGE_BRANCH_ERROR_BRANCH_DOES_NOT_EXIST = 0x7f120016;

    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_PIN_EXPLANATION = 0x7f120022;

    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CHANGE_BRANCH_EXPLANATION = 0x7f120017;

    /**
     * CHOOSE follows the CHANGE_BRANCH names because O is above A at the third letter. It precedes
     * CLOSING_NOTE (0x0019) because H is below L at the second.
     */
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CHOOSE_YOUR_BRANCH = 0x7f120018;

    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CLOSING_NOTE = 0x7f120019;

    /**
     * The CONFIRMATION_ names fill 0x001a through 0x001e, five entries ordered by the word after
     * CONFIRMATION_: C, R, T, W. REOPEN_APPLICATION lands in the middle at 0x001c.
     */
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_REOPEN_APPLICATION = 0x7f12001c;

    /**
     * QUESTION (0x001a) precedes TITLE (0x001b) for the same CLOSE_APPLICATION pair because Q is
     * below T, even though the TITLE field is declared after this one.
     */
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_CLOSE_APPLICATION_QUESTION = 0x7f12001a;

    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_CLOSE_APPLICATION_TITLE = 0x7f12001b;

    /**
     * ACTION_ABORT (0x0014) is declared after this field but holds the lower index because A sorts
     * before E. Together the two ACTION_ fields are the lowest ENABLE_DRAFT_MODE_DIALOG entries.
     */
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ACTION_ENABLE_DRAFT_MODE = 0x7f120015;

    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ACTION_ABORT = 0x7f120014;

    /**
     * DISABLE (0x001f) sorts before ENABLE (0x0020) by its first letter, so the off value has the
     * lower index although it is declared second. Nothing in the values links the two beyond that
     * adjacency.
     */
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ENABLE = 0x7f120020;

    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_DISABLE = 0x7f12001f;

    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_TITLE = 0x7f12001d;

    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_WILL_CLOSE_IN_X_SECONDS = 0x7f12001e;

    /**
     * Plain ID_SYDALIO names without a DRAFTMENU or ENABLE prefix start here at 0x0025. They run
     * up to WRONG_PIN at 0x002b.
     */
    public static final int ID_SYDALIO_LOADING = 0x7f120025;

    /**
     * Distinct from action_ok (0x0067) and action_okay (0x0068). The upper-case name puts this
     * field in the first block, at 0x0026, and sharing a word does not merge entries.
     */
    public static final int ID_SYDALIO_OK = 0x7f120026;

    /**
     * OUTDATED, at 0x0028, is one above MEMORY_ERROR (0x0027), which is declared after it: after
     * SETTINGS_FILE_, the letters M and O decide.
     */
    public static final int ID_SYDALIO_SETTINGS_FILE_OUTDATED = 0x7f120028;

    public static final int ID_SYDALIO_SETTINGS_FILE_MEMORY_ERROR = 0x7f120027;

    /**
     * TITLE_ERROR (0x0029) and TITLE_NOT_ENOUGH_SPACE (0x002a) follow the SETTINGS_FILE_ pair
     * because T sorts after S. Both precede ID_SYDALIO_WRONG_PIN (0x002b).
     */
    public static final int ID_SYDALIO_TITLE_ERROR = 0x7f120029;

    public static final int ID_SYDALIO_TITLE_NOT_ENOUGH_SPACE = 0x7f12002a;

    /**
     * This is the last upper-case name, at 0x002b. ID_SYDALIO_WRONG_PIN and
     * ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_WRONG_PIN (0x0024) are separate entries with separate
     * IDs.
     */
    public static final int ID_SYDALIO_WRONG_PIN = 0x7f12002b;

    /**
     * The first lower-case name, at 0x002c, directly after the last upper-case entry. Every
     * lower-case letter (0x61 and up) is above every upper-case one, so lower-case names begin
     * right after the upper-case block ends. From here on the declarations are written in the same
     * order as their values.
     */
    public static final int abc_action_bar_home_description = 0x7f12002c;

    /**
     * home (0x002c) sorts before up (0x002d) because h is below u; both share abc_action_bar_.
     */
    public static final int abc_action_bar_up_description = 0x7f12002d;

    public static final int abc_action_menu_overflow_description = 0x7f12002e;

    public static final int abc_action_mode_done = 0x7f12002f;

    public static final int abc_activity_chooser_view_see_all = 0x7f120030;

    /**
     * Follows abc_activity_chooser_view_see_all (0x0030): after abc_activity, the underscore
     * (0x5F) is below c (0x63), so the underscored spelling sorts first. The two names read alike
     * but are separate entries.
     */
    public static final int abc_activitychooserview_choose_application = 0x7f120031;

    /**
     * off (0x0032) sorts before on (0x0033) because f is below n at the second letter. state_off
     * and state_on further down follow the same rule.
     */
    public static final int abc_capital_off = 0x7f120032;

    public static final int abc_capital_on = 0x7f120033;

    /**
     * The abc_menu_*_shortcut_label names run from alt, at 0x0034, to sym, at 0x003c. They are in
     * alphabetical order of the key word (alt, ctrl, delete, enter, function, meta, shift, space,
     * sym), not in any keyboard order.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f120034;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f120035;

    public static final int abc_menu_delete_shortcut_label = 0x7f120036;

    public static final int abc_menu_enter_shortcut_label = 0x7f120037;

    public static final int abc_menu_function_shortcut_label = 0x7f120038;

    public static final int abc_menu_meta_shortcut_label = 0x7f120039;

    public static final int abc_menu_shift_shortcut_label = 0x7f12003a;

    public static final int abc_menu_space_shortcut_label = 0x7f12003b;

    public static final int abc_menu_sym_shortcut_label = 0x7f12003c;

    /**
     * prepend follows the abc_menu_ names because p is above m. It sits outside that run even
     * though it shares the _shortcut_label ending.
     */
    public static final int abc_prepend_shortcut_label = 0x7f12003d;

    public static final int abc_search_hint = 0x7f12003e;

    /**
     * abc_search_hint (0x003e) comes first because the underscore after search is below v. The
     * five searchview descriptions then run from 0x003f to 0x0043 as clear, query, search, submit,
     * voice.
     */
    public static final int abc_searchview_description_clear = 0x7f12003f;

    public static final int abc_searchview_description_query = 0x7f120040;

    public static final int abc_searchview_description_search = 0x7f120041;

    public static final int abc_searchview_description_submit = 0x7f120042;

    public static final int abc_searchview_description_voice = 0x7f120043;

    /**
     * share_with (0x0044) is a prefix of share_with_application (0x0045). A name sorts before any
     * longer name it is a prefix of, so the short form takes the lower index. The prefix cases
     * later in the class follow this same rule.
     */
    public static final int abc_shareactionprovider_share_with = 0x7f120044;

    public static final int abc_shareactionprovider_share_with_application = 0x7f120045;

    public static final int abc_toolbar_collapse_description = 0x7f120046;

    /**
     * aboutlibs follows every abc_ name: both start with ab, and then c (0x63) is below o (0x6F).
     */
    public static final int aboutlibs_ok = 0x7f120047;

    /**
     * option_1, option_2 and password (0x0048 to 0x004a) sort by digit and then by the letter p,
     * because digits (0x30 to 0x39) are below letters. A name ending option_10 would sort between
     * option_1 and option_2, because the comparison goes character by character.
     */
    public static final int account_info_option_1 = 0x7f120048;

    public static final int account_info_option_2 = 0x7f120049;

    public static final int account_info_password = 0x7f12004a;

    /**
     * The action_ block starts here at 0x004b and runs to action_yes at 0x007e. accept precedes
     * allow because c is below l.
     */
    public static final int action_accept = 0x7f12004b;

    public static final int action_allow = 0x7f12004c;

    /**
     * action_allow (0x004c) is a prefix of this name (0x004d), so it comes first. action_back and
     * action_back_to_test (0x004e, 0x004f) follow the same rule.
     */
    public static final int action_allow_notification = 0x7f12004d;

    public static final int action_back = 0x7f12004e;

    public static final int action_back_to_test = 0x7f12004f;

    /**
     * action_cancel is 0x0050 while ID_SYDALIO_DRAFTMENU_CANCEL_ISSUE is 0x0003. Values for
     * similar words are unrelated, so a caller must name the exact field it needs.
     */
    public static final int action_cancel = 0x7f120050;

    public static final int action_clear_filters = 0x7f120051;

    public static final int action_close = 0x7f120052;

    public static final int action_confirm = 0x7f120053;

    /**
     * connect (0x0054) and connecting (0x0055) are separate entries. common_connecting, at 0x00e4,
     * is a third, unrelated index.
     */
    public static final int action_connect = 0x7f120054;

    public static final int action_connecting = 0x7f120055;

    public static final int action_contact_us = 0x7f120056;

    public static final int action_continue = 0x7f120057;

    public static final int action_delete = 0x7f120058;

    /**
     * action_delete is a prefix of this name, hence 0x0058 and then 0x0059.
     */
    public static final int action_delete_account = 0x7f120059;

    public static final int action_done = 0x7f12005a;

    public static final int action_edit = 0x7f12005b;

    public static final int action_finish = 0x7f12005c;

    public static final int action_get_started = 0x7f12005d;

    public static final int action_learn_more = 0x7f12005e;

    public static final int action_leave = 0x7f12005f;

    public static final int action_login = 0x7f120060;

    public static final int action_mark_as_done = 0x7f120061;

    public static final int action_more_information = 0x7f120062;

    public static final int action_new_area = 0x7f120063;

    public static final int action_next = 0x7f120064;

    public static final int action_no = 0x7f120065;

    public static final int action_not_now = 0x7f120066;

    /**
     * action_ok (0x0067) and action_okay (0x0068) are adjacent because ok is a prefix of okay.
     * They are still two entries, and switching from one to the other changes the value a caller
     * passes.
     */
    public static final int action_ok = 0x7f120067;

    public static final int action_okay = 0x7f120068;

    public static final int action_pair = 0x7f120069;

    public static final int action_repeat = 0x7f12006a;

    /**
     * Same prefix case again: action_repeat (0x006a), then action_repeat_test (0x006b). Both come
     * before action_reset (0x006c) because p is below s.
     */
    public static final int action_repeat_test = 0x7f12006b;

    public static final int action_reset = 0x7f12006c;

    public static final int action_restart = 0x7f12006d;

    public static final int action_restart_pairing = 0x7f12006e;

    public static final int action_retry = 0x7f12006f;

    public static final int action_save = 0x7f120070;

    public static final int action_scan_again = 0x7f120071;

    public static final int action_send = 0x7f120072;

    public static final int action_send_code = 0x7f120073;

    public static final int action_signup = 0x7f120074;

    public static final int action_skip = 0x7f120075;

    public static final int action_skip_for_now = 0x7f120076;

    public static final int action_start = 0x7f120077;

    public static final int action_stay = 0x7f120078;

    public static final int action_switch = 0x7f120079;

    /**
     * action_switch (0x0079) precedes both action_switch_device (0x007a) and action_switch_network
     * (0x007b), and those two are ordered by d against n.
     */
    public static final int action_switch_device = 0x7f12007a;

    public static final int action_switch_network = 0x7f12007b;

    public static final int action_try_again = 0x7f12007c;

    public static final int action_update = 0x7f12007d;

    /**
     * The highest action_ index, 0x007e. action_no sits at 0x0065, so the yes and no pair is far
     * apart in the ID space.
     */
    public static final int action_yes = 0x7f12007e;

    /**
     * Within each alert group the button, message and title names sort b, m, t, so button takes
     * the lowest index: 0x007f, 0x0080 and 0x0081 here. The device_not_found and
     * location_turned_off groups repeat the same pattern.
     */
    public static final int alert_bluetooth_turned_off_button = 0x7f12007f;

    public static final int alert_bluetooth_turned_off_message = 0x7f120080;

    public static final int alert_bluetooth_turned_off_title = 0x7f120081;

    /**
     * subtitle (0x0082) precedes title (0x0083) because s is below t. The session_timeout pair at
     * 0x008a and 0x008b has the same order.
     */
    public static final int alert_device_not_connected_subtitle = 0x7f120082;

    public static final int alert_device_not_connected_title = 0x7f120083;

    public static final int alert_device_not_found_button = 0x7f120084;

    public static final int alert_device_not_found_message = 0x7f120085;

    public static final int alert_device_not_found_title = 0x7f120086;

    public static final int alert_location_turned_off_button = 0x7f120087;

    public static final int alert_location_turned_off_message = 0x7f120088;

    public static final int alert_location_turned_off_title = 0x7f120089;

    public static final int alert_session_timeout_subtitle = 0x7f12008a;

    public static final int alert_session_timeout_title = 0x7f12008b;

    public static final int all_treatments_bottom_sheet_filter_title = 0x7f12008c;

    public static final int all_treatments_overdue_item_title = 0x7f12008d;

    public static final int androidx_startup = 0x7f12008e;

    public static final int app_landing_app_needs_update_message = 0x7f12008f;

    public static final int app_landing_app_needs_update_title = 0x7f120090;

    public static final int app_landing_app_not_available_close_app_action = 0x7f120091;

    public static final int app_landing_app_not_available_message = 0x7f120092;

    public static final int app_landing_app_not_available_title = 0x7f120093;

    /**
     * coming_product (0x0094) sorts before the coming_soon names (0x0095, 0x0096) because p is
     * below s.
     */
    public static final int app_landing_coming_product_support_website = 0x7f120094;

    public static final int app_landing_coming_soon_message_android = 0x7f120095;

    public static final int app_landing_coming_soon_title = 0x7f120096;

    public static final int app_landing_device_selection_title = 0x7f120097;

    /**
     * Each numbered subtitle is followed by its _nc variant: subtitle_1 (0x0098), subtitle_1_nc
     * (0x0099), subtitle_2 (0x009a), and so on, because the base name is a prefix of the variant.
     * subtitle_4, at 0x009e, has no _nc partner, so the pairing ends there; the title_ names from
     * 0x009f repeat the pattern.
     */
    public static final int app_landing_page_subtitle_1 = 0x7f120098;

    public static final int app_landing_page_subtitle_1_nc = 0x7f120099;

    public static final int app_landing_page_subtitle_2 = 0x7f12009a;

    public static final int app_landing_page_subtitle_2_nc = 0x7f12009b;

    public static final int app_landing_page_subtitle_3 = 0x7f12009c;

    public static final int app_landing_page_subtitle_3_nc = 0x7f12009d;

    public static final int app_landing_page_subtitle_4 = 0x7f12009e;

    public static final int app_landing_page_title_1 = 0x7f12009f;

    public static final int app_landing_page_title_1_nc = 0x7f1200a0;

    public static final int app_landing_page_title_2 = 0x7f1200a1;

    public static final int app_landing_page_title_2_nc = 0x7f1200a2;

    public static final int app_landing_page_title_3 = 0x7f1200a3;

    public static final int app_landing_page_title_3_nc = 0x7f1200a4;

    public static final int app_landing_page_title_4 = 0x7f1200a5;

    /**
     * app_name follows the app_landing_ names because n is above l. It precedes
     * appbar_scrolling_view_behavior (0x00a7) because the underscore after app (0x5F) is below b
     * (0x62).
     */
    public static final int app_name = 0x7f1200a6;

    public static final int appbar_scrolling_view_behavior = 0x7f1200a7;

    /**
     * The area_details_ names (0x00a8 to 0x00af) are alphabetical: coverage, device_usage, empty,
     * energy_settings, hair_density, no_session_data_info, session_time, skin_comfort.
     */
    public static final int area_details_coverage = 0x7f1200a8;

    public static final int area_details_device_usage = 0x7f1200a9;

    public static final int area_details_empty = 0x7f1200aa;

    public static final int area_details_energy_settings = 0x7f1200ab;

    public static final int area_details_hair_density = 0x7f1200ac;

    public static final int area_details_no_session_data_info = 0x7f1200ad;

    public static final int area_details_session_time = 0x7f1200ae;

    public static final int area_details_skin_comfort = 0x7f1200af;

    public static final int begin_skin_compatibility_message = 0x7f1200b0;

    public static final int begin_skin_compatibility_title = 0x7f1200b1;

    /**
     * A single colour word. brown (0x00bc), red (0x0386) and white_grey (0x05a9) are far from it,
     * because bare words sort among all the other names rather than together.
     */
    public static final int black = 0x7f1200b2;

    /**
     * plan, progress and settings (0x00b3 to 0x00b5) sort by letter. The
     * test_tag_button_bottom_navigation_ names reuse those three words at 0x04bc to 0x04be.
     */
    public static final int bottom_navigation_plan = 0x7f1200b3;

    public static final int bottom_navigation_progress = 0x7f1200b4;

    public static final int bottom_navigation_settings = 0x7f1200b5;

    /**
     * bottom_sheet_behavior precedes every bottomsheet_ name because, at the seventh character,
     * the underscore (0x5F) is below s (0x73).
     */
    public static final int bottom_sheet_behavior = 0x7f1200b6;

    public static final int bottomsheet_action_collapse = 0x7f1200b7;

    public static final int bottomsheet_action_expand = 0x7f1200b8;

    public static final int bottomsheet_action_expand_halfway = 0x7f1200b9;

    public static final int bottomsheet_drag_handle_clicked = 0x7f1200ba;

    public static final int bottomsheet_drag_handle_content_description = 0x7f1200bb;

    public static final int brown = 0x7f1200bc;

    /**
     * The four calendar_action_ names put next before previous and month before week, which gives
     * 0x00bd to 0x00c0.
     */
    public static final int calendar_action_next_month = 0x7f1200bd;

    public static final int calendar_action_next_week = 0x7f1200be;

    public static final int calendar_action_previous_month = 0x7f1200bf;

    public static final int calendar_action_previous_week = 0x7f1200c0;

    public static final int calendar_monthly_view = 0x7f1200c1;

    /**
     * plural (0x00c2) precedes singular (0x00c3). home_overdue_sessions_message_plural and
     * _singular, at 0x0249 and 0x024a, follow the same p-before-s order.
     */
    public static final int calendar_sessions_planned_plural = 0x7f1200c2;

    public static final int calendar_sessions_planned_singular = 0x7f1200c3;

    public static final int calendar_weekly_view = 0x7f1200c4;

    /**
     * answer_action (0x00c5) precedes answer_video_action (0x00c6) because, after answer_, a is
     * below v.
     */
    public static final int call_notification_answer_action = 0x7f1200c5;

    public static final int call_notification_answer_video_action = 0x7f1200c6;

    public static final int call_notification_decline_action = 0x7f1200c7;

    public static final int call_notification_hang_up_action = 0x7f1200c8;

    public static final int call_notification_incoming_text = 0x7f1200c9;

    public static final int call_notification_ongoing_text = 0x7f1200ca;

    public static final int call_notification_screening_text = 0x7f1200cb;

    /**
     * content_description, overflowed_content_description and pattern take 0x00cc, 0x00cd and
     * 0x00ce, ordered by c, o, p after character_counter_.
     */
    public static final int character_counter_content_description = 0x7f1200cc;

    public static final int character_counter_overflowed_content_description = 0x7f1200cd;

    public static final int character_counter_pattern = 0x7f1200ce;

    public static final int clear_text_end_icon_content_description = 0x7f1200cf;

    public static final int close_drawer = 0x7f1200d0;

    public static final int close_sheet = 0x7f1200d1;

    /**
     * The eight color_hair_ entries (0x00d2 to 0x00d9) are alphabetical by colour word, so
     * dark_blonde precedes dark_brown and light_blonde precedes light_brown. The order is not a
     * scale from dark to light.
     */
    public static final int color_hair_black_hair = 0x7f1200d2;

    public static final int color_hair_brown_hair = 0x7f1200d3;

    public static final int color_hair_dark_blonde_hair = 0x7f1200d4;

    public static final int color_hair_dark_brown_hair = 0x7f1200d5;

    public static final int color_hair_light_blonde_hair = 0x7f1200d6;

    public static final int color_hair_light_brown_hair = 0x7f1200d7;

    public static final int color_hair_red_hair = 0x7f1200d8;

    public static final int color_hair_white_grey_hair = 0x7f1200d9;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f1200da;

    /**
     * common_all, common_all_done and common_all_done_username (0x00db to 0x00dd) show the prefix
     * case three deep: each name is a prefix of the next.
     */
    public static final int common_all = 0x7f1200db;

    public static final int common_all_done = 0x7f1200dc;

    public static final int common_all_done_username = 0x7f1200dd;

    public static final int common_bluetooth = 0x7f1200de;

    public static final int common_buy_product_url = 0x7f1200df;

    public static final int common_complete = 0x7f1200e0;

    public static final int common_completed = 0x7f1200e1;

    public static final int common_configured = 0x7f1200e2;

    public static final int common_connected = 0x7f1200e3;

    public static final int common_connecting = 0x7f1200e4;

    public static final int common_contact_us_url = 0x7f1200e5;

    public static final int common_do_not_sell_my_data_url = 0x7f1200e6;

    public static final int common_email = 0x7f1200e7;

    public static final int common_empty = 0x7f1200e8;

    public static final int common_error_communication = 0x7f1200e9;

    public static final int common_error_no_internet_connection_message = 0x7f1200ea;

    public static final int common_error_no_internet_connection_title = 0x7f1200eb;

    public static final int common_error_unknown = 0x7f1200ec;

    public static final int common_firebase_analytics_url = 0x7f1200ed;

    public static final int common_firebase_privacy_url = 0x7f1200ee;

    public static final int common_firebase_terms_url = 0x7f1200ef;

    public static final int common_flashes = 0x7f1200f0;

    public static final int common_gender = 0x7f1200f1;

    /**
     * The common_google_play_services_ group runs from 0x00f2 to 0x0100. Each subgroup orders
     * button, text, title as b, te, ti; unknown_issue precedes unsupported_text because k is below
     * s; and wear_update_text comes last because w is the highest leading letter.
     */
    public static final int common_google_play_services_enable_button = 0x7f1200f2;

    public static final int common_google_play_services_enable_text = 0x7f1200f3;

    public static final int common_google_play_services_enable_title = 0x7f1200f4;

    public static final int common_google_play_services_install_button = 0x7f1200f5;

    public static final int common_google_play_services_install_text = 0x7f1200f6;

    public static final int common_google_play_services_install_title = 0x7f1200f7;

    public static final int common_google_play_services_notification_channel_name = 0x7f1200f8;

    public static final int common_google_play_services_notification_ticker = 0x7f1200f9;

    public static final int common_google_play_services_unknown_issue = 0x7f1200fa;

    public static final int common_google_play_services_unsupported_text = 0x7f1200fb;

    public static final int common_google_play_services_update_button = 0x7f1200fc;

    public static final int common_google_play_services_update_text = 0x7f1200fd;

    public static final int common_google_play_services_update_title = 0x7f1200fe;

    public static final int common_google_play_services_updating_text = 0x7f1200ff;

    /**
     * At 0x0100 the entry index moves into its second byte, but the value is still 0x7f120100, so
     * nothing else in the ID changes at this boundary.
     */
    public static final int common_google_play_services_wear_update_text = 0x7f120100;

    public static final int common_hair_density = 0x7f120101;

    public static final int common_hours = 0x7f120102;

    /**
     * common_hours (0x0102) is a prefix of this name (0x0103). common_minutes_format and
     * common_minutes_seconds_format (0x0107, 0x0108) repeat the pattern, while
     * common_seconds_format sits apart at 0x0112.
     */
    public static final int common_hours_minutes_seconds_format = 0x7f120103;

    public static final int common_loading = 0x7f120104;

    public static final int common_method = 0x7f120105;

    /**
     * common_min precedes common_minutes_format because it is the shorter prefix. It follows
     * common_method (0x0105) because e is below i.
     */
    public static final int common_min = 0x7f120106;

    public static final int common_minutes_format = 0x7f120107;

    public static final int common_minutes_seconds_format = 0x7f120108;

    public static final int common_oops = 0x7f120109;

    public static final int common_open_on_phone = 0x7f12010a;

    public static final int common_password = 0x7f12010b;

    /**
     * common_policy_url (0x010c) precedes both longer names, common_policy_url_health_data_suffix
     * (0x010d) and common_policy_url_us_suffix (0x010e), which are ordered h before u.
     */
    public static final int common_policy_url = 0x7f12010c;

    public static final int common_policy_url_health_data_suffix = 0x7f12010d;

    public static final int common_policy_url_us_suffix = 0x7f12010e;

    public static final int common_preference_center_url = 0x7f12010f;

    public static final int common_product_support_url = 0x7f120110;

    public static final int common_remaining = 0x7f120111;

    public static final int common_seconds_format = 0x7f120112;

    /**
     * The short form (0x0113) precedes the _long form (0x0114). sign_in_button_text, at 0x0403, is
     * a separate entry, spelled with an underscore in sign_in.
     */
    public static final int common_signin_button_text = 0x7f120113;

    public static final int common_signin_button_text_long = 0x7f120114;

    public static final int common_step_numbered = 0x7f120115;

    public static final int common_suffix_required_input = 0x7f120116;

    public static final int common_suffix_sessions = 0x7f120117;

    public static final int common_today = 0x7f120118;

    public static final int common_wifi = 0x7f120119;

    public static final int confirm_code_code_resent_dialog = 0x7f12011a;

    public static final int confirm_code_error = 0x7f12011b;

    public static final int confirm_code_resend = 0x7f12011c;

    public static final int confirm_code_resend_button = 0x7f12011d;

    public static final int confirm_code_title = 0x7f12011e;

    public static final int confirm_device_credential_password = 0x7f12011f;

    /**
     * connection_state_1 to connection_state_4 take 0x0120 to 0x0123 in digit order. With single
     * digits, the index order matches the number.
     */
    public static final int connection_state_1 = 0x7f120120;

    public static final int connection_state_2 = 0x7f120121;

    public static final int connection_state_3 = 0x7f120122;

    public static final int connection_state_4 = 0x7f120123;

    /**
     * copy (0x0124) precedes copy_toast_msg (0x0125) as a prefix of it. str_ada_copy, at 0x049f,
     * is another, unrelated entry.
     */
    public static final int copy = 0x7f120124;

    public static final int copy_toast_msg = 0x7f120125;

    /**
     * excellent, good and great (0x0126 to 0x0128) are alphabetical, so the index cannot be used
     * to rank the levels.
     */
    public static final int coverage_level_excellent = 0x7f120126;

    public static final int coverage_level_good = 0x7f120127;

    public static final int coverage_level_great = 0x7f120128;

    /**
     * dark_blonde (0x0129) and dark_brown (0x012a) are not the color_hair_dark_ entries at 0x00d4
     * and 0x00d5; each spelling has its own value.
     */
    public static final int dark_blonde = 0x7f120129;

    public static final int dark_brown = 0x7f12012a;

    /**
     * default_error_message (0x012b) and default_error_msg (0x012c) are two entries. After
     * default_error_m, the e of message is below the s of msg, so message comes first.
     */
    public static final int default_error_message = 0x7f12012b;

    public static final int default_error_msg = 0x7f12012c;

    public static final int default_popup_window_title = 0x7f12012d;

    public static final int default_web_client_id = 0x7f12012e;

    /**
     * The six density_hair_ names (0x012f to 0x0134) sort dense, denser, densest, no_hair, sparse,
     * sparser. no_hair lands between densest and sparse, so the index order is not a density
     * scale. The hair_density_ names at 0x0225 to 0x022c use the same words under a different
     * prefix.
     */
    public static final int density_hair_dense_hair = 0x7f12012f;

    public static final int density_hair_denser_hair = 0x7f120130;

    public static final int density_hair_densest_hair = 0x7f120131;

    public static final int density_hair_no_hair_hair = 0x7f120132;

    public static final int density_hair_sparse_hair = 0x7f120133;

    public static final int density_hair_sparser_hair = 0x7f120134;

    public static final int description_press_and_hold_the_trigger_and_energy_setting_buttons = 0x7f120135;

    public static final int description_required_consent = 0x7f120136;

    public static final int device_connected_button = 0x7f120137;

    public static final int device_connected_message = 0x7f120138;

    public static final int device_connected_title = 0x7f120139;

    public static final int device_connectivity_screen_title = 0x7f12013a;

    public static final int device_found_message = 0x7f12013b;

    public static final int device_found_title = 0x7f12013c;

    /**
     * device_head_precision and device_head_standard (0x013d, 0x013e) precede the device_head_use_
     * names (0x013f to 0x0141) because p and s are below u. device_head_wide then comes last, at
     * 0x0142, because w is above u.
     */
    public static final int device_head_precision = 0x7f12013d;

    public static final int device_head_standard = 0x7f12013e;

    public static final int device_head_use_precision_new = 0x7f12013f;

    public static final int device_head_use_standard_new = 0x7f120140;

    public static final int device_head_use_wide_new = 0x7f120141;

    public static final int device_head_wide = 0x7f120142;

    public static final int device_pairing_message = 0x7f120143;

    public static final int device_pairing_title = 0x7f120144;

    public static final int device_provisioning_button = 0x7f120145;

    /**
     * device_provisioning_message2 (0x0147) follows device_provisioning_message (0x0146) as a
     * longer form of it. It precedes device_provisioning_title (0x0148) because m is below t.
     */
    public static final int device_provisioning_message = 0x7f120146;

    public static final int device_provisioning_message2 = 0x7f120147;

    public static final int device_provisioning_title = 0x7f120148;

    public static final int device_searching_message = 0x7f120149;

    public static final int device_searching_title = 0x7f12014a;

    public static final int device_setup_get_started_message = 0x7f12014b;

    public static final int device_setup_get_started_message_2 = 0x7f12014c;

    public static final int device_setup_get_started_title = 0x7f12014d;

    public static final int device_setup_permissions_button = 0x7f12014e;

    public static final int device_setup_permissions_denied = 0x7f12014f;

    public static final int device_setup_permissions_message_1 = 0x7f120150;

    public static final int device_setup_permissions_message_2 = 0x7f120151;

    public static final int device_setup_permissions_title = 0x7f120152;

    public static final int device_setup_turn_on_bluetooth_message = 0x7f120153;

    public static final int device_setup_turn_on_bluetooth_title = 0x7f120154;

    /**
     * Each devices_ model name is followed by its _nc form. devices_ipl_mini (0x015b) comes after
     * devices_ipl7_nc (0x015a) because the digits 3, 5 and 7 (0x33 to 0x37) sort below the
     * underscore (0x5F).
     */
    public static final int devices_ipl3 = 0x7f120155;

    public static final int devices_ipl3_nc = 0x7f120156;

    public static final int devices_ipl5 = 0x7f120157;

    public static final int devices_ipl5_nc = 0x7f120158;

    public static final int devices_ipl7 = 0x7f120159;

    public static final int devices_ipl7_nc = 0x7f12015a;

    public static final int devices_ipl_mini = 0x7f12015b;

    public static final int devices_ipl_mini_nc = 0x7f12015c;

    /**
     * The dialog_device_disconnected_ names sort near_phone, plug_in, restart_pairing_part_1,
     * restart_pairing_part_2, title (0x015d to 0x0161). The two part names stay adjacent only
     * because nothing else shares their prefix.
     */
    public static final int dialog_device_disconnected_near_phone = 0x7f12015d;

    public static final int dialog_device_disconnected_plug_in = 0x7f12015e;

    public static final int dialog_device_disconnected_restart_pairing_part_1 = 0x7f12015f;

    public static final int dialog_device_disconnected_restart_pairing_part_2 = 0x7f120160;

    public static final int dialog_device_disconnected_title = 0x7f120161;

    public static final int dialog_getting_wifi_list_description = 0x7f120162;

    /**
     * option_2 and option_3 (0x0163, 0x0164) sit between description (0x0162) and title (0x0165)
     * because o falls between d and t.
     */
    public static final int dialog_getting_wifi_list_option_2 = 0x7f120163;

    public static final int dialog_getting_wifi_list_option_3 = 0x7f120164;

    public static final int dialog_getting_wifi_list_title = 0x7f120165;

    public static final int dialog_wifi_disconnected_item_router_info = 0x7f120166;

    public static final int dialog_wifi_disconnected_item_wifi_info = 0x7f120167;

    public static final int dialog_wifi_disconnected_message = 0x7f120168;

    public static final int dialog_wifi_disconnected_reconnect_part_1 = 0x7f120169;

    public static final int dialog_wifi_disconnected_reconnect_part_2 = 0x7f12016a;

    public static final int dialog_wifi_disconnected_title = 0x7f12016b;

    public static final int dropdown_menu = 0x7f12016c;

    public static final int email_address_text = 0x7f12016d;

    /**
     * energy_extra_sensitive (0x016e) sorts before the energy_mode_ names because e is below m.
     * energy_normal, energy_not_set and energy_sensitive (0x0172 to 0x0174) come after them;
     * normal precedes not_set because r is below t.
     */
    public static final int energy_extra_sensitive = 0x7f12016e;

    public static final int energy_mode_extra_sensitive = 0x7f12016f;

    public static final int energy_mode_sensitive = 0x7f120170;

    public static final int energy_mode_standard = 0x7f120171;

    public static final int energy_normal = 0x7f120172;

    public static final int energy_not_set = 0x7f120173;

    public static final int energy_sensitive = 0x7f120174;

    /**
     * The energy_setup_card_ group (0x0175 to 0x0181) orders correct, info, selected, wrong by
     * first letter. Inside the selected_ and wrong_energy_ runs, extra_sensitive, sensitive and
     * standard keep that letter order.
     */
    public static final int energy_setup_card_correct_energy_description = 0x7f120175;

    public static final int energy_setup_card_info_energy_description = 0x7f120176;

    public static final int energy_setup_card_info_extra_sensitive_description = 0x7f120177;

    public static final int energy_setup_card_info_normal_description = 0x7f120178;

    public static final int energy_setup_card_info_sensitive_description = 0x7f120179;

    public static final int energy_setup_card_info_subtitle = 0x7f12017a;

    public static final int energy_setup_card_info_title = 0x7f12017b;

    public static final int energy_setup_card_selected_extra_sensitive = 0x7f12017c;

    public static final int energy_setup_card_selected_sensitive = 0x7f12017d;

    public static final int energy_setup_card_selected_standard = 0x7f12017e;

    public static final int energy_setup_card_wrong_energy_description_extra_sensitive = 0x7f12017f;

    public static final int energy_setup_card_wrong_energy_description_sensitive = 0x7f120180;

    public static final int energy_setup_card_wrong_energy_description_standard = 0x7f120181;

    /**
     * multiple (0x0182) precedes single (0x0183) because m is below s.
     */
    public static final int energy_setup_indicator_multiple = 0x7f120182;

    public static final int energy_setup_indicator_single = 0x7f120183;

    /**
     * The err_ott_ names (0x0184 to 0x0188) sort before the error_ names (from 0x0189) because, at
     * the fourth character, the underscore (0x5F) is below o (0x6F).
     */
    public static final int err_ott_callback_failure = 0x7f120184;

    public static final int err_ott_empty_parameters = 0x7f120185;

    public static final int err_ott_geoloc_callback_failure = 0x7f120186;

    public static final int err_ott_invalid_language_code = 0x7f120187;

    public static final int err_ott_multi_profile_max_limit = 0x7f120188;

    /**
     * The lowest error_ index: after error_, the a is the lowest letter, and the next name,
     * error_bluetooth_gatt_read_not_permit, starts with b.
     */
    public static final int error_a11y_label = 0x7f120189;

    public static final int error_bluetooth_gatt_read_not_permit = 0x7f12018a;

    public static final int error_bluetooth_no_head_connected = 0x7f12018b;

    public static final int error_code_mismatch = 0x7f12018c;

    public static final int error_data_corrupted = 0x7f12018d;

    public static final int error_device_setup_restart = 0x7f12018e;

    public static final int error_failed_to_send_code = 0x7f12018f;

    public static final int error_icon_content_description = 0x7f120190;

    public static final int error_invalid_parameter = 0x7f120191;

    public static final int error_iotplatform_not_initialized = 0x7f120192;

    public static final int error_ipl_device_not_stored = 0x7f120193;

    public static final int error_limit_exceeded = 0x7f120194;

    public static final int error_session_finished_by_device = 0x7f120195;

    /**
     * The error_status_message_ names (0x0196 to 0x019d) sort by the word after that prefix.
     * bluetooth_denied_message precedes bluetooth_denied_title, and bluetooth_off and
     * bluetooth_permissions follow.
     */
    public static final int error_status_message_bluetooth_denied_message = 0x7f120196;

    public static final int error_status_message_bluetooth_denied_title = 0x7f120197;

    public static final int error_status_message_bluetooth_off = 0x7f120198;

    public static final int error_status_message_bluetooth_permissions = 0x7f120199;

    public static final int error_status_message_device_disconnected = 0x7f12019a;

    public static final int error_status_message_location_services_off = 0x7f12019b;

    public static final int error_status_message_smartphone_no_internet = 0x7f12019c;

    public static final int error_status_message_wifi_disconnected = 0x7f12019d;

    public static final int error_user_not_authorized = 0x7f12019e;

    public static final int error_user_not_confirmed = 0x7f12019f;

    public static final int error_user_not_found = 0x7f1201a0;

    public static final int error_username_exists = 0x7f1201a1;

    /**
     * The four error_wifi_network_ entries run from 0x01a2 to 0x01a5: incorrect_ssid,
     * invalid_password, no_ip_address_received, unknown. incorrect precedes invalid because c is
     * below v.
     */
    public static final int error_wifi_network_incorrect_ssid = 0x7f1201a2;

    public static final int error_wifi_network_invalid_password = 0x7f1201a3;

    public static final int error_wifi_network_no_ip_address_received = 0x7f1201a4;

    public static final int error_wifi_network_unknown = 0x7f1201a5;

    /**
     * The exo_controls_ names take 0x01a6 to 0x01bf. cc_disabled precedes cc_enabled because d is
     * below e, so the off state gets the lower index here, as with
     * ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_DISABLE.
     */
    public static final int exo_controls_cc_disabled_description = 0x7f1201a6;

    public static final int exo_controls_cc_enabled_description = 0x7f1201a7;

    public static final int exo_controls_custom_playback_speed = 0x7f1201a8;

    public static final int exo_controls_fastforward_description = 0x7f1201a9;

    public static final int exo_controls_fullscreen_enter_description = 0x7f1201aa;

    public static final int exo_controls_fullscreen_exit_description = 0x7f1201ab;

    public static final int exo_controls_hide = 0x7f1201ac;

    public static final int exo_controls_next_description = 0x7f1201ad;

    public static final int exo_controls_overflow_hide_description = 0x7f1201ae;

    public static final int exo_controls_overflow_show_description = 0x7f1201af;

    public static final int exo_controls_pause_description = 0x7f1201b0;

    public static final int exo_controls_play_description = 0x7f1201b1;

    public static final int exo_controls_playback_speed = 0x7f1201b2;

    public static final int exo_controls_previous_description = 0x7f1201b3;

    /**
     * repeat_all, repeat_off and repeat_one (0x01b4 to 0x01b6) start with a, then off comes before
     * one because f is below n.
     */
    public static final int exo_controls_repeat_all_description = 0x7f1201b4;

    public static final int exo_controls_repeat_off_description = 0x7f1201b5;

    public static final int exo_controls_repeat_one_description = 0x7f1201b6;

    public static final int exo_controls_rewind_description = 0x7f1201b7;

    public static final int exo_controls_seek_bar_description = 0x7f1201b8;

    public static final int exo_controls_settings_description = 0x7f1201b9;

    public static final int exo_controls_show = 0x7f1201ba;

    public static final int exo_controls_shuffle_off_description = 0x7f1201bb;

    public static final int exo_controls_shuffle_on_description = 0x7f1201bc;

    public static final int exo_controls_stop_description = 0x7f1201bd;

    public static final int exo_controls_time_placeholder = 0x7f1201be;

    public static final int exo_controls_vr_description = 0x7f1201bf;

    /**
     * The exo_download_ names (0x01c0 to 0x01c8) come after all exo_controls_ names because d is
     * above c. paused, paused_for_network and paused_for_wifi (0x01c5 to 0x01c7) show the prefix
     * case followed by n before w.
     */
    public static final int exo_download_completed = 0x7f1201c0;

    public static final int exo_download_description = 0x7f1201c1;

    public static final int exo_download_downloading = 0x7f1201c2;

    public static final int exo_download_failed = 0x7f1201c3;

    public static final int exo_download_notification_channel_name = 0x7f1201c4;

    public static final int exo_download_paused = 0x7f1201c5;

    public static final int exo_download_paused_for_network = 0x7f1201c6;

    public static final int exo_download_paused_for_wifi = 0x7f1201c7;

    public static final int exo_download_removing = 0x7f1201c8;

    public static final int exo_item_list = 0x7f1201c9;

    /**
     * The exo_track_ names (0x01ca to 0x01db) interleave with the role_ and selection_ subgroups
     * by letter: mono and resolution come before role_, and stereo and surround come after
     * selection_.
     */
    public static final int exo_track_bitrate = 0x7f1201ca;

    public static final int exo_track_mono = 0x7f1201cb;

    public static final int exo_track_resolution = 0x7f1201cc;

    public static final int exo_track_role_alternate = 0x7f1201cd;

    public static final int exo_track_role_closed_captions = 0x7f1201ce;

    public static final int exo_track_role_commentary = 0x7f1201cf;

    public static final int exo_track_role_supplementary = 0x7f1201d0;

    public static final int exo_track_selection_auto = 0x7f1201d1;

    public static final int exo_track_selection_none = 0x7f1201d2;

    public static final int exo_track_selection_title_audio = 0x7f1201d3;

    public static final int exo_track_selection_title_text = 0x7f1201d4;

    public static final int exo_track_selection_title_video = 0x7f1201d5;

    public static final int exo_track_stereo = 0x7f1201d6;

    public static final int exo_track_surround = 0x7f1201d7;

    /**
     * exo_track_surround (0x01d7) precedes surround_5_point_1 (0x01d8) and surround_7_point_1
     * (0x01d9) as their prefix, and 5 sorts before 7 as a digit.
     */
    public static final int exo_track_surround_5_point_1 = 0x7f1201d8;

    public static final int exo_track_surround_7_point_1 = 0x7f1201d9;

    public static final int exo_track_unknown = 0x7f1201da;

    public static final int exo_track_unknown_name = 0x7f1201db;

    public static final int expand_button_title = 0x7f1201dc;

    public static final int exposed_dropdown_menu_content_description = 0x7f1201dd;

    public static final int fab_transformation_scrim_behavior = 0x7f1201de;

    public static final int fab_transformation_sheet_behavior = 0x7f1201df;

    public static final int fallback_menu_item_copy_link = 0x7f1201e0;

    public static final int fallback_menu_item_open_in_browser = 0x7f1201e1;

    public static final int fallback_menu_item_share_link = 0x7f1201e2;

    public static final int find_skin_tone_message = 0x7f1201e3;

    public static final int find_skin_tone_title = 0x7f1201e4;

    /**
     * fingerprint_dialog_ (0x01e5) and fingerprint_error_ (0x01e6 to 0x01ea) precede
     * fingerprint_not_recognized (0x01eb) by d, e, n. Among the errors, hw_not_available precedes
     * hw_not_present because a is below p.
     */
    public static final int fingerprint_dialog_touch_sensor = 0x7f1201e5;

    public static final int fingerprint_error_hw_not_available = 0x7f1201e6;

    public static final int fingerprint_error_hw_not_present = 0x7f1201e7;

    public static final int fingerprint_error_lockout = 0x7f1201e8;

    public static final int fingerprint_error_no_fingerprints = 0x7f1201e9;

    public static final int fingerprint_error_user_canceled = 0x7f1201ea;

    public static final int fingerprint_not_recognized = 0x7f1201eb;

    public static final int first_treatment_establish_connection_dialog_description = 0x7f1201ec;

    public static final int first_treatment_establish_connection_dialog_subtitle = 0x7f1201ed;

    public static final int first_treatment_establish_connection_dialog_title = 0x7f1201ee;

    /**
     * The goal_ names list body areas alphabetically, so goal_subtitle, at 0x01f9, sits inside the
     * area run between lower_legs and toes because s precedes t. The run ends with upper_arms and
     * upper_legs at 0x01fb and 0x01fc.
     */
    public static final int first_treatment_overview_sheet_goal_abs = 0x7f1201ef;

    public static final int first_treatment_overview_sheet_goal_armpits = 0x7f1201f0;

    public static final int first_treatment_overview_sheet_goal_back = 0x7f1201f1;

    public static final int first_treatment_overview_sheet_goal_chest = 0x7f1201f2;

    public static final int first_treatment_overview_sheet_goal_face = 0x7f1201f3;

    public static final int first_treatment_overview_sheet_goal_fingers = 0x7f1201f4;

    public static final int first_treatment_overview_sheet_goal_glutes = 0x7f1201f5;

    public static final int first_treatment_overview_sheet_goal_intimate_area = 0x7f1201f6;

    public static final int first_treatment_overview_sheet_goal_lower_arms = 0x7f1201f7;

    public static final int first_treatment_overview_sheet_goal_lower_legs = 0x7f1201f8;

    public static final int first_treatment_overview_sheet_goal_subtitle = 0x7f1201f9;

    public static final int first_treatment_overview_sheet_goal_toes = 0x7f1201fa;

    public static final int first_treatment_overview_sheet_goal_upper_arms = 0x7f1201fb;

    public static final int first_treatment_overview_sheet_goal_upper_legs = 0x7f1201fc;

    public static final int first_treatment_overview_sheet_hair_color_subtitle = 0x7f1201fd;

    public static final int first_treatment_overview_sheet_hair_color_title = 0x7f1201fe;

    public static final int first_treatment_overview_sheet_hair_density_subtitle = 0x7f1201ff;

    public static final int first_treatment_overview_sheet_hair_density_title = 0x7f120200;

    public static final int first_treatment_overview_subtitle = 0x7f120201;

    /**
     * high, low and medium (0x0202 to 0x0204) are alphabetical, so medium has the highest index
     * although it names the middle level.
     */
    public static final int flash_level_high = 0x7f120202;

    public static final int flash_level_low = 0x7f120203;

    public static final int flash_level_medium = 0x7f120204;

    /**
     * flashes_ follows flash_level_ because, after flash, the e (0x65) is above the underscore
     * (0x5F).
     */
    public static final int flashes_available_max_count = 0x7f120205;

    public static final int force_change_password_body = 0x7f120206;

    public static final int force_change_password_button_hint = 0x7f120207;

    public static final int force_change_password_header = 0x7f120208;

    public static final int forgot_password_body = 0x7f120209;

    public static final int forgot_password_button_hint = 0x7f12020a;

    public static final int forgot_password_description = 0x7f12020b;

    public static final int forgot_password_header = 0x7f12020c;

    public static final int forgot_password_input_code_hint = 0x7f12020d;

    public static final int forgot_password_not_confirmed_dialog_message = 0x7f12020e;

    public static final int forgot_password_not_confirmed_dialog_title = 0x7f12020f;

    public static final int forgot_password_title = 0x7f120210;

    /**
     * Upper-case letters inside the name do not move it out of the lower-case range; the leading g
     * decides. gcm sorts after forgot_password_title and before gender_diverse because c is below
     * e.
     */
    public static final int gcm_defaultSenderId = 0x7f120211;

    /**
     * gender_diverse, gender_female and gender_male take 0x0212 to 0x0214. The
     * test_tag_button_gender_ names use female, male and nonbinary at 0x04cc to 0x04ce, so the
     * word for the third option differs between the two groups.
     */
    public static final int gender_diverse = 0x7f120212;

    public static final int gender_female = 0x7f120213;

    public static final int gender_male = 0x7f120214;

    public static final int gender_selection_personalize = 0x7f120215;

    public static final int gender_selection_screen_title = 0x7f120216;

    public static final int generic_error_no_device_credential = 0x7f120217;

    public static final int generic_error_no_keyguard = 0x7f120218;

    public static final int generic_error_user_canceled = 0x7f120219;

    public static final int given_name_text = 0x7f12021a;

    public static final int go_to_detail_about_the_category = 0x7f12021b;

    /**
     * google_api_key through google_storage_bucket (0x021c to 0x021f) are only indices here; this
     * class holds no text for them.
     */
    public static final int google_api_key = 0x7f12021c;

    public static final int google_app_id = 0x7f12021d;

    public static final int google_crash_reporting_api_key = 0x7f12021e;

    public static final int google_storage_bucket = 0x7f12021f;

    /**
     * hair_color_ (0x0220 to 0x0224) precedes hair_density_ (0x0225 to 0x022c) because c is below
     * d. Within hair_color_, screen precedes selection, and too_light_message precedes
     * too_light_prompt because m is below p.
     */
    public static final int hair_color_screen_title = 0x7f120220;

    public static final int hair_color_selection_harriette_text = 0x7f120221;

    public static final int hair_color_selection_message = 0x7f120222;

    public static final int hair_color_too_light_message = 0x7f120223;

    public static final int hair_color_too_light_prompt = 0x7f120224;

    public static final int hair_density_dense = 0x7f120225;

    public static final int hair_density_denser = 0x7f120226;

    public static final int hair_density_densest = 0x7f120227;

    public static final int hair_density_no_hair = 0x7f120228;

    /**
     * The two selection_ names fall inside the density words, at 0x0229 and 0x022a, between
     * no_hair and sparse, because se sorts between n and sp.
     */
    public static final int hair_density_selection_harriette_text = 0x7f120229;

    public static final int hair_density_selection_screen_title = 0x7f12022a;

    public static final int hair_density_sparse = 0x7f12022b;

    public static final int hair_density_sparser = 0x7f12022c;

    /**
     * head_large_ and head_precision_ (0x022d, 0x022e) sort before the head_setup_card_ group
     * (0x022f to 0x0238). head_standard_description follows at 0x0239 because st is above se.
     */
    public static final int head_large_description = 0x7f12022d;

    public static final int head_precision_description = 0x7f12022e;

    public static final int head_setup_card_info_attaching_head_description = 0x7f12022f;

    public static final int head_setup_card_info_attaching_head_title = 0x7f120230;

    public static final int head_setup_card_info_normal_head_description = 0x7f120231;

    public static final int head_setup_card_info_precision_head_description = 0x7f120232;

    public static final int head_setup_card_info_removing_head_description = 0x7f120233;

    public static final int head_setup_card_info_removing_head_title = 0x7f120234;

    public static final int head_setup_card_info_subtitle = 0x7f120235;

    public static final int head_setup_card_info_title = 0x7f120236;

    public static final int head_setup_card_info_wide_head_description = 0x7f120237;

    public static final int head_setup_card_right_head_description = 0x7f120238;

    public static final int head_standard_description = 0x7f120239;

    public static final int hide_bottom_view_on_scroll_behavior = 0x7f12023a;

    /**
     * The home_ names span 0x023b to 0x0259. home_app_info_ comes first because a is the lowest
     * letter after home_.
     */
    public static final int home_app_info_faq = 0x7f12023b;

    public static final int home_app_info_legal = 0x7f12023c;

    public static final int home_app_info_privacy = 0x7f12023d;

    public static final int home_app_info_title = 0x7f12023e;

    public static final int home_create_treatment_plan = 0x7f12023f;

    public static final int home_delete_account_delete_password_description = 0x7f120240;

    public static final int home_delete_account_description = 0x7f120241;

    public static final int home_delete_account_password_error = 0x7f120242;

    public static final int home_device_connectivity = 0x7f120243;

    public static final int home_device_device_heads = 0x7f120244;

    public static final int home_device_flashes = 0x7f120245;

    public static final int home_device_title = 0x7f120246;

    public static final int home_logout = 0x7f120247;

    public static final int home_no_scheduled_treatments = 0x7f120248;

    public static final int home_overdue_sessions_message_plural = 0x7f120249;

    public static final int home_overdue_sessions_message_singular = 0x7f12024a;

    public static final int home_overdue_sessions_title = 0x7f12024b;

    public static final int home_profile_account_information = 0x7f12024c;

    public static final int home_profile_change_email = 0x7f12024d;

    public static final int home_profile_change_password = 0x7f12024e;

    public static final int home_profile_language = 0x7f12024f;

    public static final int home_profile_notifications = 0x7f120250;

    public static final int home_profile_personal_info = 0x7f120251;

    public static final int home_settings_title = 0x7f120252;

    public static final int home_settings_version = 0x7f120253;

    /**
     * Followed by its _nc variant at 0x0255, as a prefix of it, in the same base-and-_nc pairing
     * as the app_landing_page_ and devices_ names.
     */
    public static final int home_show_tutorial_title = 0x7f120254;

    public static final int home_show_tutorial_title_nc = 0x7f120255;

    public static final int home_title = 0x7f120256;

    /**
     * home_treatment_number (0x0257) precedes home_treatment_number_and_count (0x0258) as a prefix
     * of it. Both precede home_treatments_see_all (0x0259) because the underscore after treatment
     * is below s. standalone_treatment_number and _and_count, at 0x0495 and 0x0496, form the same
     * pair.
     */
    public static final int home_treatment_number = 0x7f120257;

    public static final int home_treatment_number_and_count = 0x7f120258;

    public static final int home_treatments_see_all = 0x7f120259;

    public static final int icon_content_description = 0x7f12025a;

    public static final int in_progress = 0x7f12025b;

    public static final int incorrect_username_or_password = 0x7f12025c;

    public static final int indeterminate = 0x7f12025d;

    public static final int item_view_role_description = 0x7f12025e;

    /**
     * light_blonde and light_brown (0x025f, 0x0260) are distinct from color_hair_light_blonde_hair
     * and color_hair_light_brown_hair (0x00d6, 0x00d7).
     */
    public static final int light_blonde = 0x7f12025f;

    public static final int light_brown = 0x7f120260;

    public static final int login_button_forgotten_password = 0x7f120261;

    public static final int login_email_error = 0x7f120262;

    public static final int login_failed = 0x7f120263;

    public static final int login_password_error = 0x7f120264;

    public static final int login_title = 0x7f120265;

    /**
     * The m3_ names come right after login_title and before marketing_terms_ because the digit 3
     * (0x33) is below every letter, so m3 precedes ma.
     */
    public static final int m3_sys_motion_easing_emphasized = 0x7f120266;

    public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f120267;

    public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f120268;

    public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f120269;

    public static final int m3_sys_motion_easing_legacy = 0x7f12026a;

    public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f12026b;

    public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f12026c;

    public static final int m3_sys_motion_easing_linear = 0x7f12026d;

    public static final int m3_sys_motion_easing_standard = 0x7f12026e;

    public static final int m3_sys_motion_easing_standard_accelerate = 0x7f12026f;

    public static final int m3_sys_motion_easing_standard_decelerate = 0x7f120270;

    /**
     * marketing_ precedes material_ (from 0x027b) because, after ma, the r is below t.
     */
    public static final int marketing_terms_accept = 0x7f120271;

    public static final int marketing_terms_box_firebase_description = 0x7f120272;

    public static final int marketing_terms_box_firebase_title = 0x7f120273;

    public static final int marketing_terms_box_uxcam = 0x7f120274;

    public static final int marketing_terms_box_uxcam_description = 0x7f120275;

    public static final int marketing_terms_dialog_firebase_description = 0x7f120276;

    public static final int marketing_terms_dialog_firebase_option_1 = 0x7f120277;

    public static final int marketing_terms_dialog_firebase_option_2 = 0x7f120278;

    public static final int marketing_terms_dialog_firebase_option_3 = 0x7f120279;

    public static final int marketing_terms_title = 0x7f12027a;

    public static final int material_clock_display_divider = 0x7f12027b;

    public static final int material_clock_toggle_content_description = 0x7f12027c;

    /**
     * material_hour_24h_suffix precedes material_hour_selection and material_hour_suffix because
     * the digit 2 is below s. selection precedes suffix because e is below u.
     */
    public static final int material_hour_24h_suffix = 0x7f12027d;

    public static final int material_hour_selection = 0x7f12027e;

    public static final int material_hour_suffix = 0x7f12027f;

    public static final int material_minute_selection = 0x7f120280;

    public static final int material_minute_suffix = 0x7f120281;

    public static final int material_motion_easing_accelerated = 0x7f120282;

    public static final int material_motion_easing_decelerated = 0x7f120283;

    public static final int material_motion_easing_emphasized = 0x7f120284;

    public static final int material_motion_easing_linear = 0x7f120285;

    public static final int material_motion_easing_standard = 0x7f120286;

    public static final int material_slider_range_end = 0x7f120287;

    public static final int material_slider_range_start = 0x7f120288;

    public static final int material_slider_value = 0x7f120289;

    public static final int material_timepicker_am = 0x7f12028a;

    public static final int material_timepicker_clock_mode_description = 0x7f12028b;

    public static final int material_timepicker_hour = 0x7f12028c;

    public static final int material_timepicker_minute = 0x7f12028d;

    public static final int material_timepicker_pm = 0x7f12028e;

    public static final int material_timepicker_select_time = 0x7f12028f;

    public static final int material_timepicker_text_input_mode_description = 0x7f120290;

    public static final int mfa_code_empty = 0x7f120291;

    public static final int mfa_code_sent_message = 0x7f120292;

    public static final int mfa_failed = 0x7f120293;

    public static final int mfa_header = 0x7f120294;

    /**
     * The mtrl_ names run from 0x0295 to 0x02d2 and follow mfa_ because t is above f at the second
     * letter.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f120295;

    /**
     * The button_icon_path_ names (0x0296 to 0x0299) precede the button_path_ names (0x029a to
     * 0x029d) because, after button_, i is below p.
     */
    public static final int mtrl_checkbox_button_icon_path_checked = 0x7f120296;

    public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f120297;

    public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f120298;

    public static final int mtrl_checkbox_button_icon_path_name = 0x7f120299;

    public static final int mtrl_checkbox_button_path_checked = 0x7f12029a;

    public static final int mtrl_checkbox_button_path_group_name = 0x7f12029b;

    public static final int mtrl_checkbox_button_path_name = 0x7f12029c;

    public static final int mtrl_checkbox_button_path_unchecked = 0x7f12029d;

    public static final int mtrl_checkbox_state_description_checked = 0x7f12029e;

    public static final int mtrl_checkbox_state_description_indeterminate = 0x7f12029f;

    public static final int mtrl_checkbox_state_description_unchecked = 0x7f1202a0;

    public static final int mtrl_chip_close_icon_content_description = 0x7f1202a1;

    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1202a2;

    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1202a3;

    /**
     * The a11y names (0x02a4, 0x02a5) open the mtrl_picker_ run; next precedes prev because n is
     * below p.
     */
    public static final int mtrl_picker_a11y_next_month = 0x7f1202a4;

    public static final int mtrl_picker_a11y_prev_month = 0x7f1202a5;

    public static final int mtrl_picker_announce_current_range_selection = 0x7f1202a6;

    public static final int mtrl_picker_announce_current_selection = 0x7f1202a7;

    public static final int mtrl_picker_announce_current_selection_none = 0x7f1202a8;

    public static final int mtrl_picker_cancel = 0x7f1202a9;

    public static final int mtrl_picker_confirm = 0x7f1202aa;

    public static final int mtrl_picker_date_header_selected = 0x7f1202ab;

    public static final int mtrl_picker_date_header_title = 0x7f1202ac;

    public static final int mtrl_picker_date_header_unselected = 0x7f1202ad;

    public static final int mtrl_picker_day_of_week_column_header = 0x7f1202ae;

    public static final int mtrl_picker_end_date_description = 0x7f1202af;

    public static final int mtrl_picker_invalid_format = 0x7f1202b0;

    public static final int mtrl_picker_invalid_format_example = 0x7f1202b1;

    public static final int mtrl_picker_invalid_format_use = 0x7f1202b2;

    public static final int mtrl_picker_invalid_range = 0x7f1202b3;

    public static final int mtrl_picker_navigate_to_current_year_description = 0x7f1202b4;

    public static final int mtrl_picker_navigate_to_year_description = 0x7f1202b5;

    public static final int mtrl_picker_out_of_range = 0x7f1202b6;

    /**
     * only_end_selected precedes only_start_selected, followed by selected, title and unselected
     * (0x02b7 to 0x02bb), ordered by o, s, t, u.
     */
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1202b7;

    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1202b8;

    public static final int mtrl_picker_range_header_selected = 0x7f1202b9;

    public static final int mtrl_picker_range_header_title = 0x7f1202ba;

    public static final int mtrl_picker_range_header_unselected = 0x7f1202bb;

    public static final int mtrl_picker_save = 0x7f1202bc;

    public static final int mtrl_picker_start_date_description = 0x7f1202bd;

    public static final int mtrl_picker_text_input_date_hint = 0x7f1202be;

    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1202bf;

    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1202c0;

    public static final int mtrl_picker_text_input_day_abbr = 0x7f1202c1;

    public static final int mtrl_picker_text_input_month_abbr = 0x7f1202c2;

    public static final int mtrl_picker_text_input_year_abbr = 0x7f1202c3;

    public static final int mtrl_picker_today_description = 0x7f1202c4;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1202c5;

    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1202c6;

    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1202c7;

    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1202c8;

    public static final int mtrl_switch_thumb_group_name = 0x7f1202c9;

    public static final int mtrl_switch_thumb_path_checked = 0x7f1202ca;

    public static final int mtrl_switch_thumb_path_morphing = 0x7f1202cb;

    public static final int mtrl_switch_thumb_path_name = 0x7f1202cc;

    public static final int mtrl_switch_thumb_path_pressed = 0x7f1202cd;

    public static final int mtrl_switch_thumb_path_unchecked = 0x7f1202ce;

    public static final int mtrl_switch_track_decoration_path = 0x7f1202cf;

    public static final int mtrl_switch_track_path = 0x7f1202d0;

    public static final int mtrl_timepicker_cancel = 0x7f1202d1;

    public static final int mtrl_timepicker_confirm = 0x7f1202d2;

    /**
     * The multi_sku_ names (0x02d3 to 0x02ea) sort code_input, get_ready, heads_confirmed,
     * how_to_dialog, manual_head_selection. heads precedes how because e is below o.
     */
    public static final int multi_sku_code_input_error = 0x7f1202d3;

    public static final int multi_sku_code_input_package_not_found = 0x7f1202d4;

    public static final int multi_sku_code_input_title = 0x7f1202d5;

    public static final int multi_sku_get_ready_error_dialog_subtitle = 0x7f1202d6;

    public static final int multi_sku_get_ready_error_dialog_title = 0x7f1202d7;

    public static final int multi_sku_get_ready_error_secondary_button = 0x7f1202d8;

    /**
     * The get_ready_ names interleave the error, method and scanner subgroups by letter.
     * get_ready_title comes last, at 0x02df, because t is above s.
     */
    public static final int multi_sku_get_ready_method_code_description = 0x7f1202d9;

    public static final int multi_sku_get_ready_method_input_code = 0x7f1202da;

    public static final int multi_sku_get_ready_method_manual_select = 0x7f1202db;

    public static final int multi_sku_get_ready_method_scan = 0x7f1202dc;

    public static final int multi_sku_get_ready_method_subtitle = 0x7f1202dd;

    public static final int multi_sku_get_ready_scanner_error_dialog_subtitle = 0x7f1202de;

    public static final int multi_sku_get_ready_title = 0x7f1202df;

    public static final int multi_sku_heads_confirmed_subtitle = 0x7f1202e0;

    public static final int multi_sku_heads_confirmed_title = 0x7f1202e1;

    public static final int multi_sku_how_to_dialog_account_information = 0x7f1202e2;

    public static final int multi_sku_how_to_dialog_bottom_text = 0x7f1202e3;

    public static final int multi_sku_how_to_dialog_buy_button = 0x7f1202e4;

    public static final int multi_sku_how_to_dialog_subtitle = 0x7f1202e5;

    public static final int multi_sku_how_to_dialog_title = 0x7f1202e6;

    public static final int multi_sku_manual_head_selection_subtitle = 0x7f1202e7;

    public static final int multi_sku_manual_head_selection_title = 0x7f1202e8;

    /**
     * toast_error (0x02e9) precedes toast_success (0x02ea) because e is below s.
     */
    public static final int multi_sku_manual_head_selection_toast_error = 0x7f1202e9;

    public static final int multi_sku_manual_head_selection_toast_success = 0x7f1202ea;

    public static final int navigation_menu = 0x7f1202eb;

    /**
     * not_connected_to_device, not_selected and not_set take 0x02ec to 0x02ee. not_selected
     * precedes not_set because, after not_se, l is below t.
     */
    public static final int not_connected_to_device = 0x7f1202ec;

    public static final int not_selected = 0x7f1202ed;

    public static final int not_set = 0x7f1202ee;

    /**
     * The notification_ names (0x02ef to 0x02f8) follow the not_ names because the underscore
     * after not (0x5F) is below i.
     */
    public static final int notification_after_eight_weeks = 0x7f1202ef;

    public static final int notification_alert_description = 0x7f1202f0;

    public static final int notification_alert_title = 0x7f1202f1;

    public static final int notification_channel_session_reminder = 0x7f1202f2;

    public static final int notification_channel_skin_test_compatibility = 0x7f1202f3;

    public static final int notification_channel_user_inactivity_reminder = 0x7f1202f4;

    public static final int notification_countdown_finished = 0x7f1202f5;

    public static final int notification_description_today = 0x7f1202f6;

    public static final int notification_description_tomorrow = 0x7f1202f7;

    public static final int notification_settings_info_no_treatments = 0x7f1202f8;

    /**
     * The ongoing_treatment_ names sort button, congratulation, degradation, motivation,
     * switching_phase (0x02f9 to 0x0302). The numbered descriptions 1 to 3 stay in digit order
     * within the congratulation names.
     */
    public static final int ongoing_treatment_button_update_hair_density = 0x7f1202f9;

    public static final int ongoing_treatment_congratulation_description_1 = 0x7f1202fa;

    public static final int ongoing_treatment_congratulation_description_2 = 0x7f1202fb;

    public static final int ongoing_treatment_congratulation_description_3 = 0x7f1202fc;

    public static final int ongoing_treatment_congratulation_title = 0x7f1202fd;

    public static final int ongoing_treatment_degradation_description_1 = 0x7f1202fe;

    public static final int ongoing_treatment_degradation_description_2 = 0x7f1202ff;

    public static final int ongoing_treatment_degradation_title = 0x7f120300;

    public static final int ongoing_treatment_motivation_hair_density = 0x7f120301;

    public static final int ongoing_treatment_switching_phase_note = 0x7f120302;

    /**
     * The ot_ names start at 0x0303. ot_all_consent_allowed precedes ot_allow_all because the
     * underscore after all is below o.
     */
    public static final int ot_all_consent_allowed = 0x7f120303;

    public static final int ot_allow_all = 0x7f120304;

    public static final int ot_always_active = 0x7f120305;

    public static final int ot_confirm_my_choices = 0x7f120306;

    public static final int ot_cookie_settings = 0x7f120307;

    public static final int ot_download_sdk_data = 0x7f120308;

    public static final int ot_filled_bullet = 0x7f120309;

    public static final int ot_hint_search_vendor = 0x7f12030a;

    public static final int ot_legitimate_interest = 0x7f12030b;

    public static final int ot_manage_cookies_preferences = 0x7f12030c;

    public static final int ot_powered_by_one_trust = 0x7f12030d;

    public static final int ot_privacy_preference_center = 0x7f12030e;

    public static final int ot_sdk_filter_message = 0x7f12030f;

    public static final int ot_sdk_version_code = 0x7f120310;

    public static final int ot_search = 0x7f120311;

    public static final int ot_str_no_data_to_update = 0x7f120312;

    public static final int ot_str_reject_all = 0x7f120313;

    public static final int ot_title_consent = 0x7f120314;

    public static final int ot_title_leg_interest = 0x7f120315;

    public static final int ot_title_vendor_details = 0x7f120316;

    public static final int ot_title_vendor_list = 0x7f120317;

    /**
     * Upper-case letters inside a lower-case name still sort below lower-case ones: LIPurposes and
     * LI_title (0x0318, 0x0319) and the two Sp names (0x031a, 0x031b) all precede
     * ot_vd_consent_title (0x031c). LIPurposes precedes LI_title because P (0x50) is below the
     * underscore (0x5F).
     */
    public static final int ot_vd_LIPurposes_consent_title = 0x7f120318;

    public static final int ot_vd_LI_title = 0x7f120319;

    /**
     * SpFeature precedes SpPurposes because F is below P.
     */
    public static final int ot_vd_SpFeature_consent_title = 0x7f12031a;

    public static final int ot_vd_SpPurposes_consent_title = 0x7f12031b;

    public static final int ot_vd_consent_title = 0x7f12031c;

    public static final int ot_vd_feature_consent_title = 0x7f12031d;

    public static final int ot_vd_purposes_consent_title = 0x7f12031e;

    public static final int ot_vendor_detail_privacy_notice = 0x7f12031f;

    public static final int ot_vendors_list = 0x7f120320;

    public static final int ot_vendors_name = 0x7f120321;

    public static final int ot_view_privacy_notice = 0x7f120322;

    /**
     * The ota_ names (0x0323 to 0x0331) follow the ot_ names because, after ot, the a (0x61) is
     * above the underscore. The ott_ names then follow at 0x0332 because t is above a.
     */
    public static final int ota_complete_message = 0x7f120323;

    public static final int ota_complete_title = 0x7f120324;

    public static final int ota_dialog_complete_message = 0x7f120325;

    public static final int ota_dialog_complete_title = 0x7f120326;

    public static final int ota_dialog_failed_message = 0x7f120327;

    public static final int ota_dialog_failed_title = 0x7f120328;

    public static final int ota_dialog_update_device_message = 0x7f120329;

    public static final int ota_dialog_update_device_message_duration = 0x7f12032a;

    public static final int ota_dialog_update_device_title = 0x7f12032b;

    public static final int ota_downloading_message = 0x7f12032c;

    public static final int ota_downloading_title = 0x7f12032d;

    public static final int ota_installing_message = 0x7f12032e;

    public static final int ota_installing_title = 0x7f12032f;

    public static final int ota_label_item_subtitle = 0x7f120330;

    public static final int ota_label_item_title = 0x7f120331;

    public static final int ott_data_parsed_with_existing_data = 0x7f120332;

    public static final int ott_profile_already_active = 0x7f120333;

    public static final int ott_profile_delete_profile_error = 0x7f120334;

    public static final int ott_profile_delete_profile_success = 0x7f120335;

    public static final int ott_profile_rename_profile_error = 0x7f120336;

    public static final int ott_profile_rename_profile_success = 0x7f120337;

    public static final int ott_profile_sdk_not_initialized = 0x7f120338;

    public static final int ott_profile_switch_profile_not_supported = 0x7f120339;

    public static final int package_name = 0x7f12033a;

    public static final int password_account_exists_dialog_subtitle = 0x7f12033b;

    public static final int password_account_exists_dialog_title = 0x7f12033c;

    public static final int password_button_create_account = 0x7f12033d;

    public static final int password_change_failed = 0x7f12033e;

    public static final int password_change_no_verification_failed = 0x7f12033f;

    public static final int password_change_success = 0x7f120340;

    public static final int password_length_validation_failed = 0x7f120341;

    public static final int password_password_error = 0x7f120342;

    /**
     * password_password_hint (0x0343) precedes all five _condition hints as their shared prefix.
     */
    public static final int password_password_hint = 0x7f120343;

    /**
     * The five condition hints are in alphabetical order of the ordinal word, not by number: fifth
     * (0x0344), first (0x0345), fourth (0x0346), second (0x0347), third (0x0348). Code that shows
     * them in sequence cannot take that sequence from the values.
     */
    public static final int password_password_hint_fifth_condition = 0x7f120344;

    public static final int password_password_hint_first_condition = 0x7f120345;

    public static final int password_password_hint_fourth_condition = 0x7f120346;

    public static final int password_password_hint_second_condition = 0x7f120347;

    public static final int password_password_hint_third_condition = 0x7f120348;

    public static final int password_terms_required = 0x7f120349;

    public static final int password_title = 0x7f12034a;

    public static final int password_toggle_content_description = 0x7f12034b;

    /**
     * path_password_eye (0x034c) precedes its two mask_ variants (0x034d, 0x034e), which put
     * strike_through before visible. path_password_strike_through follows at 0x034f because s is
     * above e.
     */
    public static final int path_password_eye = 0x7f12034c;

    public static final int path_password_eye_mask_strike_through = 0x7f12034d;

    public static final int path_password_eye_mask_visible = 0x7f12034e;

    public static final int path_password_strike_through = 0x7f12034f;

    public static final int personal_info_first_name_title = 0x7f120350;

    public static final int personal_info_save_toast = 0x7f120351;

    public static final int phone_number_text = 0x7f120352;

    public static final int please_wait = 0x7f120353;

    public static final int preference_copied = 0x7f120354;

    public static final int privacy_notice_dialog_title = 0x7f120355;

    /**
     * The thirteen body-area suffixes, abs through upper_legs, appear in the same alphabetical
     * order in several groups, such as first_treatment_overview_sheet_goal_,
     * progress_dialog_delete_subtitle_, recommendations_title_ and treatment_list_title_. Within
     * each run abs comes first and upper_legs last, but other suffixes such as subtitle can sort
     * inside the run.
     */
    public static final int progress_dialog_delete_subtitle_abs = 0x7f120356;

    public static final int progress_dialog_delete_subtitle_armpits = 0x7f120357;

    public static final int progress_dialog_delete_subtitle_back = 0x7f120358;

    public static final int progress_dialog_delete_subtitle_chest = 0x7f120359;

    public static final int progress_dialog_delete_subtitle_face = 0x7f12035a;

    public static final int progress_dialog_delete_subtitle_fingers = 0x7f12035b;

    public static final int progress_dialog_delete_subtitle_glutes = 0x7f12035c;

    public static final int progress_dialog_delete_subtitle_intimate_area = 0x7f12035d;

    public static final int progress_dialog_delete_subtitle_lower_arms = 0x7f12035e;

    public static final int progress_dialog_delete_subtitle_lower_legs = 0x7f12035f;

    public static final int progress_dialog_delete_subtitle_toes = 0x7f120360;

    public static final int progress_dialog_delete_subtitle_upper_arms = 0x7f120361;

    public static final int progress_dialog_delete_subtitle_upper_legs = 0x7f120362;

    public static final int progress_dialog_delete_title = 0x7f120363;

    /**
     * monthly precedes weekly in both the progress_dialog_info_ and the
     * progress_screen_info_message_ pairs, because m is below w.
     */
    public static final int progress_dialog_info_monthly = 0x7f120364;

    public static final int progress_dialog_info_weekly = 0x7f120365;

    public static final int progress_dialog_title = 0x7f120366;

    public static final int progress_screen_button_add_plan = 0x7f120367;

    public static final int progress_screen_info_empty_list = 0x7f120368;

    public static final int progress_screen_info_message_monthly = 0x7f120369;

    public static final int progress_screen_info_message_weekly = 0x7f12036a;

    public static final int progress_screen_info_no_treatments = 0x7f12036b;

    /**
     * The motivation_ names sort first, fourth, last, start, update, weekly_again (0x036c to
     * 0x0371). first and fourth are adjacent, so the index order does not follow their ordinal
     * words.
     */
    public static final int progress_screen_motivation_first = 0x7f12036c;

    public static final int progress_screen_motivation_fourth = 0x7f12036d;

    public static final int progress_screen_motivation_last = 0x7f12036e;

    public static final int progress_screen_motivation_start = 0x7f12036f;

    public static final int progress_screen_motivation_update = 0x7f120370;

    public static final int progress_screen_motivation_weekly_again = 0x7f120371;

    public static final int progress_screen_title = 0x7f120372;

    public static final int project_id = 0x7f120373;

    /**
     * range_end (0x0374) precedes range_start (0x0375). material_slider_range_end and _start, at
     * 0x0287 and 0x0288, follow the same e-before-s order.
     */
    public static final int range_end = 0x7f120374;

    public static final int range_start = 0x7f120375;

    /**
     * recommendations_left_and_right_body_part (0x0376), _session_duration and _subtitle precede
     * the recommendations_title_ area run (0x0379 to 0x0385) because l and s are below t.
     */
    public static final int recommendations_left_and_right_body_part = 0x7f120376;

    public static final int recommendations_session_duration = 0x7f120377;

    public static final int recommendations_subtitle = 0x7f120378;

    public static final int recommendations_title_abs = 0x7f120379;

    public static final int recommendations_title_armpits = 0x7f12037a;

    public static final int recommendations_title_back = 0x7f12037b;

    public static final int recommendations_title_chest = 0x7f12037c;

    public static final int recommendations_title_face = 0x7f12037d;

    public static final int recommendations_title_fingers = 0x7f12037e;

    public static final int recommendations_title_glutes = 0x7f12037f;

    public static final int recommendations_title_intimate_area = 0x7f120380;

    public static final int recommendations_title_lower_arms = 0x7f120381;

    public static final int recommendations_title_lower_legs = 0x7f120382;

    public static final int recommendations_title_toes = 0x7f120383;

    public static final int recommendations_title_upper_arms = 0x7f120384;

    public static final int recommendations_title_upper_legs = 0x7f120385;

    /**
     * red sits between recommendations_ and registration_ because, after re, the letters c, d and
     * g come in that order.
     */
    public static final int red = 0x7f120386;

    public static final int registration_email_error = 0x7f120387;

    public static final int registration_email_taken_error = 0x7f120388;

    public static final int registration_email_title = 0x7f120389;

    /**
     * The registration_first_name_ names order error, title, too_long, unsupported_character
     * (0x038a to 0x038d). title precedes too_long because i is below o.
     */
    public static final int registration_first_name_error = 0x7f12038a;

    public static final int registration_first_name_title = 0x7f12038b;

    public static final int registration_first_name_too_long = 0x7f12038c;

    public static final int registration_first_name_unsupported_character = 0x7f12038d;

    public static final int registration_title = 0x7f12038e;

    public static final int reschedule_calendar_new_selected_day = 0x7f12038f;

    public static final int reschedule_calendar_no_selected_day = 0x7f120390;

    public static final int reschedule_completion_estimated = 0x7f120391;

    public static final int reschedule_completion_message_session_abs = 0x7f120392;

    public static final int reschedule_completion_message_session_armpits = 0x7f120393;

    public static final int reschedule_completion_message_session_back = 0x7f120394;

    public static final int reschedule_completion_message_session_chest = 0x7f120395;

    public static final int reschedule_completion_message_session_face = 0x7f120396;

    public static final int reschedule_completion_message_session_fingers = 0x7f120397;

    public static final int reschedule_completion_message_session_glutes = 0x7f120398;

    public static final int reschedule_completion_message_session_intimate_area = 0x7f120399;

    /**
     * keep_goals sorts inside the session_ area run, between intimate_area (0x0399) and lower_arms
     * (0x039b), because k falls between i and l.
     */
    public static final int reschedule_completion_message_session_keep_goals = 0x7f12039a;

    public static final int reschedule_completion_message_session_lower_arms = 0x7f12039b;

    public static final int reschedule_completion_message_session_lower_legs = 0x7f12039c;

    public static final int reschedule_completion_message_session_toes = 0x7f12039d;

    public static final int reschedule_completion_message_session_upper_arms = 0x7f12039e;

    public static final int reschedule_completion_message_session_upper_legs = 0x7f12039f;

    /**
     * The sessions_ names follow every session_ name because s is above the underscore. Within
     * sessions_, the 2 (0x32) precedes every letter, so sessions_2 opens the run, and
     * with_completion and with_skipped_2 close it at 0x03ae and 0x03af.
     */
    public static final int reschedule_completion_message_sessions_2 = 0x7f1203a0;

    public static final int reschedule_completion_message_sessions_abs = 0x7f1203a1;

    public static final int reschedule_completion_message_sessions_armpits = 0x7f1203a2;

    public static final int reschedule_completion_message_sessions_back = 0x7f1203a3;

    public static final int reschedule_completion_message_sessions_chest = 0x7f1203a4;

    public static final int reschedule_completion_message_sessions_face = 0x7f1203a5;

    public static final int reschedule_completion_message_sessions_fingers = 0x7f1203a6;

    public static final int reschedule_completion_message_sessions_glutes = 0x7f1203a7;

    public static final int reschedule_completion_message_sessions_intimate_area = 0x7f1203a8;

    public static final int reschedule_completion_message_sessions_lower_arms = 0x7f1203a9;

    public static final int reschedule_completion_message_sessions_lower_legs = 0x7f1203aa;

    public static final int reschedule_completion_message_sessions_toes = 0x7f1203ab;

    public static final int reschedule_completion_message_sessions_upper_arms = 0x7f1203ac;

    public static final int reschedule_completion_message_sessions_upper_legs = 0x7f1203ad;

    public static final int reschedule_completion_message_sessions_with_completion = 0x7f1203ae;

    public static final int reschedule_completion_message_sessions_with_skipped_2 = 0x7f1203af;

    /**
     * title_session (0x03b0) precedes title_sessions (0x03b1) as a prefix of it.
     */
    public static final int reschedule_completion_title_session = 0x7f1203b0;

    public static final int reschedule_completion_title_sessions = 0x7f1203b1;

    public static final int reschedule_session_button_text = 0x7f1203b2;

    public static final int reschedule_title = 0x7f1203b3;

    public static final int reschedule_update_all_following_sessions = 0x7f1203b4;

    /**
     * reset_password_ follows reschedule_ because, after res, the e is above c. step_1 and step_2
     * sit between resend_button and title.
     */
    public static final int reset_password_description = 0x7f1203b5;

    public static final int reset_password_resend_button = 0x7f1203b6;

    public static final int reset_password_step_1 = 0x7f1203b7;

    public static final int reset_password_step_2 = 0x7f1203b8;

    public static final int reset_password_title = 0x7f1203b9;

    public static final int review_your_details_harriette_text = 0x7f1203ba;

    public static final int review_your_details_screen_title = 0x7f1203bb;

    public static final int review_your_details_start_date = 0x7f1203bc;

    /**
     * search_menu_title (0x03bd) precedes searchbar_ (0x03be) because the underscore is below b,
     * and the searchview_ names follow because b is below v.
     */
    public static final int search_menu_title = 0x7f1203bd;

    public static final int searchbar_scrolling_view_behavior = 0x7f1203be;

    public static final int searchview_clear_text_content_description = 0x7f1203bf;

    public static final int searchview_navigation_content_description = 0x7f1203c0;

    public static final int secure_field_content_hide = 0x7f1203c1;

    public static final int secure_field_content_unhide = 0x7f1203c2;

    public static final int security_violation_message = 0x7f1203c3;

    public static final int security_violation_title = 0x7f1203c4;

    /**
     * selected (0x03c5) is a single word sorted among the other se names. not_selected, at 0x02ed,
     * is a separate entry.
     */
    public static final int selected = 0x7f1203c5;

    public static final int session_performance_convert_to_monthly_description = 0x7f1203c6;

    public static final int session_performance_convert_to_monthly_title = 0x7f1203c7;

    public static final int session_performance_on_finished = 0x7f1203c8;

    public static final int sessions_skip_detection_manual_message = 0x7f1203c9;

    public static final int sessions_skip_detection_manual_message_2 = 0x7f1203ca;

    public static final int sessions_skip_detection_title_plural = 0x7f1203cb;

    /**
     * The setting_ names (0x03cc to 0x03ce) precede the settings_ names (from 0x03cf) because the
     * underscore is below s.
     */
    public static final int setting_device_name_title = 0x7f1203cc;

    public static final int setting_switch_device_toast_success = 0x7f1203cd;

    public static final int setting_switch_dialog_subtitle = 0x7f1203ce;

    public static final int settings_change_email_box_title = 0x7f1203cf;

    public static final int settings_change_email_dialog_message = 0x7f1203d0;

    public static final int settings_change_email_dialog_message_code = 0x7f1203d1;

    public static final int settings_change_email_dialog_title = 0x7f1203d2;

    public static final int settings_change_email_toast_success = 0x7f1203d3;

    /**
     * The settings_change_password_ names order confirm, current, new, password_mismatch,
     * toast_success. confirm precedes current because o is below u.
     */
    public static final int settings_change_password_confirm_password = 0x7f1203d4;

    public static final int settings_change_password_current_password = 0x7f1203d5;

    public static final int settings_change_password_new_password = 0x7f1203d6;

    public static final int settings_change_password_password_mismatch = 0x7f1203d7;

    public static final int settings_change_password_toast_success = 0x7f1203d8;

    public static final int settings_faq_title = 0x7f1203d9;

    public static final int settings_heads_dropdown_title = 0x7f1203da;

    public static final int settings_heads_owned_heads = 0x7f1203db;

    public static final int settings_heads_recommended_areas = 0x7f1203dc;

    /**
     * step1, step2 and step3 (0x03de to 0x03e0) are written without an underscore and stay in
     * digit order. sub_title precedes title because s is below t.
     */
    public static final int settings_language_alert_note = 0x7f1203dd;

    public static final int settings_language_alert_step1 = 0x7f1203de;

    public static final int settings_language_alert_step2 = 0x7f1203df;

    public static final int settings_language_alert_step3 = 0x7f1203e0;

    public static final int settings_language_alert_sub_title = 0x7f1203e1;

    public static final int settings_language_alert_title = 0x7f1203e2;

    public static final int settings_legal_content_header_app_name = 0x7f1203e3;

    public static final int settings_legal_content_header_category = 0x7f1203e4;

    public static final int settings_legal_content_header_last_revised = 0x7f1203e5;

    public static final int settings_legal_content_header_licences = 0x7f1203e6;

    public static final int settings_legal_notice_sell_data = 0x7f1203e7;

    /**
     * message (0x03e8) precedes message_clickable (0x03e9) as a prefix of it, and both precede
     * title.
     */
    public static final int settings_legal_terms_of_use_update_dialog_message = 0x7f1203e8;

    public static final int settings_legal_terms_of_use_update_dialog_message_clickable = 0x7f1203e9;

    public static final int settings_legal_terms_of_use_update_dialog_title = 0x7f1203ea;

    public static final int settings_legal_title_do_not_sell_my_data = 0x7f1203eb;

    public static final int settings_legal_title_health_data_privacy_policy = 0x7f1203ec;

    public static final int settings_legal_title_imprint = 0x7f1203ed;

    public static final int settings_legal_title_legal = 0x7f1203ee;

    public static final int settings_legal_title_licenses = 0x7f1203ef;

    /**
     * my_data (0x03f0) and my_data_new (0x03f1) are two entries; the _new form sorts directly
     * after the shorter name.
     */
    public static final int settings_legal_title_my_data = 0x7f1203f0;

    public static final int settings_legal_title_my_data_new = 0x7f1203f1;

    public static final int settings_legal_title_privacy_policy = 0x7f1203f2;

    public static final int settings_legal_title_terms_of_use = 0x7f1203f3;

    public static final int settings_privacy_contentful_cellular = 0x7f1203f4;

    public static final int settings_privacy_contentful_cellular_title = 0x7f1203f5;

    public static final int settings_privacy_firebase_description = 0x7f1203f6;

    public static final int settings_privacy_firebase_title = 0x7f1203f7;

    public static final int settings_privacy_marketing_title = 0x7f1203f8;

    public static final int settings_privacy_research_description = 0x7f1203f9;

    public static final int settings_privacy_research_title = 0x7f1203fa;

    public static final int settings_privacy_title = 0x7f1203fb;

    public static final int settings_privacy_uxcam_description = 0x7f1203fc;

    public static final int settings_privacy_uxcam_title = 0x7f1203fd;

    public static final int settings_support_send_logs = 0x7f1203fe;

    public static final int settings_support_show_uxcam_id = 0x7f1203ff;

    public static final int settings_support_title = 0x7f120400;

    public static final int side_sheet_accessibility_pane_title = 0x7f120401;

    public static final int side_sheet_behavior = 0x7f120402;

    /**
     * sign_in_ (0x0403 to 0x040a) precedes sign_up_ (0x040b to 0x0417) because i is below u.
     * sign_in_hide_password and sign_in_show_password are far apart because they start with h and
     * s.
     */
    public static final int sign_in_button_text = 0x7f120403;

    public static final int sign_in_failure_message_format = 0x7f120404;

    public static final int sign_in_forgot_password = 0x7f120405;

    public static final int sign_in_hide_password = 0x7f120406;

    public static final int sign_in_new_account = 0x7f120407;

    public static final int sign_in_password = 0x7f120408;

    public static final int sign_in_show_password = 0x7f120409;

    public static final int sign_in_username = 0x7f12040a;

    /**
     * sign_up_confirm_code precedes its _missing and _sent forms as their prefix. The remaining
     * sign_up_confirm_ names follow in letter order.
     */
    public static final int sign_up_confirm_code = 0x7f12040b;

    public static final int sign_up_confirm_code_missing = 0x7f12040c;

    public static final int sign_up_confirm_code_sent = 0x7f12040d;

    public static final int sign_up_confirm_enter_code = 0x7f12040e;

    public static final int sign_up_confirm_failed = 0x7f12040f;

    public static final int sign_up_confirm_success = 0x7f120410;

    public static final int sign_up_confirm_text = 0x7f120411;

    public static final int sign_up_confirm_title = 0x7f120412;

    public static final int sign_up_failed = 0x7f120413;

    public static final int sign_up_header = 0x7f120414;

    public static final int sign_up_in_progress = 0x7f120415;

    public static final int sign_up_success = 0x7f120416;

    public static final int sign_up_username_missing = 0x7f120417;

    /**
     * skin_compat_ (0x0418, 0x0419) precedes skin_compatibility_ because the underscore after
     * compat is below i.
     */
    public static final int skin_compat_description = 0x7f120418;

    public static final int skin_compat_title = 0x7f120419;

    public static final int skin_compatibility_body_part_skin_tone_done_title_abs = 0x7f12041a;

    public static final int skin_compatibility_body_part_skin_tone_done_title_armpits = 0x7f12041b;

    public static final int skin_compatibility_body_part_skin_tone_done_title_back = 0x7f12041c;

    public static final int skin_compatibility_body_part_skin_tone_done_title_chest = 0x7f12041d;

    public static final int skin_compatibility_body_part_skin_tone_done_title_face = 0x7f12041e;

    public static final int skin_compatibility_body_part_skin_tone_done_title_fingers = 0x7f12041f;

    public static final int skin_compatibility_body_part_skin_tone_done_title_glutes = 0x7f120420;

    public static final int skin_compatibility_body_part_skin_tone_done_title_intimate_area = 0x7f120421;

    public static final int skin_compatibility_body_part_skin_tone_done_title_lower_arms = 0x7f120422;

    public static final int skin_compatibility_body_part_skin_tone_done_title_lower_legs = 0x7f120423;

    public static final int skin_compatibility_body_part_skin_tone_done_title_toes = 0x7f120424;

    public static final int skin_compatibility_body_part_skin_tone_done_title_upper_arms = 0x7f120425;

    public static final int skin_compatibility_body_part_skin_tone_done_title_upper_legs = 0x7f120426;

    public static final int skin_compatibility_find_skin_tone_dialog_message = 0x7f120427;

    public static final int skin_compatibility_find_skin_tone_dialog_title = 0x7f120428;

    public static final int skin_compatibility_find_skin_tone_done_message = 0x7f120429;

    public static final int skin_compatibility_find_skin_tone_done_screen_title = 0x7f12042a;

    public static final int skin_compatibility_find_skin_tone_finding_message = 0x7f12042b;

    public static final int skin_compatibility_find_skin_tone_finding_subtitle = 0x7f12042c;

    public static final int skin_compatibility_find_skin_tone_finding_title = 0x7f12042d;

    public static final int skin_compatibility_find_skin_tone_helper_message = 0x7f12042e;

    public static final int skin_compatibility_find_skin_tone_helper_title = 0x7f12042f;

    public static final int skin_compatibility_skin_tone_dialog_subtitle_abs = 0x7f120430;

    public static final int skin_compatibility_skin_tone_dialog_subtitle_armpits = 0x7f120431;

    public static final int skin_compatibility_skin_tone_dialog_subtitle_back = 0x7f120432;

    public static final int skin_compatibility_skin_tone_dialog_subtitle_chest = 0x7f120433;

    public static final int skin_compatibility_skin_tone_dialog_subtitle_face = 0x7f120434;

    public static final int skin_compatibility_skin_tone_dialog_subtitle_fingers = 0x7f120435;

    public static final int skin_compatibility_skin_tone_dialog_subtitle_glutes = 0x7f120436;

    public static final int skin_compatibility_skin_tone_dialog_subtitle_intimate_area = 0x7f120437;

    public static final int skin_compatibility_skin_tone_dialog_subtitle_lower_arms = 0x7f120438;

    public static final int skin_compatibility_skin_tone_dialog_subtitle_lower_legs = 0x7f120439;

    public static final int skin_compatibility_skin_tone_dialog_subtitle_toes = 0x7f12043a;

    public static final int skin_compatibility_skin_tone_dialog_subtitle_upper_arms = 0x7f12043b;

    public static final int skin_compatibility_skin_tone_dialog_subtitle_upper_legs = 0x7f12043c;

    /**
     * The five skin-tone words sort dark, light, medium, medium_dark, medium_light (0x043d to
     * 0x0441), so medium falls between light and its own variants. skin_tone_ at 0x046f to 0x0473
     * repeats this order. The order is alphabetical, not a scale of tone.
     */
    public static final int skin_compatibility_skin_tone_done_title_dark = 0x7f12043d;

    public static final int skin_compatibility_skin_tone_done_title_light = 0x7f12043e;

    public static final int skin_compatibility_skin_tone_done_title_medium = 0x7f12043f;

    public static final int skin_compatibility_skin_tone_done_title_medium_dark = 0x7f120440;

    public static final int skin_compatibility_skin_tone_done_title_medium_light = 0x7f120441;

    /**
     * The skin_complete_ names follow skin_compatibility_ because, after skin_comp, the l is above
     * a. content, content_alternative and content_waiting_time (0x0442 to 0x0444) show the prefix
     * case before instructions.
     */
    public static final int skin_complete_content = 0x7f120442;

    public static final int skin_complete_content_alternative = 0x7f120443;

    public static final int skin_complete_content_waiting_time = 0x7f120444;

    public static final int skin_complete_instructions = 0x7f120445;

    public static final int skin_preparation_clean_and_dry = 0x7f120446;

    public static final int skin_preparation_clean_and_dry_title = 0x7f120447;

    public static final int skin_preparation_remove_hair = 0x7f120448;

    public static final int skin_preparation_remove_hair_title = 0x7f120449;

    public static final int skin_preparation_screen_title = 0x7f12044a;

    public static final int skin_preparation_warning = 0x7f12044b;

    public static final int skin_test_complete = 0x7f12044c;

    public static final int skin_test_contact_support_description = 0x7f12044d;

    public static final int skin_test_contact_support_description_2 = 0x7f12044e;

    public static final int skin_test_description_1 = 0x7f12044f;

    public static final int skin_test_description_2 = 0x7f120450;

    public static final int skin_test_description_3 = 0x7f120451;

    public static final int skin_test_description_4 = 0x7f120452;

    /**
     * skin_test_first (0x0453) precedes skin_test_first_title (0x0454). skin_test_second and
     * _second_title, at 0x046b and 0x046c, form the same pair.
     */
    public static final int skin_test_first = 0x7f120453;

    public static final int skin_test_first_title = 0x7f120454;

    public static final int skin_test_instructions = 0x7f120455;

    public static final int skin_test_instructions_header = 0x7f120456;

    public static final int skin_test_instructions_message_flash_brightness = 0x7f120457;

    public static final int skin_test_instructions_message_subtitle = 0x7f120458;

    public static final int skin_test_instructions_message_title = 0x7f120459;

    public static final int skin_test_instructions_message_warm_sensation = 0x7f12045a;

    public static final int skin_test_list_item_subtitle = 0x7f12045b;

    public static final int skin_test_low_count_dialog_message = 0x7f12045c;

    public static final int skin_test_low_count_dialog_title = 0x7f12045d;

    public static final int skin_test_notification = 0x7f12045e;

    public static final int skin_test_redness_title = 0x7f12045f;

    public static final int skin_test_repeat_complete_instructions = 0x7f120460;

    public static final int skin_test_repeat_description = 0x7f120461;

    public static final int skin_test_repeat_description_2 = 0x7f120462;

    /**
     * The three step_1 descriptions order extra_sensitive, sensitive, standard (0x0463 to 0x0465),
     * the same letter order the energy_setup_card_ runs use.
     */
    public static final int skin_test_repeat_step_1_description_extra_sensitive = 0x7f120463;

    public static final int skin_test_repeat_step_1_description_sensitive = 0x7f120464;

    public static final int skin_test_repeat_step_1_description_standard = 0x7f120465;

    public static final int skin_test_repeat_step_1_title = 0x7f120466;

    public static final int skin_test_repeat_step_2_description = 0x7f120467;

    public static final int skin_test_repeat_step_2_title = 0x7f120468;

    public static final int skin_test_repeat_title = 0x7f120469;

    public static final int skin_test_screen_title = 0x7f12046a;

    public static final int skin_test_second = 0x7f12046b;

    public static final int skin_test_second_title = 0x7f12046c;

    public static final int skin_test_testing_title = 0x7f12046d;

    public static final int skin_test_title = 0x7f12046e;

    public static final int skin_tone_dark = 0x7f12046f;

    public static final int skin_tone_light = 0x7f120470;

    public static final int skin_tone_medium = 0x7f120471;

    public static final int skin_tone_medium_dark = 0x7f120472;

    public static final int skin_tone_medium_light = 0x7f120473;

    /**
     * plans_sessions (0x0474) sorts before the session_ area run because p is below s. The
     * sessions_ run follows the session_ run, and _suffix (0x048f) comes after sessions_upper_legs
     * because the u in suffix is above the e in sessions.
     */
    public static final int standalone_treatment_dialog_completion_date_message_plans_sessions = 0x7f120474;

    public static final int standalone_treatment_dialog_completion_date_message_session_abs = 0x7f120475;

    public static final int standalone_treatment_dialog_completion_date_message_session_armpits = 0x7f120476;

    public static final int standalone_treatment_dialog_completion_date_message_session_back = 0x7f120477;

    public static final int standalone_treatment_dialog_completion_date_message_session_chest = 0x7f120478;

    public static final int standalone_treatment_dialog_completion_date_message_session_face = 0x7f120479;

    public static final int standalone_treatment_dialog_completion_date_message_session_fingers = 0x7f12047a;

    public static final int standalone_treatment_dialog_completion_date_message_session_glutes = 0x7f12047b;

    public static final int standalone_treatment_dialog_completion_date_message_session_intimate_area = 0x7f12047c;

    public static final int standalone_treatment_dialog_completion_date_message_session_lower_arms = 0x7f12047d;

    public static final int standalone_treatment_dialog_completion_date_message_session_lower_legs = 0x7f12047e;

    public static final int standalone_treatment_dialog_completion_date_message_session_toes = 0x7f12047f;

    public static final int standalone_treatment_dialog_completion_date_message_session_upper_arms = 0x7f120480;

    public static final int standalone_treatment_dialog_completion_date_message_session_upper_legs = 0x7f120481;

    public static final int standalone_treatment_dialog_completion_date_message_sessions_abs = 0x7f120482;

    public static final int standalone_treatment_dialog_completion_date_message_sessions_armpits = 0x7f120483;

    public static final int standalone_treatment_dialog_completion_date_message_sessions_back = 0x7f120484;

    public static final int standalone_treatment_dialog_completion_date_message_sessions_chest = 0x7f120485;

    public static final int standalone_treatment_dialog_completion_date_message_sessions_face = 0x7f120486;

    public static final int standalone_treatment_dialog_completion_date_message_sessions_fingers = 0x7f120487;

    public static final int standalone_treatment_dialog_completion_date_message_sessions_glutes = 0x7f120488;

    public static final int standalone_treatment_dialog_completion_date_message_sessions_intimate_area = 0x7f120489;

    public static final int standalone_treatment_dialog_completion_date_message_sessions_lower_arms = 0x7f12048a;

    public static final int standalone_treatment_dialog_completion_date_message_sessions_lower_legs = 0x7f12048b;

    public static final int standalone_treatment_dialog_completion_date_message_sessions_toes = 0x7f12048c;

    public static final int standalone_treatment_dialog_completion_date_message_sessions_upper_arms = 0x7f12048d;

    public static final int standalone_treatment_dialog_completion_date_message_sessions_upper_legs = 0x7f12048e;

    public static final int standalone_treatment_dialog_completion_date_message_suffix = 0x7f12048f;

    public static final int standalone_treatment_dialog_completion_date_title_plural = 0x7f120490;

    public static final int standalone_treatment_dialog_completion_date_title_singular = 0x7f120491;

    public static final int standalone_treatment_dialog_no_treatments_selected_message = 0x7f120492;

    public static final int standalone_treatment_dialog_no_treatments_selected_title = 0x7f120493;

    public static final int standalone_treatment_message = 0x7f120494;

    public static final int standalone_treatment_number = 0x7f120495;

    public static final int standalone_treatment_number_and_count = 0x7f120496;

    public static final int standalone_treatment_title = 0x7f120497;

    public static final int start_treatment_reschedule = 0x7f120498;

    public static final int start_treatment_session_duration = 0x7f120499;

    public static final int start_treatment_session_duration_singular = 0x7f12049a;

    public static final int start_treatment_session_number = 0x7f12049b;

    /**
     * state_off (0x049c) precedes state_on (0x049d) because f is below n, as with abc_capital_off
     * and abc_capital_on.
     */
    public static final int state_off = 0x7f12049c;

    public static final int state_on = 0x7f12049d;

    public static final int status_bar_notification_info_overflow = 0x7f12049e;

    public static final int str_ada_copy = 0x7f12049f;

    public static final int str_ada_open_link = 0x7f1204a0;

    public static final int str_back = 0x7f1204a1;

    public static final int str_consent = 0x7f1204a2;

    public static final int str_filter_item_checkbox_action_select = 0x7f1204a3;

    public static final int str_ot_close_icon_desc = 0x7f1204a4;

    public static final int str_ot_close_text_desc = 0x7f1204a5;

    public static final int str_ot_logo_description = 0x7f1204a6;

    public static final int str_ot_options = 0x7f1204a7;

    public static final int str_ot_renderui_error_msg = 0x7f1204a8;

    public static final int str_ot_ucp_title = 0x7f1204a9;

    public static final int str_ot_vl_back_desc = 0x7f1204aa;

    public static final int str_pc_ot_logo_description = 0x7f1204ab;

    public static final int str_preference_center_view_close = 0x7f1204ac;

    public static final int str_qr_code_description = 0x7f1204ad;

    /**
     * These four names take 0x04ae to 0x04b1 in the order of the letter after str_tv_: a, g, m, s.
     */
    public static final int str_tv_a_f = 0x7f1204ae;

    public static final int str_tv_g_l = 0x7f1204af;

    public static final int str_tv_m_r = 0x7f1204b0;

    public static final int str_tv_s_z = 0x7f1204b1;

    public static final int summary_collapsed_preference_list = 0x7f1204b2;

    public static final int switch_role = 0x7f1204b3;

    public static final int tab = 0x7f1204b4;

    public static final int template_percent = 0x7f1204b5;

    public static final int test_area_selection_title = 0x7f1204b6;

    /**
     * The test_tag_ names run from 0x04b7 to 0x04f7. test_tag_button_accept (0x04b7) precedes
     * test_tag_button_accept_all (0x04b8) as a prefix of it. These values are ints of the same
     * kind as every other field, so a tag is looked up like any other entry.
     */
    public static final int test_tag_button_accept = 0x7f1204b7;

    public static final int test_tag_button_accept_all = 0x7f1204b8;

    public static final int test_tag_button_account_exists_cancel = 0x7f1204b9;

    public static final int test_tag_button_account_exists_log_in = 0x7f1204ba;

    public static final int test_tag_button_back = 0x7f1204bb;

    public static final int test_tag_button_bottom_navigation_plan = 0x7f1204bc;

    public static final int test_tag_button_bottom_navigation_progress = 0x7f1204bd;

    public static final int test_tag_button_bottom_navigation_settings = 0x7f1204be;

    public static final int test_tag_button_buy_product = 0x7f1204bf;

    public static final int test_tag_button_calendar_left = 0x7f1204c0;

    public static final int test_tag_button_calendar_right = 0x7f1204c1;

    public static final int test_tag_button_calendar_today = 0x7f1204c2;

    public static final int test_tag_button_close = 0x7f1204c3;

    public static final int test_tag_button_confirm = 0x7f1204c4;

    public static final int test_tag_button_confirm_code = 0x7f1204c5;

    public static final int test_tag_button_continue = 0x7f1204c6;

    public static final int test_tag_button_create_account = 0x7f1204c7;

    public static final int test_tag_button_create_session_plan = 0x7f1204c8;

    public static final int test_tag_button_delete_account = 0x7f1204c9;

    public static final int test_tag_button_done = 0x7f1204ca;

    public static final int test_tag_button_floating = 0x7f1204cb;

    public static final int test_tag_button_gender_female = 0x7f1204cc;

    public static final int test_tag_button_gender_male = 0x7f1204cd;

    public static final int test_tag_button_gender_nonbinary = 0x7f1204ce;

    public static final int test_tag_button_get_started = 0x7f1204cf;

    /**
     * The go_ buttons (0x04d0 to 0x04d6) are alphabetical: camera_scan, change_password, email,
     * forgot_password, input_code, manual_select, password. test_tag_button_manual_select, at
     * 0x04d9, is a different entry from go_manual_select.
     */
    public static final int test_tag_button_go_camera_scan = 0x7f1204d0;

    public static final int test_tag_button_go_change_password = 0x7f1204d1;

    public static final int test_tag_button_go_email = 0x7f1204d2;

    public static final int test_tag_button_go_forgot_password = 0x7f1204d3;

    public static final int test_tag_button_go_input_code = 0x7f1204d4;

    public static final int test_tag_button_go_manual_select = 0x7f1204d5;

    public static final int test_tag_button_go_password = 0x7f1204d6;

    public static final int test_tag_button_log_in = 0x7f1204d7;

    public static final int test_tag_button_log_out = 0x7f1204d8;

    public static final int test_tag_button_manual_select = 0x7f1204d9;

    public static final int test_tag_button_next = 0x7f1204da;

    public static final int test_tag_button_not_now = 0x7f1204db;

    public static final int test_tag_button_okay = 0x7f1204dc;

    public static final int test_tag_button_open_skin_test = 0x7f1204dd;

    /**
     * primary, secondary and tertiary (0x04de, 0x04e2, 0x04e6) are not adjacent, because other
     * button names such as privacy_policy and save sort between them.
     */
    public static final int test_tag_button_primary = 0x7f1204de;

    public static final int test_tag_button_privacy_policy = 0x7f1204df;

    public static final int test_tag_button_question_mark_icon = 0x7f1204e0;

    public static final int test_tag_button_save = 0x7f1204e1;

    public static final int test_tag_button_secondary = 0x7f1204e2;

    public static final int test_tag_button_select_head = 0x7f1204e3;

    public static final int test_tag_button_selected_head = 0x7f1204e4;

    public static final int test_tag_button_sign_up = 0x7f1204e5;

    public static final int test_tag_button_tertiary = 0x7f1204e6;

    public static final int test_tag_button_update_sessions = 0x7f1204e7;

    /**
     * test_tag_error_ (0x04e8 to 0x04eb) precedes test_tag_input (0x04ec) because e is below i.
     * test_tag_input precedes the test_tag_input_ names as their prefix.
     */
    public static final int test_tag_error_invalid_code = 0x7f1204e8;

    public static final int test_tag_error_invalid_email = 0x7f1204e9;

    public static final int test_tag_error_invalid_input = 0x7f1204ea;

    public static final int test_tag_error_invalid_password = 0x7f1204eb;

    public static final int test_tag_input = 0x7f1204ec;

    public static final int test_tag_input_confirm_password = 0x7f1204ed;

    public static final int test_tag_input_current_password = 0x7f1204ee;

    public static final int test_tag_input_email = 0x7f1204ef;

    public static final int test_tag_input_first_name = 0x7f1204f0;

    public static final int test_tag_input_new_password = 0x7f1204f1;

    public static final int test_tag_input_number_code = 0x7f1204f2;

    public static final int test_tag_input_password = 0x7f1204f3;

    public static final int test_tag_item_go_account_information = 0x7f1204f4;

    public static final int test_tag_item_go_device_connectivity = 0x7f1204f5;

    public static final int test_tag_item_go_device_information = 0x7f1204f6;

    public static final int test_tag_item_go_personal_information = 0x7f1204f7;

    /**
     * title_activity_ (0x04f8 to 0x04fd) precedes title_dialog_sign_up_failed (0x04fe) because a
     * is below d. Within the activity names, sign_up precedes sign_up_confirm as its prefix.
     */
    public static final int title_activity_force_change_password = 0x7f1204f8;

    public static final int title_activity_forgot_password = 0x7f1204f9;

    public static final int title_activity_mfa = 0x7f1204fa;

    public static final int title_activity_sign_in = 0x7f1204fb;

    public static final int title_activity_sign_up = 0x7f1204fc;

    public static final int title_activity_sign_up_confirm = 0x7f1204fd;

    public static final int title_dialog_sign_up_failed = 0x7f1204fe;

    public static final int tooltip_description = 0x7f1204ff;

    public static final int tooltip_label = 0x7f120500;

    /**
     * The plain treatment_area_ names run from 0x0501 to 0x050e, with selection_screen_title at
     * 0x050b between lower_legs and toes. The treatment_area_your_ names (0x050f to 0x051b) follow
     * because y is above every other leading letter in the group.
     */
    public static final int treatment_area_abs = 0x7f120501;

    public static final int treatment_area_armpits = 0x7f120502;

    public static final int treatment_area_back = 0x7f120503;

    public static final int treatment_area_chest = 0x7f120504;

    public static final int treatment_area_face = 0x7f120505;

    public static final int treatment_area_fingers = 0x7f120506;

    public static final int treatment_area_glutes = 0x7f120507;

    public static final int treatment_area_intimate_area = 0x7f120508;

    public static final int treatment_area_lower_arms = 0x7f120509;

    public static final int treatment_area_lower_legs = 0x7f12050a;

    public static final int treatment_area_selection_screen_title = 0x7f12050b;

    public static final int treatment_area_toes = 0x7f12050c;

    public static final int treatment_area_upper_arms = 0x7f12050d;

    public static final int treatment_area_upper_legs = 0x7f12050e;

    public static final int treatment_area_your_abs = 0x7f12050f;

    public static final int treatment_area_your_armpits = 0x7f120510;

    public static final int treatment_area_your_back = 0x7f120511;

    public static final int treatment_area_your_chest = 0x7f120512;

    public static final int treatment_area_your_face = 0x7f120513;

    public static final int treatment_area_your_fingers = 0x7f120514;

    public static final int treatment_area_your_glutes = 0x7f120515;

    public static final int treatment_area_your_intimate_area = 0x7f120516;

    public static final int treatment_area_your_lower_arms = 0x7f120517;

    public static final int treatment_area_your_lower_legs = 0x7f120518;

    public static final int treatment_area_your_toes = 0x7f120519;

    public static final int treatment_area_your_upper_arms = 0x7f12051a;

    public static final int treatment_area_your_upper_legs = 0x7f12051b;

    /**
     * treatment_coverage_ mixes areas with other words: flashes_subtitle sits between fingers and
     * glutes, and head_subtitle between glutes and intimate_area. The six tip_ names fall between
     * lower_legs and toes because i is below o.
     */
    public static final int treatment_coverage_abs = 0x7f12051c;

    public static final int treatment_coverage_armpits = 0x7f12051d;

    public static final int treatment_coverage_back = 0x7f12051e;

    public static final int treatment_coverage_chest = 0x7f12051f;

    public static final int treatment_coverage_face = 0x7f120520;

    public static final int treatment_coverage_fingers = 0x7f120521;

    public static final int treatment_coverage_flashes_subtitle = 0x7f120522;

    public static final int treatment_coverage_glutes = 0x7f120523;

    public static final int treatment_coverage_head_subtitle = 0x7f120524;

    public static final int treatment_coverage_intimate_area = 0x7f120525;

    public static final int treatment_coverage_lower_arms = 0x7f120526;

    public static final int treatment_coverage_lower_legs = 0x7f120527;

    public static final int treatment_coverage_tip_correct_treatment = 0x7f120528;

    public static final int treatment_coverage_tip_done = 0x7f120529;

    public static final int treatment_coverage_tip_good_contact = 0x7f12052a;

    public static final int treatment_coverage_tip_keep_going = 0x7f12052b;

    public static final int treatment_coverage_tip_last_value = 0x7f12052c;

    public static final int treatment_coverage_tip_two_side_area = 0x7f12052d;

    public static final int treatment_coverage_toes = 0x7f12052e;

    public static final int treatment_coverage_upper_arms = 0x7f12052f;

    public static final int treatment_coverage_upper_legs = 0x7f120530;

    public static final int treatment_device_not_connected = 0x7f120531;

    public static final int treatment_dialog_back = 0x7f120532;

    public static final int treatment_dialog_back_subtitle = 0x7f120533;

    public static final int treatment_dialog_back_title = 0x7f120534;

    public static final int treatment_dialog_back_to_overview = 0x7f120535;

    public static final int treatment_dialog_continue_session = 0x7f120536;

    public static final int treatment_dialog_finish = 0x7f120537;

    public static final int treatment_dialog_finish_session_subtitle = 0x7f120538;

    public static final int treatment_dialog_finish_session_title = 0x7f120539;

    public static final int treatment_feedback_bottom_answer = 0x7f12053a;

    public static final int treatment_feedback_bottom_box_message = 0x7f12053b;

    public static final int treatment_feedback_bottom_box_question = 0x7f12053c;

    /**
     * Each _level_ set uses the digits 1 to 5 and so keeps numeric order (0x053d to 0x0541 here).
     * The handling and results sets repeat this from 0x054a and 0x054f.
     */
    public static final int treatment_feedback_comfort_level_1 = 0x7f12053d;

    public static final int treatment_feedback_comfort_level_2 = 0x7f12053e;

    public static final int treatment_feedback_comfort_level_3 = 0x7f12053f;

    public static final int treatment_feedback_comfort_level_4 = 0x7f120540;

    public static final int treatment_feedback_comfort_level_5 = 0x7f120541;

    public static final int treatment_feedback_dialog_back_subtitle = 0x7f120542;

    public static final int treatment_feedback_dialog_back_title = 0x7f120543;

    public static final int treatment_feedback_dialog_continue_survey = 0x7f120544;

    public static final int treatment_feedback_dialog_skip_survey = 0x7f120545;

    public static final int treatment_feedback_dialog_skip_survey_answer = 0x7f120546;

    public static final int treatment_feedback_dialog_skip_survey_message = 0x7f120547;

    public static final int treatment_feedback_dialog_skip_survey_skip = 0x7f120548;

    public static final int treatment_feedback_dialog_skip_survey_title = 0x7f120549;

    public static final int treatment_feedback_handling_level_1 = 0x7f12054a;

    public static final int treatment_feedback_handling_level_2 = 0x7f12054b;

    public static final int treatment_feedback_handling_level_3 = 0x7f12054c;

    public static final int treatment_feedback_handling_level_4 = 0x7f12054d;

    public static final int treatment_feedback_handling_level_5 = 0x7f12054e;

    public static final int treatment_feedback_results_level_1 = 0x7f12054f;

    public static final int treatment_feedback_results_level_2 = 0x7f120550;

    public static final int treatment_feedback_results_level_3 = 0x7f120551;

    public static final int treatment_feedback_results_level_4 = 0x7f120552;

    public static final int treatment_feedback_results_level_5 = 0x7f120553;

    public static final int treatment_feedback_sheet_question_1 = 0x7f120554;

    public static final int treatment_feedback_sheet_question_2 = 0x7f120555;

    public static final int treatment_feedback_sheet_question_3 = 0x7f120556;

    /**
     * Each goal word is followed by its _description: comfort at 0x0557 and 0x0558, level at
     * 0x0559 and 0x055a, smooth at 0x055d and 0x055e. The selection_ names fall between level and
     * smooth because se precedes sm.
     */
    public static final int treatment_goal_comfort = 0x7f120557;

    public static final int treatment_goal_comfort_description = 0x7f120558;

    public static final int treatment_goal_level = 0x7f120559;

    public static final int treatment_goal_level_description = 0x7f12055a;

    public static final int treatment_goal_selection_harriette_text = 0x7f12055b;

    public static final int treatment_goal_selection_screen_title = 0x7f12055c;

    public static final int treatment_goal_smooth = 0x7f12055d;

    public static final int treatment_goal_smooth_description = 0x7f12055e;

    public static final int treatment_list_title_abs = 0x7f12055f;

    public static final int treatment_list_title_armpits = 0x7f120560;

    public static final int treatment_list_title_back = 0x7f120561;

    public static final int treatment_list_title_chest = 0x7f120562;

    public static final int treatment_list_title_face = 0x7f120563;

    public static final int treatment_list_title_fingers = 0x7f120564;

    public static final int treatment_list_title_glutes = 0x7f120565;

    public static final int treatment_list_title_intimate_area = 0x7f120566;

    public static final int treatment_list_title_lower_arms = 0x7f120567;

    public static final int treatment_list_title_lower_legs = 0x7f120568;

    public static final int treatment_list_title_toes = 0x7f120569;

    public static final int treatment_list_title_upper_arms = 0x7f12056a;

    public static final int treatment_list_title_upper_legs = 0x7f12056b;

    public static final int treatment_male_intimate_area_warning = 0x7f12056c;

    /**
     * The two_side_body_area_ group has seven entries: armpits, fingers, lower_arms, lower_legs,
     * toes, upper_arms, upper_legs. treatment_two_side_tip_, at 0x058b to 0x0591, lists the same
     * seven in the same order.
     */
    public static final int treatment_message_two_side_body_area_armpits = 0x7f12056d;

    public static final int treatment_message_two_side_body_area_fingers = 0x7f12056e;

    public static final int treatment_message_two_side_body_area_lower_arms = 0x7f12056f;

    public static final int treatment_message_two_side_body_area_lower_legs = 0x7f120570;

    public static final int treatment_message_two_side_body_area_toes = 0x7f120571;

    public static final int treatment_message_two_side_body_area_upper_arms = 0x7f120572;

    public static final int treatment_message_two_side_body_area_upper_legs = 0x7f120573;

    public static final int treatment_method_card_info_gliding_subtitle = 0x7f120574;

    public static final int treatment_method_card_info_gliding_usage = 0x7f120575;

    public static final int treatment_method_card_info_stamping_subtitle = 0x7f120576;

    public static final int treatment_method_card_info_stamping_usage = 0x7f120577;

    public static final int treatment_method_card_info_subtitle = 0x7f120578;

    public static final int treatment_method_card_info_title = 0x7f120579;

    /**
     * treatment_method_gliding (0x057a) and treatment_method_stamping (0x057d) are separated by
     * the sensors_info_ names, because se falls between g and st.
     */
    public static final int treatment_method_gliding = 0x7f12057a;

    public static final int treatment_method_sensors_info_message = 0x7f12057b;

    public static final int treatment_method_sensors_info_title = 0x7f12057c;

    public static final int treatment_method_stamping = 0x7f12057d;

    public static final int treatment_method_subtitle_gliding = 0x7f12057e;

    public static final int treatment_method_subtitle_stamping = 0x7f12057f;

    public static final int treatment_performing = 0x7f120580;

    /**
     * archived, maintenance, startup and suffix (0x0581 to 0x0584) are alphabetical; startup
     * precedes suffix because t is below u.
     */
    public static final int treatment_phase_archived = 0x7f120581;

    public static final int treatment_phase_maintenance = 0x7f120582;

    public static final int treatment_phase_startup = 0x7f120583;

    public static final int treatment_phase_suffix = 0x7f120584;

    /**
     * treatment_reminder_title_ (0x0585, 0x0586) precedes treatment_reminders_title (0x0587)
     * because the underscore after reminder is below s.
     */
    public static final int treatment_reminder_title_at_day = 0x7f120585;

    public static final int treatment_reminder_title_day_before = 0x7f120586;

    public static final int treatment_reminders_title = 0x7f120587;

    public static final int treatment_start_date_screen_title = 0x7f120588;

    public static final int treatment_start_date_selected_message = 0x7f120589;

    public static final int treatment_start_date_unselected_message = 0x7f12058a;

    public static final int treatment_two_side_tip_armpits = 0x7f12058b;

    public static final int treatment_two_side_tip_fingers = 0x7f12058c;

    public static final int treatment_two_side_tip_lower_arms = 0x7f12058d;

    public static final int treatment_two_side_tip_lower_legs = 0x7f12058e;

    public static final int treatment_two_side_tip_toes = 0x7f12058f;

    public static final int treatment_two_side_tip_upper_arms = 0x7f120590;

    public static final int treatment_two_side_tip_upper_legs = 0x7f120591;

    /**
     * treatment_wrong_energy_ (0x0592 to 0x0594) precedes treatment_wrong_head_ (0x0595 to 0x059a)
     * because e is below h. Within the head names, the description_ names precede the use_ names.
     */
    public static final int treatment_wrong_energy_use_extra_sensitive = 0x7f120592;

    public static final int treatment_wrong_energy_use_sensitive = 0x7f120593;

    public static final int treatment_wrong_energy_use_standard = 0x7f120594;

    public static final int treatment_wrong_head_description_precision = 0x7f120595;

    public static final int treatment_wrong_head_description_standard = 0x7f120596;

    public static final int treatment_wrong_head_description_wide = 0x7f120597;

    public static final int treatment_wrong_head_use_precision = 0x7f120598;

    public static final int treatment_wrong_head_use_standard = 0x7f120599;

    public static final int treatment_wrong_head_use_wide = 0x7f12059a;

    /**
     * The treatments_ names follow every treatment_ name because s is above the underscore.
     */
    public static final int treatments_list_button_continue = 0x7f12059b;

    public static final int treatments_list_harriette_title = 0x7f12059c;

    public static final int treatments_list_last_item_subtitle = 0x7f12059d;

    public static final int treatments_list_list_title = 0x7f12059e;

    public static final int treatments_list_title_init = 0x7f12059f;

    public static final int user_does_not_exist = 0x7f1205a0;

    public static final int username_text = 0x7f1205a1;

    /**
     * v7_preference_off and v7_preference_on (0x05a2, 0x05a3) follow username_text and precede
     * verify_button_text because the digit 7 is below e.
     */
    public static final int v7_preference_off = 0x7f1205a2;

    public static final int v7_preference_on = 0x7f1205a3;

    public static final int verify_button_text = 0x7f1205a4;

    public static final int warn_invalid_lang = 0x7f1205a5;

    public static final int warn_ot_failure = 0x7f1205a6;

    public static final int welcome_subtitle = 0x7f1205a7;

    public static final int welcome_title = 0x7f1205a8;

    /**
     * white_grey (0x05a9) follows welcome_title because h is above e, and precedes the
     * wifi_network_ names because h is below i.
     */
    public static final int white_grey = 0x7f1205a9;

    /**
     * The wifi_network_ names (0x05aa to 0x05bb) order help, hidden_dialog, pulling, retry,
     * secured_dialog, skip_wifi, unstable. help precedes hidden because e is below i.
     */
    public static final int wifi_network_help_button = 0x7f1205aa;

    public static final int wifi_network_hidden_dialog_name = 0x7f1205ab;

    public static final int wifi_network_hidden_dialog_name_error = 0x7f1205ac;

    public static final int wifi_network_hidden_dialog_title_information = 0x7f1205ad;

    public static final int wifi_network_pulling_button_other_network = 0x7f1205ae;

    public static final int wifi_network_pulling_description = 0x7f1205af;

    public static final int wifi_network_pulling_loading = 0x7f1205b0;

    public static final int wifi_network_pulling_message = 0x7f1205b1;

    public static final int wifi_network_pulling_no_networks_message = 0x7f1205b2;

    public static final int wifi_network_pulling_no_networks_title = 0x7f1205b3;

    public static final int wifi_network_pulling_title = 0x7f1205b4;

    public static final int wifi_network_retry_message = 0x7f1205b5;

    public static final int wifi_network_secured_dialog_message = 0x7f1205b6;

    public static final int wifi_network_secured_dialog_title = 0x7f1205b7;

    public static final int wifi_network_skip_wifi_button = 0x7f1205b8;

    public static final int wifi_network_skip_wifi_description = 0x7f1205b9;

    public static final int wifi_network_skip_wifi_title = 0x7f1205ba;

    public static final int wifi_network_unstable_connection_error = 0x7f1205bb;

    /**
     * your_body_area_view_body (0x05bc) and your_body_area_view_list (0x05bd) close the class,
     * ordered b before l. 0x05bd is the highest value declared here.
     */
    public static final int your_body_area_view_body = 0x7f1205bc;

    public static final int your_body_area_view_list = 0x7f1205bd;
}
