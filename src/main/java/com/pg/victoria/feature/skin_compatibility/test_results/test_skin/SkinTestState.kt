/*
 * Closed set of states for the test skin screen, grouped as singleton objects under three sealed
 * subgroups, so a when can match either a whole group or one state.
 */
package com.pg.victoria.feature.skin_compatibility.test_results.test_skin

import com.pg.victoria.core.CoreBase

/**
 * States of the test skin screen.
 */
sealed class SkinTestState : CoreBase {

    /**
     * A when needs no else branch when it covers both objects here or matches the group itself.
     */
    sealed class FailedState : SkinTestState() {
        object UnsupportedState : FailedState()

        object PassedState : FailedState()
    }

    sealed class SkippedState : SkinTestState() {
        object CancelledState : SkippedState()

        object TimedOutState : SkippedState()
    }

    sealed class ErrorState : SkinTestState() {
        object NotStartedState : ErrorState()

        object RunningState : ErrorState()

        object StaleState : ErrorState()

        object EmptyState : ErrorState()
    }
}
