/*
 * Moves user logs between the cloud and local files. getUserLogs runs the GetLogs AppSync query
 * through IotInteractor and maps its items to UserLog models. writeTextFile hands the text to
 * CacheFileManager and returns the File it produces.
 */
package com.pg.victoria.data.feature.log.repository

import com.pg.victoria.GetLogsQuery
import com.pg.victoria.data.data_source.local.local_storage.CacheFileManager
import com.pg.victoria.domain.feature.log.UserLogRepository
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.lightyear.util.awaitResult
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.log.UserLog
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import java.io.File

/**
 * The user's logs come from the cloud (GetLogs); the support file they are written to lives in the
 * app's cache.
 */
class LogRepositoryImpl(
    private val iotInteractor: IotInteractor,
    private val cacheFileManager: CacheFileManager,
) : UserLogRepository {

    /**
     * awaitResult yields a success or failure that fold maps into the app's Result; any failure
     * becomes a Network.Unknown error carrying the cause.
     */
    override suspend fun getUserLogs(): Result<List<UserLog>> =
        iotInteractor.appSyncClient.query(GetLogsQuery()).awaitResult().fold(
            onSuccess = { data ->
                Result.Success(data.logs?.items.orEmpty().filterNotNull().map {
                    // Missing logs or items give an empty list and null entries are dropped, so a
                    // partial response still succeeds.
                    UserLog(it.consumerId, it.message, it.statusCode, it.deviceId)
                })
            },
            onFailure = { Result.Error(ErrorResult(Network.Unknown, it)) }
        )

    override fun writeTextFile(text: String, fileName: String, dirName: String): File =
        cacheFileManager.writeTextFile(text, fileName, dirName)
}
