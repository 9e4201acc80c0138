/*
 * Runs a multi-step treatment plan flow as a pager with one page per TreatmentPlanContentType,
 * plus a modal bottom sheet for editing single answers. The screen gets a
 * TreatmentPlanContainerViewModel from Koin and turns every UI callback into a TreatmentPlanEvent
 * sent to it. The view model replies with ContainerEffect commands, which either scroll the pager
 * or close the flow through onCloseClicked. View state flows the other way, down through the
 * scaffold into the page for each content type and the sheet chosen by sheetOption. Each change of
 * the current content type records one screen-tracking call, and most page callbacks also record a
 * UI analytics event after forwarding their value.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.first_treatment.components.HairColorSheet
import com.pg.victoria.feature.first_treatment.components.HairDensitySheet
import com.pg.victoria.feature.first_treatment.components.TreatmentGoalSheet
import com.pg.victoria.feature.first_treatment.components.TreatmentStartDateSheet
import com.pg.victoria.feature.skin_compatibility.guide.screens.GenderSelectionScreen
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentAreaSelectionContent
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentPlanContentType
import com.pg.victoria.feature.treatment_plan_creation.guide.screens.EventHandlers
import com.pg.victoria.feature.treatment_plan_creation.guide.screens.ReminderSettings
import com.pg.victoria.feature.treatment_plan_creation.guide.screens.TreatmentsList
import com.pg.victoria.feature.treatment_plan_creation.guide.screens.HairColorSelection
import com.pg.victoria.feature.treatment_plan_creation.guide.screens.HairDensitySelection
import com.pg.victoria.feature.treatment_plan_creation.guide.screens.ReviewPlanDetails
import com.pg.victoria.feature.treatment_plan_creation.guide.screens.ReviewPlanDetailsNC
import com.pg.victoria.feature.treatment_plan_creation.guide.screens.TreatmentAreaSelection
import com.pg.victoria.feature.treatment_plan_creation.guide.screens.TreatmentGoalSelection
import com.pg.victoria.feature.treatment_plan_creation.guide.screens.TreatmentStartDateSelection
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.ui.common.components.BottomSheetContentWithHandlebar
import com.pg.victoria.ui.common.components.dialogs.LightHairColorDialog
import com.pg.victoria.ui.theme.Dimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import java.time.LocalDate

/**
 * Entry composable for the flow. It wires the view model, the pager and the command handling
 * together, then hands all rendering to treatmentPlanScaffold. Its only way out of the flow is
 * onCloseClicked, which is called for both the Back and Finish effects.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
fun treatmentPlanScreen(onCloseClicked: () -> Unit) {
    // All enum constants in declaration order. The same array gives the page count passed to the
    // view model and the contents list passed to the scaffold, so the two always agree on how many
    // pages exist.
    val contents = TreatmentPlanContentType.values()
    // The pager always opens on page 0, the first constant of TreatmentPlanContentType.
    val pagerState = rememberPagerState(initialPage = 0)
    // The view model is scoped to the nearest ViewModelStoreOwner rather than to this composable.
    // Composition fails with IllegalStateException from error() when no owner is provided.
    val parentScope = LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // parametersOf hands the page count to the view model's Koin definition. With the shown code
    // that is TreatmentPlanContentType.values().size.
    val viewModel: TreatmentPlanContainerViewModel = koinViewModel(viewModelStoreOwner = parentScope) { parametersOf(contents.size) }

    val viewState = viewModel.collectStateAsState()
    val command = viewModel.collectCommandAsState()

    // The effect restarts only when the collected command changes by equality. A null command does
    // nothing. A command equal to the previous one does not restart the effect.
    LaunchedEffect(command) {
        // The move lambda calls changeScreenContent with the effect's own CoroutineScope as
        // receiver. The scroll is therefore a child coroutine of this effect and is cancelled if a
        // newer command restarts it.
        command?.let { handleCommand(it, { page, animate -> changeScreenContent(pagerState, page, animate) }, onCloseClicked) }
    }

    // Called on every recomposition, but trackScreen only reports when the current content type
    // differs from the last one it saw.
    trackScreen(viewState.currentContentType)

    // Each callback only wraps its argument in the matching TreatmentPlanEvent. The dialog's
    // continue action maps to HairColorCleared, its new-area action maps to HairColorReset, and a
    // review item tap maps to ContentTypeSelected.
    treatmentPlanScaffold(
        pagerState = pagerState,
        viewState = viewState,
        contents = contents,
        onBackClicked = { viewModel.sendEvent(TreatmentPlanEvent.NavigationEvent.BackClicked) },
        onNextClicked = { viewModel.sendEvent(TreatmentPlanEvent.NavigationEvent.NextClicked) },
        onSkipClicked = { viewModel.sendEvent(TreatmentPlanEvent.NavigationEvent.SkipClicked) },
        onTreatmentAreaSelected = { treatmentArea ->
            viewModel.sendEvent(
                TreatmentPlanEvent.TreatmentAreaEvent.TreatmentAreaSelected(
                    treatmentArea,
                ),
            )
        },
        viewTypeChanged = {
            viewModel.sendEvent(
                TreatmentPlanEvent.TreatmentAreaEvent.ViewTypeChanged(
                    it,
                ),
            )
        },
        onHairColorSelected = { hairColor ->
            viewModel.sendEvent(
                TreatmentPlanEvent.HairColorEvent.HairColorSelected(
                    hairColor,
                ),
            )
        },
        onContinueClicked = { viewModel.sendEvent(TreatmentPlanEvent.HairColorEvent.HairColorCleared) },
        onNewAreaClicked = { viewModel.sendEvent(TreatmentPlanEvent.HairColorEvent.HairColorReset) },
        onHairDensitySelected = { hairDensity ->
            viewModel.sendEvent(
                TreatmentPlanEvent.HairDensityEvent.HairDensitySelected(
                    hairDensity,
                ),
            )
        },
        onTreatmentGoalSelected = { treatmentGoal ->
            viewModel.sendEvent(
                TreatmentPlanEvent.TreatmentGoalEvent.TreatmentGoalSelected(
                    treatmentGoal,
                ),
            )
        },
        onStartDateClicked = {
            viewModel.sendEvent(
                TreatmentPlanEvent.StartDateEvent.StartDateSelected(
                    it,
                ),
            )
        },
        onRemindBeforeTreatmentSwitcherClicked = {
            viewModel.sendEvent(
                TreatmentPlanEvent.ReminderEvent.RemindBeforeSwitched(
                    it,
                ),
            )
        },
        onRemindAtTreatmentDaySwitcherClicked = {
            viewModel.sendEvent(
                TreatmentPlanEvent.ReminderEvent.RemindAtDaySwitched(
                    it,
                ),
            )
        },
        onDayBeforeTimePickerClicked = { viewModel.sendEvent(TreatmentPlanEvent.ReminderEvent.DayBeforeTimePickerOpened) },
        onTimePickerCancel = { viewModel.sendEvent(TreatmentPlanEvent.ReminderEvent.TimePickerCancelled) },
        onAtDayTimePickerClicked = { viewModel.sendEvent(TreatmentPlanEvent.ReminderEvent.AtDayTimePickerOpened) },
        onAtDayTimePickerSet = { viewModel.sendEvent(TreatmentPlanEvent.ReminderEvent.AtDayTimeSet(it)) },
        onDayBeforeTimePickerSet = { viewModel.sendEvent(TreatmentPlanEvent.ReminderEvent.DayBeforeTimeSet(it)) },
        onReviewItemClicked = { viewModel.sendEvent(TreatmentPlanEvent.ContentTypeEvent.ContentTypeSelected(it)) },
        onGenderSelectedNC = { viewModel.sendEvent((TreatmentPlanEvent.GenderEvent.GenderSelected(it))) },
        onNotificationPermissionDenied = { viewModel.sendEvent(TreatmentPlanEvent.ReminderEvent.ReminderPermissionDenied) },
    )
}

/**
 * Launches the scroll so the caller never suspends. animate picks a smooth animateScrollToPage
 * over an instant scrollToPage jump. The launched job belongs to the receiver scope, so the scroll
 * ends early if that scope is cancelled.
 */
@OptIn(ExperimentalPagerApi::class)
internal fun CoroutineScope.changeScreenContent(
    pagerState: PagerState,
    pageIndex: Int,
    animate: Boolean,
) {
    launch {
        if (animate) {
            pagerState.animateScrollToPage(pageIndex)
        } else {
            pagerState.scrollToPage(pageIndex)
        }
    }
}

/**
 * ModalBottomSheetState.hide is a suspend function, so it is launched in the given scope. This
 * function returns before the hide animation finishes.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun hideBottomSheet(
    coroutineScope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
) {
    coroutineScope.launch { modalBottomSheetState.hide() }
}

/**
 * Maps view model effects to navigation. ChangePage moves the pager, while Back and Finish both
 * close the whole flow. Any other effect is only logged at debug level. The log tag is the
 * effect's simple class name, and the message gives its package name, written in backticks because
 * package is a Kotlin keyword.
 */
private fun handleCommand(
    command: TreatmentPlanContainerViewModel.ContainerEffect,
    onNavigationMove: (Int, Boolean) -> Unit,
    onNavigationClose: () -> Unit,
) {
    when (command) {
        is TreatmentPlanContainerViewModel.ContainerEffect.NavigationEffect.ChangePage -> {
            // ChangePage carries both the target page index and whether to animate. The index is
            // passed on unchanged.
            onNavigationMove(command.newPage, command.animate)
        }

        TreatmentPlanContainerViewModel.ContainerEffect.NavigationEffect.Back -> {
            onNavigationClose()
        }

        TreatmentPlanContainerViewModel.ContainerEffect.NavigationEffect.Finish -> {
            onNavigationClose()
        }

        else -> Timber.tag(command.javaClass.simpleName)
            .d(
                "Unhandled command: $command (${
                    command::class.java.`package`?.name
                })",
            )
    }
}

/**
 * Renders the sheet for viewState.sheetOption and keeps draft selections local to it. Only
 * onSaveClicked passes a draft upward, so picking values inside the sheet changes nothing in the
 * view model until save. Each save unwraps its draft with !!, so a draft must be non-null when
 * save is tapped. The sheets for hair color, density and goal also require userGender and
 * selectedBodyPart to be set.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun bottomSheetContent(
    sheetState: ModalBottomSheetState,
    viewState: TreatmentPlanContainerViewModel.State,
    onHairColorSelected: (HairColor) -> Unit,
    onHairDensitySelected: (HairDensity) -> Unit,
    onTreatmentGoalSelected: (TreatmentGoal) -> Unit,
    onStartDateClicked: (LocalDate) -> Unit,
) {
    // Selections stay local while the sheet is open and are passed on when it is dismissed
    var rememberedHairColor by remember { mutableStateOf(viewState.hairColorSelectionContent.hairColor) }
    var rememberHairDensity by remember { mutableStateOf(viewState.hairDensitySelectionContent.hairDensity) }
    var rememberedGoal by remember { mutableStateOf(viewState.treatmentGoalSelectionContent.treatmentGoal) }
    var rememberedStartDate by remember { mutableStateOf(viewState.treatmentStartDateContent.startDate) }

    // While the sheet is hidden, every composition resyncs the drafts from view state. Drafts
    // survive recompositions only while the sheet is open. For example, if the user picks a new
    // color and dismisses with back instead of save, the next composition restores the stored
    // color, so reopening the sheet shows the saved value.
    if (!sheetState.isVisible) {
        // reset remember values when sheet is closed
        rememberedHairColor = viewState.hairColorSelectionContent.hairColor
        rememberHairDensity = viewState.hairDensitySelectionContent.hairDensity
        rememberedGoal = viewState.treatmentGoalSelectionContent.treatmentGoal
        rememberedStartDate = viewState.treatmentStartDateContent.startDate
    }

    BottomSheetContentWithHandlebar {
        // Only the four editable content types have a sheet. Any other sheetOption leaves just the
        // handlebar container with nothing inside it.
        when (viewState.sheetOption) {
            TreatmentPlanContentType.HAIR_COLOR_SELECTION -> {
                // The gender and body part are forced non-null with !!. This sheet therefore
                // expects the treatment area step to have filled both before it opens.
                HairColorSheet(
                    rememberedHairColor,
                    viewState.treatmentAreaSelectionContent.userGender!!,
                    viewState.treatmentAreaSelectionContent.selectedBodyPart!!,
                    onHairColorSelected = { rememberedHairColor = it },
                    onSaveClicked = { onHairColorSelected(rememberedHairColor!!) },
                )
            }
            TreatmentPlanContentType.HAIR_DENSITY_SELECTION -> {
                // Offers the same density list as the pager page, excluding the no-hair and
                // undefined values. Its icon set comes from the stored density content, not from
                // the draft.
                HairDensitySheet(
                    rememberHairDensity,
                    viewState.hairDensitySelectionContent.hairDensityIconSetType,
                    HairDensity.valuesWithoutNoHairAndUndefined(),
                    viewState.treatmentAreaSelectionContent.userGender!!,
                    viewState.treatmentAreaSelectionContent.selectedBodyPart!!,
                    onHairDensitySelected = { rememberHairDensity = it },
                    onSaveClicked = { onHairDensitySelected(rememberHairDensity!!) },
                )
            }

            TreatmentPlanContentType.TREATMENT_GOAL_SELECTION -> {
                TreatmentGoalSheet(
                    rememberedGoal,
                    viewState.treatmentAreaSelectionContent.userGender!!,
                    viewState.treatmentAreaSelectionContent.selectedBodyPart!!,
                    onGoalSelected = { rememberedGoal = it },
                    onSaveClicked = { onTreatmentGoalSelected(rememberedGoal!!) },
                )
            }

            TreatmentPlanContentType.TREATMENT_START_DATE_SELECTION -> {
                // Unlike the other three sheets, the start date sheet needs no gender or body
                // part, so it works without a completed area selection.
                TreatmentStartDateSheet(
                    startDate = rememberedStartDate,
                    onSelectedStartDate = { rememberedStartDate = it },
                    onSaveClicked = { onStartDateClicked(rememberedStartDate!!) },
                )
            }
            else -> Unit
        }
    }
    // The Divider sits after the sheet content, in a Box of its own.
    Box {
        Divider()
    }
}

/**
 * Renders the page for one content type from the shared view state. Most selection callbacks first
 * forward the value and then record a UI analytics event. Each event uses a prefix tied to its
 * page: Tpb is hair color, Tpc is density, Tpd is goal, Tpg is reminders and Skc is gender. The
 * treatment-area event is the exception, using the Tpa prefix and reading the body part from the
 * AreaSpec. The start date page, the time pickers and the review page forward without any
 * analytics.
 */
@Composable
internal fun pagerContent(
    contentType: TreatmentPlanContentType,
    viewState: TreatmentPlanContainerViewModel.State,
    onTreatmentAreaSelected: (AreaSpec) -> Unit,
    viewTypeChanged: (TreatmentAreaSelectionContent.TreatmentAreaViewType) -> Unit,
    onGenderSelectedNC: (Gender) -> Unit,
    onHairColorSelected: (HairColor) -> Unit,
    onContinueClicked: () -> Unit,
    onNewAreaClicked: () -> Unit,
    onHairDensitySelected: (HairDensity) -> Unit,
    onTreatmentGoalSelected: (TreatmentGoal) -> Unit,
    onStartDateClicked: (LocalDate) -> Unit,
    onReviewItemClicked: (TreatmentPlanContentType?) -> Unit,
    onRemindAtTreatmentDaySwitcherClicked: (Boolean) -> Unit,
    onRemindBeforeTreatmentSwitcherClicked: (Boolean) -> Unit,
    onAtDayTimePickerClicked: () -> Unit,
    onDayBeforeTimePickerClicked: () -> Unit,
    onTimePickerCancel: () -> Unit,
    onAtDayTimePickerSet: (Pair<Int, Int>) -> Unit,
    onDayBeforeTimePickerSet: (Pair<Int, Int>) -> Unit,
    onNotificationPermissionDenied: () -> Unit,
) {
    when (contentType) {
        // Here the lambda parameter named gender is the selected AreaSpec. Its bodyPart field is
        // what the BodyAreaSelected event records.
        TreatmentPlanContentType.TREATMENT_AREA_SELECTION -> TreatmentAreaSelection(
            content = viewState.treatmentAreaSelectionContent,
            onTreatmentAreaSelected = { gender ->
                onTreatmentAreaSelected(gender)
                AnalyticsUtils.trackUIAnalyticsEvent(
                    UIAnalyticsEvent.BodyAreaSelected(UIAnalyticsEvent.EventPrefix.Tpa, gender.bodyPart)
                )
            },
            viewTypeChanged = viewTypeChanged,
        )

        // The page's gender argument is the selectedTreatmentArea from the area selection content,
        // not a value from the hair color content.
        TreatmentPlanContentType.HAIR_COLOR_SELECTION -> {
            HairColorSelection(
                content = viewState.hairColorSelectionContent,
                gender = viewState.treatmentAreaSelectionContent.selectedTreatmentArea,
                onHairColorSelected = { hairColor ->
                    onHairColorSelected(hairColor)
                    AnalyticsUtils.trackUIAnalyticsEvent(
                        UIAnalyticsEvent.HairColorSelected(
                            UIAnalyticsEvent.EventPrefix.Tpb,
                            hairColor,
                        )
                    )
                }
            )

            // The dialog shows only while invalidHairColor is true and a hair color is stored. If
            // the color is null, nothing is shown even when the flag is set.
            if (viewState.hairColorSelectionContent.invalidHairColor) {
                viewState.hairColorSelectionContent.hairColor?.let { hairColor ->
                    LaunchedEffect(hairColor) {
                        AnalyticsUtils.trackUIAnalyticsEvent(
                            UIAnalyticsEvent.HairColorIncompatibleAppeared(UIAnalyticsEvent.EventPrefix.Tpb)
                        )
                    }
                    // Both dialog buttons forward first and then log their own analytics event.
                    // Continue sends HairColorCleared and new area sends HairColorReset, and the
                    // view model decides what happens next.
                    LightHairColorDialog(
                        hairColor = hairColor,
                        onContinueClicked = {
                            onContinueClicked()
                            AnalyticsUtils.trackUIAnalyticsEvent(
                                UIAnalyticsEvent.HairColorIncompatibleTappedContinue(UIAnalyticsEvent.EventPrefix.Tpb)
                            )
                        },
                        onNewAreaClicked = {
                            onNewAreaClicked()
                            AnalyticsUtils.trackUIAnalyticsEvent(
                                UIAnalyticsEvent.HairColorIncompatibleTappedNewArea(UIAnalyticsEvent.EventPrefix.Tpb)
                            )
                        },
                    )
                }
            }
        }

        TreatmentPlanContentType.HAIR_DENSITY_SELECTION -> {
            // The density list is the same filtered list the density sheet uses, so the page and
            // the sheet offer identical choices.
            HairDensitySelection(
                content = viewState.hairDensitySelectionContent,
                hairDensities = HairDensity.valuesWithoutNoHairAndUndefined(),
                gender = viewState.treatmentAreaSelectionContent.selectedTreatmentArea,
                onHairDensitySelected = { hairDensity ->
                    onHairDensitySelected(hairDensity)
                    AnalyticsUtils.trackUIAnalyticsEvent(
                        UIAnalyticsEvent.HairDensitySelected(
                            UIAnalyticsEvent.EventPrefix.Tpc,
                            hairDensity,
                        )
                    )
                }
            )
        }

        TreatmentPlanContentType.TREATMENT_GOAL_SELECTION -> {
            TreatmentGoalSelection(
                content = viewState.treatmentGoalSelectionContent,
                gender = viewState.treatmentAreaSelectionContent.selectedTreatmentArea,
                onTreatmentGoalSelected = { goal ->
                    onTreatmentGoalSelected(goal)
                    AnalyticsUtils.trackUIAnalyticsEvent(
                        UIAnalyticsEvent.TreatmentGoalSelected(
                            UIAnalyticsEvent.EventPrefix.Tpd,
                            goal,
                        )
                    )
                },
            )
        }

        TreatmentPlanContentType.TREATMENT_START_DATE_SELECTION -> {
            // Start date picks go straight to the view model without an analytics event.
            TreatmentStartDateSelection(
                content = viewState.treatmentStartDateContent,
                onDateSelected = onStartDateClicked,
            )
        }

        TreatmentPlanContentType.REVIEW_PLAN_DETAILS -> {
            // Summarises every earlier answer from view state; any of these values may still be
            // null here. Tapping an item sends ContentTypeSelected with a nullable content type,
            // so the view model decides which step to revisit.
            ReviewPlanDetails(
                hairColor = viewState.hairColorSelectionContent.hairColor,
                hairDensity = viewState.hairDensitySelectionContent.hairDensity,
                treatmentGoal = viewState.treatmentGoalSelectionContent.treatmentGoal,
                startDate = viewState.treatmentStartDateContent.startDate,
                gender = viewState.treatmentAreaSelectionContent.selectedTreatmentArea,
                hairDensityIcoSetType = viewState.hairDensitySelectionContent.hairDensityIconSetType,
                onReviewItemClicked = onReviewItemClicked
            )
        }

        TreatmentPlanContentType.TREATMENTS_LIST -> {
            // The treatment dates are recomputed from the stored start date on every composition
            // by formatTreatmentDates. The visibility flags for both time pickers come from view
            // state, so opening and cancelling a picker go through the view model.
            TreatmentsList(
                remindAtTreatmentDay = viewState.treatmentsListContent.remindAtDay,
                remindDayBeforeTreatment = viewState.treatmentsListContent.remindDayBefore,
                dates = viewState.treatmentsListContent.formatTreatmentDates(viewState.treatmentStartDateContent.startDate),
                showAtDayTimePicker = viewState.treatmentsListContent.showAtDayTimePicker,
                showDayBeforeTimePicker = viewState.treatmentsListContent.showDayBeforeTimePicker,
                onRemindAtTreatmentDaySwitcherClicked = {
                    onRemindAtTreatmentDaySwitcherClicked(it)
                    AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.SameDayNotificationToggled(UIAnalyticsEvent.EventPrefix.Tpg))
                },
                onRemindBeforeTreatmentSwitcherClicked = {
                    onRemindBeforeTreatmentSwitcherClicked(it)
                    AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.OneDayNotificationToggled(UIAnalyticsEvent.EventPrefix.Tpg))
                },
                onAtDayTimePickerClicked = onAtDayTimePickerClicked,
                onDayBeforeTimePickerClicked = onDayBeforeTimePickerClicked,
                onTimePickerCancel = onTimePickerCancel,
                onAtDayTimePickerSet = onAtDayTimePickerSet,
                onDayBeforeTimePickerSet = onDayBeforeTimePickerSet,
                onNotificationPermissionDenied = onNotificationPermissionDenied,
            )
        }

        // Gender selection uses the screen from the skin compatibility feature. Its analytics
        // event carries the Skc prefix rather than a treatment plan prefix.
        TreatmentPlanContentType.GENDER_SELECTION_NC -> GenderSelectionScreen(
            content = viewState.genderSelectionContent,
            onGenderSelected = { gender ->
                onGenderSelectedNC(gender)
                AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.GenderSelected(UIAnalyticsEvent.EventPrefix.Skc, gender))
            }
        )
        // Puts the review and the reminder list on one page. It reuses the same dates, reminder
        // flags and analytics as TREATMENTS_LIST, grouped into ReminderSettings and EventHandlers.
        TreatmentPlanContentType.REVIEW_PLAN_DETAILS_NC -> {
            ReviewPlanDetailsNC(
                gender = viewState.treatmentAreaSelectionContent.selectedTreatmentArea,
                dates = viewState.treatmentsListContent.formatTreatmentDates(viewState.treatmentStartDateContent.startDate),
                reminderSettings = ReminderSettings(
                    remindAtTreatmentDay = viewState.treatmentsListContent.remindAtDay,
                    remindDayBeforeTreatment = viewState.treatmentsListContent.remindDayBefore,
                    showAtDayTimePicker = viewState.treatmentsListContent.showAtDayTimePicker,
                    showDayBeforeTimePicker = viewState.treatmentsListContent.showDayBeforeTimePicker,
                ),
                eventHandlers = EventHandlers(
                    onRemindAtTreatmentDaySwitcherClicked = {
                        onRemindAtTreatmentDaySwitcherClicked(it)
                        AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.SameDayNotificationToggled(UIAnalyticsEvent.EventPrefix.Tpg))
                    },
                    onRemindBeforeTreatmentSwitcherClicked = {
                        onRemindBeforeTreatmentSwitcherClicked(it)
                        AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.OneDayNotificationToggled(UIAnalyticsEvent.EventPrefix.Tpg))
                    },
                    onAtDayTimePickerClicked = onAtDayTimePickerClicked,
                    onDayBeforeTimePickerClicked = onDayBeforeTimePickerClicked,
                    onTimePickerCancel = onTimePickerCancel,
                    onAtDayTimePickerSet = onAtDayTimePickerSet,
                    onDayBeforeTimePickerSet = onDayBeforeTimePickerSet,
                    onNotificationPermissionDenied = onNotificationPermissionDenied,
                )
            )
        }
    }
}

/**
 * Reports a screen name keyed on the content type, once per change rather than on every
 * recomposition. The when is used as an expression over the enum, so it must cover every constant,
 * and adding a constant will not compile until it gets a name here.
 */
@Composable
private fun trackScreen(
    contentType: TreatmentPlanContentType,
) {
    LaunchedEffect(contentType) {
        AnalyticsUtils.trackScreen(
            when (contentType) {
                TreatmentPlanContentType.TREATMENT_AREA_SELECTION -> "TP-A"
                TreatmentPlanContentType.HAIR_COLOR_SELECTION -> "TP-B"
                TreatmentPlanContentType.HAIR_DENSITY_SELECTION -> "TP-C"
                TreatmentPlanContentType.TREATMENT_GOAL_SELECTION -> "TP-D"
                TreatmentPlanContentType.TREATMENT_START_DATE_SELECTION -> "TP-E"
                TreatmentPlanContentType.REVIEW_PLAN_DETAILS -> "TP-F"
                TreatmentPlanContentType.TREATMENTS_LIST -> "TP-G"
                TreatmentPlanContentType.GENDER_SELECTION_NC -> "SK-C"
                TreatmentPlanContentType.REVIEW_PLAN_DETAILS_NC -> "TP-FG"
            }
        )
    }
}

/**
 * Owns the coroutine scope and the modal sheet state for the flow, and places the pager content
 * inside the sheet layout. It passes both scope and sheet state down to
 * treatmentPlanScaffoldContent. Every save callback from the sheet is wrapped so the value reaches
 * the view model first and the sheet hides afterwards.
 */
@Composable
@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class)
private fun treatmentPlanScaffold(
    pagerState: PagerState,
    viewState: TreatmentPlanContainerViewModel.State,
    contents: Array<TreatmentPlanContentType>,
    onBackClicked: () -> Unit,
    onSkipClicked: () -> Unit,
    onNextClicked: () -> Unit,
    onTreatmentAreaSelected: (AreaSpec) -> Unit,
    viewTypeChanged: (TreatmentAreaSelectionContent.TreatmentAreaViewType) -> Unit,
    onHairColorSelected: (HairColor) -> Unit,
    onContinueClicked: () -> Unit,
    onNewAreaClicked: () -> Unit,
    onHairDensitySelected: (HairDensity) -> Unit,
    onTreatmentGoalSelected: (TreatmentGoal) -> Unit,
    onStartDateClicked: (LocalDate) -> Unit,
    onReviewItemClicked: (TreatmentPlanContentType?) -> Unit,
    onRemindAtTreatmentDaySwitcherClicked: (Boolean) -> Unit,
    onRemindBeforeTreatmentSwitcherClicked: (Boolean) -> Unit,
    onAtDayTimePickerClicked: () -> Unit,
    onDayBeforeTimePickerClicked: () -> Unit,
    onTimePickerCancel: () -> Unit,
    onAtDayTimePickerSet: (Pair<Int, Int>) -> Unit,
    onDayBeforeTimePickerSet: (Pair<Int, Int>) -> Unit,
    onGenderSelectedNC: (Gender) -> Unit,
    onNotificationPermissionDenied: () -> Unit,
) {
    // The remembered scope runs the sheet hide jobs and is passed to the scaffold content as well.
    // Its jobs are cancelled when this composable leaves the composition.
    val scope = rememberCoroutineScope()
    // With skipHalfExpanded set, the sheet moves only between hidden and fully expanded, never
    // stopping half open.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )

    // The handler is active only while the sheet is visible, so a system back press first hides
    // the sheet instead of acting on the flow.
    BackHandler(
        enabled = modalBottomSheetState.isVisible,
        onBack = { hideBottomSheet(scope, modalBottomSheetState) },
    )

    // The sheet content gets the same view state as the pages. Its callbacks forward the saved
    // value before hiding, so the view model receives the new selection while the hide animation
    // runs.
    ModalBottomSheetLayout(
        sheetContent = {
            bottomSheetContent(
                sheetState = modalBottomSheetState,
                viewState = viewState,
                onHairColorSelected = {
                    onHairColorSelected(it)
                    hideBottomSheet(scope, modalBottomSheetState)
                },
                onHairDensitySelected = {
                    onHairDensitySelected(it)
                    hideBottomSheet(scope, modalBottomSheetState)
                },
                onTreatmentGoalSelected = {
                    onTreatmentGoalSelected(it)
                    hideBottomSheet(scope, modalBottomSheetState)
                },
                onStartDateClicked = {
                    onStartDateClicked(it)
                    hideBottomSheet(scope, modalBottomSheetState)
                },
            )
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = Dimens.size12e,
            topEnd = Dimens.size12e
        )
    ) {
        // The scaffold content gets the raw callbacks, not the hide-wrapped versions used by the
        // sheet. Choices made on the pages therefore never touch the sheet's visibility.
        Scaffold(
            backgroundColor = MaterialTheme.colors.background,
            content = {
                treatmentPlanScaffoldContent(
                    viewState = viewState,
                    pagerState = pagerState,
                    onBackClicked = onBackClicked,
                    onNextClicked = onNextClicked,
                    onSkipClicked = onSkipClicked,
                    contents = contents,
                    onTreatmentAreaSelected = onTreatmentAreaSelected,
                    onViewTypeChanged = viewTypeChanged,
                    onGenderSelectedNC = onGenderSelectedNC,
                    onHairColorSelected = onHairColorSelected,
                    onContinueClicked = onContinueClicked,
                    onNewAreaClicked = onNewAreaClicked,
                    onHairDensitySelected = onHairDensitySelected,
                    onTreatmentGoalSelected = onTreatmentGoalSelected,
                    onStartDateClicked = onStartDateClicked,
                    onRemindAtTreatmentDaySwitcherClicked = onRemindAtTreatmentDaySwitcherClicked,
                    onRemindBeforeTreatmentSwitcherClicked = onRemindBeforeTreatmentSwitcherClicked,
                    onAtDayTimePickerClicked = onAtDayTimePickerClicked,
                    onDayBeforeTimePickerClicked = onDayBeforeTimePickerClicked,
                    onTimePickerCancel = onTimePickerCancel,
                    onAtDayTimePickerSet = onAtDayTimePickerSet,
                    onDayBeforeTimePickerSet = onDayBeforeTimePickerSet,
                    onNotificationPermissionDenied = onNotificationPermissionDenied,
                    onReviewItemClicked = onReviewItemClicked,
                    scope = scope,
                    sheetState = modalBottomSheetState,
                )
            }
        )
    }
}
