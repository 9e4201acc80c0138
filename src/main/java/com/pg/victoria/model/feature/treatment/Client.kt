package com.pg.victoria.model.feature.treatment

/**
 * Client of the [TreatmentSession]
 *
 * Defines from which client the treatment session came from.
 */
enum class Client {
    /**
     * Which client created a session.
     */
    DEVELOPER_DASHBOARD,
    SILK_EXPERT_PRO };
