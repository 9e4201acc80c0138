/*
 * Renders a pageable calendar that shows either a month grid or a single week per pager page, with
 * a header for switching modes, stepping one page and jumping to today, and an optional message
 * below it. The main composable computes page offsets from the start of the calendar range,
 * remembers one VictoriaCalendarState and owns two pager states, one per mode; only the pager for
 * the active mode is displayed. Header clicks launch suspend helpers in a composition-bound scope
 * that scroll those pagers. The current page then writes its offsets, shown dates and dominant
 * month back into the shared state, which the header reads for its title and arrow states.
 * Internal wrappers at the end give other files access to the remembered values and the same
 * suspend helpers.
 */
package com.pg.victoria.ui.common.components.victoria_calendar.ui

import com.pg.victoria.ui.theme.TypographyStyles
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.isScreenReaderActive
import com.pg.victoria.common.utils.formatter.LocaleFormats
import com.pg.victoria.model.common.extensions.CommonDateFormats
import com.pg.victoria.model.common.extensions.toDate
import com.pg.victoria.model.common.extensions.toLocalDate
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.common.components.TextHeader3
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.victoria_calendar.CalendarHelper
import com.pg.victoria.ui.common.components.victoria_calendar.mode.CalendarMode
import com.pg.victoria.ui.common.components.victoria_calendar.state.VictoriaCalendarState
import com.pg.victoria.ui.common.utils.Alpha
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.divider
import com.pg.victoria.ui.theme.textPrimary
import com.pg.victoria.ui.theme.Dimens.compactScreenWidth
import com.pg.victoria.ui.theme.Dimens.iconSizeSmall
import com.pg.victoria.ui.theme.Dimens.paddingMedium
import com.pg.victoria.ui.theme.Dimens.spacingExtraSmall
import com.pg.victoria.ui.theme.Dimens.spacingMedium
import com.pg.victoria.ui.theme.Dimens.spacingSmall
import java.time.LocalDate
import java.util.Date
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Displays a monthly or weekly scrollable calendar
 * Allows selecting a [LocalDate] for only a given list of
 * [ClosedRange] between [LocalDate] for [selectableDateRanges]
 *
 * @param initialCalendarMode indicate the calendar mode (Month or Week)
 * @param isChangingModeEnabled indicate if the user click on the Header should change the calendar mode
 * @param calendarRange define the range of dates shown by the calendar
 * @param selectableDateRanges define the selectable date
 * @param selectedDate define the selected date will be displayed by default on the calendar
 * @param indicatedDates defines the [TreatmentPlanStatus] each date has
 * @param dayNameFormat defines the day name format
 */
@Composable
fun VictoriaCalendar(
    modifier: Modifier = Modifier,
    initialCalendarMode: CalendarMode = CalendarMode.WeekMode,
    isChangingModeEnabled: Boolean = true,
    calendarRange: ClosedRange<LocalDate> = CalendarHelper.minDate..CalendarHelper.maxDate,
    selectableDateRanges: List<ClosedRange<LocalDate>> = listOf(calendarRange),
    selectedDate: LocalDate? = null,
    indicatedDates: Map<Long, List<TreatmentPlanStatus>> = mapOf(),
    dayNameFormat: CalendarDateFormat.FormatterDateFormat = CalendarDateFormat.FormatterDateFormat(),
    onSelectedDate: (Date) -> Unit
) {
    // Month page that holds the selected date, or today when none is given, counted from
    // calendarRange.start; used as the month pager's first page. The remember has no key, so the
    // value is computed on first composition only and later changes to selectedDate or
    // calendarRange do not move it.
    val initialMonthOffset by remember {
        mutableIntStateOf(
            CalendarHelper.monthsBetween(
                calendarRange.start,
                selectedDate ?: LocalDate.now()
            )
        )
    }

    // Month page for today, used by the Today button. It is computed once per composition
    // lifetime, so it reflects the day the calendar first composed rather than the current day.
    val todayMonthOffset by remember {
        mutableIntStateOf(
            CalendarHelper.monthsBetween(
                calendarRange.start,
                LocalDate.now()
            )
        )
    }

    // Week page that holds the selected date, or today when none is given, counted in weeks from
    // calendarRange.start; it is the week pager's first page and is also fixed after the first
    // composition.
    val initialWeekOffset by remember {
        mutableIntStateOf(
            CalendarHelper.weeksBetween(
                calendarRange.start,
                selectedDate ?: LocalDate.now()
            )
        )
    }

    // Week page for today, used by the Today button in week mode; like the month counterpart it is
    // not recomputed later.
    val todayWeekOffset by remember {
        mutableIntStateOf(
            CalendarHelper.weeksBetween(
                calendarRange.start,
                LocalDate.now()
            )
        )
    }

    // Single state read by the header and the grid and rewritten by the current page and by the
    // mode toggle. Page counts come from CalendarHelper.monthCount and weekCount, not from
    // calendarRange, so the number of pages does not follow the range passed in. Because the
    // remember is unkeyed, later parameter changes are not picked up, except selectedDate, which
    // the effect below copies in.
    var internalState by remember {
        mutableStateOf(
            VictoriaCalendarState(
                mode = initialCalendarMode,
                minDate = calendarRange.start.toDate(),
                maxDate = calendarRange.endInclusive.toDate(),
                monthsContent = VictoriaCalendarState.MonthsModeContent(
                    count = CalendarHelper.monthCount,
                    offset = initialMonthOffset
                ),
                weeksContent = VictoriaCalendarState.WeeksModeContent(
                    count = CalendarHelper.weekCount,
                    offset = initialWeekOffset,
                ),
                selectedDate = selectedDate?.toDate(),
                showingMonth = null
            )
        )
    }

    // keep the internal selection in sync with the given selected date
    selectedDate?.let {
        // Restarts whenever a different non-null date arrives and copies it into the state after
        // composition. A null selectedDate runs no effect, so clearing the parameter keeps the
        // previous selection in the state.
        LaunchedEffect(it) {
            internalState = internalState.copy(
                selectedDate = it.toDate()
            )
        }
    }

    // Both pager states live for the whole composition, so each mode keeps its own scroll position
    // while the other mode is shown. The month pager is only brought back to the stored month
    // offset by syncMonthPager.
    val monthPagerState = rememberPagerState(internalState.monthsContent.offset)
    val weekPagerState = rememberPagerState(internalState.weeksContent.offset)
    // Coroutines started from header clicks run in this scope and are cancelled when the calendar
    // leaves composition.
    val composableScope = rememberCoroutineScope()

    Column(
        modifier = modifier
    ) {

        CalendarHeadline(
            state = internalState,
            isChangingModeEnabled = isChangingModeEnabled,
            onMonthClick = {
                composableScope.launch {
                    // The mode change must be stored before syncMonthPager runs, because
                    // syncMonthPager only scrolls when the stored mode is MonthMode. Going from
                    // week to month, it moves the month pager to the month offset that the week
                    // pages kept updated.
                    internalState = changeCalendarMode(internalState, weekPagerState)
                    syncMonthPager(internalState, monthPagerState)
                }
            },
            onPreviousArrowClick = {
                composableScope.launch {
                    // The helper reads the stored mode to decide which pager to move, so the arrow
                    // always steps the pager currently on screen.
                    scrollToWithArrow(
                        state = internalState,
                        weekPagerState = weekPagerState,
                        monthPagerState = monthPagerState,
                        calendarArrowType = CalendarArrowType.Previous
                    )
                }
            },
            onNextArrowClick = {
                composableScope.launch {
                    scrollToWithArrow(
                        state = internalState,
                        weekPagerState = weekPagerState,
                        monthPagerState = monthPagerState,
                        calendarArrowType = CalendarArrowType.Next
                    )
                }
            },
            onTodayClick = {
                composableScope.launch {
                    // Scrolls the active pager to today's page, not to the selected date's page.
                    // Any other page reached by this jump does not update the month offset,
                    // because updateMonthForWeekPage only handles steps of one week.
                    scrollToToday(
                        state = internalState,
                        initialWeekOffset = todayWeekOffset,
                        initialMonthOffset = todayMonthOffset,
                        weekPagerState = weekPagerState,
                        monthPagerState = monthPagerState
                    )
                    // Runs after the scroll finishes, or after a failed scroll has been logged
                    // inside scrollToToday; if the coroutine is cancelled mid-animation the
                    // callback is not reached. The highlighted day only changes if the caller
                    // passes the date back as selectedDate.
                    onSelectedDate(LocalDate.now().toDate())
                }
            }
        )

        // A week page is one row and a month page several, so switching mode changes the height;
        // this animates that change over 300 ms with linear easing.
        Box(
            modifier = Modifier.animateContentSize(
                animationSpec = tween(
                    durationMillis = 300,
                    easing = LinearEasing
                )
            )
        ) {
            val context = LocalContext.current

            // Page count and pager state both follow the mode, so a mode switch swaps the page
            // range and the scroll position together.
            HorizontalPager(
                modifier = Modifier.fillMaxWidth(),
                count = when (internalState.mode) {
                    CalendarMode.MonthMode -> internalState.monthsContent.count
                    CalendarMode.WeekMode -> internalState.weeksContent.count
                },
                state = when (internalState.mode) {
                    CalendarMode.MonthMode -> monthPagerState
                    CalendarMode.WeekMode -> weekPagerState
                },
                userScrollEnabled = !context.isScreenReaderActive()
            ) { pageIndex ->
                val calendarWeeks = getCalendarData(
                    state = internalState,
                    pageIndex = pageIndex
                )

                // Month that most dates on this page belong to; it feeds the header title and lets
                // each day cell tell days of that month from days around it.
                val pageIndexDate = CalendarHelper.getDominantMonth(calendarWeeks)

                Timber.tag("Calendar Widget").d("Page index $pageIndex with date - ${CalendarHelper.dateFormatter.format(pageIndexDate.toLocalDate())} - for current page ${this.currentPage}")

                // Page content can be composed for pages other than the current one, for example
                // during a swipe, so only the current page writes back to the state. Writing state
                // during composition triggers another recomposition of its readers; with
                // mutableStateOf's default structural equality, writing a value equal to the
                // current one does not.
                if (pageIndex == this.currentPage) {
                    val pageState = when (internalState.mode) {
                        CalendarMode.MonthMode -> {
                            internalState.copy(
                                monthsContent = internalState.monthsContent.copy(
                                    offset = pageIndex
                                )
                            )
                        }

                        // In week mode the month offset moves by one when the step to an adjacent
                        // week crosses into another month, so a later switch to month mode lands
                        // near the week being shown. The week offset is written afterwards, so on
                        // the next pass the difference is zero and the month offset is left alone.
                        CalendarMode.WeekMode -> {
                            updateMonthForWeekPage(
                                weekPage = pageIndex,
                                state = internalState
                            ).copy(
                                weeksContent = internalState.weeksContent.copy(
                                    offset = pageIndex
                                )
                            )
                        }
                    }

                    // showingDates is what changeCalendarMode searches for the selected week, and
                    // showingMonth drives the header title and isMonthChangedByWeekOffset.
                    internalState = pageState.copy(
                        showingDates = calendarWeeks.map { it.toDate() },
                        showingMonth = pageIndexDate
                    )
                }

                Column {
                    // The highlighted day comes from the stored selection, not directly from the
                    // selectedDate parameter; tapping a day only reports the date through
                    // onSelectedDate.
                    CalendarGrid(
                        list = calendarWeeks.map { it.toDate() },
                        selectedDate = internalState.selectedDate,
                        selectableDateRanges = selectableDateRanges,
                        indicatedDates = indicatedDates,
                        dayNameFormat = dayNameFormat,
                        pageIndexDate = pageIndexDate,
                        onSelectedDate = { onSelectedDate(it) }
                    )
                }
            }
        }
    }
}

/**
 * Pages are counted from the range start: in month mode the page index is the number of months
 * after minDate, in week mode the number of weeks. Both log lines run for every page composed,
 * including neighbouring pages.
 */
private fun getCalendarData(
    state: VictoriaCalendarState,
    pageIndex: Int
): List<LocalDate> {
    val dates = when (state.mode) {
        CalendarMode.MonthMode -> CalendarHelper.getMonthGrid(
            state.minDate.toLocalDate(),
            pageIndex
        )

        CalendarMode.WeekMode -> CalendarHelper.getWeekDays(
            state.minDate.toLocalDate(),
            pageIndex
        )
    }

    Timber.tag("Calendar Widget").d("Get Calendar Data: $pageIndex - $state")
    Timber.tag("Calendar Widget").d("Get Calendar Data 2: $dates")

    return dates
}

/**
 * Uses the difference between the new week page and the stored week offset. Example: stored offset
 * 10 and page 11 give offset 1; if that week's end falls in the next month, the month offset goes
 * up by one. A difference of 0, as on a repeated composition of the same page, or a jump of more
 * than one page returns the state unchanged.
 */
private fun updateMonthForWeekPage(
    weekPage: Int,
    state: VictoriaCalendarState
): VictoriaCalendarState {
    val offset = weekPage - state.weeksContent.offset

    return when (offset) {
        1 -> {
            if (isMonthChangedByWeekOffset(state, offset)) {
                state.copy(
                    monthsContent = state.monthsContent.copy(
                        offset = state.monthsContent.offset + offset,
                    )
                )
            } else {
                state
            }
        }

        -1 -> {
            if (isMonthChangedByWeekOffset(state, offset)) {
                state.copy(
                    monthsContent = state.monthsContent.copy(
                        offset = state.monthsContent.offset + offset,
                    )
                )
            } else {
                state
            }
        }

        else -> {
            state
        }
    }
}

/**
 * From month mode it finds the week of the selected date among the dates currently shown, takes
 * the first date of that week and scrolls the week pager to the matching page without animation
 * before returning the state in week mode, so the week pager is already on the right page when it
 * becomes visible. From week mode it only flips the mode and leaves the month pager to
 * syncMonthPager.
 */
private suspend fun changeCalendarMode(state: VictoriaCalendarState, weekPagerState: PagerState): VictoriaCalendarState {
    return when (state.mode) {
        CalendarMode.MonthMode -> {
            val dateSelected = CalendarHelper.getSelectedWeek(
                state.selectedDate,
                state.showingDates.map { it.toLocalDate() }
            )[0]
            val weeksBetweenDates = CalendarHelper.weeksBetween(
                state.minDate.toLocalDate(),
                dateSelected.toLocalDate()
            )
            Timber.tag("Calendar Widget").d("First Weeks between dates: $weeksBetweenDates")
            Timber.tag("Calendar Widget").d("First max week count: ${weekPagerState.pageCount}")
            // This scroll happens while the month pager is still the one on screen; the week pager
            // becomes visible only after the returned state is stored.
            weekPagerState.scrollToPage(weeksBetweenDates)

            state.copy(
                mode = CalendarMode.WeekMode
            )
        }

        CalendarMode.WeekMode -> state.copy(
            mode = CalendarMode.MonthMode
        )
    }
}

// brings the month pager back to the month offset stored in the state
private suspend fun syncMonthPager(state: VictoriaCalendarState, monthPagerState: PagerState) {
    // Does nothing in week mode or when the month pager is already on the stored page, which
    // avoids a redundant scroll.
    if (state.mode == CalendarMode.MonthMode) {
        val monthOffset = state.monthsContent.offset
        if (monthPagerState.currentPage != monthOffset) {
            monthPagerState.scrollToPage(monthOffset)
        }
    }
}

private suspend fun scrollToWithArrow(
    state: VictoriaCalendarState,
    weekPagerState: PagerState,
    monthPagerState: PagerState,
    calendarArrowType: CalendarArrowType
) {
    // Next moves one page forward and Previous one page back, from whichever pager the stored mode
    // selects.
    val offset = when (calendarArrowType) {
        CalendarArrowType.Next -> 1
        CalendarArrowType.Previous -> -1
    }
    // On the first or last page the target falls outside the pager's pages, for example page -1
    // from page 0. An IllegalArgumentException there is caught and logged, so the click has no
    // effect instead of crashing the coroutine.
    try {
        when (state.mode) {
            CalendarMode.MonthMode -> {
                monthPagerState.animateScrollToPage(
                    monthPagerState.currentPage + offset
                )
            }

            CalendarMode.WeekMode -> {
                weekPagerState.animateScrollToPage(
                    weekPagerState.currentPage + offset
                )
            }
        }
    }

    catch (e: IllegalArgumentException) {
        Timber.tag("Calendar Widget").e(e, "offset = $offset")
    }
}

/**
 * Animates only the pager of the active mode to today's page; the other pager keeps its position.
 * An IllegalArgumentException, such as one for an offset outside the page count, is logged and
 * swallowed.
 */
private suspend fun scrollToToday(
    state: VictoriaCalendarState,
    initialWeekOffset: Int,
    initialMonthOffset: Int,
    weekPagerState: PagerState,
    monthPagerState: PagerState
) {
    try {
        when (state.mode) {
            CalendarMode.MonthMode -> {
                monthPagerState.animateScrollToPage(initialMonthOffset)
            }

            CalendarMode.WeekMode -> {
                weekPagerState.animateScrollToPage(initialWeekOffset)
            }
        }
    }
    catch (e: IllegalArgumentException) {
        Timber.tag("Calendar Widget").e(e)
    }
}

/**
 * Reads only the given state and sends every click up through its lambdas; it never changes the
 * state itself.
 */
@Composable
private fun CalendarHeadline(
    state: VictoriaCalendarState,
    isChangingModeEnabled: Boolean,
    onMonthClick: () -> Unit,
    onPreviousArrowClick: () -> Unit,
    onNextArrowClick: () -> Unit,
    onTodayClick: () -> Unit
) {
    val context = LocalContext.current
    val isWeekMode = state.mode == CalendarMode.WeekMode
    // Builds three accessibility strings from the mode's string resources: the header button's
    // state description and the click labels of the previous and next arrows. Keyed on the mode,
    // so they are rebuilt only when it flips.
    val (componentState, previousArrowState, nextArrowState) = remember(isWeekMode) {
        Triple(
            com.sydalio.android.c.c(
                context,
                if (isWeekMode) R.string.calendar_weekly_view
                else R.string.calendar_monthly_view
            ),
            com.sydalio.android.c.c(
                context,
                if (isWeekMode) R.string.calendar_action_previous_week
                else R.string.calendar_action_previous_month
            ),
            com.sydalio.android.c.c(
                context,
                if (isWeekMode) R.string.calendar_action_next_week
                else R.string.calendar_action_next_month
            )
        )
    }

    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Recomputed when the month or year of showingMonth changes.
        val monthTestTag = remember(
            state.showingMonth?.toLocalDate()?.month,
            state.showingMonth?.toLocalDate()?.year
        ) {
            // Until a page has written showingMonth the value is null, which gives an empty test
            // tag.
            state.showingMonth
                ?.let { CommonDateFormats.dtfWithoutZone.format(it.toLocalDate()) }
                .orEmpty()
        }

        val configuration = LocalConfiguration.current
        val screenWidth = configuration.screenWidthDp.dp

        // Once the screen is found narrow the style becomes Translucent; nothing here sets it back
        // to Opaque, so the remembered value stays Translucent even if the width later grows.
        var dateFormatStyle by remember { mutableStateOf<Alpha>(Alpha.Opaque) }

        // narrow screens use the shorter month format
        if (screenWidth < compactScreenWidth) {
            dateFormatStyle = Alpha.Translucent
        }

        // Keyed on the month and year of the shown month. A change to dateFormatStyle alone does not
        // rebuild the text until the shown month changes.
        val headerText = remember(
            state.showingMonth?.toLocalDate()?.month,
            state.showingMonth?.toLocalDate()?.year
        ) {
            // Opaque selects the monthYearLegacy formatter and Translucent the shorter
            // shortMonthYear one. The title stays empty while showingMonth is null and has its
            // first character upper-cased once formatted.
            val format = when (dateFormatStyle) {
                Alpha.Opaque -> {
                    LocaleFormats
                        .formatters
                        .monthYearLegacy
                }

                Alpha.Translucent -> {
                    LocaleFormats
                        .formatters
                        .shortMonthYear
                }
            }
            state.showingMonth
                ?.let { format.format(it).capitalizeFirstChar() }
                .orEmpty()
        }

        // The right-pointing chevron turns 90 degrees clockwise to point down in month mode and
        // stays at 0 in week mode; the animation below moves between these two targets.
        val arrowAngleTargetState = remember(state.mode) {
            when (state.mode) {
                CalendarMode.MonthMode -> 90f
                CalendarMode.WeekMode -> 0f
            }
        }

        // Tapping the title toggles the mode. When mode changes are disabled the button is
        // disabled and the chevron is not drawn, but the title still shows.
        TextButton(
            onClick = onMonthClick,
            modifier = Modifier
                .semantics {
                    role = Role.Button
                    stateDescription = componentState
                }
                .testTag(monthTestTag)
                .align(Alignment.CenterStart),
            enabled = isChangingModeEnabled
        ) {
            TextHeader3(
                text = headerText,
                color = MaterialTheme.colors.textPrimary
            )

            if (isChangingModeEnabled) {
                val calendarArrowRotation by animateFloatAsState(
                    targetValue = arrowAngleTargetState,
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = LinearEasing
                    ),
                    label = "Calendar collapse/expand animation"
                )

                Icon(
                    modifier = Modifier
                        .padding(
                            start = paddingMedium
                        )
                        .height(iconSizeSmall)
                        .rotate(
                            degrees = calendarArrowRotation
                        ),
                    painter = painterResource(R.drawable.ic_chevron_right_bold),
                    contentDescription = null,
                    tint = MaterialTheme.colors.textPrimary
                )
            }
        }

        Row(
            modifier = Modifier.align(Alignment.CenterEnd)
        ) {
            val buttonSize = 30.dp
            val shape = CircleShape

            // The Today control is clickable in every mode and page. clearAndSetSemantics replaces
            // its child semantics with only a heading marker.
            Box(
                modifier = Modifier
                    .height(buttonSize)
                    .clip(shape = shape)
                    .background(
                        color = MaterialTheme.colors.surface.copy(
                            alpha = 0.5f
                        )
                    )
                    .clearAndSetSemantics {
                        heading()
                    }
                    .testTag(com.sydalio.android.c.a(R.string.test_tag_button_calendar_today))
                    .clickable(
                        onClick = onTodayClick
                    )
            ) {
                TextNormal3(
                    modifier = Modifier
                        .padding(
                            horizontal = paddingMedium
                        )
                        .align(Alignment.Center),
                    text = com.sydalio.android.c.a(R.string.common_today),
                    textAlign = TextAlign.Center
                )
            }

            // Previous passes the first-page flags into parameters named for the last page;
            // isArrowEnabled just negates whichever flag it gets, so this arrow is off on the
            // first page of the active mode.
            val isPreviousArrowEnabled = isArrowEnabled(
                mode = state.mode,
                isLastMonth = state.monthsContent.isFirst,
                isLastWeek = state.weeksContent.isFirst,
                arrowType = CalendarArrowType.Previous
            )

            // Touch input goes through clickable with the enabled flag. The replaced semantics
            // give accessibility services a Button role, a disabled marker on the first page and a
            // labelled click action that calls the same handler and reports it as handled.
            Box(
                modifier = Modifier
                    .padding(
                        start = spacingSmall,
                        end = spacingExtraSmall
                    )
                    .size(size = buttonSize)
                    .clip(shape = shape)
                    .background(
                        color = MaterialTheme.colors.surface.copy(
                            alpha = 0.5f
                        )
                    )
                    .clearAndSetSemantics {
                        if (!isPreviousArrowEnabled) {
                            disabled()
                        }
                        role = Role.Button
                        onClick(label = previousArrowState) {
                            onPreviousArrowClick()
                            true
                        }
                    }
                    .testTag(com.sydalio.android.c.a(R.string.test_tag_button_calendar_left))
                    .clickable(
                        enabled = isPreviousArrowEnabled,
                        onClickLabel = previousArrowState,
                        onClick = onPreviousArrowClick
                    )
            ) {

                Icon(
                    modifier = Modifier.align(Alignment.Center),
                    painter = painterResource(R.drawable.ic_chevron_left_bold),
                    contentDescription = null,
                    tint = getArrowColor(isPreviousArrowEnabled)
                )
            }


            // Next passes the last-page flags, so this arrow is off on the last page of the active
            // mode.
            val isNextArrowEnabled = isArrowEnabled(
                mode = state.mode,
                isLastMonth = state.monthsContent.isLast,
                isLastWeek = state.weeksContent.isLast,
                arrowType = CalendarArrowType.Next
            )
            Box(
                modifier = Modifier
                    .size(size = buttonSize)
                    .clip(shape = shape)
                    .background(
                        color = MaterialTheme.colors.surface.copy(
                            alpha = 0.5f
                        )
                    )
                    .clearAndSetSemantics {
                        if (!isNextArrowEnabled) {
                            disabled()
                        }
                        role = Role.Button
                        onClick(label = nextArrowState) {
                            onNextArrowClick()
                            true
                        }
                    }
                    .testTag(com.sydalio.android.c.a(R.string.test_tag_button_calendar_right))
                    .clickable(
                        enabled = isNextArrowEnabled,
                        onClickLabel = nextArrowState,
                        onClick = onNextArrowClick
                    )
            ) {
                Icon(
                    modifier = Modifier.align(Alignment.Center),
                    painter = painterResource(R.drawable.ic_chevron_right_bold),
                    contentDescription = null,
                    tint = getArrowColor(isNextArrowEnabled)
                )
            }
        }
    }
}

/**
 * The list must hold at least seven dates, since the first seven supply the weekday header. Rows
 * come from integer division by seven: 42 dates give 6 rows, 7 dates give one row in week mode,
 * and dates after the last full week are not drawn.
 */
@Composable
private fun CalendarGrid(
    list: List<Date>,
    selectedDate: Date?,
    selectableDateRanges: List<ClosedRange<LocalDate>>,
    indicatedDates: Map<Long, List<TreatmentPlanStatus>>,
    dayNameFormat: CalendarDateFormat.FormatterDateFormat,
    pageIndexDate: Date,
    onSelectedDate: (Date) -> Unit
) {
    Column {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clearAndSetSemantics {
                    // day names are hidden from accessibility services
                }
        ) {

            // Weekday names are taken from the first row of dates, so the header follows the same
            // weekday order as the grid.
            val calendarDaysName = remember(list) {
                list.subList(fromIndex = 0, toIndex = 7)
            }

            // Each name cell uses the dayNameFormat item and an empty click handler, so tapping a
            // weekday name does nothing.
            calendarDaysName.forEach { date ->
                DayItem(
                    modifier = Modifier
                        .weight(weight = 1f),
                    date = date,
                    calendarItem = dayNameFormat,
                    onClick = {
                        // disable click here to behave like a label
                    }
                )
            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        // number of calendar rows, one row per week
        val calendarRows = remember(list.size) {
            list.size / 7
        }

        // Row n covers list indices n*7 until n*7+7; for row 2 that is indices 14 to 20.
        repeat(calendarRows) {
            val rangeFrom = it * 7
            val rangeTo = rangeFrom + 7

            CalendarRow(
                list.subList(rangeFrom, rangeTo),
                selectedDate = selectedDate,
                selectableDateRanges = selectableDateRanges,
                indicatedDates = indicatedDates,
                pageIndexDate = pageIndexDate,
                onSelectedDate = onSelectedDate
            )
        }
    }
}

@Composable
private fun CalendarRow(
    list: List<Date>,
    selectedDate: Date?,
    selectableDateRanges: List<ClosedRange<LocalDate>>,
    indicatedDates: Map<Long, List<TreatmentPlanStatus>>,
    pageIndexDate: Date,
    onSelectedDate: (Date) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
    ) {

        repeat(list.size) { dayIndex ->
            val date = list[dayIndex]
            // Today is read for every cell, so a grid composed across midnight can mark different
            // days as today.
            val todayDate = CalendarHelper.calendar.time

            // The cell's look is derived from today, the page's dominant month, the selection, the
            // per-day statuses and the selectable ranges; the click handler below reports the date
            // in every case.
            val dayState = CalendarHelper.createDayItem(
                date = date,
                currentDate = todayDate,
                monthDate = pageIndexDate,
                selectedDate = selectedDate,
                indicatedDates = indicatedDates,
                selectableDateRanges = selectableDateRanges
            )

            DayItem(
                modifier = Modifier
                    .weight(weight = 1f),
                date = date,
                calendarItem = dayState,
                onClick = {
                    onSelectedDate(date)
                }
            )
        }
    }
}

/**
 * Both arrow types return the same expression; the caller chooses the meaning by passing
 * first-page flags for Previous and last-page flags for Next. Only the flag of the active mode
 * counts: in week mode with isLastWeek true the result is false whatever isLastMonth is.
 */
fun isArrowEnabled(
    mode: CalendarMode,
    isLastMonth: Boolean,
    isLastWeek: Boolean,
    arrowType: CalendarArrowType
): Boolean {
    return when (arrowType) {
        CalendarArrowType.Next -> {
            when (mode) {
                CalendarMode.MonthMode -> !isLastMonth
                CalendarMode.WeekMode -> !isLastWeek
            }
        }

        CalendarArrowType.Previous -> {
            when (mode) {
                CalendarMode.MonthMode -> !isLastMonth
                CalendarMode.WeekMode -> !isLastWeek
            }
        }
    }
}

@Composable
private fun getArrowColor(
    isEnabled: Boolean
): Color {
    // A disabled arrow keeps the primary text colour at half opacity.
    return if (isEnabled) {
        MaterialTheme.colors.textPrimary
    } else {
        MaterialTheme.colors.textPrimary.copy(
            alpha = 0.5f
        )
    }
}

// checks whether moving the shown week by the offset lands in another month
private fun isMonthChangedByWeekOffset(
    state: VictoriaCalendarState,
    offset: Int
): Boolean {
    // Takes showingMonth plus six days as the end of the shown week, moves that end by the given
    // number of weeks and compares month numbers. Example: a week end on the 28th of a 30-day
    // month moved one week lands on the 5th of the next month, so the result is true. With no
    // showingMonth both sides are null and the result is false.
    val currentWeekEnd = state.showingMonth
        ?.toLocalDate()
        ?.plusDays(6)

    val offsetMonth = currentWeekEnd
        ?.plusWeeks(
            offset.toLong()
        )
        ?.monthValue

    val currentMonth = currentWeekEnd?.monthValue

    return offsetMonth != currentMonth
}

/**
 * Defaults differ from the plain calendar: month mode and no mode switching. The modifier goes on
 * the outer column, and the calendar itself gets the default modifier.
 */
@Composable
fun VictoriaCalendarWithBottomMessage(
    modifier: Modifier = Modifier,
    initialCalendarMode: CalendarMode = CalendarMode.MonthMode,
    isChangingModeEnabled: Boolean = false,
    calendarRange: ClosedRange<LocalDate> = CalendarHelper.minDate..CalendarHelper.maxDate,
    selectableDateRanges: List<ClosedRange<LocalDate>> = listOf(calendarRange),
    selectedDate: LocalDate? = null,
    indicatedDates: Map<Long, List<TreatmentPlanStatus>> = mapOf(),
    dayNameFormat: CalendarDateFormat.FormatterDateFormat = CalendarDateFormat.FormatterDateFormat(),
    bottomMessageColor: Color = MaterialTheme.colors.textPrimary,
    bottomMessagePair: Pair<Boolean, String>,
    showDivider: Boolean = false,
    onSelectedDate: (Date) -> Unit
) {

    Column(
        modifier = modifier
    ) {

        VictoriaCalendar(
            initialCalendarMode = initialCalendarMode,
            isChangingModeEnabled = isChangingModeEnabled,
            calendarRange = calendarRange,
            selectableDateRanges = selectableDateRanges,
            selectedDate = selectedDate,
            indicatedDates = indicatedDates,
            dayNameFormat = dayNameFormat,
            onSelectedDate = onSelectedDate
        )

        Spacer(modifier = Modifier.height(spacingSmall))

        if (showDivider) {
            val dividerModifier = Modifier
                .height(height = 1.dp)
                .padding(horizontal = paddingMedium)
                .fillMaxWidth()

            Divider(
                modifier = dividerModifier,
                color = MaterialTheme.colors.divider
            )

            Spacer(modifier = Modifier.height(spacingMedium))
        }

        // The first value picks the date-picker layout, in which the selected date follows the
        // message in the accent colour; the second value is the message text.
        val (isDatePicker, containedMessage) = bottomMessagePair

        if (isDatePicker) {

            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                text = buildAnnotatedString {
                    // Copies the font fields of the body style into a span so the two parts below
                    // differ only in colour.
                    val textStyle = TypographyStyles.body(true)
                    val spanStyle = SpanStyle(
                        fontSize = textStyle.fontSize,
                        fontWeight = textStyle.fontWeight,
                        fontStyle = textStyle.fontStyle,
                        fontFamily = textStyle.fontFamily
                    )

                    withStyle(
                        style = spanStyle.copy(
                            color = MaterialTheme.colors.textPrimary
                        )
                    ) {
                        append(containedMessage)
                    }

                    withStyle(
                        style = spanStyle.copy(
                            color = MaterialTheme.colors.accent
                        )
                    ) {
                        // The separating space is appended even when no date is selected, in which
                        // case only the message and a trailing space show.
                        append(" ")
                        if (selectedDate != null) {
                            val formattedDate = LocaleFormats
                                .formatters
                                .fullDate
                                .format(selectedDate)
                            append(formattedDate)
                        }
                    }
                }
            )
        }

        else {

            // bottomMessageColor applies only to this plain layout; the date-picker layout always
            // uses the primary text and accent colours.
            TextNormal3(
                modifier = Modifier
                    .fillMaxWidth(),
                text = containedMessage,
                textAlign = TextAlign.Center,
                color = bottomMessageColor
            )
        }

        Spacer(modifier = Modifier.height(spacingMedium))
    }
}

/*
 * Entry points of the header's suspend lambdas (ScrollTo*.kt, SyncCalendarPagers.kt): they read the
 * remembered state and run the same steps as the lambdas above.
 */
internal fun getInternalStateValue(state: MutableState<VictoriaCalendarState>) = state.value

/**
 * Writing through the MutableState makes composables that read it recompose, as an assignment
 * inside the calendar would.
 */
internal fun updateInternalState(state: MutableState<VictoriaCalendarState>, value: VictoriaCalendarState) {
    state.value = value
}

/**
 * Both offset readers return intValue the same way; the week or month meaning comes only from
 * which remembered value the caller passes.
 */
internal fun getTodayWeekOffsetValue(offset: MutableIntState) = offset.intValue

internal fun getTodayMonthOffsetValue(offset: MutableIntState) = offset.intValue

/**
 * Callers must keep the calendar's order: store the returned state before calling
 * resumeSyncMonthPager, which acts only when the stored mode is MonthMode.
 */
internal suspend fun resumeChangeCalendarMode(state: VictoriaCalendarState, weekPagerState: PagerState) =
    changeCalendarMode(state, weekPagerState)

internal suspend fun resumeSyncMonthPager(state: VictoriaCalendarState, monthPagerState: PagerState) =
    syncMonthPager(state, monthPagerState)

/**
 * Same as the Today click but without the onSelectedDate call, which the caller makes afterwards
 * if needed.
 */
internal suspend fun resumeScrollToToday(
    state: VictoriaCalendarState,
    todayWeekOffset: Int,
    todayMonthOffset: Int,
    weekPagerState: PagerState,
    monthPagerState: PagerState
) = scrollToToday(state, todayWeekOffset, todayMonthOffset, weekPagerState, monthPagerState)

/**
 * The lambdas hand the arrow as the two-value ui CalendarMode: WeekMode (the first) is the previous
 * arrow, MonthMode the next one.
 */
internal suspend fun resumeScrollToWithArrow(
    state: VictoriaCalendarState,
    weekPagerState: PagerState,
    monthPagerState: PagerState,
    arrow: com.pg.victoria.ui.common.components.victoria_calendar.ui.CalendarMode
) = scrollToWithArrow(
    state = state,
    weekPagerState = weekPagerState,
    monthPagerState = monthPagerState,
    calendarArrowType = when (arrow) {
        com.pg.victoria.ui.common.components.victoria_calendar.ui.CalendarMode.WeekMode -> CalendarArrowType.Previous
        com.pg.victoria.ui.common.components.victoria_calendar.ui.CalendarMode.MonthMode -> CalendarArrowType.Next
    }
)
