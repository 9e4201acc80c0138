/*
 * Builds a TreatmentMethodViewModel for Koin from three scope lookups and ignores any caller
 * parameters. It is the smallest of these definitions and needs no Bluetooth or settings use
 * cases.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.feature.first_treatment.treatment_method.TreatmentMethodViewModel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object TreatmentMethodViewModelDefinition {
  operator fun invoke(scope: Scope, it: ParametersHolder): TreatmentMethodViewModel {
    val getTreatmentDataUseCase = scope.get<GetTreatmentDataUseCase>()
    // This is a read-only StateFlow view of the "updated_treatment_plan" flow, declared with a
    // non-null SessionData inside the pair. Through this type, the view model can read the shared
    // plan but not replace it.
    val treatmentPlanUpdateFlow: StateFlow<Pair<FullTreatmentPlan, SessionData>?> = scope.get(named("updated_treatment_plan"))
    val getScreenContentUseCase = scope.get<GetScreenContentUseCase>()

    return TreatmentMethodViewModel(
      getTreatmentDataUseCase = getTreatmentDataUseCase,
      fullTreatmentPlanStateFlow = treatmentPlanUpdateFlow,
      getScreenContentUseCase = getScreenContentUseCase
    )
  }
}
