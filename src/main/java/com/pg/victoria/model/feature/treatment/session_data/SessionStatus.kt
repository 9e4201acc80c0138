package com.pg.victoria.model.feature.treatment.session_data

enum class SessionStatus {
    PLANNED,
    ASSIGNED,
    STARTED,
    RECORDED,
    DONE,
    SKIPPED,
    CANCELLED,
    WITHDRAWN;

    /**
     * Skipped, cancelled and withdrawn sessions are retired; every other session still counts in
     * its plan.
     */
    fun isActive() = this != SKIPPED && this != CANCELLED && this != WITHDRAWN
}
