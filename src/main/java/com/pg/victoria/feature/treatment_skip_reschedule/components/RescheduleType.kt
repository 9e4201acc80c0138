/*
 * Models the result of a reschedule as one of two closed cases, each holding the original session,
 * its rescheduled version and the body part; being sealed lets callers branch over them
 * exhaustively without an else.
 */
package com.pg.victoria.feature.treatment_skip_reschedule.components

import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.BodyPart
import java.time.LocalDate

sealed class RescheduleType(
  open val originalSession: SessionData,
  open val rescheduledSession: SessionData,
  open val bodyPart: BodyPart) {

  class SingleSession(override val originalSession: SessionData,
                      override val rescheduledSession: SessionData,
                      override val bodyPart: BodyPart): RescheduleType(originalSession, rescheduledSession, bodyPart)

  /**
   * A null completionDate means the dialog shows no updated date, and
   * allFollowingSessionsUpdateRequired steers which multi-session message the dialog builds.
   */
  class MultipleSessions(override val originalSession: SessionData,
                         override val rescheduledSession: SessionData,
                         override val bodyPart: BodyPart,
                         val completionDate: LocalDate?,
                         val allFollowingSessionsUpdateRequired: Boolean): RescheduleType(originalSession, rescheduledSession, bodyPart)
}
