/*
 * Maps each emitted entity list to SessionData and sorts it with SessionStartTimeComparator before
 * forwarding, so downstream receives sessions in that comparator's order.
 */
package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.data.data_source.local.room.entities.SessionDataEntity
import com.pg.victoria.data.data_source.local.room.entities.toSessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.FlowCollector

class SessionDataCollector(
    private val downstream: FlowCollector<List<SessionData>>,
) : FlowCollector<List<SessionDataEntity>> {
    override suspend fun emit(value: List<SessionDataEntity>) {
        // Sorting happens after mapping, so the comparator compares domain objects, and because
        // sortedWith is stable, sessions that compare equal keep their upstream order.
        downstream.emit(value.map { it.toSessionData() }.sortedWith(SessionStartTimeComparator()))
    }
}
