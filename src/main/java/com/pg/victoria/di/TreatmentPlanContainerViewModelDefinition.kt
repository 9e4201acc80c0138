/*
 * Builds a TreatmentPlanContainerViewModel for Koin from one required caller parameter and six
 * scope lookups. Unlike the other definitions here, it resolves no treatment-plan flow. It wires
 * the user-settings read and update use cases, the plan creation, listing and data use cases, and
 * an app-config use case into the constructor by name.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.common.app_config.usecase.IsCellularContentDownloadAllowedUseCase
import com.pg.victoria.domain.feature.treatment.usecase.CreateAndStoreTreatmentPlanAndSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentPlansUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TreatmentPlanContainerViewModelDefinition {
  operator fun invoke(scope: Scope, parameterHolder: ParametersHolder): TreatmentPlanContainerViewModel {
    // Index 0 is required and must be an Int. It is passed to the constructor's screenCount
    // argument.
    val treatmentPlanId = parameterHolder.get<Int>(0)

    // Each lookup throws if the scope has no definition for its type, so all six types must be
    // registered wherever this view model is requested.
    val fetchUserSettingsUseCase = scope.get<FetchUserSettingsUseCase>()
    val updateUserSettingsUseCase = scope.get<UpdateUserSettingsUseCase>()
    val createAndStoreTreatmentPlanAndSessionsUseCase = scope.get<CreateAndStoreTreatmentPlanAndSessionsUseCase>()
    val getTreatmentPlansUseCase = scope.get<GetTreatmentPlansUseCase>()
    val getTreatmentDataUseCase = scope.get<GetTreatmentDataUseCase>()
    val isNonBinaryGenderAllowedUseCase = scope.get<IsCellularContentDownloadAllowedUseCase>()

    return TreatmentPlanContainerViewModel(
      screenCount = treatmentPlanId,
      getUserSettingsUseCase = fetchUserSettingsUseCase,
      setUserSettingsUseCase = updateUserSettingsUseCase,
      createAndStoreTreatmentPlanAndSessionsUseCase = createAndStoreTreatmentPlanAndSessionsUseCase,
      getAllTreatmentPlansUseCase = getTreatmentPlansUseCase,
      getTreatmentDataUseCase = getTreatmentDataUseCase,
      isNonBinaryGenderAllowedUseCase = isNonBinaryGenderAllowedUseCase
    )
  }
}
