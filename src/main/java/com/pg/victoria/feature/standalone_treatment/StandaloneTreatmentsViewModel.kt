package com.pg.victoria.feature.standalone_treatment

import android.content.Context
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.treatment.usecase.DetectSessionsToSkipUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateFinishedPlansUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateSessionsUseCase
import com.pg.victoria.feature.standalone_treatment.config.StandaloneTreatmentConfigHolder
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import java.time.LocalDate

/**
 * Lists, by date, the sessions that a treatment done now would skip, so the user can tick off
 * those done without the app. Leaving the screen allows the home screen's skip detection.
 */
class StandaloneTreatmentsViewModel(
    private val app: Context,
    private val detectSessionsToSkipUseCase: DetectSessionsToSkipUseCase,
    private val updateSessionsUseCase: UpdateSessionsUseCase,
    private val configHolder: StandaloneTreatmentConfigHolder,
    private val updateFinishedPlansUseCase: UpdateFinishedPlansUseCase
) : BaseViewModel<StandaloneTreatmentsViewModel.ViewState, StandaloneTreatmentsViewModel.ViewModelEffect>(
    initialState = ViewState()
) {

    init {
        launchOnIO {
            detectSessionsToSkipUseCase.executeNoParams().collect { sessions ->
                updateState { copy(sessionMap = sessions.groupBy { it.first.sessionStartTime }) }
            }
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is StandaloneTreatmentState.LoadedState -> updateState {
                copy(selectedSessions = if (event.session in selectedSessions) selectedSessions - event.session else selectedSessions + event.session)
            }
            StandaloneTreatmentState.LoadingState -> if (currentState.selectedSessions.isEmpty()) {
                updateState { copy(isNoSessionSelectedDialogVisible = true) }
            } else saveSelectedSessions()
            StandaloneTreatmentState.IdleState -> dismiss()
            StandaloneTreatmentState.UnavailableState.DisabledState -> {
                updateState { copy(isNoSessionSelectedDialogVisible = false) }
                dismiss()
            }
            StandaloneTreatmentState.UnavailableState.MissingState ->
                updateState { copy(isNoSessionSelectedDialogVisible = false) }
            else -> super.onLocalEvent(event)
        }
    }

    /** Marks the selected sessions done and lets the plans they finish be evaluated. */
    private fun saveSelectedSessions() {
        launchOnIO {
            updateSessionsUseCase.execute(
                UpdateSessionsUseCase.UpdateSessionsParams(
                    currentState.selectedSessions.map { it.copy(sessionStatus = SessionStatus.DONE) }
                )
            )
            updateFinishedPlansUseCase.executeNoParams()
            dismiss()
        }
    }

    private fun dismiss() {
        configHolder.setSkipDetectionAllowed(true)
        sendCommand(DismissedState)
    }

    data class ViewState(
        val sessionMap: Map<LocalDate, List<Pair<SessionData, FullTreatmentPlan>>> = emptyMap(),
        val selectedSessions: List<SessionData> = emptyList(),
        val isNoSessionSelectedDialogVisible: Boolean = false
    ) : CoreObserver

    sealed class ViewModelEffect : CoreCallback
}
