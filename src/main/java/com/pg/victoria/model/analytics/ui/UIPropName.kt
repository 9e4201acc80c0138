/*
 * Enumerates the property keys attached to UI analytics events. Each constant carries its
 * lower-case key in propName, so callers should send propName rather than the enum's upper-case
 * name.
 */
package com.pg.victoria.model.analytics.ui

enum class UIPropName(val propName: String) {
    BODY_AREA("body_area"),
    DEVICE_HEAD_CORRECT("device_head_correct"),
    COVERAGE_PERCENTAGE("coverage_percentage"),
    ERROR_DESCRIPTION("error_description"),
    ENERGY_SETTING_CORRECT("energy_setting_correct"),
    FROM_GENDER("from_gender"),
    TO_GENDER("to_gender"),
    GENDER("gender"),
    HAIR_COLOR("hair_color"),
    HAIR_DENSITY("hair_density"),
    SKIN_TONE("skin_tone"),
    TREATMENT_GOAL("treatment_goal"),
    DEVICE("device"),
    START_DATE_SELECTED("start_date_selected"),
    SESSION_NUMBER("session_number"),
    PREVIOUS_DEVICE("previous_device"),
    NEW_DEVICE("new_device")
}
