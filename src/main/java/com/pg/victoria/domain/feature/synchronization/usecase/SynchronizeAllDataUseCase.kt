/*
 * Fetches remote sessions and user settings for a signed-in user, then starts a background upload
 * of local changes. doWork checks sign-in first and waits for fetchAndStoreData. It returns only
 * the fetch outcome, and the upload is launched without being awaited.
 */
package com.pg.victoria.domain.feature.synchronization.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.authentication.usecase.IsSignedInUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class SynchronizeAllDataUseCase(
    private val isUserLoggedInUseCase: IsSignedInUseCase,
    private val userSettingsRepository: UserSettingsRepository,
    private val treatmentRepository: TreatmentRepository,
    private val uploadDataIncrementsUseCase: UploadDataIncrementsUseCase
) : NoParamResultUseCase<Unit>() {

    override suspend fun doWork(params: Unit): Result<Unit> {
        // Returns before any fetch or upload when the user is not signed in.
        if (!isUserLoggedInUseCase.executeNoParams())
            return Result.Error(ErrorResult(Network.User.NotSignedIn))

        val fetchAndStoreResult = fetchAndStoreData()

        /* Uploading local changes happens even if fetching fails. */
        GlobalScope.launch (Dispatchers.IO){
            // Runs in GlobalScope, so the upload is not awaited and is not cancelled with the
            // caller. Its outcome never reaches the returned value.
            uploadDataIncrementsUseCase.executeNoParams()
        }

        return fetchAndStoreResult
    }

    private suspend fun fetchAndStoreData(): Result<Unit> = coroutineScope {
        // Both requests run concurrently, and coroutineScope waits for both before returning.
        val fetchSessionsResult = async { treatmentRepository.refreshSessions() }
        val fetchUserSettingsResult = async { userSettingsRepository.getUserSettingsAndTreatmentPlans() }

        val sessionsResult = fetchSessionsResult.await()
        val userSettingsResult = fetchUserSettingsResult.await()

        // Either failure becomes Network.Unknown and drops the specific error. For example, if
        // sessions succeed and settings fail, the result is Error(Unknown).
        if (sessionsResult.isError() || userSettingsResult.isError())
            Result.Error(ErrorResult(Network.Unknown))
        else
            Result.Success(Unit)
    }
}
