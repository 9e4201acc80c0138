/*
 * Lists the treatment goals; only the first three can be picked.
 */
package com.pg.victoria.model.feature.user_settings

enum class TreatmentGoal {
    EFFICIENT_RESULTS,
    SKIN_COMFORT_AND_RESULTS,
    SKIN_COMFORT,
    NOT_APPLICABLE;

    /**
     * Same as the constant name, e.g. "SKIN_COMFORT".
     */
    val id get() = name

    companion object {
        /**
         * Each read builds a new array without NOT_APPLICABLE.
         */
        val selectableGoals
            get() = arrayOf(
                EFFICIENT_RESULTS,
                SKIN_COMFORT_AND_RESULTS,
                SKIN_COMFORT
            )
    }
}
