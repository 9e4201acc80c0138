/*
 * Renders one calendar day cell with Jetpack Compose. DayItem formats the date with the given
 * CalendarDateFormat. The plain formatter variant draws only a label. The selectable status
 * variants draw a circular, clickable day whose fill, text colour, underline and accessibility
 * semantics depend on the subtype, followed by a row of status dots drawn by AddDotIndicator. The
 * same onClick lambda is wired to both the semantics click action and clickable, so a
 * screen-reader activation and a touch both reach the same callback.
 */
package com.pg.victoria.ui.common.components.victoria_calendar.ui

import com.pg.victoria.ui.common.components.TextNormal2
import androidx.compose.ui.text.style.TextDecoration
import com.pg.victoria.ui.theme.TypographyStyles
import androidx.compose.material.Text
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.common.extensions.CommonDateFormats
import com.pg.victoria.model.common.extensions.toLocalDate
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.ui.common.components.TextCaption1
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.monthlyDotIndicator
import com.pg.victoria.ui.theme.onAccent
import com.pg.victoria.ui.theme.textPrimary
import com.pg.victoria.ui.theme.textPrimaryLight
import com.pg.victoria.ui.theme.transparent
import com.pg.victoria.ui.theme.weeklyDotIndicator

import timber.log.Timber

import java.util.Date

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun DayItem(
    modifier: Modifier = Modifier,
    date: Date,
    calendarItem: CalendarDateFormat,
    onClick: () -> Unit
) {
    // The date is converted to a local date first, so the formatter works on a calendar day rather
    // than an instant; both branches below show this same text.
    val textToShow = calendarItem.dateFormat.format(date.toLocalDate())

    Column(
        modifier = modifier.padding(top = Dimens.size4, bottom = Dimens.size4),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The FormatterDateFormat branch has no click handling, semantics or dots. Only
        // SelectableStatusFormat subtypes become interactive.
        when (calendarItem) {
            is CalendarDateFormat.FormatterDateFormat -> {
                TextNormal2(
                    text = textToShow,
                    color = MaterialTheme.colors.textPrimaryLight
                )
            }
            is CalendarDateFormat.SelectableStatusFormat -> {
                // Only the Tertiary subtype counts as the current day. It gets the accent fill,
                // and semantics report it as selected.
                val isCurrentDay = calendarItem is CalendarDateFormat.SelectableStatusFormat.TertiaryStatusFormat

                val backgroundColor = when {
                    isCurrentDay -> MaterialTheme.colors.accent
                    else -> MaterialTheme.colors.transparent
                }
                // Each of the four subtypes maps to one text colour. Tertiary uses onAccent so the
                // text contrasts with the accent fill set above.
                val textColor = when (calendarItem) {
                    is CalendarDateFormat.SelectableStatusFormat.TertiaryStatusFormat -> MaterialTheme.colors.onAccent
                    is CalendarDateFormat.SelectableStatusFormat.QuaternaryStatusFormat -> MaterialTheme.colors.accent
                    is CalendarDateFormat.SelectableStatusFormat.SecondaryStatusFormat -> MaterialTheme.colors.textPrimary
                    is CalendarDateFormat.SelectableStatusFormat.PrimaryStatusFormat -> MaterialTheme.colors.textPrimaryLight
                }

                // Tertiary and Quaternary days are underlined. Primary and Secondary days are not.
                val isUnderline =
                    isCurrentDay || calendarItem is CalendarDateFormat.SelectableStatusFormat.QuaternaryStatusFormat

                val numberOfSessions = calendarItem.statuses.size

                // The count of statuses picks the description. One status uses the singular
                // resource, and more than one passes the count to the plural resource. Zero gives
                // null, so no stateDescription is set.
                val dotsContentDescription = when {
                    numberOfSessions == 1 -> {
                        c.a(R.string.calendar_sessions_planned_singular)
                    }
                    numberOfSessions > 1 -> {
                        c.b(
                            R.string.calendar_sessions_planned_plural,
                            numberOfSessions
                        )
                    }
                    else -> null
                }

                Box(
                    modifier = Modifier
                        .size(Dimens.dayItemSize)
                        .clip(CircleShape)
                        .background(backgroundColor)
                        .clearAndSetSemantics {
                            if (!calendarItem.isSelectable) {
                                invisibleToUser()
                            }
                            // Returning true reports the accessibility action as handled.
                            onClick(action = {
                                onClick()
                                true
                            })
                            selected = isCurrentDay
                            // The description is the local date's toString, which is its ISO-8601
                            // text form rather than the formatted label.
                            contentDescription = date.toLocalDate().toString()
                            dotsContentDescription?.let {
                                stateDescription = it
                            }
                        }
                        .testTag(CommonDateFormats.dtfWithoutZone.format(date.toLocalDate()))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            enabled = calendarItem.isSelectable,
                            onClick = onClick
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Non-selectable days keep their subtype colour at half alpha. For example, a
                    // non-selectable Primary day draws textPrimaryLight at alpha 0.5.
                    Text(
                        text = textToShow,
                        color = if (calendarItem.isSelectable) textColor else textColor.copy(alpha = 0.5F),
                        style = TypographyStyles.textNormal()
                            .copy(textDecoration = if (isUnderline) TextDecoration.Underline else null)
                    )
                }

                // The fixed 5dp height keeps cells aligned whether or not they have dots. The row
                // is hidden from accessibility because the session count is already in
                // stateDescription.
                Row(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .semantics { invisibleToUser() }
                        .height(5.dp),
                    horizontalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // At most three dots are drawn, taken in the collection's iteration order,
                    // while numberOfSessions counts every status. With five statuses, the plural
                    // description receives 5 but only three dots appear.
                    calendarItem.statuses
                        .toList()
                        .take(3)
                        .forEach {
                            // STARTUP draws a weekly-coloured dot and MAINTENANCE draws a
                            // monthly-coloured dot. Any other status draws nothing and only logs
                            // at debug level, yet it still uses one of the three slots and is
                            // counted in the description.
                            when (it) {
                                TreatmentPlanStatus.STARTUP -> {
                                    AddDotIndicator(color = MaterialTheme.colors.weeklyDotIndicator)
                                }
                                TreatmentPlanStatus.MAINTENANCE -> {
                                    AddDotIndicator(color = MaterialTheme.colors.monthlyDotIndicator)
                                }
                                else -> Timber.d("CalendarDayItem - contains unsupported status - $it")
                            }
                        }
                }
            }
        }
    }
}

/**
 * Draws one filled 4dp circle. With the row's 2dp spacing, three dots span 16dp.
 */
@Composable
private fun AddDotIndicator(color: Color) {
    Box(
        modifier = Modifier
            .size(4.dp)
            .clip(CircleShape)
            .background(color)
    )
}
