/*
 * Builds a HeadSetupViewModel for Koin purely from scope lookups. The ParametersHolder named it is
 * accepted to fit the definition signature but is never read, so any parameters a caller supplies
 * are ignored.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartCollectingIplDeviceHeadChangesUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.first_treatment.head_setup.HeadSetupViewModel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object HeadSetupViewModelDefinition {
  operator fun invoke(scope: Scope, it: ParametersHolder): HeadSetupViewModel {
    // This flow is resolved by the "updated_treatment_plan" qualifier, the same name every
    // definition here except the plan container uses. This definition sees it as a read-only
    // StateFlow with a nullable SessionData.
    val treatmentPlanUpdateFlow: StateFlow<Pair<FullTreatmentPlan, SessionData?>?> = scope.get(named("updated_treatment_plan"))
    val startCollectingIplDeviceHeadChangesUseCase = scope.get<StartCollectingIplDeviceHeadChangesUseCase>()
    val fetchUserSettingsUseCase = scope.get<FetchUserSettingsUseCase>()
    val getTreatmentDataUseCase = scope.get<GetTreatmentDataUseCase>()
    val observeBleConnectionStateUseCase = scope.get<ObserveBleConnectionStateUseCase>()
    return HeadSetupViewModel(
      fullTreatmentPlanStateFlow = treatmentPlanUpdateFlow,
      startCollectingIplDeviceHeadChangesUseCase = startCollectingIplDeviceHeadChangesUseCase,
      getUserSettingsUseCase = fetchUserSettingsUseCase,
      getTreatmentDataUseCase = getTreatmentDataUseCase,
      getBluetoothConnectionStateAsFlowUseCase = observeBleConnectionStateUseCase
    )
  }
}
