/*
 * Builds a SkinPreparationGuideViewModel for Koin from five scope lookups and no caller
 * parameters. It wires the shared treatment-plan flow, the stored-device connect and
 * connection-state use cases, the running-session delegate and the user-settings fetch into the
 * constructor.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToStoredDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.common.delegation.RunningSessionDelegate
import com.pg.victoria.feature.first_treatment.skin_preparation.SkinPreparationGuideViewModel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SkinPreparationGuideViewModelDefinition {
  operator fun invoke(scope: Scope, it: ParametersHolder): SkinPreparationGuideViewModel {
    // Both halves of the pair are declared nullable here, the loosest view of the
    // "updated_treatment_plan" flow among these definitions. As a result, the view model is typed
    // to accept a pair that holds no plan.
    val treatmentPlanUpdateFlow: StateFlow<Pair<FullTreatmentPlan?, SessionData?>?> = scope.get(named("updated_treatment_plan"))
    val connectToStoredDeviceUseCase = scope.get<ConnectToStoredDeviceUseCase>()
    val observeBleConnectionStateUseCase = scope.get<ObserveBleConnectionStateUseCase>()
    val runningSessionDelegate = scope.get<RunningSessionDelegate>()
    val fetchUserSettingsUseCase = scope.get<FetchUserSettingsUseCase>()
    return SkinPreparationGuideViewModel(
      fullTreatmentPlanStateFlow = treatmentPlanUpdateFlow,
      connectToStoredDeviceUseCase = connectToStoredDeviceUseCase,
      getBluetoothConnectionStateAsFlowUseCase = observeBleConnectionStateUseCase,
      endRunningSessionDelegate = runningSessionDelegate,
      getUserSettingsUseCase = fetchUserSettingsUseCase
    )
  }
}
