/*
 * Shows the treatment schedule step, with the same body-area header and spacing as the review
 * screen, followed by TreatmentsList with reminder switches and time pickers. ReviewPlanDetailsNC
 * keeps no state of its own. It unpacks ReminderSettings fields and EventHandlers callbacks one by
 * one into TreatmentsList parameters. Switch toggles, picker opens, cancels, time selections and a
 * denied notification permission therefore all go straight back to the caller, which must update
 * ReminderSettings for the screen to change.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.ui.common.components.BodyAreaIconAndHeader
import com.pg.victoria.ui.theme.Dimens

@Composable
fun ReviewPlanDetailsNC(
    gender: AreaSpec?,
    dates: List<String>,
    reminderSettings: ReminderSettings,
    eventHandlers: EventHandlers,
) {
    Column(
        Modifier.fillMaxSize(),
    ) {
        // The inner Column is weighted, but nothing follows it in the outer Column, so it takes
        // the full height.
        Column(
            Modifier
                .weight(1f),
        ) {
            BodyAreaIconAndHeader(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                gender = gender
            )
            Spacer(modifier = Modifier.height(Dimens.size24e))
            // The dates are passed through unchanged, so an empty list reaches TreatmentsList as
            // is. Each picker-visibility flag is paired with its own set handler and a shared
            // cancel handler.
            TreatmentsList(
                remindAtTreatmentDay = reminderSettings.remindAtTreatmentDay,
                remindDayBeforeTreatment = reminderSettings.remindDayBeforeTreatment,
                dates = dates,
                showAtDayTimePicker = reminderSettings.showAtDayTimePicker,
                showDayBeforeTimePicker = reminderSettings.showDayBeforeTimePicker,
                onRemindAtTreatmentDaySwitcherClicked = eventHandlers.onRemindAtTreatmentDaySwitcherClicked,
                onRemindBeforeTreatmentSwitcherClicked = eventHandlers.onRemindBeforeTreatmentSwitcherClicked,
                onAtDayTimePickerClicked = eventHandlers.onAtDayTimePickerClicked,
                onDayBeforeTimePickerClicked = eventHandlers.onDayBeforeTimePickerClicked,
                onTimePickerCancel = eventHandlers.onTimePickerCancel,
                onAtDayTimePickerSet = eventHandlers.onAtDayTimePickerSet,
                onDayBeforeTimePickerSet = eventHandlers.onDayBeforeTimePickerSet,
                onNotificationPermissionDenied = eventHandlers.onNotificationPermissionDenied
            )
        }
    }
}
