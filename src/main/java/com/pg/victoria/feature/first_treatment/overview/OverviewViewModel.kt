/*
 * Holds the screen state for a treatment session overview and turns UI events into state changes
 * or navigation commands. The initial ViewState is built from the given plan and session id, with
 * hair color and density taken from the session, the previous session or the plan's initial
 * values. On creation it loads treatment data for the plan's body part, keeps the recommendation
 * and copies its density icon set into the state. Selection events edit the plan and session held
 * in state, and RetryEvent saves both through the update use cases, then publishes the pair to the
 * shared flow and sends Loaded.
 */
package com.pg.victoria.feature.first_treatment.overview

import com.pg.victoria.common.extensions.model.isDarkHairColor
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateTreatmentPlansUseCase
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.HairColorSelectionContent
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.HairDensitySelectionContent
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentGoalSelectionContent
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentPlanContentType
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.Recommendation
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.HairDensity
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.UUID

class OverviewViewModel(
    fullTreatmentPlan: FullTreatmentPlan,
    sessionId: UUID,
    private val getTreatmentDataUseCase: GetTreatmentDataUseCase,
    private val fullTreatmentPlanStateFlow: MutableStateFlow<Pair<FullTreatmentPlan, SessionData>?>,
    private val updateTreatmentPlansUseCase: UpdateTreatmentPlansUseCase,
    private val updateSessionDataUseCase: UpdateSessionsUseCase
) : BaseViewModel<OverviewViewModel.ViewState, OverviewViewModel.Command>(
    initialState = buildState(fullTreatmentPlan, sessionId)
) {

    companion object {
        /**
         * Lives in the companion because it runs as the superclass constructor argument, before
         * any instance members exist.
         */
        private fun buildState(
            fullTreatmentPlan: FullTreatmentPlan,
            sessionId: UUID
        ): ViewState {
            val sessionData = fullTreatmentPlan.findSessionData(sessionId)
            // The fallback order is the session's own color if it is neither null nor 0, then the
            // plan's initial color for a first session, then the previous session's color, then
            // the plan's initial color. For example, a non-first session with hairColor 0 whose
            // previous session has 5 gets 5.
            val hairColor =
                if (sessionData.hairColor != null && sessionData.hairColor != 0) {
                    sessionData.hairColor
                } else if (sessionData.isFirst) {
                    fullTreatmentPlan.treatmentPlan.initialHairColor.value
                } else {
                    val previousSessionData = fullTreatmentPlan.findPreviousSessionData(sessionId)
                    previousSessionData.hairColor
                        ?: fullTreatmentPlan.treatmentPlan.initialHairColor.value
                }
            // This flag is only reassigned in the non-first branch, so a first session always
            // starts with density marked as updated.
            var hairDensityPending = false
            // A first session takes the plan's initial density. Otherwise a session density that
            // maps to NO_HAIR shows the plan's initial value but stays pending. A null session
            // density gives null and is also pending.
            val hairDensity: Int? = if (sessionData.isFirst) {
                fullTreatmentPlan.treatmentPlan.initialHairDensity.value
            } else {
                sessionData.hairDensity?.toInt()?.let {
                    if (HairDensity.findByValue(it) != HairDensity.NO_HAIR) {
                        hairDensityPending = false
                        it
                    } else {
                        hairDensityPending = true
                        fullTreatmentPlan.treatmentPlan.initialHairDensity.value
                    }
                } ?: run {
                    hairDensityPending = true
                    null
                }
            }

            // Only the copy in the state carries the filled-in color and density, while the plan's
            // stored session data is left as found.
            return ViewState(
                fullTreatmentPlan = fullTreatmentPlan,
                sessionData = sessionData.copy(
                    hairColor = hairColor,
                    hairDensity = hairDensity
                ),
                hairDensityUpdated = !hairDensityPending
            )
        }
    }

    data class ViewState(
        val fullTreatmentPlan: FullTreatmentPlan,
        val sessionData: SessionData,
        val sheetOption: TreatmentPlanContentType? = null,
        val isLightHairDialogShowing: Boolean = false,
        private val hairDensityUpdated: Boolean,
        val treatmentGoalSelectionContent: TreatmentGoalSelectionContent = TreatmentGoalSelectionContent(),
        val hairColorSelectionContent: HairColorSelectionContent = HairColorSelectionContent(),
        val hairDensitySelectionContent: HairDensitySelectionContent = HairDensitySelectionContent(
        )
    ) : CoreObserver {
        /**
         * Inverts the private flag so the UI reads pending rather than updated. Only
         * HairDensitySelected sets the flag again after construction.
         */
        val isHairDensityPending: Boolean
            get() = !hairDensityUpdated
    }

    /**
     * Stays null until the load started in init returns, and nothing in this class reads it.
     */
    private var recommendation: Recommendation? = null

    init {
        // Uses the constructor's plan, so the body part comes from the initial plan even if state
        // changes before this runs.
        launchOnIO {
            getTreatmentDataUseCase.execute(GetTreatmentDataUseCase.Params(fullTreatmentPlan.treatmentPlan.bodyPart))
                .also { recommendation ->
                    updateState {
                        // Only the recommended icon set type is copied into the state, and any
                        // density already chosen in the selection content is kept.
                        it.copy(hairDensitySelectionContent = it.hairDensitySelectionContent.copy(hairDensityIconSetType = recommendation.recommendedHairDensityIconSetType))
                    }
                    this@OverviewViewModel.recommendation = recommendation
                }
        }
    }

    private fun emitPlanAndSession(fullTreatmentPlan: FullTreatmentPlan, sessionData: SessionData) {
        fullTreatmentPlanStateFlow.value = fullTreatmentPlan to sessionData
    }

    /**
     * Saves the plan first and the session second, each wrapped as a one-element list. The second
     * call only runs if the first returns without throwing.
     */
    private suspend fun updateTreatmentPlanAndSessionLocally(
        treatmentPlan: TreatmentPlan,
        sessionData: SessionData
    ) {
        updateTreatmentPlansUseCase.execute(
            UpdateTreatmentPlansUseCase.Params(listOf(treatmentPlan))
        )

        updateSessionDataUseCase.execute(
            UpdateSessionsUseCase.UpdateSessionsParams(listOf(sessionData))
        )
    }

    override fun onLocalEvent(event: CoreBase) {
        when {
            // Singleton events are matched by equality and data-carrying events by type. Anything
            // unmatched goes to the base class.
            event == OverviewEvent.ContinueEvent -> {
                sendCommand(Command.Navigation.Continue)
            }
            event == OverviewEvent.RetryEvent -> {
                // Saving comes before publishing, and publishing comes before Loaded. Observers of
                // the shared flow and the navigation step therefore only act after both writes
                // have returned.
                launchOnIO {
                    updateTreatmentPlanAndSessionLocally(
                        treatmentPlan = currentState().fullTreatmentPlan.treatmentPlan,
                        sessionData = currentState().sessionData
                    )
                    emitPlanAndSession(currentState().fullTreatmentPlan, currentState().sessionData)
                    sendCommand(Command.Navigation.Loaded)
                }
            }
            // Start, Skip and Confirm each open one sheet: hair color, hair density and treatment
            // goal respectively.
            event == OverviewEvent.StartEvent -> {
                updateState {
                    it.copy(sheetOption = TreatmentPlanContentType.HAIR_COLOR_SELECTION)
                }
            }
            event == OverviewEvent.SkipEvent -> {
                updateState {
                    it.copy(sheetOption = TreatmentPlanContentType.HAIR_DENSITY_SELECTION)
                }
            }
            event == OverviewEvent.ConfirmEvent -> {
                updateState {
                    it.copy(sheetOption = TreatmentPlanContentType.TREATMENT_GOAL_SELECTION)
                }
            }
            // Back only hides the light hair dialog and leaves the open sheet unchanged.
            event == OverviewEvent.BackEvent -> updateState {
                it.copy(isLightHairDialogShowing = false)
            }
            event == OverviewEvent.DismissEvent -> {
                sendCommand(Command.Navigation.Close)
            }
            // The goal is written both into the plan held in state and into the goal sheet's
            // content, so the two stay in step.
            event is OverviewEvent.TreatmentGoalSelected -> {
                updateState {
                    val treatmentGoalSelectionContent = it.treatmentGoalSelectionContent.copy(
                        treatmentGoal = event.treatmentGoal
                    )
                    it.copy(
                        fullTreatmentPlan = it.fullTreatmentPlan.copy(
                            treatmentPlan = it.fullTreatmentPlan.treatmentPlan.copy(
                                treatmentGoal = event.treatmentGoal
                            )
                        ),
                        treatmentGoalSelectionContent = treatmentGoalSelectionContent
                    )
                }
            }
            // The session keeps the color's raw value, while the sheet content keeps the selected
            // color object.
            event is OverviewEvent.HairColorSelected -> {
                updateState {
                    val hairColorSelectionContent = it.hairColorSelectionContent.copy(
                        hairColor = event.hairColor
                    )
                    it.copy(
                        sessionData = it.sessionData.copy(
                            hairColor = event.hairColor.value
                        ),
                        // Non-dark hair colors show the light hair dialog
                        isLightHairDialogShowing = !event.hairColor.isDarkHairColor(),
                        hairColorSelectionContent = hairColorSelectionContent
                    )
                }
            }
            // Selecting a density stores its raw value in the session and clears the pending state
            // for the rest of this view model's life.
            event is OverviewEvent.HairDensitySelected -> {
                updateState {
                    val hairDensitySelectionContent = it.hairDensitySelectionContent.copy(
                        hairDensity = event.hairDensity
                    )

                    it.copy(
                        sessionData = it.sessionData.copy(
                            hairDensity = event.hairDensity.value
                        ),
                        hairDensityUpdated = true,
                        hairDensitySelectionContent = hairDensitySelectionContent

                    )
                }
            }
            else -> super.onLocalEvent(event)
        }
    }

    /**
     * One-shot navigation results sent through sendCommand. Continue comes from ContinueEvent,
     * Loaded from a finished retry and Close from DismissEvent.
     */
    sealed class Command : CoreCallback {
        sealed class Navigation : Command() {
            object Continue : Navigation()
            object Loaded : Navigation()
            object Close : Navigation()
        }
    }
}
