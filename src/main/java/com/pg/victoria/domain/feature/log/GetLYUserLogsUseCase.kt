/*
 * Exports user logs as a text file: reads them through UserLogRepository, writes their string form
 * to a file using the same repository, then returns that file or the read error.
 */
package com.pg.victoria.domain.feature.log

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import java.io.File

class GetLYUserLogsUseCase(
    val logRepository: UserLogRepository
): NoParamResultUseCase<File>() {

    override suspend fun doWork(params: Unit): Result<File> {
        val logs = logRepository.getUserLogs()

        return when(logs) {
            is Result.Error -> {
                // Only the error type is copied from the repository error; its throwable is not
                // passed into the new ErrorResult.
                val error = ErrorResult(logs.error.errorType)
                Result.Error(ErrorResult(error.errorType, error.throwable))
            }
            is Result.Success -> {
                val data = logs.data
                val result = logRepository.writeTextFile(data.toString(), "device_logs.txt", "logs")

                Result.Success(result)
            }
        }
    }
}
