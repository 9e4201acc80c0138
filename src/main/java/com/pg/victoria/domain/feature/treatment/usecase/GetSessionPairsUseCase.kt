/*
 * Streams pairs of sessions, each with a nullable second member, for the caller's list of done
 * sessions; the list goes straight to the repository and its Flow is returned uncollected.
 */
package com.pg.victoria.domain.feature.treatment.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlinx.coroutines.flow.Flow

class GetSessionPairsUseCase constructor(
    private val treatmentRepository: TreatmentRepository
) : UseCase<Flow<List<Pair<SessionData, SessionData?>>>, GetSessionPairsUseCase.Params>() {

    data class Params(val doneSessionList: List<SessionData>)

    override suspend fun doWork(params: Params) = treatmentRepository.observeDoneSessionPairs(params.doneSessionList)

}
