/*
 * Holds fixed integer ids for the library's string resources, named for the draft menu, the
 * draft-mode dialog and general titles. The ids are consecutive, one per field in declaration
 * order, through ID_SYDALIO_WRONG_PIN, including the four assigned in the static block.
 */
package com.sydalio.android;

public final class R$string {
    /**
     * The ID_SYDALIO_DRAFTMENU_ entries are named for branch dialog, screen capture, issue and tag
     * texts of the draft menu.
     */
    public static final int ID_SYDALIO_DRAFTMENU_BRANCH_DIALOG_BODY = 2131886080;
    public static final int ID_SYDALIO_DRAFTMENU_BRANCH_DIALOG_CONFIRMATION_WILL_CLOSE_IN_X_SECONDS = 2131886081;
    public static final int ID_SYDALIO_DRAFTMENU_BRANCH_DIALOG_TITLE = 2131886082;
    public static final int ID_SYDALIO_DRAFTMENU_CANCEL_ISSUE = 2131886083;
    public static final int ID_SYDALIO_DRAFTMENU_CANCEL_SCREEN_CAPTURE = 2131886084;
    public static final int ID_SYDALIO_DRAFTMENU_CAPTURESCREEN = 2131886085;
    public static final int ID_SYDALIO_DRAFTMENU_CHANGE_BRANCH = 2131886086;
    public static final int ID_SYDALIO_DRAFTMENU_CLOSE = 2131886087;
    public static final int ID_SYDALIO_DRAFTMENU_CONFIRM_CHANGE_BRANCH = 2131886088;
    public static final int ID_SYDALIO_DRAFTMENU_CONFIRM_SCREEN_CAPTURE = 2131886089;
    public static final int ID_SYDALIO_DRAFTMENU_CREATE_ISSUE = 2131886090;
    public static final int ID_SYDALIO_DRAFTMENU_ENTER_SCREEN_NAME_HINT = 2131886091;
    public static final int ID_SYDALIO_DRAFTMENU_EXIT = 2131886092;
    public static final int ID_SYDALIO_DRAFTMENU_ISSUE_DESCRIPTION = 2131886093;
    public static final int ID_SYDALIO_DRAFTMENU_ISSUE_TITLE = 2131886094;
    public static final int ID_SYDALIO_DRAFTMENU_SELECT_SCREEN_NAME = 2131886095;
    public static final int ID_SYDALIO_DRAFTMENU_TAGSELECT = 2131886096;
    public static final int ID_SYDALIO_DRAFTMENU_TAG_HINT = 2131886097;
    public static final int ID_SYDALIO_DRAFTMENU_TAG_LOCAL_KEYS = 2131886098;
    public static final int ID_SYDALIO_DRAFTMENU_TAG_PERFORM = 2131886099;
    /**
     * The ENABLE_DRAFT_MODE_DIALOG entries are named for the actions, PIN, branch and confirmation
     * texts of that dialog.
     */
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ACTION_ABORT = 2131886100;
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ACTION_ENABLE_DRAFT_MODE = 2131886101;
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CHANGE_BRANCH_ERROR_BRANCH_DOES_NOT_EXIST = 2131886102;
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CHANGE_BRANCH_EXPLANATION = 2131886103;
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CHOOSE_YOUR_BRANCH = 2131886104;
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CLOSING_NOTE = 2131886105;
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_CLOSE_APPLICATION_QUESTION = 2131886106;
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_CLOSE_APPLICATION_TITLE = 2131886107;
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_REOPEN_APPLICATION = 2131886108;
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_TITLE = 2131886109;
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_WILL_CLOSE_IN_X_SECONDS = 2131886110;
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_DISABLE = 2131886111;
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ENABLE = 2131886112;
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ENTER_DRAFT_MODE_PIN = 2131886113;
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_PIN_EXPLANATION = 2131886114;
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_TITLE = 2131886115;
    public static final int ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_WRONG_PIN = 2131886116;
    public static final int ID_SYDALIO_LOADING = 2131886117;
    public static final int ID_SYDALIO_OK = 2131886118;
    /**
     * One of four blank finals with no initializer; each must be assigned exactly once, and the
     * static block does this.
     */
    public static final int ID_SYDALIO_SETTINGS_FILE_MEMORY_ERROR;
    public static final int ID_SYDALIO_SETTINGS_FILE_OUTDATED;
    public static final int ID_SYDALIO_TITLE_ERROR;
    public static final int ID_SYDALIO_TITLE_NOT_ENOUGH_SPACE;
    /**
     * Initialized inline again, it continues the sequence directly after the four values set in
     * the static block.
     */
    public static final int ID_SYDALIO_WRONG_PIN = 2131886123;

    static {
        // These four assignments run once, when the class is initialized. Because the fields are
        // not constant expressions, callers read their values at run time rather than having them
        // copied in at compile time.
        ID_SYDALIO_SETTINGS_FILE_MEMORY_ERROR = 2131886119;
        ID_SYDALIO_SETTINGS_FILE_OUTDATED = 2131886120;
        ID_SYDALIO_TITLE_ERROR = 2131886121;
        ID_SYDALIO_TITLE_NOT_ENOUGH_SPACE = 2131886122;
    }

}
