/*
 * Outcome of an upload attempt, distinguishing nothing pending from success and failure.
 */
package com.pg.victoria.model.synchronization

enum class UploadStatus {
    NOTHING_TO_UPLOAD,
    DONE,
    FAILED,
}
