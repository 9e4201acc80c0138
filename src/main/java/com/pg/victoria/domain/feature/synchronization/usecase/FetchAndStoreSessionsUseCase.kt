/*
 * Runs a session fetch only for a signed-in user: doWork first asks IsSignedInUseCase, and only
 * when it reports true passes the UUID list from Params to
 * TreatmentRepository.fetchAndStoreSessions.
 */
package com.pg.victoria.domain.feature.synchronization.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.authentication.usecase.IsSignedInUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result

class FetchAndStoreSessionsUseCase(
    private val isUserLoggedInUseCase: IsSignedInUseCase,
    private val treatmentRepository: TreatmentRepository,
) : ResultUseCase<Unit, FetchAndStoreSessionsUseCase.Params>() {
    override suspend fun doWork(params: Params): Result<Unit> {
        val isLoggedIn = isUserLoggedInUseCase.executeNoParams()

        // Signed-out callers get a NotSignedIn error and the repository is never called, so no
        // session is fetched.
        if (!isLoggedIn) {
            return Result.Error(ErrorResult(Network.User.NotSignedIn))
        }

        // Whatever Result the repository returns, success or error, passes through unchanged, and
        // an empty uuidList is forwarded without any check here.
        return treatmentRepository.fetchAndStoreSessions(params.uuidList)
    }

    data class Params(
        val uuidList: List<String>,
    )
}
