/*
 * Shows sessions grouped by date, each with a checkbox, lets the user toggle them and continue,
 * and goes back once the view model's command stream yields DismissedState. The public composable
 * collects state and commands from the view model and turns each user action into a sendEvent
 * call. The private overload only draws what it is given. Session rows come from a LazyListScope
 * extension that writes a date header for each map entry, followed by one row per session keyed by
 * sessionId. A dialog is layered on top while the state's no-selection flag is set.
 */
package com.pg.victoria.feature.standalone_treatment

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.extensions.model.getItemBackgroundColor
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.common.utils.formatter.LocaleFormats
import com.pg.victoria.feature.home.components.TreatmentItem
import com.pg.victoria.model.common.extensions.toDate
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.FadeGradientVertical
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.primaryDisabled
import com.pg.victoria.ui.theme.fadeGradientHeight
import com.pg.victoria.ui.theme.Dimens.size102
import com.pg.victoria.ui.theme.Dimens.size16b
import com.pg.victoria.ui.theme.Dimens.size20d
import com.pg.victoria.ui.theme.Dimens.size24b
import com.pg.victoria.ui.theme.Dimens.size24e
import com.pg.victoria.ui.theme.Dimens.size4
import com.pg.victoria.ui.theme.Dimens.size40
import com.pg.victoria.ui.theme.Dimens.size8b
import com.pg.victoria.ui.theme.Dimens.size8d
import com.pg.victoria.feature.home.components.list_item.ListItemHeight
import org.koin.androidx.compose.koinViewModel
import java.time.LocalDate

/**
 * Screen which allows user to select a session ready for a Standalone Treatment
 *
 * @param viewModel view model for this screen
 * @param navBack navigation action out of the screen
 */
@Composable
fun StandaloneTreatmentsScreen(viewModel: StandaloneTreatmentsViewModel = koinViewModel(), navBack: () -> Unit) {

    // This state snapshot drives both the stateless overload below and the dialog flag.
    val state = viewModel.collectStateAsState()
    // Commands are collected apart from state, and only DismissedState leads to navigation here.
    val dismissedState = viewModel.collectCommandAsState()

    // The effect is keyed on the command value, so it restarts each time a different command
    // arrives; an equal value repeated does not restart it.
    LaunchedEffect(key1 = dismissedState) {
        if (dismissedState == DismissedState) {
            navBack()
        }
    }

    // System back sends the same event as the on-screen back button, so the screen is never popped
    // directly; navBack runs only after the view model answers with DismissedState.
    BackHandler {
        viewModel.sendEvent(StandaloneTreatmentState.IdleState)
    }

    // A selection toggle sends LoadedState with the tapped session, and Continue sends
    // LoadingState; adding or removing a session from selectedSessions is left to the view model.
    StandaloneTreatmentsScreen(
        sessionMap = state.sessionMap,
        selectedSessions = state.selectedSessions,
        onBackClicked = { viewModel.sendEvent(StandaloneTreatmentState.IdleState) },
        onSelectedChange = { viewModel.sendEvent(StandaloneTreatmentState.LoadedState(it)) },
        onContinueClicked = { viewModel.sendEvent(StandaloneTreatmentState.LoadingState) })

    // The dialog's two exits send different events: keep going sends DisabledState, while
    // dismissing sends MissingState.
    if (state.isNoSessionSelectedDialogVisible) {
        ShowNoStandaloneTreatmentsSelectedDialog(
            keepGoingButtonClickAction = {
                viewModel.sendEvent(StandaloneTreatmentState.UnavailableState.DisabledState)
            },
            onDismiss = {
                viewModel.sendEvent(StandaloneTreatmentState.UnavailableState.MissingState)
            })
    }

}

/**
 * This stateless layout takes all data and callbacks as parameters, so it holds no state of its
 * own.
 */
@Composable
private fun StandaloneTreatmentsScreen(
    sessionMap: Map<LocalDate, List<Pair<SessionData, FullTreatmentPlan>>>,
    selectedSessions: List<SessionData>,
    onBackClicked: () -> Unit,
    onSelectedChange: (SessionData) -> Unit,
    onContinueClicked: () -> Unit
) {
    // statusBarsPadding keeps the back button clear of the status bar.
    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        IconButton(
            onClick = onBackClicked,
            modifier = Modifier.padding(
                start = size20d,
                top = size20d
            ),
            content = ComposableSingletons.StandaloneTreatmentsScreen.`lambda-1`
        )
        // The Box lets the fade gradient and the Continue button overlay the bottom of the list
        // instead of taking space below it.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Bottom padding of size102 lets the last rows scroll up past the overlaid button, and
            // clipToBounds stops items from drawing outside the list area.
            LazyColumn(
                contentPadding = PaddingValues(bottom = size102, top = size8b),
                verticalArrangement = Arrangement.spacedBy(size8d),
                modifier = Modifier.clipToBounds()
            ) {
                item(content = ComposableSingletons.StandaloneTreatmentsScreen.`lambda-2`)
                // Today's header uses the same monthDay formatter as the per-date headers and
                // reads LocalDate.now() when it is composed.
                item {
                    Spacer(modifier = Modifier.height(size16b))
                    TextNormal3(
                        text = LocaleFormats.formatters.monthDay.format(
                            LocalDate.now().toDate()),
                        modifier = Modifier.fillMaxWidth().padding(horizontal = size24e)
                    )
                }
                // Dates appear in the map's own iteration order; nothing here sorts them.
                sessionList(
                    sessionMap = sessionMap,
                    selectedSessions = selectedSessions,
                    onSelectedChange = onSelectedChange)
            }
            // The gradient fades into the surface color, so rows scrolling under the button blend
            // out.
            FadeGradientVertical(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                fadeGradientHeight,
                bottomColor = MaterialTheme.colors.surface
            )
            buttonPrimary(
                onClick = onContinueClicked,
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = size40),
                text = stringResource(R.string.action_continue),
            )
        }
    }
}

/**
 * Each map entry adds one header item and then one row per session to the enclosing LazyColumn.
 */
private fun LazyListScope.sessionList(sessionMap: Map<LocalDate, List<Pair<SessionData, FullTreatmentPlan>>>,
                                      selectedSessions: List<SessionData>,
                                      onSelectedChange: (SessionData) -> Unit) {

    // Header items are keyed by their LocalDate. Compose rejects duplicate keys in one list, so
    // every sessionId must be unique across the whole map, not just within a date.
    sessionMap.forEach { (sessionDate, list) ->
        item(key = sessionDate) {
            Spacer(modifier = Modifier.height(size16b))
            TextNormal3(
                text = LocaleFormats.formatters.monthDay.format(
                    sessionDate.toDate()),
                modifier = Modifier.fillMaxWidth().padding(horizontal = size24e)
            )
        }

        // Each Pair is destructured into the session and the plan it belongs to.
        items(items = list, key = { pair -> pair.first.sessionId }) { (session, fullTreatment) ->
            val isSelected = selectedSessions.contains(session)
            // Tapping the row and tapping the checkbox both call onSelectedChange with the same
            // session, so either one toggles the selection.
            TreatmentItem(
                ListItemHeight.ShortHeight.instance,
                Modifier,
                backgroundColor = fullTreatment.treatmentPlan.treatmentPlanStatus.getItemBackgroundColor(),
                gender = fullTreatment.gender,
                bodyPart = fullTreatment.treatmentPlan.bodyPart,
                title = stringResource(fullTreatment.treatmentPlan.bodyPart.getTreatmentAreaResId()).capitalizeFirstChar(),
                subtitle = when (fullTreatment.treatmentPlan.treatmentPlanStatus) {
                    // STARTUP plans show the session number together with a count of the plan's
                    // sessions whose status isActive. For example, session 2 of a plan with 5
                    // active sessions passes 2 and 5 to the format string. Every other status
                    // shows only the number.
                    TreatmentPlanStatus.STARTUP ->
                        stringResource(
                            R.string.standalone_treatment_number_and_count,
                            session.sessionNumber,
                            fullTreatment.sessions.count { it.sessionStatus.isActive() })
                    else -> stringResource(
                        R.string.standalone_treatment_number, session.sessionNumber
                    )
                },
                isClickable = true,
                rightContent = {
                    Checkbox(
                        checked = isSelected,
                        onCheckedChange = { onSelectedChange(session) },
                        modifier = Modifier
                            .padding(horizontal = size4)
                            .size(size24b),
                        colors = CheckboxDefaults.colors(
                            checkedColor = MaterialTheme.colors.accent,
                            uncheckedColor = MaterialTheme.colors.onSurface,
                            disabledColor = MaterialTheme.colors.primaryDisabled,
                            disabledIndeterminateColor = MaterialTheme.colors.primaryDisabled,
                        )
                    )
                },
                onClick = { onSelectedChange(session) }
            )
        }
    }
}
