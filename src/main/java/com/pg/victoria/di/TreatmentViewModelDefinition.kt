/*
 * Builds a TreatmentViewModel for Koin, the largest of these definitions, by resolving ten
 * dependencies from the scope and passing them to the constructor by name. The parameter holder
 * named it is never read. The dependencies combine device work (starting a session, reconnecting
 * the stored device, watching connection state and head changes) with plan work (the mutable
 * "updated_treatment_plan" flow, session updates and plan-phase evaluation), plus the
 * running-session delegate.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToStoredDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartCollectingIplDeviceHeadChangesUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartTreatmentSessionUseCase
import com.pg.victoria.domain.feature.treatment.usecase.EvaluateTreatmentPlanPhaseUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateSessionsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.common.delegation.RunningSessionDelegate
import com.pg.victoria.feature.first_treatment.treatment.TreatmentViewModel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object TreatmentViewModelDefinition {
  operator fun invoke(scope: Scope, it: ParametersHolder): TreatmentViewModel {
    val startTreatmentSessionUseCase = scope.get<StartTreatmentSessionUseCase>()
    val getTreatmentDataUseCase = scope.get<GetTreatmentDataUseCase>()
    val connectToStoredDeviceUseCase = scope.get<ConnectToStoredDeviceUseCase>()
    val runningSessionDelegate = scope.get<RunningSessionDelegate>()
    // The flow is typed as a MutableStateFlow, as in the feedback, overview and recommendations
    // definitions. Head setup, energy setup, skin preparation and treatment method declare a
    // read-only StateFlow for the same qualifier instead.
    val treatmentPlanUpdateFlow: MutableStateFlow<Pair<FullTreatmentPlan, SessionData>?> = scope.get(named("updated_treatment_plan"))
    val fetchUserSettingsUseCase = scope.get<FetchUserSettingsUseCase>()
    val updateSessionsUseCase = scope.get<UpdateSessionsUseCase>()
    val observeBleConnectionStateUseCase = scope.get<ObserveBleConnectionStateUseCase>()
    val startCollectingIplDeviceHeadChangesUseCase = scope.get<StartCollectingIplDeviceHeadChangesUseCase>()
    // This is EvaluateTreatmentPlanPhaseUseCase, not the NC variant that the recommendations
    // definition resolves.
    val evaluateTreatmentPlanPhaseUseCase = scope.get<EvaluateTreatmentPlanPhaseUseCase>()
    // The constructor arguments are named, so the lookup order above need not match the parameter
    // order. For example, the delegate is resolved fourth but passed last.
    return TreatmentViewModel(
      startTreatmentSessionUseCase = startTreatmentSessionUseCase,
      getTreatmentDataUseCase = getTreatmentDataUseCase,
      connectToStoredDeviceUseCase = connectToStoredDeviceUseCase,
      fullTreatmentPlanStateFlow = treatmentPlanUpdateFlow,
      getUserSettingsUseCase = fetchUserSettingsUseCase,
      updateSessionDataUseCase = updateSessionsUseCase,
      getBluetoothConnectionStateAsFlowUseCase = observeBleConnectionStateUseCase,
      startCollectingIplDeviceHeadChangesUseCase = startCollectingIplDeviceHeadChangesUseCase,
      endRunningSessionDelegate = runningSessionDelegate,
      evaluateTreatmentPlanPhaseUseCase = evaluateTreatmentPlanPhaseUseCase
    )
  }
}
