/*
 * Holds integer ids as static int fields, named for tag keys, dialog buttons, text inputs and
 * overlay views. Most are constants initialized inline. Two are blank finals assigned in the
 * static block.
 */
package com.sydalio.android;

public final class R$id {
    /**
     * The upper-case key ids are consecutive, each one greater than the field above. The two blank
     * finals fill the values skipped in the inline list.
     */
    public static final int SYDALIO_CONTENT_STRINGID_KEY = 2131361793;
    public static final int SYDALIO_GLOBAL = 2131361794;
    /**
     * Declared with no initializer; as a blank final it must be assigned exactly once, which the
     * static block does.
     */
    public static final int SYDALIO_HINT_STRINGID_KEY;
    public static final int SYDALIO_IS_RECYCLERVIEW = 2131361796;
    public static final int SYDALIO_LOCALIZE = 2131361797;
    public static final int SYDALIO_MENU_TITLECONDENSED_STRINGID_KEY = 2131361798;
    public static final int SYDALIO_MENU_TITLE_STRINGID_KEY = 2131361799;
    public static final int SYDALIO_RECYCLERVIEWITEM_LOCALIZED = 2131361800;
    /**
     * Also a blank final; its value comes from the static block, between the two inline
     * neighbours.
     */
    public static final int SYDALIO_TEXT_STRINGID_KEY;
    public static final int SYDALIO_UI_CHECK_IS_LOCALIZED = 2131361802;

    /**
     * The lower-case view ids form a separate run, again increasing by one per field, through
     * sydalio_spinner_screentag_select.
     */
    public static final int sydalio_branch_menu = 2131361922;
    public static final int sydalio_button_abort = 2131361923;
    public static final int sydalio_button_cancel = 2131361924;
    public static final int sydalio_button_cancel_branch = 2131361925;

    public static final int sydalio_button_cancel_capture = 2131361926;
    public static final int sydalio_button_cancel_issue = 2131361927;
    public static final int sydalio_button_change_branch = 2131361928;
    public static final int sydalio_button_close = 2131361929;

    public static final int sydalio_button_confirm_branch = 2131361930;
    public static final int sydalio_button_confirm_capture = 2131361931;
    public static final int sydalio_button_confirm_issue = 2131361932;
    public static final int sydalio_button_create_issue = 2131361933;

    public static final int sydalio_button_exit = 2131361934;
    public static final int sydalio_button_open_capture_screen_menu = 2131361935;
    public static final int sydalio_button_select_screen_name = 2131361936;
    public static final int sydalio_button_strings_tag = 2131361937;

    public static final int sydalio_button_upload = 2131361938;
    public static final int sydalio_capture_screenshot_overlay = 2131361939;
    public static final int sydalio_edit_text_description = 2131361940;
    public static final int sydalio_edit_text_tag = 2131361941;

    public static final int sydalio_edit_text_title = 2131361942;
    public static final int sydalio_layout_base = 2131361943;
    public static final int sydalio_password = 2131361944;
    public static final int sydalio_screen_name_edit_text = 2131361945;

    public static final int sydalio_spinner_branch_select = 2131361946;
    public static final int sydalio_spinner_screentag_select = 2131361947;
    /**
     * From here the ids leave gaps between groups, so the remaining fields are not one continuous
     * run.
     */
    public static final int draft_menu_branching_auto_complete_tv = 2131362131;
    public static final int draft_menu_branching_auto_complete_tv_text_input_layout = 2131362132;

    public static final int draft_mode_dialog_branch_section = 2131362133;
    public static final int enableDraftModeDialogConfirmationWillCloseInXSeconds = 2131362155;
    public static final int enable_draft_mode_confirmation_close_application_question = 2131362156;

    public static final int enable_draft_mode_dialog_action_abort = 2131362157;
    public static final int enable_draft_mode_dialog_action_ok = 2131362158;
    public static final int enable_draft_mode_dialog_confirmation_reopen_application = 2131362159;
    public static final int enable_draft_mode_dialog_desc = 2131362160;

    public static final int enable_draft_mode_dialog_note = 2131362161;
    public static final int enable_draft_mode_dialog_title = 2131362162;
    public static final int loadingText = 2131362356;
    public static final int progressBar1 = 2131362552;

    public static final int text_input_layout = 2131362745;

    static {
        // Because these two are assigned here rather than inline, they are not constant
        // expressions. Other classes read them at run time, which first initializes this class,
        // instead of copying the value at compile time.
        SYDALIO_HINT_STRINGID_KEY = 2131361795;
        SYDALIO_TEXT_STRINGID_KEY = 2131361801;
    }

    /**
     * Public empty constructor; every field is static, so instances carry no state.
     */
    public R$id() {
    }
}
