/*
 * Reads user logs as a Result and writes text to a named file inside a named directory.
 */
package com.pg.victoria.domain.feature.log

import com.pg.victoria.model.log.UserLog
import com.pg.victoria.model.result.Result
import java.io.File

interface UserLogRepository {
    suspend fun getUserLogs(): Result<List<UserLog>>

    fun writeTextFile(text: String, fileName: String, dirName: String): File
}
