/*
 * Drives the area details screen for a single body part. The initial state is built from the
 * constructor arguments, with each completed session paired with null until matching data arrives.
 * The init block starts two independent IO jobs. One loads treatment data to set coverage
 * visibility and the hair density icon set. The other collects session pairs, replacing the list
 * on every emission, and after the first emission it requests the sessions that are still missing.
 * Local events either send a dismiss command or change the selected detail.
 */
package com.pg.victoria.feature.progress_tracker.area_details

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.synchronization.usecase.FetchAndStoreSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetSessionPairsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.model.feature.treatment.HairDensityIconSetType
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import kotlinx.coroutines.flow.collectIndexed

/**
 * isWeeklySession is true only when the treatment phase is STARTUP, and isSessionListEmpty is
 * fixed from the constructor list and is never updated later.
 */
class AreaDetailsViewModel(
    gender: Gender,
    private val bodyPart: BodyPart,
    treatmentPhase: TreatmentPhase,
    private val completedSessions: List<SessionData>,
    private val getTreatmentDataUseCase: GetTreatmentDataUseCase,
    private val getCompletedSessionPairsUseCase: GetSessionPairsUseCase,
    private val fetchAndStoreSessionsUseCase: FetchAndStoreSessionsUseCase,
) : BaseViewModel<AreaDetailsViewModel.State, AreaDetailsViewModel.ViewEvent>(
  initialState = State(
    gender = gender,
    bodyPart = bodyPart,
    isWeeklySession = treatmentPhase == TreatmentPhase.STARTUP,
    isSessionListEmpty = completedSessions.isEmpty(),
    completedSessionPairs = completedSessions.map { it to null }
  )
) {

  // selectedAreaDetail starts at HAIR_DENSITY and changes only when a SelectedAreaDetailEvent
  // arrives.
  data class State(
    val selectedAreaDetail: AreaDetail = AreaDetail.HAIR_DENSITY,
    val isWeeklySession: Boolean,
    val bodyPart: BodyPart,
    val isSessionListEmpty: Boolean,
    val gender: Gender,
    val coverageVisibility: Boolean = false,
    val hairDensityIconSetType: HairDensityIconSetType = HairDensityIconSetType.A,
    val completedSessionPairs: List<Pair<SessionData, SessionData?>>,
  ) : CoreObserver

  // The two launches run concurrently, so their state updates may land in either order; each copy
  // touches only its own fields.
  init {
    launchOnIO {
      val treatmentDataEntity = getTreatmentDataUseCase.execute(
        GetTreatmentDataUseCase.Params(
          bodyPart = bodyPart,
        )
      )
      updateState {
        copy(
          coverageVisibility = treatmentDataEntity.coverageVisibility,
          hairDensityIconSetType = treatmentDataEntity.recommendedHairDensityIconSetType,
        )
      }
    }
    launchOnIO {
      getCompletedSessionPairs(completedSessions)
    }
  }

  sealed class ViewEvent : CoreCallback {
    sealed class ContentEvent : ViewEvent() {
      object DismissEvent : ContentEvent()
    }
  }

  // Events other than these two are passed to the base implementation.
  override fun onLocalEvent(event: CoreBase) {
    when (event) {
      AreaDetailEvent.ClosedEvent -> sendCommand(ViewEvent.ContentEvent.DismissEvent)
      is AreaDetailEvent.SelectedAreaDetailEvent -> updateState { copy(selectedAreaDetail = event.selectedAreaDetail) }
      else -> super.onLocalEvent(event)
    }
  }

  // Every value emitted by the use case replaces completedSessionPairs as a whole, so the view
  // always shows the latest full list.
  private suspend fun getCompletedSessionPairs(completedSessions: List<SessionData>) {
    getCompletedSessionPairsUseCase
      .execute(
        params = GetSessionPairsUseCase.Params(
          doneSessionList = completedSessions
        )
      )
      .collectIndexed { index, value ->
        updateState {
          copy(completedSessionPairs = value)
        }
        // Missing sessions are fetched only once, after the first emission
        if (index == 0) {
          // The first emitted list is passed on here; later emissions only update the state.
          fetchAndStoreSessions(value)
        }
      }
  }

  // The fetch runs in its own launch, so the collection above is not blocked while it works. Only
  // pairs whose second element is null, and whose first session has a non-null containedIn,
  // contribute an id. For example, [(a, null), (b, x)] requests only a.containedIn.
  private fun fetchAndStoreSessions(completedSessionPairs: List<Pair<SessionData, SessionData?>>) {
    launchOnIO {
      fetchAndStoreSessionsUseCase.execute(
        FetchAndStoreSessionsUseCase.Params(
          uuidList = completedSessionPairs
            .filter { it.second == null }
            .mapNotNull { it.first.containedIn }
        )
      )
    }
  }

}
