/*
 * States of the standalone treatment feature: loading, idle, loaded with a SessionData, and two
 * unavailable variants.
 */
package com.pg.victoria.feature.standalone_treatment

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.feature.treatment.session_data.SessionData

/**
 * States of the standalone treatment feature.
 */
sealed class StandaloneTreatmentState : CoreBase {

    object LoadingState : StandaloneTreatmentState()

    /**
     * State holding a loaded [SessionData].
     */
    class LoadedState(val session: SessionData) : StandaloneTreatmentState()

    object IdleState : StandaloneTreatmentState()

    /**
     * Grouping lets a single when branch handle both the disabled and missing cases.
     */
    sealed class UnavailableState : StandaloneTreatmentState() {

        object DisabledState : UnavailableState()

        object MissingState : UnavailableState()
    }
}
