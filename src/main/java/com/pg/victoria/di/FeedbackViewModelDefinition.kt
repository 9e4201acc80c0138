/*
 * Builds a FeedbackViewModel for Koin from one required caller parameter and four scope lookups.
 * The lookups include the play-core ReviewManager and the treatment-plan flow registered under the
 * "updated_treatment_plan" qualifier.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateSessionsUseCase
import com.pg.victoria.feature.first_treatment.feedback.FeedbackViewModel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object FeedbackViewModelDefinition {
  operator fun invoke(scope: Scope, parameterHolder: ParametersHolder): FeedbackViewModel {
    val treatmentPlanUpdateFlow: MutableStateFlow<Pair<FullTreatmentPlan, SessionData>?> = scope.get(named("updated_treatment_plan"))
    val updateSessionsUseCase = scope.get<UpdateSessionsUseCase>()
    // Index 0 has no size check, unlike the optional parameters in the energy setup definition. A
    // caller that passes no TreatmentPlanUpdateReason, or a value of another type, makes this call
    // fail.
    val updateOnTreatmentPlanUpdateReason = parameterHolder.get<TreatmentPlanUpdateReason>(0)
    val getTreatmentDataUseCase = scope.get<GetTreatmentDataUseCase>()
    val reviewManager = scope.get<com.google.android.play.core.review.ReviewManager>()
    return FeedbackViewModel(
      fullTreatmentPlanStateFlow = treatmentPlanUpdateFlow,
      updateSessionDataUseCase = updateSessionsUseCase,
      planUpdateReason = updateOnTreatmentPlanUpdateReason,
      getTreatmentDataUseCase = getTreatmentDataUseCase,
      inAppReviewManager = reviewManager
    )
  }
}
