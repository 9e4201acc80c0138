/*
 * Holds state for two reminders, each an enabled flag plus two Ints, and which time picker is
 * open.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.screens

data class ReminderSettings(
    val remindAtTreatmentDay: Triple<Boolean, Int, Int>,
    val remindDayBeforeTreatment: Triple<Boolean, Int, Int>,
    val showAtDayTimePicker: Boolean,
    val showDayBeforeTimePicker: Boolean
)
