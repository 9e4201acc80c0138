package com.pg.victoria.feature.treatment_plan_creation.guide

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
 * Scaffold body kept as a function object over padding, composer and change flags. State and
 * callbacks are fixed at construction, so new view state needs a new instance.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class TreatmentPlanScaffoldContent(
    private val viewState: TreatmentPlanContainerViewModel.State,
    private val pagerState: PagerState,
    private val onBackClicked: () -> Unit,
    private val onSkipClicked: () -> Unit,
    private val onNextClicked: () -> Unit,
    private val contents: Array<TreatmentPlanContentType>,
    private val onTreatmentAreaSelected: (AreaSpec) -> Unit,
    private val viewTypeChanged: (TreatmentAreaSelectionContent.TreatmentAreaViewType) -> Unit,
    private val onGenderSelectedNC: (Gender) -> Unit,
    private val onHairColorSelected: (HairColor) -> Unit,
    private val onContinueClicked: () -> Unit,
    private val onNewAreaClicked: () -> Unit,
    private val onHairDensitySelected: (HairDensity) -> Unit,
    private val onTreatmentGoalSelected: (TreatmentGoal) -> Unit,
    private val onStartDateClicked: (LocalDate) -> Unit,
    private val onRemindAtTreatmentDaySwitcherClicked: (Boolean) -> Unit,
    private val onRemindBeforeTreatmentSwitcherClicked: (Boolean) -> Unit,
    private val onAtDayTimePickerClicked: () -> Unit,
    private val onDayBeforeTimePickerClicked: () -> Unit,
    private val onTimePickerCancel: () -> Unit,
    private val onAtDayTimePickerSet: (Pair<Int, Int>) -> Unit,
    private val onDayBeforeTimePickerSet: (Pair<Int, Int>) -> Unit,
    private val onNotificationPermissionDenied: () -> Unit,
    private val onReviewItemClicked: (TreatmentPlanContentType) -> Unit,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(contentPadding: PaddingValues, composer: Composer, changed: Int) {
        // Shadowed so the padding-changed bits can be added before the skip check reads them.
        var changed = changed
        // Mark whether the padding argument changed since the last composition
        if ((changed and 14) == 0) {
            changed = changed or if (composer.changed(contentPadding)) 4 else 2
        }
        // Under mask 91 the flags equal 18 only when the padding bits read 2 (unchanged) with bit
        // 16 also set. For example, a starting flag of 0 with unchanged padding gives 2, which is
        // not 18, so the body still runs.
        if ((changed and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Begin and end tracing are each guarded by their own check, so they stay paired only
            // if tracing does not toggle mid-body.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1218030948,
                    changed,
                    -1,
                    "com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanScreen.<anonymous>.<anonymous> (TreatmentPlanScreen.kt:331)"
                )
            }
            // The context is read from the composition here because the app bar action handler
            // needs it.
            val context = composer.consume(LocalContext)
            BottomAppBarPager(
                Modifier.padding(contentPadding),
                null,
                false, pagerState, viewState.containerContent.stepCount,
                viewState.containerContent.currentStep,
                AppBarActionHandler(context, viewState),
                viewState.currentContent.actionTextRes, if (viewState.containerContent.currentStep == 1 && viewState.isGenderScreenDone) {
                    // On step 1, once the gender screen is done, a cancel icon replaces the back
                    // arrow.
                    R.drawable.ic_cancel_thin
                } else {
                    R.drawable.ic_back_appbar_bottom
                }, false, viewState.currentContent.isBackEnabled,
                viewState.currentContent.isSkippable, !viewState.currentContent.isOptional,
                viewState.currentContent.isNextEnabled, onBackClicked, onSkipClicked, onNextClicked, TreatmentPlanLambda2.INSTANCE,
                composableLambda(
                    composer,
                    -1754016545,
                    true,
                    object : Function3<Int, Composer, Int, Unit> {
                        // pageNumber indexes contents directly. The array must hold an entry for
                        // every page the pager can show up to stepCount, or this throws
                        // ArrayIndexOutOfBoundsException.
                        override fun invoke(pageNumber: Int, composer: Composer, changed: Int) {
                            var changed = changed
                            if ((changed and 14) == 0) {
                                changed = changed or if (composer.changed(pageNumber)) 4 else 2
                            }
                            // Same skip rule as the outer body, applied to the page number instead
                            // of the padding.
                            if ((changed and 91) == 18 && composer.skipping) {
                                composer.skipToGroupEnd()
                            } else {
                                if (isTraceInProgress()) {
                                    traceEventStart(
                                        -1754016545,
                                        changed,
                                        -1,
                                        "com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanScreen.<anonymous>.<anonymous>.<anonymous> (TreatmentPlanScreen.kt:358)"
                                    )
                                }
                                // A new ReviewItemHandler is built each time a page composes,
                                // always with the current scope and sheet state.
                                showPagerContent(
                                    contents[pageNumber],
                                    viewState,
                                    onTreatmentAreaSelected,
                                    viewTypeChanged,
                                    onGenderSelectedNC,
                                    onHairColorSelected,
                                    onContinueClicked,
                                    onNewAreaClicked,
                                    onHairDensitySelected,
                                    onTreatmentGoalSelected,
                                    onStartDateClicked,
                                    ReviewItemHandler(onReviewItemClicked, scope, modalBottomSheetState),
                                    onRemindAtTreatmentDaySwitcherClicked,
                                    onRemindBeforeTreatmentSwitcherClicked,
                                    onAtDayTimePickerClicked,
                                    onDayBeforeTimePickerClicked,
                                    onTimePickerCancel,
                                    onAtDayTimePickerSet,
                                    onDayBeforeTimePickerSet,
                                    onNotificationPermissionDenied,
                                    composer, 0, 0
                                )
                                if (isTraceInProgress()) {
                                    traceEventEnd()
                                }
                            }
                        }
                    }
                ),
                composer,
                0,
                113246208,
                518
            )
            // Closes the trace opened before the pager, after all page content has been emitted.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
