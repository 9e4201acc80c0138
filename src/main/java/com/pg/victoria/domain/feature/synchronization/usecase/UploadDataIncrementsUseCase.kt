/*
 * Uploads local user-settings changes and then session changes, one after the other, as a single
 * no-parameter use case.
 */
package com.pg.victoria.domain.feature.synchronization.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.model.result.Result

class UploadDataIncrementsUseCase(
    private val uploadUserSettingsIncrementsUseCase: UploadUserSettingsIncrementsUseCase,
    private val uploadSessionsIncrementsUseCase: UploadSessionsIncrementsUseCase
) : NoParamResultUseCase<Unit>() {

    override suspend fun doWork(params: Unit): Result<Unit> {
        // The settings upload finishes before the sessions upload starts, and an error result from
        // it does not stop the sessions upload.
        uploadUserSettingsIncrementsUseCase.executeNoParams()
        uploadSessionsIncrementsUseCase.executeNoParams()

        /* Results of both uploads are ignored; this always reports success. */

        return Result.Success(Unit)
    }
}
