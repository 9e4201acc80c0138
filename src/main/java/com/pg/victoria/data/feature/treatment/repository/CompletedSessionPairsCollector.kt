/*
 * On each upstream emission, sorts the fixed sessions list with TreatmentComparator and pairs
 * every entry with the emitted session whose sessionId equals its containedIn parsed as a UUID,
 * then forwards the pairs.
 */
package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class CompletedSessionPairsCollector(
    private val downstream: FlowCollector<List<Pair<SessionData, SessionData?>>>,
    private val sessions: List<SessionData>,
) : FlowCollector<List<SessionData>> {
    override suspend fun emit(value: List<SessionData>) {
        val sortedSessions = sessions.sortedWith(TreatmentComparator())
        // Pairs each session with the emitted session whose id matches its containedIn, if any
        val pairs = sortedSessions.map { current ->
            current to value.firstOrNull { completed ->
                completed.sessionId == current.containedIn?.let(UUID::fromString)
            }
        }
        // A session with a null containedIn, or with no matching emitted session, gets null as its
        // second value, and if several match, the first one wins.
        downstream.emit(pairs)
    }
}
