package com.pg.victoria.feature.settings.notifications

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.LaunchedCommand
import com.pg.victoria.common.extensions.collectViewState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.home.components.TreatmentItem
import com.pg.victoria.feature.settings.notifications.SettingsNotificationsViewModel.NotificationItem
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.common.components.ButtonLink
import com.pg.victoria.ui.common.components.Switcher
import com.pg.victoria.ui.common.components.TextNormal2
import com.pg.victoria.ui.common.components.TimePickerDialog
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.InfoMessageNoTreatments
import com.pg.victoria.ui.theme.Dimens
import java.time.LocalTime
import org.koin.androidx.compose.koinViewModel

/**
 * Reminder settings per plan: on the day of the session and the day before, each with its time.
 * Back saves them; both view model effects leave the page.
 */
@Composable
fun SettingNotificationsScreen(
    onMenuClicked: () -> Unit,
    onCreateTreatmentPlanClick: () -> Unit,
    viewModel: SettingsNotificationsViewModel = koinViewModel(),
) {
    LaunchedCommand(viewModel = viewModel) { onMenuClicked() }
    val state = viewModel.collectViewState()
    Scaffold(
        topBar = {
            TopAppBarWithTitleAndBackButton(
                title = stringResource(R.string.home_profile_notifications),
                onBackClicked = { viewModel.sendEvent(SettingsNotificationsEvent.Done) },
            )
        },
        backgroundColor = MaterialTheme.colors.background,
    ) { innerPadding ->
        // Nothing is drawn until the plans are loaded.
        val items = state.notificationItems ?: return@Scaffold
        if (items.isEmpty()) {
            InfoMessageNoTreatments(
                message = stringResource(R.string.notification_settings_info_no_treatments),
                onAddSessionsPlanClicked = onCreateTreatmentPlanClick,
            )
        }
        LazyColumn(Modifier.padding(innerPadding)) {
            items(items.values.toList()) { item ->
                NotificationItemContent(item) { viewModel.sendEvent(it) }
            }
        }
    }
}

@Composable
private fun NotificationItemContent(item: NotificationItem, onEvent: (SettingsNotificationsEvent) -> Unit) {
    Column {
        TreatmentItem(
            modifier = Modifier.fillMaxWidth(),
            gender = item.gender,
            bodyPart = item.bodyPart,
            title = stringResource(item.titleRes).capitalizeFirstChar(),
            subtitle = stringResource(R.string.treatment_reminders_title),
            isClickable = true,
            rightContent = {},
            onClick = { onEvent(SettingsNotificationsEvent.ItemExpanded(item)) },
        )
        if (item.isExpanded) {
            ReminderRow(
                title = R.string.treatment_reminder_title_at_day,
                reminder = item.remindAtDay,
                onCheckedChange = { onEvent(SettingsNotificationsEvent.SwitchToggled(item, it)) },
                onTimeClicked = { onEvent(SettingsNotificationsEvent.ItemDetailsOpened(item)) },
            )
            ReminderRow(
                title = R.string.treatment_reminder_title_day_before,
                reminder = item.remindDayBefore,
                onCheckedChange = { onEvent(SettingsNotificationsEvent.SwitchChanged(item, it)) },
                onTimeClicked = { onEvent(SettingsNotificationsEvent.ItemSelected(item)) },
            )
        }
    }
    if (item.showAtDayTimePicker) {
        TimePickerDialog(
            defaultTime = item.remindAtDay.second to item.remindAtDay.third,
            onCancelClicked = { onEvent(SettingsNotificationsEvent.ItemRemoved(item)) },
            onSetClicked = { onEvent(SettingsNotificationsEvent.TimeUpdated(item, it)) },
        )
    }
    if (item.showDayBeforeTimePicker) {
        TimePickerDialog(
            defaultTime = item.remindDayBefore.second to item.remindDayBefore.third,
            onCancelClicked = { onEvent(SettingsNotificationsEvent.ItemRemoved(item)) },
            onSetClicked = { onEvent(SettingsNotificationsEvent.TimeSelected(item, it)) },
        )
    }
}

/**
 * One reminder: its title, its time (a tap opens the picker) and its switch.
 */
@Composable
private fun ReminderRow(
    @StringRes title: Int,
    reminder: Triple<Boolean, Int, Int>,
    onCheckedChange: (Boolean) -> Unit,
    onTimeClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.contentHorizontalPadding, vertical = Dimens.innerSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextNormal2(text = stringResource(title), modifier = Modifier.weight(1f))
        ButtonLink(text = LocalTime.of(reminder.second, reminder.third).toString(), onClick = onTimeClicked)
        Switcher(checked = reminder.first, onCheckedChange = onCheckedChange)
    }
}
