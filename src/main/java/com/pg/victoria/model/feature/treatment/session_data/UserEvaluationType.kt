package com.pg.victoria.model.feature.treatment.session_data

/**
 * Represents the possible type of user evaluation.
 */
enum class UserEvaluationType {

    /**
     * The skin comfort evaluation.
     */
    SKIN_COMFORT,

    /**
     * The handling evaluation.
     */
    HANDLING,

    /**
     * The hair removal evaluation.
     */
    HAIR_REMOVAL;
}
