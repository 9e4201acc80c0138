/*
 * Shows a list of treatment sessions, a bottom sheet that filters which treatment plans are shown,
 * and the reschedule dialogs. The stateful AllTreatmentsScreen collects view state and one-shot
 * commands from two view models, turns commands into navigation, and hands the state and their
 * sendEvent functions to the stateless overload. The stateless overload puts the main content
 * inside a modal bottom sheet. The sheet content edits a local draft of the plan-to-checked map
 * and passes the whole draft back on save. Lifecycle callbacks ask the session detail view model
 * to refresh or reload, and each dialog is composed only while its state is non-null.
 */
package com.pg.victoria.feature.home.all_treatments

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommand
import com.pg.victoria.common.extensions.collectViewState
import com.pg.victoria.common.extensions.model.getBodyPartIconRes
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.formatter.LocaleFormats
import com.pg.victoria.feature.home.all_treatments.AllTreatmentsViewModel.State as AllTreatmentsViewState
import com.pg.victoria.feature.treatment_plan_session_detail.handleCommand
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailEvent
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel
import com.pg.victoria.feature.treatment_skip_reschedule.components.ConfirmSessionSkippedDialog
import com.pg.victoria.feature.treatment_skip_reschedule.components.SessionsRescheduleDialog
import com.pg.victoria.model.common.extensions.toDate
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.common.components.ActionButton
import com.pg.victoria.ui.common.components.ButtonLink
import com.pg.victoria.ui.common.components.BottomSheetContentWithHandlebar
import com.pg.victoria.ui.common.components.FadeGradientVertical
import com.pg.victoria.ui.common.components.LabelText
import androidx.compose.material.Text
import com.pg.victoria.ui.common.components.TopAppBarWithContent
import com.pg.victoria.ui.common.utils.LifecycleEvent
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.Dimens.size40 as fadeGradientHeight
import com.pg.victoria.ui.theme.sheetCornerRadius
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Stateless screen that renders both view states and reports user actions as events. It owns only
 * the bottom sheet state and a coroutine scope, so its output follows from its parameters and that
 * sheet state.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
fun AllTreatmentsScreen(
    allTreatmentsViewState: AllTreatmentsViewState,
    sessionDetailViewState: SessionDetailViewModel.State,
    onMainContentEvent: (AllTreatmentsEvent) -> Unit,
    onSessionDetailEvent: (SessionDetailEvent) -> Unit,
) {
    // The sheet's show() and hide() are suspending, so click handlers must launch them in a scope
    // tied to this composition.
    val scope = rememberCoroutineScope()
    // With skipHalfExpanded set, showing the sheet goes straight from Hidden to fully expanded.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )

    // Both lifecycle hooks send events to the session detail view model, not the all-treatments
    // one.
    LifecycleEvent(
        onResume = {
            onSessionDetailEvent(SessionDetailEvent.RefreshEvent)
        },
        onStart = {
            onSessionDetailEvent(SessionDetailEvent.ReloadSessionsEvent)
        },
    )

    // These local functions return the launched Job. They are passed as function references so the
    // sheet and the top bar can open or close the sheet without holding the sheet state.
    fun openBottomSheet() = scope.launch { modalBottomSheetState.show() }
    fun closeBottomSheet() = scope.launch { modalBottomSheetState.hide() }
    // The sheet content gets the sheet state as well as the saved filter map, because it uses
    // isVisible to decide when to drop its unsaved draft.
    ModalBottomSheetLayout(
        sheetContent = {
            FilterListBottomSheetContent(
                gender = allTreatmentsViewState.gender,
                filteredTreatmentPlans = allTreatmentsViewState.filteredTreatmentPlans,
                bottomSheetState = modalBottomSheetState,
                onSaveClicked = FiltersChangedHandler(onMainContentEvent, ::closeBottomSheet),
            )
        },
        modifier = Modifier
            .fillMaxSize(),
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = sheetCornerRadius, topEnd = sheetCornerRadius),
    ) {
        // Every user action in the main content leaves through one of the two event lambdas,
        // wrapped in the action types named here.
        AllTreatmentsScreenMainContent(
            viewState = allTreatmentsViewState,
            onBackClicked = DismissFilterAction(onMainContentEvent),
            onFilterIconClicked = OpenFilterSheetAction(::openBottomSheet),
            onNewTreatmentClicked = ConfirmFilterAction(onMainContentEvent),
            onTreatmentItemClicked = SessionSelectedAction(onSessionDetailEvent),
        )
        // The dialogs are composed only while their state is non-null. Closing, confirming or done
        // clears the state through the session detail events.
        sessionDetailViewState.confirmRescheduleDialogWithSkippedSessionsContent?.let {
            // The dialog is given the original session from the dialog content, not the
            // rescheduled one.
            ConfirmSessionSkippedDialog(
                sessionData = it.originalSession,
                onClose = SessionChangeDismissedAction(onSessionDetailEvent),
                onConfirm = SessionChangeConfirmedAction(onSessionDetailEvent),
            )
        }
        sessionDetailViewState.sessionsRescheduledDialogContent?.let {
            // Whether all following sessions must change is read from rescheduleContent, not from
            // the dialog content itself.
            SessionsRescheduleDialog(
                rescheduleType = it.rescheduleType,
                allFollowingSessionsUpdateRequired = sessionDetailViewState.rescheduleContent.shouldUpdateAllFollowingSessions,
                onDoneClicked = SessionStatusUpdatedAction(onSessionDetailEvent),
            )
        }
    }
}

/**
 * Stateful entry point: it subscribes to both view models, maps their commands to the navigation
 * lambdas and delegates all drawing to the stateless overload.
 */
@Composable
fun AllTreatmentsScreen(
    allTreatmentsViewModel: AllTreatmentsViewModel,
    sessionDetailViewModel: SessionDetailViewModel,
    navBack: () -> Unit,
    navigateToNewTreatment: () -> Unit,
    navigateToFirstTreatment: (FullTreatmentPlan, UUID) -> Unit,
) {
    val allTreatmentsViewState = allTreatmentsViewModel.collectViewState()
    val sessionDetailViewState = sessionDetailViewModel.collectViewState()

    val allTreatmentsCommand = allTreatmentsViewModel.collectCommand()

    // Keyed on the latest command, so the block runs again whenever collectCommand yields a
    // different value. A null command means there is nothing to handle.
    LaunchedEffect(allTreatmentsCommand) {
        allTreatmentsCommand?.let { command ->
            when (command) {
                AllTreatmentsViewModel.Effect.Navigation.NavigateBack -> navBack()
                // The close effect leads to navigateToNewTreatment, not to navBack.
                AllTreatmentsViewModel.Effect.Navigation.NavigateClose -> navigateToNewTreatment()
            }
        }
    }

    val sessionDetailViewCommand = sessionDetailViewModel.collectCommand()

    LaunchedEffect(sessionDetailViewCommand) {
        // Session detail commands go to the shared handleCommand, which receives only the
        // first-treatment navigation here.
        sessionDetailViewCommand?.let { command ->
            handleCommand(command, navigateToFirstTreatment = navigateToFirstTreatment)
        }
    }

    // Function references to sendEvent make each view model the sink for its own events.
    AllTreatmentsScreen(
        allTreatmentsViewState = allTreatmentsViewState,
        sessionDetailViewState = sessionDetailViewState,
        onMainContentEvent = allTreatmentsViewModel::sendEvent,
        onSessionDetailEvent = sessionDetailViewModel::sendEvent,
    )
}

/**
 * Scaffold with back and filter actions in the top bar, an optional create button, the session
 * list and a bottom fade over the list.
 */
@Composable
private fun AllTreatmentsScreenMainContent(
    viewState: AllTreatmentsViewState,
    onBackClicked: () -> Unit,
    onFilterIconClicked: () -> Unit,
    onNewTreatmentClicked: () -> Unit,
    onTreatmentItemClicked: (Pair<SessionData, FullTreatmentPlan>) -> Unit,
) {
    // The colour is read once so the scaffold background and the gradient's bottom colour match,
    // which makes the fade blend into the page.
    val bgColor = MaterialTheme.colors.background
    Scaffold(
        modifier = Modifier.background(bgColor),
        topBar = {
            TopAppBarWithContent(
                modifier = Modifier.padding(start = 0.dp, end = Dimens.size16b, top = 0.dp),
                navigationIcon = {
                    BackButtonContent(onBackClicked)
                },
                actions = {
                    FilterActionContent(viewState, onFilterIconClicked)
                },
            )
        },
        floatingActionButton = {
            if (viewState.isTreatmentPlanCreationAvailable) {
                // The create button exists only while isTreatmentPlanCreationAvailable is true.
                // Otherwise the floating slot stays empty.
                ActionButton(
                    onClick = onNewTreatmentClicked,
                    contentDescription = stringResource(id = R.string.home_create_treatment_plan),
                )
            }
        },
    ) { contentPadding ->
        Box {
            // The extra bottom padding lets the last item scroll clear of the gradient and button
            // that overlap the bottom of the list.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(contentPadding),
                verticalArrangement = Arrangement.spacedBy(space = Dimens.size12f),
                contentPadding = PaddingValues(bottom = Dimens.size80),
            ) {
                // All list items come from the view state through addTreatmentSections. This
                // composable adds none itself.
                addTreatmentSections(
                    viewState = viewState,
                    onTreatmentItemClicked = onTreatmentItemClicked,
                )
            }
            // Declared after the list inside the Box, so it draws on top of the list's lower edge.
            FadeGradientVertical(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                height = fadeGradientHeight,
                bottomColor = bgColor,
            )
        }
    }
}

/**
 * Picks one of three headline forms by comparing the date with today. For example, if today is 10
 * May, then 9 May gives the overdue title with the formatted date, 10 May gives the today label
 * followed by the date, and 11 May gives the plain date.
 */
@Composable
internal fun DateHeadline(
    modifier: Modifier = Modifier,
    date: LocalDate,
) {

    val isToday = LocalDate.now().isEqual(date)
    // The month-day formatter takes the value converted by toDate, not the LocalDate itself.
    val jodaDate = date.toDate()
    val formattedDate = LocaleFormats.formatters.monthDay.format(jodaDate)

    when {
        // The past check comes first, so the overdue form always wins for earlier dates. The two
        // conditions never overlap.
        date.isBefore(LocalDate.now()) -> {
            val overdueDateTitle = stringResource(
                id = R.string.all_treatments_overdue_item_title,
                formattedDate,
            )
            Text(
                modifier = modifier,
                text = overdueDateTitle,
            )
        }

        isToday -> {
            // Only today's headline uses LabelText styling. The other two cases use plain Text.
            LabelText(
                modifier = modifier,
                text = "${stringResource(R.string.common_today)}, $formattedDate",
            )
        }

        else -> {
            Text(
                modifier = modifier,
                text = formattedDate,
            )
        }
    }
}

/**
 * Edits a draft copy of the plan-to-checked map. The draft goes back to the caller only when Save
 * is tapped, so toggles made without saving are lost once the sheet hides.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
internal fun FilterListBottomSheetContent(
    gender: Gender,
    filteredTreatmentPlans: Map<FullTreatmentPlan, Boolean>,
    bottomSheetState: ModalBottomSheetState,
    onSaveClicked: (Map<FullTreatmentPlan, Boolean>) -> Unit,
) {
    // remember has no key, so this initial value is used only once. The check below keeps the
    // draft in step with the parameter afterwards.
    val rememberFilteredPlans = remember { mutableStateOf(filteredTreatmentPlans) }
    // While the sheet is hidden, each recomposition resets the draft to the saved map, which
    // discards unsaved toggles. While it is visible, changes to filteredTreatmentPlans from
    // outside do not reach the draft.
    if (!bottomSheetState.isVisible) {
        rememberFilteredPlans.value = filteredTreatmentPlans
    }
    val context = LocalContext.current
    // Sorts entries by the localized treatment area name using String.compareTo, which is
    // case-sensitive and compares by character code. For example, "Arms" sorts before "Legs". The
    // sort runs again on every recomposition.
    val list = rememberFilteredPlans.value.toList().sortedWith { (a, _), (b, _) ->
        context.getString(a.treatmentPlan.bodyPart.getTreatmentAreaResId())
            .compareTo(context.getString(b.treatmentPlan.bodyPart.getTreatmentAreaResId()))
    }
    BottomSheetContentWithHandlebar {
        // The fade height reuses the horizontal content padding dimension.
        val gradientHeight = Dimens.contentHorizontalPadding
        Box {
            LazyColumn(
                modifier = Modifier.padding(vertical = Dimens.innerSpacing)
                    .clipToBounds(),
            ) {
                // One lazy item holds the save link and every plan row, so the rows are not
                // composed lazily one by one.
                item {
                    Column(
                        verticalArrangement = Arrangement.Center,
                    ) {
                        // Tapping Save passes the current draft map. Closing the sheet is left to
                        // the onSaveClicked handler.
                        ButtonLink(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.itemSpacing),
                            text = stringResource(id = R.string.all_treatments_save_cta),
                            onClick = { onSaveClicked.invoke(rememberFilteredPlans.value) },
                        )

                        Column(
                            verticalArrangement = Arrangement.spacedBy(space = Dimens.itemSpacing),
                            modifier = Modifier.padding(horizontal = Dimens.contentHorizontalPadding),
                        ) {
                            // Each row gets its plan, its checked flag from the sorted draft and
                            // the same gender for the icon.
                            list.forEach { (treatmentPlan, isChecked) ->
                                FilteredTreatmentItem(
                                    modifier = Modifier.fillMaxWidth(),
                                    fullTreatmentPlan = treatmentPlan,
                                    isChecked = isChecked,
                                    gender = gender,
                                    onCheckedChange = {
                                        rememberFilteredPlans.value = rememberFilteredPlans.value.map { (plan, selected) ->
                                            plan to if (plan == treatmentPlan) {
                                                // Only the tapped plan flips, found through
                                                // FullTreatmentPlan equality. For example, {A=true,
                                                // B=false} with B tapped becomes {A=true, B=true}.
                                                // Assigning a new map is what triggers recomposition
                                                // of the rows.
                                                !isChecked
                                            } else {
                                                // Every other plan keeps its current draft value.
                                                selected
                                            }
                                        }.toMap()
                                    },
                                )
                            }
                        }
                    }
                }
            }
            // Fade gradient overlay
            FadeGradientVertical(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                height = gradientHeight,
                bottomColor = MaterialTheme.colors.surface,
            )
        }
    }
}

/**
 * One filter row with an icon, a capitalized area name and a checkbox. Tapping the row or the
 * checkbox reports the opposite of isChecked.
 */
@Composable
internal fun FilteredTreatmentItem(
    modifier: Modifier = Modifier,
    gender: Gender,
    fullTreatmentPlan: FullTreatmentPlan,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The body part is read once and used to pick the icon.
    val bodyPart = fullTreatmentPlan.treatmentPlan.bodyPart
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                onClick = { onCheckedChange(!isChecked) },
            )
            .padding(
                horizontal = Dimens.contentHorizontalPadding,
                vertical = Dimens.innerSpacing,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon depends on both gender and body part. It is decorative and has no content
        // description.
        Image(
            painter = painterResource(id = gender.getBodyPartIconRes(bodyPart)),
            contentDescription = null,
            modifier = Modifier.size(Dimens.size32b),
        )

        // A weight of 1f gives the label the remaining width and pushes the checkbox to the end of
        // the row.
        LabelText(
            stringResource(id = fullTreatmentPlan.treatmentPlan.bodyPart.getTreatmentAreaResId())
                .capitalizeFirstChar(),
            Modifier
                .weight(1f)
                .padding(horizontal = Dimens.innerSpacing),
            isBold = true,
        )

        // The checkbox's own new value is not used. Like the row click, it reports !isChecked, so
        // both paths produce the same toggle.
        Checkbox(
            checked = isChecked,
            onCheckedChange = {
                onCheckedChange(!isChecked)
            },
            colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.onBackground),
        )
    }
}
