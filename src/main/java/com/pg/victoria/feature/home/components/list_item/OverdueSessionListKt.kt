/*
 * Adds one collapsible section to a lazy list summarising overdue sessions, each given as a
 * session paired with its treatment plan. A header row shows the session count and toggles an
 * expanded flag. That flag is held in remembered state inside the item, and it drives both a
 * rotating chevron and whether per-session rows are composed. Each expanded row shows a numbered
 * badge, the area and date text, and a status icon, and tapping a row passes its pair to
 * onItemClick. A footer with a divider and an information message is always shown, worded singular
 * or plural by the count.
 */
package com.pg.victoria.feature.home.components.list_item

import com.pg.victoria.ui.theme.TypographyStyles
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getItemBackgroundColor
import com.pg.victoria.common.extensions.model.getStatusIconRes
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.common.utils.formatter.LocaleFormats
import com.pg.victoria.model.common.extensions.toDate
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.common.components.Badge
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.TextNormal2
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.backgroundContentLightNew
import com.pg.victoria.ui.theme.divider
import kotlin.Pair

/**
 * Adds at most one item to the receiver scope. Each pair couples a session with the plan it
 * belongs to, and the whole pair is what onItemClick receives.
 */
fun LazyListScope.overdueSessionList(
    list: List<Pair<SessionData, FullTreatmentPlan>>?,
    initialExpandedValue: Boolean = false,
    onItemClick: (Pair<SessionData, FullTreatmentPlan>) -> Unit,
) {
    // Null and empty lists are treated alike: no item is emitted, so header, rows and footer all
    // disappear rather than showing a zero count.
    if (list.isNullOrEmpty()) {
        return
    }

    // Header, rows and footer share one item, so they scroll and recompose as a single unit rather
    // than as separate lazy entries.
    item {
        // remember keeps the toggle across recompositions of this item, and initialExpandedValue
        // is read only on first composition. Changing it later does not expand or collapse a
        // section that is already shown.
        var isExpanded by remember {
            mutableStateOf(
                initialExpandedValue,
            )
        }

        Column(
            modifier =
                Modifier
                    .background(
                        color = MaterialTheme.colors.backgroundContentLightNew,
                    ),
        ) {
            // The whole header row is the tap target. Flipping isExpanded here drives both the
            // chevron angle and whether session rows are composed below.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { isExpanded = !isExpanded })
                        .padding(Dimens.size20d),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_calendar),
                    contentDescription = null,
                    tint = MaterialTheme.colors.onBackground,
                )
                // list.size is passed as the count argument, so three overdue sessions give 3. The
                // weight of 1f lets the title take the remaining width, pushing the chevron to the
                // end of the row.
                TextNormal2(
                    text =
                        com.sydalio.android.b(
                            R.string.home_overdue_sessions_title,
                            list.size,
                        ),
                    modifier =
                        Modifier
                            .weight(1f)
                            .padding(horizontal = Dimens.size12b),
                    maxLines = 1,
                )

                // Animates the chevron between 0 degrees when collapsed and 90 degrees when
                // expanded over 250 ms. Toggling mid-animation retargets from the current angle
                // rather than restarting.
                val rotation =
                    animateFloatAsState(
                        targetValue = if (isExpanded) 90f else 0f,
                        animationSpec = tween(durationMillis = 250, easing = LinearOutSlowInEasing),
                        label = "arrow icon animation",
                    )

                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_right),
                    contentDescription = null,
                    tint = MaterialTheme.colors.onBackground,
                    modifier =
                        Modifier
                            .size(Dimens.size16c)
                            .rotate(rotation.value),
                )
            }
            // Uses the same 250 ms tween and easing as the chevron, so the height change when rows
            // appear or vanish moves in step with the arrow.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .animateContentSize(tween(durationMillis = 250, easing = LinearOutSlowInEasing)),
            ) {
                // Rows are composed only while expanded rather than hidden, so a collapsed section
                // builds no per-session rows.
                if (isExpanded) {
                    list.forEachIndexed { index, data ->
                        val sessionDate = data.first.sessionStartTime
                        val statusInfo = data.first.statusInfo()
                        val bodyPart = data.second.treatmentPlan.bodyPart
                        val tpStatus = data.second.treatmentPlan.treatmentPlanStatus
                        // Each row captures its own pair, so a tap reports that session together
                        // with its plan.
                        Row(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .clickable(onClick = { onItemClick(data) })
                                    .padding(horizontal = Dimens.size20d)
                                    .padding(vertical = Dimens.size8b),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The badge number is 1-based: index 0 shows "1". Its colour comes
                            // from the plan's status, not the session's.
                            Badge(
                                height = Dimens.size20e,
                                text = (index + 1).toString(),
                                backgroundColor =
                                    tpStatus.getItemBackgroundColor(),
                                textColor = MaterialTheme.colors.onPrimary,
                                textStyle = TypographyStyles.textNormal3(false),
                            )
                            // Joins the treatment area text, with its first character capitalised,
                            // and the session start time formatted as month and day, separated by
                            // a comma and space.
                            TextNormal3(
                                modifier =
                                    Modifier
                                        .weight(1f)
                                        .padding(horizontal = Dimens.size12b),
                                maxLines = 1,
                                text = "${com.sydalio.android.a(bodyPart.getTreatmentAreaResId()).capitalizeFirstChar()}, ${LocaleFormats.formatters.monthDay.format(sessionDate.toDate())}",
                            )
                            // The icon is chosen from the session's statusInfo, whereas the badge
                            // colour uses the plan status.
                            RightIconContentInLabelItem(
                                iconResId = statusInfo.getStatusIconRes(),
                                ovalSize = Dimens.size20e,
                                ovalBackground = MaterialTheme.colors.surface,
                                rightIconTint = MaterialTheme.colors.onBackground,
                                rightIconHeight = Dimens.size24d,
                                rightIconWidth = Dimens.size24d,
                            )
                        }
                        // Extra spacing is added only after the final row, separating the list
                        // from the divider. When collapsed, no spacer exists.
                        if (list.lastIndex == index) {
                            Spacer(Modifier.height(Dimens.size16b))
                        }
                    }
                }
            }
            // The footer sits outside the isExpanded branch, so the divider and message show in
            // both states.
            Column(
                modifier =
                    Modifier
                        .padding(horizontal = Dimens.size20d)
                        .padding(bottom = Dimens.size20d),
            ) {
                DividerItem(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(1.dp),
                    color =
                        MaterialTheme.colors.divider
                            .copy(alpha = .5f),
                )
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = Dimens.size12b),
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_information),
                        contentDescription = null,
                        tint = MaterialTheme.colors.onBackground,
                        modifier =
                            Modifier
                                .size(Dimens.size24f),
                    )
                    // A count of exactly 1 picks the singular message, and any larger count picks
                    // the plural one. Zero cannot occur here because of the early return.
                    TextNormal3(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(start = Dimens.size12b),
                        text =
                            com.sydalio.android.a(if (list.count() == 1) R.string.home_overdue_sessions_message_singular else R.string.home_overdue_sessions_message_plural),
                    )
                }
            }
        }
    }
}
