/*
 * Holds fixed integer ids for the library's layout resources, named for dialogs, overlays, spinner
 * items and a loading screen.
 */
package com.sydalio.android;

public final class R$layout {
    public static final int al_draft_mode_dialog_autocomplete_dropdown = 2131558433;

    public static final int al_enable_draft_mode_dialog = 2131558434;
    public static final int al_enable_draft_mode_dialog_confirmation = 2131558435;
    public static final int sydalio_issue_creation_overlay = 2131558436;
    public static final int sydalio_overlay_branch_menu = 2131558437;
    public static final int sydalio_overlay_capture_screenshot = 2131558438;
    public static final int sydalio_overlay_menu = 2131558439;
    public static final int sydalio_overlay_strings_tag = 2131558440;
    public static final int sydalio_spinner_dropdown_item = 2131558441;
    public static final int sydalio_spinner_item = 2131558442;
    /**
     * This id stands apart from the consecutive run of values above it.
     */
    public static final int loading = 2131558490;

    /**
     * Public empty constructor; every field is static, so instances carry no state.
     */
    public R$layout() {
    }
}
