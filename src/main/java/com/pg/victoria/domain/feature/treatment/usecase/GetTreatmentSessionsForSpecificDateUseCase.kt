/*
 * Loads full treatment plans through GetFullTreatmentPlansUseCase, handing it the status filter
 * and start-range flag unchanged, and reshapes each emitted list into sessions grouped by start
 * date. Within each plan, filterSession keeps only sessions whose start date passes the chosen
 * comparison with the requested date. Each kept session is paired with its plan, and the result is
 * keyed by session start date.
 */
package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.time.LocalDate

class GetTreatmentSessionsForSpecificDateUseCase(
    private val getAllFullTreatmentPlansUseCase: GetFullTreatmentPlansUseCase
) : UseCase<Flow<Map<LocalDate, List<Pair<SessionData, FullTreatmentPlan>>>>, GetTreatmentSessionsForSpecificDateUseCase.Params>() {

    /**
     * sessionStatusList and shouldEnhanceSessionsWithStartRange are only passed upstream;
     * sessionDateType and requestedDate drive the local date filter.
     */
    data class Params(
        val sessionStatusList: List<SessionStatus>?,
        val sessionDateType: SessionDateType,
        val requestedDate: LocalDate,
        val shouldEnhanceSessionsWithStartRange: Boolean,
    )

    /**
     * Selects which comparison of a session's start date against requestedDate keeps the session;
     * NONE keeps every session.
     */
    enum class SessionDateType {
        NONE,
        EQUALS,
        EQUALS_AND_NEWER,
        EQUALS_AND_OLDER,
        OLDER_THAN,
        NEWER_THAN,
    }

    override suspend fun doWork(params: Params): Flow<Map<LocalDate, List<Pair<SessionData, FullTreatmentPlan>>>> {
        return getAllFullTreatmentPlansUseCase.execute(GetFullTreatmentPlansUseCase.Params(
            sessionStatusList =  params.sessionStatusList,
            shouldEnhanceSessionsWithStartRange = params.shouldEnhanceSessionsWithStartRange)
        ).map {
            // Sorting before groupBy leaves the map keys in ascending date order, since groupBy
            // keeps insertion order: sessions on the 5th and 3rd give keys 3rd then 5th. Plans
            // with no matching session add nothing, so no plans yields an empty map.
            it.flatMap { fullTreatmentPlan ->
                filterSession(
                    params.sessionDateType,
                    params.requestedDate,
                    fullTreatmentPlan.sessions
                ).map { it ->  Pair(it, fullTreatmentPlan) }
            }.sortedBy { it.component1().sessionStartTime }.groupBy { it.component1().sessionStartTime }
        }
    }

    /**
     * With requestedDate on the 10th and sessions on the 9th and 10th, EQUALS_AND_OLDER keeps
     * both, OLDER_THAN only the 9th, EQUALS only the 10th.
     */
    fun filterSession(
        sessionDateType: SessionDateType,
        requestedDate: LocalDate,
        sessions: List<SessionData>,
    ) : List<SessionData> {
        return when (sessionDateType) {
            SessionDateType.NONE -> {
                sessions
            }
            SessionDateType.EQUALS -> {
                sessions.filter { it.sessionStartTime == requestedDate }
            }
            SessionDateType.EQUALS_AND_NEWER -> {
                sessions.filter { it.sessionStartTime >= requestedDate }
            }
            SessionDateType.EQUALS_AND_OLDER -> {
                sessions.filter { it.sessionStartTime <= requestedDate }
            }
            SessionDateType.OLDER_THAN -> {
                sessions.filter { it.sessionStartTime < requestedDate }
            }
            SessionDateType.NEWER_THAN -> {
                sessions.filter { it.sessionStartTime > requestedDate }
            }
        }
    }
}
