package com.pg.victoria.model.feature.treatment.session_data

import kotlinx.serialization.Serializable

/**
 * The user's rating of a session; hair removal is only asked after the first session.
 */
@Serializable
data class UserEvaluation(
    val skinComfort: UserEvaluationRange,
    val handling: UserEvaluationRange,
    val hairRemoval: UserEvaluationRange? = null
)
