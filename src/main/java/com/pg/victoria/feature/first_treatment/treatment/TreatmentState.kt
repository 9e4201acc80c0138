/*
 * Defines the treatment's states as a closed set of singleton objects grouped under pending,
 * running, idle and error parents, so a when expression over them must cover every case.
 */
package com.pg.victoria.feature.first_treatment.treatment

import com.pg.victoria.core.CoreBase

sealed class TreatmentState: CoreBase {
  sealed class PendingState: TreatmentState() {
    object QueuedState: PendingState()

    object SkippedState: PendingState()
  }

  sealed class RunningState: TreatmentState() {
    object PausedState: RunningState()

    object FinishedState: RunningState()
  }

  sealed class IdleState: TreatmentState() {
    object ConnectingState: IdleState()

    object ConnectedState: IdleState()
  }

  sealed class ErrorState: TreatmentState() {
    object DisconnectedState: ErrorState()

    object TimeoutState: ErrorState()

    object FaultState: ErrorState()
  }

  /**
   * Belongs to no group, so a when that matches only on the four group classes still needs its own
   * branch for this object and for CancelledState.
   */
  object CompletedState: TreatmentState()

  object CancelledState: TreatmentState()
}
