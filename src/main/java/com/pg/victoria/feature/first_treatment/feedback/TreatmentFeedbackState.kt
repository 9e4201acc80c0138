/*
 * Defines the closed set of treatment feedback states, where three states carry an evaluation
 * range and the rest are stateless singletons.
 */
package com.pg.victoria.feature.first_treatment.feedback

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluationRange

sealed class TreatmentFeedbackState : CoreBase
{
    object DefaultState : TreatmentFeedbackState()
    // Range-carrying states are plain classes, not data classes, so each instance compares by
    // reference rather than by its range.
    class RangeChangedState(val range: UserEvaluationRange) : TreatmentFeedbackState()
    class RangeConfirmedState(val range: UserEvaluationRange) : TreatmentFeedbackState()
    class RangeSelectedState(val range: UserEvaluationRange) : TreatmentFeedbackState()
    object ClosedState : TreatmentFeedbackState()
    object EmptyState : TreatmentFeedbackState()
    object ErrorState : TreatmentFeedbackState()
    object LoadingState : TreatmentFeedbackState()
    object SkippedState : TreatmentFeedbackState()
    object SuccessState : TreatmentFeedbackState()
}
