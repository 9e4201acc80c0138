package com.pg.victoria.feature.treatment_plan_creation.guide

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.google.accompanist.pager.PagerState
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentAreaSelectionContent
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentPlanContentType
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.ui.common.components.BottomAppBarPager

import java.time.LocalDate

import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold body of the plan wizard: the pager of pages over the bottom bar. The page sends its own
 * selections; the bar sends back, next and skip.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun treatmentPlanScaffoldContent(
    viewState: TreatmentPlanContainerViewModel.State,
    pagerState: PagerState,
    onBackClicked: () -> Unit,
    onSkipClicked: () -> Unit,
    onNextClicked: () -> Unit,
    contents: Array<TreatmentPlanContentType>,
    onTreatmentAreaSelected: (AreaSpec) -> Unit,
    onViewTypeChanged: (TreatmentAreaSelectionContent.TreatmentAreaViewType) -> Unit,
    onGenderSelectedNC: (Gender) -> Unit,
    onHairColorSelected: (HairColor) -> Unit,
    onContinueClicked: () -> Unit,
    onNewAreaClicked: () -> Unit,
    onHairDensitySelected: (HairDensity) -> Unit,
    onTreatmentGoalSelected: (TreatmentGoal) -> Unit,
    onStartDateClicked: (LocalDate) -> Unit,
    onRemindAtTreatmentDaySwitcherClicked: (Boolean) -> Unit,
    onRemindBeforeTreatmentSwitcherClicked: (Boolean) -> Unit,
    onAtDayTimePickerClicked: () -> Unit,
    onDayBeforeTimePickerClicked: () -> Unit,
    onTimePickerCancel: () -> Unit,
    onAtDayTimePickerSet: (Pair<Int, Int>) -> Unit,
    onDayBeforeTimePickerSet: (Pair<Int, Int>) -> Unit,
    onNotificationPermissionDenied: () -> Unit,
    onReviewItemClicked: (TreatmentPlanContentType?) -> Unit,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
) {
    // The context is read from the composition here because the title provider needs it.
    val context = LocalContext.current
    // The wizard's "skip" event carries its forward navigation (jumps and the final save), so it
    // goes to the bar's continue button, and "next" to its skip button.
    BottomAppBarPager(
        modifier = Modifier,
        bleConnectionState = null,
        pagerState = pagerState,
        pageSize = viewState.containerContent.screenCount,
        pagerPage = viewState.containerContent.selectedPage,
        screenTitle = ReviewTitleProvider(context, viewState),
        continueButtonTextRes = viewState.currentContent.actionTextRes,
        indicatorImageRes = if (viewState.containerContent.selectedPage == 1 && viewState.isGenderScreenDone) {
            // On step 1, once the gender screen is done, a cancel icon replaces the back
            // arrow.
            R.drawable.ic_cancel_thin
        } else {
            R.drawable.ic_back_appbar_bottom
        },
        isBackButtonVisible = viewState.currentContent.isBackEnabled,
        isSkipButtonVisible = viewState.currentContent.isSkippable,
        isContinueButtonVisible = !viewState.currentContent.isOptional,
        isContinueButtonEnabled = viewState.currentContent.isNextEnabled,
        onBackClicked = onBackClicked,
        onNextClicked = onSkipClicked,
        onSkipClicked = onNextClicked,
        onStatusMessageBannerEvent = NoOpCoreBaseHandler,
    ) { pageNumber ->
        // pageNumber indexes contents directly. The array must hold an entry for every page the
        // pager can show, or this throws ArrayIndexOutOfBoundsException. A new ReviewItemClickHandler
        // is built each time a page composes, always with the current scope and sheet state.
        pagerContent(
            contents[pageNumber],
            viewState,
            onTreatmentAreaSelected,
            onViewTypeChanged,
            onGenderSelectedNC,
            onHairColorSelected,
            onContinueClicked,
            onNewAreaClicked,
            onHairDensitySelected,
            onTreatmentGoalSelected,
            onStartDateClicked,
            ReviewItemClickHandler(onReviewItemClicked, scope, sheetState),
            onRemindAtTreatmentDaySwitcherClicked,
            onRemindBeforeTreatmentSwitcherClicked,
            onAtDayTimePickerClicked,
            onDayBeforeTimePickerClicked,
            onTimePickerCancel,
            onAtDayTimePickerSet,
            onDayBeforeTimePickerSet,
            onNotificationPermissionDenied,
        )
    }
}
