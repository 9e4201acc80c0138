/*
 * Reasons a plan left weekly sessions: no hair, or session-count limit.
 */
package com.pg.victoria.model.treatment

enum class TreatmentPlanWeeklyExitCriteria {
    NO_HAIR,
    SESSION_NUMBER_LIMIT,
}
