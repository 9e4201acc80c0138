/*
 * Renders a collapsible reminders card with two switchable reminder rows, one for the treatment
 * day and one for the day before. Reminders holds only the expanded flag itself. Switch states and
 * times arrive as triples, and every change leaves through callbacks, so the caller must pass back
 * updated values before the UI changes. Each row formats its hour and minute with the device time
 * format and, while on, shows that text in a tappable clock chip. While a reminder is on, a
 * NotificationPermissionHandler is composed as well.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.components

import com.pg.victoria.ui.theme.TypographyStyles
import android.text.format.DateFormat
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.Switcher
import com.pg.victoria.ui.common.components.TextCaption1
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.permission.NotificationPermissionHandler
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.backgroundContentLightNew
import com.pg.victoria.ui.theme.toggleGroupBackGround
import java.util.Calendar

@Composable
fun Reminders(
    @StringRes titleRes: Int = R.string.treatment_reminders_title,
    isTitleSmall: Boolean = false,
    isTitleEmphasized: Boolean = false,
    @DrawableRes iconRes: Int = R.drawable.ic_bell,
    iconSize: Dp = Dimens.size32b,
    expandedState: Boolean = true,
    remindAtTreatmentDayTime: Triple<Boolean, Int, Int>,
    remindBeforeTreatmentTime: Triple<Boolean, Int, Int>,
    onRemindAtTreatmentDaySwitcherClicked: (Boolean) -> Unit,
    onRemindBeforeTreatmentSwitcherClicked: (Boolean) -> Unit,
    onAtDayTimePickerClicked: () -> Unit,
    onDayBeforeTimePickerClicked: () -> Unit,
    onExpandClicked: () -> Unit = {},
    onNotificationPermissionDenied: () -> Unit,
) {

    // expandedState only seeds the flag. Because remember keeps the first value, later changes to
    // expandedState from the caller are ignored while this card stays in composition.
    var expanded: Boolean by remember { mutableStateOf(expandedState) }

    Column(
        modifier = Modifier
            .background(
                color = MaterialTheme.colors.backgroundContentLightNew,
            )
            .fillMaxWidth()
            .animateContentSize(),
    ) {

        // The flag is flipped locally before onExpandClicked runs, so expanding works even with
        // the default empty callback.
        expandableCardTitleWithArrow(
            modifier = Modifier.padding(horizontal = Dimens.size36, vertical = Dimens.size16b),
            icon = painterResource(id = iconRes),
            iconSize = iconSize,
            title = stringResource(id = titleRes),
            isTitleEmphasized = isTitleEmphasized,
            isTitleSmall = isTitleSmall,
            expanded = expanded,
            onClick = {
                expanded = !expanded
                onExpandClicked()
            },
        )

        // Collapsing removes both rows and any permission handlers from composition.
        // animateContentSize on the Column animates the resulting height change.
        if (expanded) {
            // Each triple is read as first = switch on, second = hour of day, third = minute.
            ReminderItem(
                modifier = Modifier.padding(horizontal = Dimens.size36, vertical = Dimens.size12b),
                title = stringResource(id = R.string.treatment_reminder_title_at_day),
                defaultTime = remindAtTreatmentDayTime.second to remindAtTreatmentDayTime.third,
                switcherState = remindAtTreatmentDayTime.first,
                onSwitcherClicked = onRemindAtTreatmentDaySwitcherClicked,
                onTimePickerClicked = onAtDayTimePickerClicked
            )

            // The two padding modifiers stack: 36 horizontal from the first, then 12b on top and
            // twice 12b at the bottom from the second. This gives the last row extra space below
            // it.
            ReminderItem(
                modifier = Modifier
                    .padding(
                        horizontal = Dimens.size36,
                        vertical = 0.dp
                    )
                    .padding(
                        start = 0.dp,
                        end = 0.dp,
                        top = Dimens.size12b,
                        bottom = Dimens.size12b.times(2)
                    ),
                title = stringResource(id = R.string.treatment_reminder_title_day_before),
                defaultTime = remindBeforeTreatmentTime.second to remindBeforeTreatmentTime.third,
                switcherState = remindBeforeTreatmentTime.first,
                onSwitcherClicked = onRemindBeforeTreatmentSwitcherClicked,
                onTimePickerClicked = onDayBeforeTimePickerClicked
            )

            // The two conditions are checked separately. With both switches on, two handlers are
            // composed, and both report "not now" to the same onNotificationPermissionDenied
            // callback.
            if (remindAtTreatmentDayTime.first) {
                NotificationPermissionHandler(
                    onNotNowClicked = onNotificationPermissionDenied
                )
            }

            if (remindBeforeTreatmentTime.first) {
                NotificationPermissionHandler(
                    onNotNowClicked = onNotificationPermissionDenied
                )
            }
        }
    }
}

@Composable
private fun ReminderItem(
    modifier: Modifier = Modifier,
    title: String,
    defaultTime: Pair<Int, Int>,
    switcherState: Boolean = true,
    onSwitcherClicked: (Boolean) -> Unit,
    onTimePickerClicked: () -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {
            toggleableState =
                if (switcherState) {
                    ToggleableState.On
                } else {
                    ToggleableState.Off
                }

        },
    ) {

        // Calendar.getInstance starts from the current date and time, and only the hour and minute
        // are overwritten. Because the default Calendar is lenient, an hour of 25 rolls over to 1
        // on the next day. For example, (21, 5) formats as "9:05 PM" under a 12-hour device
        // setting, with uppercase touching only the letters, or as "21:05" under a 24-hour
        // setting.
        val subtitle = Calendar.getInstance()
        subtitle[Calendar.HOUR_OF_DAY] = defaultTime.first
        subtitle[Calendar.MINUTE] = defaultTime.second
        // The formatted string is computed on every recomposition, whether or not the switch is
        // on, and it feeds both the caption and the clock chip.
        val time = DateFormat.getTimeFormat(context).format(subtitle.time).uppercase()

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                // Title and subtitle
                TextNormal3(
                    text = title,
                    isBold = true,
                )
                // The caption and the clock chip below show the same text, and both appear only
                // while the reminder is on.
                if (switcherState) {
                    TextCaption1(time)
                }
            }

            // Switcher
            Switcher(
                checked = switcherState,
                onCheckedChange = onSwitcherClicked,
            )
        }

        // The picker is composed only for enabled reminders, so a switched-off reminder cannot
        // open the time picker.
        if (switcherState) {
            Spacer(modifier = Modifier.height(Dimens.size12b))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                // Time picker clock
                TimePickerClock(
                    time = time,
                    onTimePickerClicked = onTimePickerClicked
                )
            }
        }
    }
}

@Composable
private fun TimePickerClock(
    time: String,
    onTimePickerClicked: () -> Unit
) {
    // The background is drawn with the rounded shape, and clip comes before clickable, so the
    // press ripple stays inside the rounded corners instead of filling the full rectangle.
    Box(
        modifier = Modifier
            .background(
                color = MaterialTheme.colors.toggleGroupBackGround,
                shape = RoundedCornerShape(Dimens.RXLR)
            )
            .clip(shape = RoundedCornerShape(Dimens.RXLR))
            .clickable {
                onTimePickerClicked()
            },
        contentAlignment = Alignment.Center
    ) {
        // The fixed 22.sp lineHeight overrides the line height of textNormal, keeping the chip
        // height steady whatever the style defines.
        Text(
            modifier = Modifier.padding(
                horizontal = Dimens.size12b,
                vertical = Dimens.size8b
            ),
            text = time,
            style = TypographyStyles.textNormal(),
            lineHeight = 22.sp
        )
    }

}
