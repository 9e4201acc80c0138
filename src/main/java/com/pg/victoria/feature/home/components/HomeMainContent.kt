/*
 * Renders the home screen body: a calendar above a lazy list of label items and treatment
 * sessions. HomeMainContent passes the selected day and all callbacks down to HomeListItems.
 * HomeListItems reads the CalendarState to decide which OTA, skin test and session rows appear,
 * and hands session rows to the sessionList extension. sessionList uses TreatmentDateSection for
 * each day header. Selection is owned by the caller: a pick in the calendar goes up through
 * onSelectedDate, and the tree recomposes with the new selectedDay.
 */
package com.pg.victoria.feature.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getItemBackgroundColor
import com.pg.victoria.common.extensions.model.getLatestExecutionDate
import com.pg.victoria.common.extensions.model.isCountdownRunning
import com.pg.victoria.common.extensions.model.isSkinTestDone
import com.pg.victoria.common.utils.formatter.LocaleFormats
import com.pg.victoria.feature.home.calendar.CalendarState
import com.pg.victoria.feature.home.calendar.SkinTestSection
import com.pg.victoria.feature.home.components.list_item.LabelItem
import com.pg.victoria.feature.home.components.list_item.SkinTestLabelItemActive
import com.pg.victoria.feature.home.components.list_item.SkinTestLabelItemDone
import com.pg.victoria.feature.home.components.list_item.overdueSessionList
import com.pg.victoria.model.common.extensions.isToday
import com.pg.victoria.model.common.extensions.toDate
import com.pg.victoria.model.common.extensions.toLocalDate
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.ui.common.components.ButtonLink
import com.pg.victoria.ui.common.components.FadeGradientVertical
import androidx.compose.material.Text
import com.pg.victoria.ui.common.components.victoria_calendar.ui.VictoriaCalendar
import com.pg.victoria.ui.theme.divider
import com.pg.victoria.ui.theme.Dimens.size10
import com.pg.victoria.ui.theme.Dimens.size12f
import com.pg.victoria.ui.theme.Dimens.size20d
import com.pg.victoria.ui.theme.Dimens.size24d
import com.pg.victoria.ui.theme.Dimens.size24e
import com.pg.victoria.ui.theme.Dimens.size6
import com.pg.victoria.ui.theme.Dimens.size80
import timber.log.Timber
import java.time.LocalDate

/**
 * Stateless entry point: the selected day and list content come in as parameters, and every user
 * action leaves through a callback.
 */
@Composable
fun HomeMainContent(
	modifier: Modifier = Modifier,
	selectedDay: LocalDate,
	indicatedDays: Map<Long, List<TreatmentPlanStatus>>,
	listContent: CalendarState,
	onSelectedDate: (LocalDate) -> Unit,
	onSeeAllTreatments: () -> Unit,
	onTreatmentClicked: (Pair<SessionData, FullTreatmentPlan>) -> Unit,
	onOtaUpdateItemClicked: () -> Unit,
	onSkinTestItemClicked: () -> Unit,
) {
	Column(modifier) {
		// The calendar's callback value is converted with toLocalDate, so onSelectedDate always
		// receives a LocalDate.
		VictoriaCalendar(
			Modifier
				.padding(horizontal = size24d)
				.padding(bottom = size6),
			selectedDate = selectedDay,
			indicatedDates = indicatedDays,
			onSelectedDate = { onSelectedDate(it.toLocalDate()) }
		)
		HomeListItems(
			selectedDay = selectedDay,
			listContent = listContent,
			onSeeAllTreatments = onSeeAllTreatments,
			onTreatmentClicked = onTreatmentClicked,
			onOtaUpdateItemClicked = onOtaUpdateItemClicked,
			onSkinTestItemClicked = onSkinTestItemClicked
		)
	}
}

@Composable
private fun HomeListItems(
	selectedDay: LocalDate,
	listContent: CalendarState,
	onSeeAllTreatments: () -> Unit,
	onTreatmentClicked: (Pair<SessionData, FullTreatmentPlan>) -> Unit,
	onOtaUpdateItemClicked: () -> Unit,
	onSkinTestItemClicked: () -> Unit,
) {
	// Children of a Box draw in order, so the fade gradient declared last sits on top of the
	// list's upper edge.
	Box(modifier = Modifier, propagateMinConstraints = false) {
		val labelItems = listContent.overall()
		val hasOverdueSessions = listContent.overdueSessions.isNotEmpty()
		// The divider appears only when there are no label items and no overdue sessions at all.
		if (labelItems.isEmpty() && !hasOverdueSessions) {
			Divider(
				modifier = Modifier
					.padding(horizontal = size20d)
					.height(1.dp)
					.fillMaxWidth(),
				color = MaterialTheme.colors.divider
			)
		}
		// The bottom content padding of size80 lets the last row scroll up clear of the bottom
		// edge.
		LazyColumn(
			modifier = Modifier
				.fillMaxWidth(),
			contentPadding = PaddingValues(top = size6, bottom = size80),
			verticalArrangement = Arrangement.spacedBy(size12f)
		) {
			// Items are dispatched by SkinTestSection subtype; any subtype other than OtaUpdate or
			// SkinTestResultContent produces no UI and is only logged.
			items(labelItems) { skinTestItem ->
				when (skinTestItem) {
					is SkinTestSection.OtaUpdate -> OTALabelItem(onOtaUpdateItemClicked)
					is SkinTestSection.SkinTestResultContent -> {
						// A test without its answer yet (countdown running or result awaited)
						// shows the active item, whose tap opens the matching skin test dialog. A
						// NONE result shows the summary item only on the latest test's day.
						if (!skinTestItem.skinTestData.isSkinTestDone()) {
							SkinTestLabelItemActive(
								skinTestItem.remainingTime,
								skinTestItem.skinTestData.isCountdownRunning(),
								onSkinTestItemClicked
							)
						} else {
							// A done test is only shown on the day of the latest skin test
							if (skinTestItem.skinTestData.isSkinTestDone() &&
								getLatestExecutionDate(skinTestItem.skinTestData) == selectedDay
							) {
								// If the selected day is not the latest test's day, this branch
								// emits nothing, leaving that lazy slot empty.
								SkinTestLabelItemDone()
							}
						}
					}
					else -> {
						Timber.d("Unhandled HomeListType - $skinTestItem")
					}
				}
			}
			// Session sections are added only when isOverdueDisplayable is true. Their order is
			// overdue sessions, then the selected day's section, then the upcoming section if that
			// day has nothing.
			if (listContent.isOverdueDisplayable()) {
				overdueSessionList(
					list = listContent.overdueSessions,
					onItemClick = onTreatmentClicked
				)
				// sessionList always emits a header for the selected day, even when treatmentList
				// is empty; an empty list adds the no-treatments text under it.
				listContent.selectedDaySessions.let { treatmentList ->
					sessionList(
						sectionDay = selectedDay,
						list = treatmentList,
						onSeeAllTreatments = onSeeAllTreatments,
						onTreatmentClicked = onTreatmentClicked
					)
				}
				// Example: the selected day is Monday with no sessions and the first upcoming
				// session starts Thursday. The list then shows Monday's empty section, followed by
				// a Thursday header with every upcoming session under it.
				if (listContent.selectedDaySessions.isEmpty()) {
					listContent.upcomingSessions.let { futureList ->
						if (futureList.isNotEmpty()) {
							val firstListItem = futureList.first()
							sessionList(
								sectionDay = firstListItem.first.sessionStartTime,
								list = futureList,
								onSeeAllTreatments = onSeeAllTreatments,
								onTreatmentClicked = onTreatmentClicked
							)
						}
					}
				}
			}
		}

		// The gradient is size6 tall and fades from the background colour at half alpha, softening
		// rows that scroll under the top edge.
		FadeGradientVertical(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = size20d),
			height = size6,
			topColor = MaterialTheme.colors.background.copy(alpha = 0.5f)
		)
	}
}

@Composable
private fun OTALabelItem(
	onClick: () -> Unit,
) {
	// The OTA row is always clickable and always carries the fixed "!" badge. Its title and
	// subtitle come from string resources.
	LabelItem(
		modifier = Modifier,
		title = c.a(R.string.ota_label_item_title),
		subtitle = c.a(R.string.ota_label_item_subtitle),
		badgeText = "!",
		isClickable = true,
		onClick = onClick,
		mainIconContent = HomeMainContentLambdas.refreshIcon,
		rightContent = HomeMainContentLambdas.chevronRightLabel
	)
}

@Composable
internal fun TreatmentDateSection(
	modifier: Modifier,
	date: LocalDate,
	isAllTreatmentsVisible: Boolean,
	onSeeAllTreatments: () -> Unit,
) {
	Row(
		modifier = modifier
			.fillMaxWidth()
			.defaultMinSize(minHeight = 38.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		// weight(1f) gives the text all remaining width, which pushes the optional see-all link to
		// the row's end. Today's date shows the "today" string; any other date uses the locale's
		// full-date format.
		Text(
			modifier = Modifier
				.weight(1f),
			text = if (date.isToday()) {
				c.a(R.string.common_today)
			} else {
				LocaleFormats.formatters.fullDate.format(date)
			}
		)
		// sessionList sets this flag to list.isNotEmpty(), so empty sections never offer the link.
		if (isAllTreatmentsVisible) {
			ButtonLink(text = c.a(R.string.home_treatments_see_all), onClick = onSeeAllTreatments)
		}
	}
}

private fun LazyListScope.sessionList(
	sectionDay: LocalDate,
	list: List<Pair<SessionData, FullTreatmentPlan>>,
	onSeeAllTreatments: () -> Unit,
	onTreatmentClicked: (Pair<SessionData, FullTreatmentPlan>) -> Unit,
) {
	// The header is keyed by its date, so Compose can keep its slot stable across recompositions.
	// LazyColumn keys must be unique within the list.
	item(key = sectionDay) {
		TreatmentDateSection(
			modifier = Modifier
				.padding(top = size10)
				.padding(start = size24e, end = size20d),
			date = sectionDay,
			isAllTreatmentsVisible = list.isNotEmpty(),
			onSeeAllTreatments = onSeeAllTreatments
		)
	}
	if (list.isNotEmpty()) {
		// Each pair is destructured into the session and its plan. sessionCount is the size of the
		// plan's whole session list, so a row can read as session 3 of 8. The click rebuilds the
		// same pair for the callback.
		items(list) { (session, fullTreatment) ->
			TreatmentListItem(
				modifier = Modifier,
				backgroundColor = fullTreatment.treatmentPlan.treatmentPlanStatus.getItemBackgroundColor(),
				sessionStatusInfo = session.statusInfo(),
				gender = fullTreatment.gender,
				bodyPart = fullTreatment.treatmentPlan.bodyPart,
				treatmentPlanStatus = fullTreatment.treatmentPlan.treatmentPlanStatus,
				sessionNumber = session.sessionNumber,
				sessionCount = fullTreatment.sessions.size,
				onClick = { onTreatmentClicked(Pair(session, fullTreatment)) }
			)
		}
	} else {
		// With no sessions, a single text item from HomeMainContentLambdas replaces the rows.
		item(content = HomeMainContentLambdas.noScheduledTreatmentsText)
	}
}
