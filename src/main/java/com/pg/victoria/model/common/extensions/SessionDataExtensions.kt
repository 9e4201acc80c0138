/*
 * Picks the active session with the highest sessionNumber, and checks whether any session is
 * PLANNED.
 */
package com.pg.victoria.model.common.extensions

import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus

/**
 * Throws NoSuchElementException if no session is active. On equal numbers, the first session wins.
 */
fun List<SessionData>.getLastActiveSession(): SessionData =
    filter { it.sessionStatus.isActive() }.maxBy { it.sessionNumber }

fun List<SessionData>.isAnyPlanned() = any { it.sessionStatus == SessionStatus.PLANNED }
