/*
 * Builds an OverviewViewModel for Koin from two required positional parameters and four scope
 * lookups. The plan and the UUID come from the caller. The use cases and the mutable
 * "updated_treatment_plan" flow come from the scope, and everything is passed to the constructor
 * by name.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateTreatmentPlansUseCase
import com.pg.victoria.feature.first_treatment.overview.OverviewViewModel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import java.util.UUID

internal object OverviewViewModelDefinition {
  operator fun invoke(scope: Scope, parameterHolder: ParametersHolder): OverviewViewModel {
    // Neither index is size-checked, so the caller must pass the FullTreatmentPlan first and the
    // UUID second. Missing or swapped parameters fail here.
    val updatedTreatmentPlan = parameterHolder.get<FullTreatmentPlan>(0)
    // The UUID is handed to the constructor as sessionId.
    val treatmentPlanUpdateId = parameterHolder.get<UUID>(1)

    val getTreatmentDataUseCase = scope.get<GetTreatmentDataUseCase>()
    val treatmentPlanUpdateFlow: MutableStateFlow<Pair<FullTreatmentPlan, SessionData>?> = scope.get(named("updated_treatment_plan"))
    val updateTreatmentPlansUseCase = scope.get<UpdateTreatmentPlansUseCase>()
    val updateSessionsUseCase = scope.get<UpdateSessionsUseCase>()

    return OverviewViewModel(
      fullTreatmentPlan = updatedTreatmentPlan,
      sessionId = treatmentPlanUpdateId,
      getTreatmentDataUseCase = getTreatmentDataUseCase,
      fullTreatmentPlanStateFlow = treatmentPlanUpdateFlow,
      updateTreatmentPlansUseCase = updateTreatmentPlansUseCase,
      updateSessionDataUseCase = updateSessionsUseCase
    )
  }
}
