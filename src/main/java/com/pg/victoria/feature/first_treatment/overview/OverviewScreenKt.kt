/*
 * Renders the first-treatment overview: a scrollable summary of the current hair density, hair
 * colour and treatment goal, a bottom action area, and a modal bottom sheet for editing one of
 * those settings. OverviewScreen collects view state and one-shot commands from the view model,
 * maps navigation commands to its callbacks, and turns every UI callback into an OverviewEvent
 * sent back to the view model. OverviewScreenContent owns the sheet state and a coroutine scope: a
 * review tap first forwards its callback and then opens the sheet, while saving or pressing back
 * hides it. SheetContent holds draft selections in local state, seeded from the view state and
 * reset whenever the sheet is hidden, and passes a choice upward only on save. A light-hair-colour
 * dialog is drawn over everything while the view state flags it.
 */
package com.pg.victoria.feature.first_treatment.overview

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.model.getHairColorImageRes
import com.pg.victoria.common.extensions.model.getHairColorStringResWithSuffix
import com.pg.victoria.common.extensions.model.yourTreatmentAreaResId
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.feature.first_treatment.components.HairColorSheet
import com.pg.victoria.feature.first_treatment.components.HairDensitySheet
import com.pg.victoria.feature.first_treatment.components.TopHeaderTreatment
import com.pg.victoria.feature.first_treatment.components.TreatmentGoalSheet
import com.pg.victoria.feature.first_treatment.components.TreatmentSettingsMenu
import com.pg.victoria.feature.first_treatment.overview.OverviewViewModel.Command
import com.pg.victoria.feature.first_treatment.overview.OverviewViewModel.ViewState
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentPlanContentType
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.ui.common.components.BottomSheetContentWithHandlebar
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.InfoMessage
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.common.components.dialogs.InfoAlertDialog
import com.pg.victoria.ui.theme.actionsBottomPadding
import com.pg.victoria.ui.theme.actionsSpacing
import com.pg.victoria.ui.theme.sheetCornerRadius

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Builds the dialog from the selected colour: its suffixed name string is the title, and its image
 * is the icon. The single OK button only calls onDialogButtonClicked, so the dialog stays up until
 * the caller's state stops composing it.
 */
@Composable
fun LightHairColorDialog(
    selectedHairColor: HairColor,
    onDialogButtonClicked: () -> Unit
) {
    val header = stringResource(selectedHairColor.getHairColorStringResWithSuffix())
    val message = stringResource(R.string.hair_color_too_light_message)
    val drawable = selectedHairColor.getHairColorImageRes()
    InfoAlertDialog(
        title = header,
        message = message,
        iconRes = drawable,
    ) {
        buttonPrimary(
            text = stringResource(R.string.action_okay),
            onClick = onDialogButtonClicked
        )
    }
}

@Composable
fun OverviewScreenContent(
    viewState: ViewState,
    onBackClicked: () -> Unit,
    onNextClicked: () -> Unit,
    onHairColorReviewClicked: () -> Unit,
    onHairDensityReviewClicked: () -> Unit,
    onDialogButtonClicked: () -> Unit,
    onTreatmentGoalReviewClicked: () -> Unit,
    onTreatmentGoalSelected: (TreatmentGoal) -> Unit,
    onHairColorSelected: (HairColor) -> Unit,
    onHairDensitySelected: (HairDensity) -> Unit,
    onPlayVideoClicked: () -> Unit,
) {
    // With skipHalfExpanded set to true, show() goes straight from hidden to expanded, so the
    // sheet has only two resting states.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    val coroutineScope = rememberCoroutineScope()

    // Back is intercepted only while the sheet is visible, where it hides the sheet. When the
    // sheet is hidden, this handler is disabled and back goes on to other handlers.
    BackHandler(enabled = sheetState.isVisible) {
        hideBottomSheet(coroutineScope, sheetState)
    }

    // The sheet content is composed even while hidden. SheetContent relies on this to reset its
    // drafts, and it picks which editor to show from viewState.sheetOption.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = sheetCornerRadius, topEnd = sheetCornerRadius),
        sheetContent = {
            SheetContent(
                sheetState,
                viewState,
                onSaveClicked = { hideBottomSheet(coroutineScope, sheetState) },
                onTreatmentGoalSelected = onTreatmentGoalSelected,
                onHairColorSelected = onHairColorSelected,
                onHairDensitySelected = onHairDensitySelected,
            )
        },
        modifier = Modifier.wrapContentHeight(),
    ) {
        OverviewScreenMainContent(
            viewState = viewState,
            onBackClicked = onBackClicked,
            onNextClicked = onNextClicked,
            onHairColorReviewClicked = {
                onHairColorReviewClicked()
                coroutineScope.launch { sheetState.show() }
            },
            onHairDensityReviewClicked = {
                onHairDensityReviewClicked()
                coroutineScope.launch { sheetState.show() }
            },
            onTreatmentGoalReviewClicked = {
                onTreatmentGoalReviewClicked()
                coroutineScope.launch { sheetState.show() }
            },
            onPlayVideoClicked = onPlayVideoClicked,
        )
    }

    // The dialog is composed after the sheet layout, so it draws on top. It needs both the flag
    // and a non-null selected hair colour; if the colour is null, nothing is shown even while the
    // flag is set.
    if (viewState.isLightHairDialogShowing) {
        val selectedHairColor = viewState.hairColorSelectionContent.hairColor
        if (selectedHairColor != null) {
            LightHairColorDialog(
                selectedHairColor = selectedHairColor,
                onDialogButtonClicked = onDialogButtonClicked
            )
        }
    }
}

@Composable
fun OverviewScreen(
    viewModel: OverviewViewModel,
    navToHome: () -> Unit,
    navToSkinPreparation: () -> Unit,
    navToVideo: () -> Unit,
) {
    val viewState = viewModel.collectStateAsState()
    val command = viewModel.collectCommandAsState()

    // Keyed on the collected command, so the block reruns only when that value changes. A null
    // command does nothing.
    LaunchedEffect(command) {
        if (command != null) {
            // Only the three navigation commands lead anywhere; every other command is ignored
            // here.
            when (command as Command) {
                Command.Navigation.Close -> navToHome()
                Command.Navigation.Loaded -> navToSkinPreparation()
                Command.Navigation.Continue -> navToVideo()
                else -> Unit
            }
        }
    }

    // Each UI callback becomes exactly one sendEvent call. The three selection callbacks carry the
    // chosen value inside their event.
    OverviewScreenContent(
        viewState = viewState,
        onBackClicked = { viewModel.sendEvent(OverviewEvent.DismissEvent) },
        onNextClicked = { viewModel.sendEvent(OverviewEvent.RetryEvent) },
        onHairColorReviewClicked = { viewModel.sendEvent(OverviewEvent.StartEvent) },
        onHairDensityReviewClicked = { viewModel.sendEvent(OverviewEvent.SkipEvent) },
        onDialogButtonClicked = { viewModel.sendEvent(OverviewEvent.BackEvent) },
        onTreatmentGoalReviewClicked = { viewModel.sendEvent(OverviewEvent.ConfirmEvent) },
        onTreatmentGoalSelected = { viewModel.sendEvent(OverviewEvent.TreatmentGoalSelected(it)) },
        onHairColorSelected = { viewModel.sendEvent(OverviewEvent.HairColorSelected(it)) },
        onHairDensitySelected = { viewModel.sendEvent(OverviewEvent.HairDensitySelected(it)) },
        onPlayVideoClicked = { viewModel.sendEvent(OverviewEvent.ContinueEvent) }
    )
}

@Composable
fun OverviewScreenMainContent(
    viewState: ViewState,
    onBackClicked: () -> Unit,
    onNextClicked: () -> Unit,
    onHairColorReviewClicked: () -> Unit,
    onHairDensityReviewClicked: () -> Unit,
    onTreatmentGoalReviewClicked: () -> Unit,
    onPlayVideoClicked: () -> Unit
) {
    Scaffold(
        topBar = {
            val title = stringResource(
                R.string.first_treatment_overview_subtitle,
                viewState.sessionData.treatment ?: 0
            )
            TopAppBarWithTitleAndBackButton(
                title = title,
                onBackClicked = onBackClicked,
                actions = {
                    addPlayVideoAction(viewState, onPlayVideoClicked)
                }
            )
        }
    ) { contentPadding ->
        Column(Modifier.fillMaxSize()) {
            // Gender and body part are read once here and shared by the header, the warning logic
            // and the action buttons below.
            val gender = viewState.fullTreatmentPlan.gender
            val bodyPart = viewState.fullTreatmentPlan.treatmentPlan.bodyPart
            // Scrollable settings area; the actions below stay pinned to the bottom.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(contentPadding)
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                val header = stringResource(bodyPart.yourTreatmentAreaResId)
                TopHeaderTreatment(
                    gender = gender,
                    bodyPart = bodyPart,
                    titleText = header
                )
                // The same icon-set type is used by the sheet's density editor, so the menu row
                // and the sheet show matching icons.
                val hairDensityIconSetType = viewState.hairDensitySelectionContent.hairDensityIconSetType
                TreatmentSettingsMenu(
                    hairDensityIcoSetType = hairDensityIconSetType,
                    hairDensity = viewState.sessionData.hairDensity?.let { HairDensity.findByValue(it) },
                    hairColor = HairColor.findByValue(viewState.sessionData.hairColor!!),
                    treatmentGoal = viewState.fullTreatmentPlan.treatmentPlan.treatmentGoal,
                    hairDensityUpdateRequired = viewState.isHairDensityPending,
                    onHairColorReviewClicked = onHairColorReviewClicked,
                    onHairDensityReviewClicked = onHairDensityReviewClicked,
                    onTreatmentGoalReviewClicked = onTreatmentGoalReviewClicked
                )
            }
            // This column has no weight, so it keeps its natural height at the bottom, and the
            // weighted column above takes the rest of the screen.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = actionsBottomPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Three cases. If density is pending, show the motivation text, plus the warning
                // when the user is male and the body part is INTIMATE_AREA. If not pending but
                // male and INTIMATE_AREA, show the warning alone. Otherwise show no message.
                // Example: not pending, FEMALE, any body part gives no InfoMessage.
                if (viewState.isHairDensityPending) {
                    val motivationMessage = stringResource(R.string.ongoing_treatment_motivation_hair_density)
                    val criticalInformation = if (gender == Gender.MALE && bodyPart == BodyPart.INTIMATE_AREA) {
                        stringResource(R.string.treatment_male_intimate_area_warning)
                    } else null
                    InfoMessage(
                        modifier = Modifier.fillMaxWidth(),
                        text = motivationMessage,
                        textWarning = criticalInformation
                    )
                } else if (gender == Gender.MALE && bodyPart == BodyPart.INTIMATE_AREA) {
                    val criticalInformation = stringResource(R.string.treatment_male_intimate_area_warning)
                    InfoMessage(
                        modifier = Modifier.fillMaxWidth(),
                        text = null,
                        textWarning = criticalInformation
                    )
                }
                Spacer(Modifier.height(actionsSpacing))
                // While density is pending, the main button reuses onHairDensityReviewClicked.
                // That is the same wrapped callback as the menu row, so it also opens the sheet,
                // and Next is not offered until the update is done.
                if (viewState.isHairDensityPending) {
                    buttonPrimary(
                        text = stringResource(R.string.ongoing_treatment_button_update_hair_density),
                        onClick = onHairDensityReviewClicked
                    )
                } else {
                    buttonPrimary(
                        text = stringResource(R.string.action_next),
                        onClick = onNextClicked
                    )
                }
            }
        }
    }
}


@Composable
fun SheetContent(
    sheetState: ModalBottomSheetState,
    viewState: ViewState,
    onSaveClicked: () -> Unit,
    onTreatmentGoalSelected: (TreatmentGoal) -> Unit,
    onHairColorSelected: (HairColor) -> Unit,
    onHairDensitySelected: (HairDensity) -> Unit,
) {

    // Each default is a remembered lambda that reads the view state when called. A new lambda is
    // made only when viewState is no longer equal to the previous one.
    val defaultHairDensity = remember(viewState) {
        { viewState.sessionData.hairDensity?.let { HairDensity.findByValue(it) } }
    }

    val defaultHairColor = remember(viewState) {
        { HairColor.findByValue(viewState.sessionData.hairColor!!) }
    }

    val defaultTreatmentGoal = remember(viewState) {
        { viewState.fullTreatmentPlan.treatmentPlan.treatmentGoal }
    }

    // Remembered without a key, so these drafts are seeded only on first composition. After that
    // they change only through the setter lambdas below or the reset while hidden.
    var rememberedHairDensity by remember { mutableStateOf(defaultHairDensity()) }
    var rememberedHairColor by remember { mutableStateOf(defaultHairColor()) }
    var rememberedGoal by remember { mutableStateOf(defaultTreatmentGoal()) }

    // Unsaved selections are discarded once the sheet is hidden.
    if (!sheetState.isVisible) {
        // The reset runs during composition. Every recomposition while the sheet is hidden
        // overwrites the drafts with the current view-state values, so an abandoned edit never
        // carries over to the next time the sheet opens.
        rememberedHairDensity = defaultHairDensity()
        rememberedHairColor = defaultHairColor()
        rememberedGoal = defaultTreatmentGoal()
    }

    BottomSheetContentWithHandlebar {
        val gender = viewState.fullTreatmentPlan.gender
        val bodyPart = viewState.fullTreatmentPlan.treatmentPlan.bodyPart

        // Only these three options render an editor; any other sheetOption leaves the sheet with
        // just its handlebar.
        when (viewState.sheetOption) {
            TreatmentPlanContentType.HAIR_DENSITY_SELECTION -> {

                // Keyed on visibility, so the effect restarts on every show and hide. The event is
                // tracked only on the transition to visible, once per opening of this editor.
                LaunchedEffect(sheetState.isVisible) {
                    if (sheetState.isVisible) {
                        AnalyticsUtils.trackUIAnalyticsEvent(
                            UIAnalyticsEvent.HairDensitySettingTapped(UIAnalyticsEvent.EventPrefix.Fta)
                        )
                    }
                }

                // Changes only the local draft; nothing reaches the view model until save.
                val setHairDensity = remember(viewState) {
                    { hairDensity: HairDensity -> rememberedHairDensity = hairDensity }
                }
                // On save, the draft is sent only if it is non-null, and the sheet is hidden
                // either way. With no stored density and nothing picked, save just closes the
                // sheet.
                val onHairDensitySaved = remember(onHairDensitySelected, onSaveClicked) {
                    {
                        rememberedHairDensity?.let { onHairDensitySelected(it) }
                        onSaveClicked()
                    }
                }

                HairDensitySheet(
                    hairDensity = rememberedHairDensity,
                    hairDensityIconType = viewState.hairDensitySelectionContent.hairDensityIconSetType,
                    hairDensities = if (viewState.sessionData.isFirst) {
                        HairDensity.valuesWithoutNoHairAndUndefined()
                    } else {
                        HairDensity.valuesWithoutUndefined().toList()
                    },
                    gender = gender,
                    bodyPart = bodyPart,
                    onHairDensitySelected = setHairDensity,
                    onSaveClicked = onHairDensitySaved
                )
            }

            TreatmentPlanContentType.HAIR_COLOR_SELECTION -> {

                // Same visibility-keyed tracking as the density editor, with the hair-colour
                // event.
                LaunchedEffect(sheetState.isVisible) {
                    if (sheetState.isVisible) {
                        AnalyticsUtils.trackUIAnalyticsEvent(
                            UIAnalyticsEvent.HairColorSettingTapped(UIAnalyticsEvent.EventPrefix.Fta)
                        )
                    }
                }

                // As with density, this only writes the draft colour shown by HairColorSheet.
                val setHairColor = remember {
                    { hairColor: HairColor -> rememberedHairColor = hairColor }
                }
                // Sends the draft colour when non-null, then hides the sheet. Any light-colour
                // dialog comes from the view model's resulting state, not from this code.
                val onHairColorSaved = remember(onHairColorSelected, onSaveClicked) {
                    {
                        rememberedHairColor?.let { onHairColorSelected(it) }
                        onSaveClicked()
                    }
                }

                HairColorSheet(
                    hairColor = rememberedHairColor,
                    gender = gender,
                    bodyPart = bodyPart,
                    onHairColorSelected = setHairColor,
                    onSaveClicked = onHairColorSaved
                )
            }

            TreatmentPlanContentType.TREATMENT_GOAL_SELECTION -> {

                // Same visibility-keyed tracking, with the treatment-goal event.
                LaunchedEffect(sheetState.isVisible) {
                    if (sheetState.isVisible) {
                        AnalyticsUtils.trackUIAnalyticsEvent(
                            UIAnalyticsEvent.TreatmentGoalSettingTapped(UIAnalyticsEvent.EventPrefix.Fta)
                        )
                    }
                }

                val setTreatmentGoal = remember {
                    { treatmentGoal: TreatmentGoal -> rememberedGoal = treatmentGoal }
                }
                // Sends the draft goal when non-null, then hides the sheet. The menu shows the new
                // goal only after the view model updates fullTreatmentPlan.
                val onTreatmentGoalSaved = remember(onTreatmentGoalSelected, onSaveClicked) {
                    {
                        rememberedGoal?.let { onTreatmentGoalSelected(it) }
                        onSaveClicked()
                    }
                }

                TreatmentGoalSheet(
                    goal = rememberedGoal,
                    gender = gender,
                    bodyPart = bodyPart,
                    onGoalSelected = setTreatmentGoal,
                    onSaveClicked = onTreatmentGoalSaved
                )
            }

            else -> Unit
        }
    }
}

/**
 * Launches the suspending hide() and returns at once, so click and back handlers are not blocked.
 * The animation runs in the composition's scope and is cancelled if the screen leaves composition.
 */
private fun hideBottomSheet(coroutineScope: CoroutineScope, modalBottomSheetState: ModalBottomSheetState) {
    coroutineScope.launch {
        modalBottomSheetState.hide()
    }
}
