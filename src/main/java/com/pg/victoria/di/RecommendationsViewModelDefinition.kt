/*
 * Builds a RecommendationsViewModel for Koin by resolving nine dependencies from the scope and
 * passing each to the constructor by name. No caller parameters are read, because the holder named
 * it is unused. The dependencies include the mutable treatment-plan flow under the
 * "updated_treatment_plan" qualifier, the Bluetooth session-data and connection-state use cases,
 * and a RunningSessionDelegate.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.CollectIplDeviceSessionDataUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.domain.feature.treatment.usecase.EvaluateTreatmentPlanPhaseNCUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateSessionsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.common.delegation.RunningSessionDelegate
import com.pg.victoria.feature.first_treatment.recommendations.RecommendationsViewModel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object RecommendationsViewModelDefinition {
  operator fun invoke(scope: Scope, it: ParametersHolder): RecommendationsViewModel {
    val getTreatmentDataUseCase = scope.get<GetTreatmentDataUseCase>()
    val getScreenContentUseCase = scope.get<GetScreenContentUseCase>()
    val fetchUserSettingsUseCase = scope.get<FetchUserSettingsUseCase>()
    val collectIplDeviceSessionDataUseCase = scope.get<CollectIplDeviceSessionDataUseCase>()
    // The flow is typed as a MutableStateFlow here, so the view model receives a type that allows
    // writes to the flow that other screens look up under the same qualifier.
    val treatmentPlanUpdateFlow: MutableStateFlow<Pair<FullTreatmentPlan, SessionData>?> = scope.get(named("updated_treatment_plan"))
    val observeBleConnectionStateUseCase = scope.get<ObserveBleConnectionStateUseCase>()
    // The RunningSessionDelegate is passed as endRunningSessionDelegate. The same delegate type is
    // also resolved by the skin preparation and treatment definitions.
    val runningSessionDelegate = scope.get<RunningSessionDelegate>()
    val updateSessionsUseCase = scope.get<UpdateSessionsUseCase>()
    // EvaluateTreatmentPlanPhaseNCUseCase is a separate type from the
    // EvaluateTreatmentPlanPhaseUseCase that the treatment definition resolves.
    val evaluateTreatmentPlanPhaseNCUseCase = scope.get<EvaluateTreatmentPlanPhaseNCUseCase>()

    return RecommendationsViewModel(
      getTreatmentDataUseCase = getTreatmentDataUseCase,
      getScreenContentUseCase = getScreenContentUseCase,
      getUserSettingsUseCase = fetchUserSettingsUseCase,
      collectIplDeviceSessionDataUseCase = collectIplDeviceSessionDataUseCase,
      fullTreatmentPlanStateFlow = treatmentPlanUpdateFlow,
      getBluetoothConnectionStateAsFlowUseCase = observeBleConnectionStateUseCase,
      endRunningSessionDelegate = runningSessionDelegate,
      updateSessionDataUseCase = updateSessionsUseCase,
      evaluateTreatmentPlanPhaseNCUseCase = evaluateTreatmentPlanPhaseNCUseCase
    )
  }
}
