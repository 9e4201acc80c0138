/*
 * Renders a treatment plan screen: a scrollable area holding a collapsible, numbered chain of
 * treatment dates and then the reminder settings, with an info message pinned below it and up to
 * two time picker dialogs. TreatmentsList keeps no state of its own apart from the scroll
 * position; it passes the dates to Treatments and forwards reminder values and callbacks to
 * Reminders. ExpandableList holds the only local state, the number of shown rows, and chooses
 * which chain item variant each row uses. Every variant ends in ChainListItem, which puts an icon
 * (CounterIcon or a VerticalLine) above a connector line, beside the row text.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.screens

import com.pg.victoria.ui.theme.TypographyStyles
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.treatment_plan_creation.guide.components.TreatmentCardTitleWithArrow
import com.pg.victoria.feature.treatment_plan_creation.guide.components.Reminders
import com.pg.victoria.ui.common.components.InfoMessage
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.TimePickerDialog
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.backgroundContentLightNew
import com.pg.victoria.ui.theme.chainLineLength
import com.pg.victoria.ui.theme.counterIconSize
import com.pg.victoria.ui.theme.horizontalPadding
import com.pg.victoria.ui.theme.listEndPadding
import com.pg.victoria.ui.theme.listStartPadding
import com.pg.victoria.ui.theme.listTopPadding
import com.pg.victoria.ui.theme.Dimens.sectionSpacing
import com.pg.victoria.ui.theme.textPrimary
import com.pg.victoria.ui.theme.verticalPadding

@Composable
private fun Treatments(data: List<String>) {

    // animateContentSize animates the height change when ExpandableList switches between its
    // one-row collapsed view and the full list.
    Column(modifier = Modifier
        .background(MaterialTheme.colors.backgroundContentLightNew)
        .fillMaxWidth()
        .animateContentSize()) {

        ExpandableList(data)
    }
}

@Composable
private fun ExpandableList(data: List<String>) {

    val listDataSize = data.size
    val minimumItemsToShow = 3
    // Starts at min(size, 3), so a list of 2 starts at 2 and a list of 7 starts at 3; remember has
    // no key, so the value is not recomputed if data later changes size.
    val shownItems = remember { mutableIntStateOf(if (listDataSize < minimumItemsToShow) listDataSize else minimumItemsToShow) }
    // Lists of 3 or fewer are always expanded; longer lists count as expanded only once shownItems
    // reaches the full size, for example 7 of 7. An empty list gives 0 == 0, so it is expanded but
    // the loop below draws nothing.
    val isExpanded = shownItems.intValue == listDataSize || listDataSize <= 3

    Column {

        TreatmentCardTitleWithArrow(
            modifier = Modifier
                .padding(
                    horizontal = horizontalPadding,
                    vertical = verticalPadding
                ),
            icon = painterResource(id = R.drawable.ic_calendar),
            text = stringResource(R.string.treatments_list_list_title, listDataSize),
            isExpanded = isExpanded,
            onSwitch = if (listDataSize > 3) {
                // Switches between the collapsed item count and the full list.
                { shownItems.intValue = if (shownItems.intValue == minimumItemsToShow) listDataSize else minimumItemsToShow }
            } else {
                // A null callback means the title offers no toggle, which matches the lists that
                // are always expanded.
                null
            }
        )

        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = listTopPadding,
                start = listStartPadding,
                end = listEndPadding,
                bottom = sectionSpacing)) {

            // When collapsed, the 3 in shownItems is never used to draw rows; only the last date
            // is shown, through ChainListItemWithSubtitle.
            if (isExpanded) {
                for (i in 0 until shownItems.intValue) {
                    val index = i + 1
                    // Branches are checked in order, so the first row always takes the emphasized
                    // branch. With 1 item, only that row is drawn. With 2 items, row 2 matches
                    // shownItems and gets the final style. With 5 items, rows 2 and 3 use 16.dp,
                    // row 4 uses 24.dp and row 5 gets the final style.
                    when (index) {
                        1 -> {
                            ChainListItemWithOrderNumber(
                                text = data[i],
                                emphasized = true,
                                orderNumber = index,
                                chainLength = 16.dp,
                                titleColor = MaterialTheme.colors.accent
                            )
                        }
                        // The row just before the final one gets a longer 24.dp connector leading
                        // into the closing item.
                        shownItems.intValue - 1 -> {
                            ChainListItemWithOrderNumber(
                                text = data[i],
                                orderNumber = index,
                                chainLength = 24.dp
                            )
                        }
                        // Only reached on the last iteration; data.last() is the same element as
                        // data[i] here.
                        shownItems.intValue -> {
                            ChainListItemWithDoneIcon(
                                text = data.last()
                            )
                        }
                        else -> {
                            ChainListItemWithOrderNumber(
                                text = data[i],
                                orderNumber = index,
                                chainLength = 16.dp
                            )
                        }
                    }
                }
            } else {
                // Collapsed view of a list with more than 3 dates, showing only the final date
                // with the closing subtitle.
                ChainListItemWithSubtitle(
                    text = data.last()
                )
            }
        }
    }
}

/**
 * Emphasized rows show the text as a title in titleColor; other rows show it as a subtitle in
 * onSurface, where titleColor has no effect.
 */
@Composable
internal fun ChainListItemWithOrderNumber(
    text: String?,
    emphasized: Boolean = false,
    orderNumber: Int,
    chainLength: Dp,
    titleColor: Color = MaterialTheme.colors.textPrimary
) {
    ChainListItem(
        title = if (emphasized) text else null,
        subtitle = if (emphasized) null else text,
        titleColor = titleColor,
        chainLength = chainLength,
        chainIconContent = { CounterIcon(orderNumber) }
    )
}

@Composable
private fun ChainListItemWithSubtitle(text: String) {
    // Same content as ChainListItemWithDoneIcon apart from this extra Box wrapper.
    Box {
        ChainListItem(
            title = text,
            subtitle = stringResource(R.string.treatments_list_last_item_subtitle),
            titleColor = MaterialTheme.colors.accent,
            chainIconContent = {
                VerticalLine(chainLineLength)
            }
        )
    }
}

@Composable
internal fun ChainListItemWithDoneIcon(text: String) {
    // The icon slot is a VerticalLine of chainLineLength; chainLength keeps its 0.dp default, so
    // no second line is drawn below it.
    ChainListItem(
        title = text,
        subtitle = stringResource(R.string.treatments_list_last_item_subtitle),
        titleColor = MaterialTheme.colors.accent,
        chainIconContent = {
            VerticalLine(chainLineLength)
        }
    )
}

/**
 * Both columns are drawn inside one Box without a Row, so the text column is kept clear of the
 * chain only by its start padding of horizontalPadding.
 */
@Composable
private fun ChainListItem(
    title: String? = null,
    subtitle: String? = null,
    titleColor: Color,
    chainLength: Dp = 0.dp,
    chainIconContent: @Composable () -> Unit
) {
    // Merging descendants lets accessibility services read the counter description and the text of
    // a row as one node.
    Box(
        modifier = Modifier.semantics(mergeDescendants = true) {}
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The icon is drawn first so the connector line of height chainLength hangs below it,
            // linking it to the next row.
            chainIconContent()

            VerticalLine(chainLength)
        }

        Column(modifier = Modifier.padding(top = 2.dp, start = horizontalPadding)) {
            // Either text may be null; a row with neither shows only its chain.
            if (title != null) {
                TextNormal3(
                    text = title,
                    textAlign = TextAlign.Center,
                    color = titleColor
                )
            }

            if (subtitle != null) {
                TextNormal3(
                    text = subtitle,
                    textAlign = TextAlign.Start,
                    color = MaterialTheme.colors.onSurface
                )
            }
        }
    }
}

@Composable
internal fun CounterIcon(number: Int) {
    // The context is read during composition because the semantics block below is not composable
    // and cannot call stringResource.
    val context = LocalContext.current
    Box(modifier = Modifier
        .size(counterIconSize)
        .clearAndSetSemantics {
            // clearAndSetSemantics replaces the semantics of the background image and the number
            // text with this one description built from the number.
            contentDescription = context.getString(R.string.start_treatment_session_number, number)
        },
        contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(id = R.drawable.ic_counter_bg),
            contentDescription = null)

        Text(
            textAlign = TextAlign.Center,
            text = number.toString(),
            style = TypographyStyles.textNormal3(true),
            color = MaterialTheme.colors.textPrimary
        )
    }
}

@Composable
internal fun VerticalLine(length: Dp) {
    Box(contentAlignment = Alignment.BottomCenter){
        Box(modifier = Modifier
            .height(length)
            .width(1.dp)
            .background(MaterialTheme.colors.onSurface)
        )
    }
}

/**
 * Each Triple's Boolean is passed on to Reminders; its two Ints become the default time pair for
 * the matching picker. The show flags and every callback come from the caller, so opening, closing
 * and storing picker results are all handled outside this function.
 */
@Composable
fun TreatmentsList(
    remindAtTreatmentDay: Triple<Boolean, Int, Int>,
    remindDayBeforeTreatment: Triple<Boolean, Int, Int>,
    dates: List<String>,
    showAtDayTimePicker: Boolean,
    showDayBeforeTimePicker: Boolean,
    onRemindAtTreatmentDaySwitcherClicked: (Boolean) -> Unit,
    onRemindBeforeTreatmentSwitcherClicked: (Boolean) -> Unit,
    onAtDayTimePickerClicked: () -> Unit,
    onDayBeforeTimePickerClicked: () -> Unit,
    onTimePickerCancel: () -> Unit,
    onAtDayTimePickerSet: (pair: Pair<Int, Int>) -> Unit,
    onDayBeforeTimePickerSet: (pair: Pair<Int, Int>) -> Unit,
    onNotificationPermissionDenied: () -> Unit
) {
    Column {

        // weight(1f) gives the scroll area whatever height is left, so the spacer and InfoMessage
        // stay at the bottom while the list and reminders scroll.
        Column(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .verticalScroll(
                state = rememberScrollState()
            )) {
            Treatments(
                data = dates
            )

            Spacer(modifier = Modifier.height(sectionSpacing))

            Reminders(
                remindAtTreatmentDayTime = remindAtTreatmentDay,
                remindBeforeTreatmentTime = remindDayBeforeTreatment,
                onRemindAtTreatmentDaySwitcherClicked = onRemindAtTreatmentDaySwitcherClicked,
                onRemindBeforeTreatmentSwitcherClicked = onRemindBeforeTreatmentSwitcherClicked,
                onAtDayTimePickerClicked = onAtDayTimePickerClicked,
                onDayBeforeTimePickerClicked = onDayBeforeTimePickerClicked,
                onNotificationPermissionDenied = onNotificationPermissionDenied
            )
        }

        Spacer(modifier = Modifier.height(sectionSpacing))

        InfoMessage(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.treatments_list_harriette_title)
        )

        // Both dialogs share onTimePickerCancel and differ only in their default time and their
        // set callback; if both flags are true, both dialogs are composed.
        if (showAtDayTimePicker) {
            TimePickerDialog(
                defaultTime = remindAtTreatmentDay.second to remindAtTreatmentDay.third,
                onCancelClicked = onTimePickerCancel,
                onSetClicked = onAtDayTimePickerSet
            )
        }

        if (showDayBeforeTimePicker) {
            TimePickerDialog(
                defaultTime = remindDayBeforeTreatment.second to remindDayBeforeTreatment.third,
                onCancelClicked = onTimePickerCancel,
                onSetClicked = onDayBeforeTimePickerSet
            )
        }
    }
}
