/*
 * Reads the user settings once, then collects the done and planned treatment plans and keeps them
 * sorted in a private list, from which the state shows a subset filtered by a tab index. Each plan
 * emission replaces that list and reapplies the current index, so the chosen filter survives
 * reloads. Screen events toggle dialogs, stage a plan for deletion and delete it, or send a
 * command with a selected plan's completed sessions. Deleting takes two events: DeletePlan stores
 * the plan in state, and Back deletes it and clears it.
 */
package com.pg.victoria.feature.progress_tracker

import android.annotation.SuppressLint
import android.content.Context
import com.pg.victoria.common.extensions.model.sortFullTreatmentPlans
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreEvent
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.treatment.usecase.DeleteTreatmentPlanUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.model.feature.device_setup.DeviceCategory
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import com.pg.victoria.model.util.isNegative
import com.pg.victoria.model.util.toTreatmentPhase
import kotlinx.coroutines.flow.first

/**
 * The annotation silences lint's warning about the Context kept in a field of this class.
 */
@SuppressLint("StaticFieldLeak")
internal class ProgressViewModel(
    planUpdateReason: Pair<TreatmentPlanUpdateReason, BodyPart>,
    private val context: Context,
    private val getAllFullTreatmentPlansUseCase: GetFullTreatmentPlansUseCase,
    private val deleteTreatmentPlanUseCase: DeleteTreatmentPlanUseCase,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
) : BaseViewModel<ProgressViewModel.State, ProgressViewModel.ViewAction>(
    initialState = State(
        updatePlanPhaseDialogContent = UpdatePlanPhaseDialogContent(
            isVisible = planUpdateReason.first.isNegative(),
            bodyPart = planUpdateReason.second,
            updateReason = planUpdateReason.first
        )
    )
) {

    // All loaded plans, sorted; the state's filteredPlans is derived from these
    private var filteredPlans = emptyList<FullTreatmentPlan>()

    init {
        // Settings are taken with first(), so the device category is read once and reused for
        // every later plan emission.
        launch {
            val settings = getUserSettingsUseCase.executeNoParams().first()
            val deviceStatus = settings.deviceType?.category
            // The collect keeps running while the coroutine lives, and every emitted list replaces
            // the previous one in full.
            getAllFullTreatmentPlansUseCase.execute(
                GetFullTreatmentPlansUseCase.Params(
                    sessionStatusList = listOf(
                        SessionStatus.DONE,
                        SessionStatus.PLANNED
                    )
                )
            ).collect { plans ->
                updateState {
                    // Gender for the update-phase dialog comes from the first plan, and stays null
                    // when the list is empty.
                    copy(
                        isPlanListEmpty = plans.isEmpty(),
                        updatePlanPhaseDialogContent = updatePlanPhaseDialogContent.copy(gender = plans.firstOrNull()?.gender),
                        deviceCategory = deviceStatus
                    )
                }
                // The sorted list is stored before updateFilterForIndex runs, because that method
                // filters this field. For example, with currentIndex 2, a new emission is filtered
                // down to maintenance plans.
                filteredPlans = plans.sortFullTreatmentPlans(context)
                updateFilterForIndex()
            }
        }
    }

    /**
     * Sends the plan together with its sessions; no state changes here, so the Back handler clears
     * the dialog afterwards.
     */
    private suspend fun deleteTreatmentPlan(fullTreatmentPlan: FullTreatmentPlan) {
        deleteTreatmentPlanUseCase.execute(
            DeleteTreatmentPlanUseCase.Params(
                treatmentPlan = fullTreatmentPlan.treatmentPlan,
                sessionList = fullTreatmentPlan.sessions,
            )
        )
    }

    /**
     * Index 1 keeps startup plans, index 2 keeps maintenance plans, and any other index returns a
     * copy of the whole list.
     */
    private fun List<FullTreatmentPlan>.filterPlansByPhase(selectedIndex: Int): List<FullTreatmentPlan> {
        val phase = phaseForIndex(selectedIndex)
        return when (phase) {
            TreatmentPhase.STARTUP -> filter { it.treatmentPlan.treatmentPlanStatus == TreatmentPlanStatus.STARTUP }
            TreatmentPhase.MAINTENANCE -> filter { it.treatmentPlan.treatmentPlanStatus == TreatmentPlanStatus.MAINTENANCE }
            else -> toList()
        }
    }

    /**
     * For example, 0 or 3 both map to null, which means no phase filter.
     */
    private fun phaseForIndex(selectedIndex: Int): TreatmentPhase? = when (selectedIndex) {
        1 -> TreatmentPhase.STARTUP
        2 -> TreatmentPhase.MAINTENANCE
        else -> null
    }

    /**
     * With no argument it reuses the current index, as the plan collector does after each reload.
     */
    private fun updateFilterForIndex(newIndex: Int = currentState.currentIndex) {
        updateState {
            val phase = phaseForIndex(newIndex)
            copy(
                currentIndex = newIndex,
                treatmentPhase = phase,
                filteredPlans = this@ProgressViewModel.filteredPlans.filterPlansByPhase(newIndex)
            )
        }
    }

    override fun onLocalEvent(event: CoreEvent) {
        when (event) {
            is ProgressEvent.SelectIndex -> updateFilterForIndex(event.newSelectedIndex)
            // Confirm and Cancel only flip the session-progress flag; the dialog itself is opened
            // by the SelectPlan command.
            ProgressEvent.Confirm -> updateState { copy(showSessionProgressDialog = true) }
            ProgressEvent.Cancel -> updateState { copy(showSessionProgressDialog = false) }
            ProgressEvent.Dismiss -> sendCommand(ViewAction.DialogAction.DismissDialog)

            // Retry hides the update-phase dialog, whose first visibility came from whether the
            // update reason is negative.
            ProgressEvent.Retry -> updateState {
                copy(
                    updatePlanPhaseDialogContent = updatePlanPhaseDialogContent.copy(
                        isVisible = false
                    )
                )
            }

            is ProgressEvent.DeletePlan -> updateState {
                // Only stages the plan and shows the confirmation; nothing is deleted yet.
                copy(
                    isDeletePlanDialogVisible = true,
                    planToDelete = event.planToDelete
                )
            }

            // Refresh drops the staged plan without deleting it.
            ProgressEvent.Refresh -> updateState {
                copy(
                    isDeletePlanDialogVisible = false,
                    planToDelete = null
                )
            }

            // Deletes the staged plan if one exists, then hides the dialog; with nothing staged it
            // only clears the state.
            ProgressEvent.Back -> launch {
                currentState.planToDelete?.let { deleteTreatmentPlan(it) }
                updateState {
                    copy(
                        isDeletePlanDialogVisible = false,
                        planToDelete = null
                    )
                }
            }

            is ProgressEvent.SelectPlan -> launch {
                // Gender comes from the plan that was selected.
                val gender = event.fullTreatmentPlan.gender
                val bodyPart = event.fullTreatmentPlan.treatmentPlan.bodyPart
                // The plan's stored status is turned into the phase that the progress dialog
                // shows.
                val phase = event.fullTreatmentPlan.treatmentPlan.treatmentPlanStatus.toTreatmentPhase()
                // Planned sessions are loaded too, but only DONE ones count as completed here.
                val sessions = event.fullTreatmentPlan.sessions.filter {
                    it.sessionStatus == SessionStatus.DONE
                }
                sendCommand(
                    ViewAction.DialogAction.ShowSessionProgress(
                        gender = gender,
                        bodyPart = bodyPart,
                        treatmentPhase = phase,
                        completedSessions = sessions
                    )
                )
            }

            else -> super.onLocalEvent(event)
        }
    }

    /**
     * deviceCategory starts as NON_CONNECTED, but after settings load it may become null when no
     * device type is set.
     */
    data class State(
        val currentIndex: Int = 0,
        val treatmentPhase: TreatmentPhase? = null,
        val isPlanListEmpty: Boolean = true,
        val filteredPlans: List<FullTreatmentPlan> = emptyList(),
        val showSessionProgressDialog: Boolean = false,
        val isDeletePlanDialogVisible: Boolean = false,
        val planToDelete: FullTreatmentPlan? = null,
        val updatePlanPhaseDialogContent: UpdatePlanPhaseDialogContent = UpdatePlanPhaseDialogContent(),
        val deviceCategory: DeviceCategory? = DeviceCategory.NON_CONNECTED,
    ) : CoreObserver

    /**
     * Gender is filled in after the first plan emission, while the other fields come from the
     * constructor.
     */
    data class UpdatePlanPhaseDialogContent(
        val isVisible: Boolean = false,
        val gender: Gender? = null,
        val bodyPart: BodyPart? = null,
        val updateReason: TreatmentPlanUpdateReason? = null
    )

    /**
     * Commands are sent to the view through sendCommand, apart from state updates.
     */
    sealed class ViewAction : CoreCallback {
        sealed class DialogAction : ViewAction() {
            /** Dismiss dialog*/
            object DismissDialog : DialogAction()

            /**
             * Built by SelectPlan from one plan, with completedSessions holding only that plan's
             * finished sessions.
             */
            class ShowSessionProgress(
                val gender: Gender,
                val bodyPart: BodyPart,
                val treatmentPhase: TreatmentPhase,
                val completedSessions: List<SessionData>
            ) : DialogAction()
        }
    }
}
