/*
 * Builds an EnergySetupViewModel for Koin from up to two optional caller parameters and four scope
 * lookups. The parameters are read first, and each read is guarded by the holder's size, so
 * callers may pass none, one or two. The use cases and the flow registered under the
 * "updated_treatment_plan" qualifier are then resolved from the scope and passed to the
 * constructor by name.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.CollectIplDeviceSessionDataUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.feature.first_treatment.energy_setup.EnergySetupViewModel
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object EnergySetupViewModelDefinition {
  operator fun invoke(scope: Scope, parameterHolder: ParametersHolder): EnergySetupViewModel {
    // Index 0 is optional: with no parameters, the view model gets a null suggested level.
    val predefinedEnergyLevel = if (parameterHolder.size() > 0) {
      parameterHolder.get<EnergyLevel>(0)
    } else {
      null
    }

    // Parameters are positional, so index 1 can only be set when index 0 is also passed.
    // parametersOf(level) gives false here, and parametersOf(level, true) gives true.
    val reEvaluateRecommendation = if (parameterHolder.size() > 1) {
      parameterHolder.get<Boolean>(1)
    } else {
      false
    }

    val collectIplDeviceSessionDataUseCase = scope.get<CollectIplDeviceSessionDataUseCase>()
    val treatmentPlanUpdateFlow: StateFlow<Pair<FullTreatmentPlan, SessionData?>?> = scope.get(named("updated_treatment_plan"))
    val getTreatmentDataUseCase = scope.get<GetTreatmentDataUseCase>()
    val observeBleConnectionStateUseCase = scope.get<ObserveBleConnectionStateUseCase>()

    return EnergySetupViewModel(
      collectIplDeviceSessionDataUseCase = collectIplDeviceSessionDataUseCase,
      fullTreatmentPlanStateFlow = treatmentPlanUpdateFlow,
      getTreatmentDataUseCase = getTreatmentDataUseCase,
      getBluetoothConnectionStateAsFlowUseCase = observeBleConnectionStateUseCase,
      suggestedEnergyLevel = predefinedEnergyLevel,
      isIplConnectionRequired = reEvaluateRecommendation
    )
  }
}
