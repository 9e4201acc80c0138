/*
 * Holds the string names of UI analytics events as compile-time constants, loosely grouped by
 * blank lines into related screens or flows. Callers refer to these constants instead of writing
 * literals. Because a const val is inlined into every place that uses it, changing a value changes
 * every use once the code is rebuilt. The string value, not the Kotlin name, is the identifier the
 * event actually carries, so the value is what to search for when tracing an event.
 */
package com.pg.victoria.model.analytics.ui

object EventName {

    const val RETRY_TAPPED = "retry_tapped"
    /**
     * Unlike its neighbours, this value is written in upper case. String matching is
     * case-sensitive, so anything comparing event names must use exactly this casing.
     */
    const val GENERAL_ERROR = "GENERAL_ERROR"

    const val DECIDED_TO_RESCHEDULE = "decided_to_reschedule"

    const val SWITCH_DEVICE_TAPPED = "switch_device_tapped"
    const val CONFIRM_TAPPED = "confirm_tapped"

    const val TIME_OUT = "time_out"
    const val TIME_OUT_SKIP_TAPPED = "time_out_skip_tapped"
    const val TIME_OUT_RESTART_TAPPED = "time_out_restart_tapped"

    const val FEW_FLASHES_APPEARED = "few_flashes_appeared"
    const val AUTOMATIC_SIGNOUT = "automatic_signout"
    /**
     * The value reads continue_on rather than continued_on, so searching for the emitted string
     * will not find this constant's name, and the reverse.
     */
    const val CONTINUED_ON_DEVICE_HEAD = "continue_on_device_head"
    const val DEVICE_SELECTED = "device_selected"
    const val GET_HELP_TAPPED = "get_help_tapped"

    const val BACK_TO_SESSION_TAPPED = "back_to_session_tapped"
    const val CANCEL_TAPPED = "cancel_tapped"
    const val MARK_DONE_TAPPED = "mark_done_tapped"

    const val SKIP_TAPPED = "skip_tapped"
    const val NEW_AREA_TAPPED = "new_area_tapped"

    const val INFO_BUTTON_TAPPED = "info_button_tapped"

    const val ANSWER_TAPPED = "answer_tapped"
    const val CONTINUED_ON_ENERGY_SETTING = "continue_on_energy_setting"

    const val DONE_TAPPED = "done_tapped"
    const val CHANGED_GENDER = "changed_gender"
    const val HAIR_COLOR_SELECTED = "hair_color_selected"
    const val HAIR_COLOR_SETTING_TAPPED = "hair_color_setting_tapped"
    const val HAIR_DENSITY_SELECTED = "hair_density_selected"
    const val HAIR_DENSITY_SETTING_TAPPED = "hair_density_setting_tapped"
    const val GENDER_SELECTED = "gender_selected"
    const val TREATMENT_GOAL_SETTING_TAPPED = "treatment_goal_setting_tapped"
    const val TREATMENT_GOAL_SELECTED = "treatment_goal_selected"
    const val INCOMPATIBLE_HAIR_COLOR_APPEARED = "incompatible_hair_color_appeared"
    /**
     * The value shortens incompatible to incompat, while INCOMPATIBLE_HAIR_COLOR_APPEARED keeps
     * the full word, so the three related values do not share a common prefix.
     */
    const val INCOMPATIBLE_HAIR_COLOR_CONTINUE_TAPPED = "incompat_hair_color_continue_tapped"
    const val INCOMPATIBLE_HAIR_COLOR_NEW_AREA_TAPPED = "incompat_hair_color_new_area_tapped"

    const val SKIP_SKIN_SCAN = "skip_skin_scan"
    const val CONTINUE_TAPPED = "continue_tapped"
    const val CONTACT_US_TAPPED = "contact_us_tapped"
    const val SKIN_TONE_INVALID = "skin_tone_invalid"

    const val CONNECT_TO_NETWORK = "connect_to_network"

    const val NOT_NOW_TAPPED = "not_now_tapped"

    const val PLAN_WEEKLY_TO_MONTHLY = "plan_weekly_to_monthly"
    const val SAVE_PLAN_TAPPED = "save_plan_tapped"
    const val SWITCH_TAPPED = "switch_tapped"
    const val START_SESSION_TAPPED = "start_session_tapped"
    const val ALLOW_TAPPED = "allow_tapped"

    const val SYSTEM_ENABLE_NOTIFICATIONS_APPEARED = "system_enable_notifications_appeared"

    /**
     * The value keeps a capitalised Toggled_On inside an otherwise lower-case name, and
     * ONE_DAY_NOTIFICATION_TOGGLED_ON below does the same, so both casings must be reproduced
     * exactly wherever these strings are matched.
     */
    const val SAME_DAY_NOTIFICATION_TOGGLED_ON = "same_day_notification_Toggled_On"
    const val ONE_DAY_NOTIFICATION_TOGGLED_ON = "one_day_notification_Toggled_On"
    const val SKIN_TONE_FOUND = "skin_tone_found"
    const val SESSION_DATA_UPDATE = "session_data_update"

    const val RESCHEDULE_APPEARED = "reschedule_appeared"
    const val RESCHEDULE_TAPPED = "reschedule_tapped"
    const val ENABLE_NOTIFICATIONS_APPEARED = "enable_notifications_appeared"
    const val START_TREATMENT_BUTTON_TAPPED = "start_treatment_button_tapped"
    const val BODY_AREA_SELECTED = "body_area_selected"
    const val START_DATE_SELECTED = "start_date_selected"
}
