/*
 * Bundles the callbacks a reminder settings screen needs: two reminder switch toggles, opening,
 * cancelling or setting either time picker (given two Int values), and a denied notification
 * permission.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.screens

data class EventHandlers(
    val onRemindAtTreatmentDaySwitcherClicked: (isEnabled: Boolean) -> Unit,
    val onRemindBeforeTreatmentSwitcherClicked: (isEnabled: Boolean) -> Unit,
    val onAtDayTimePickerClicked: () -> Unit,
    val onDayBeforeTimePickerClicked: () -> Unit,
    val onTimePickerCancel: () -> Unit,
    val onAtDayTimePickerSet: (Pair<Int, Int>) -> Unit,
    val onDayBeforeTimePickerSet: (Pair<Int, Int>) -> Unit,
    val onNotificationPermissionDenied: () -> Unit
)
