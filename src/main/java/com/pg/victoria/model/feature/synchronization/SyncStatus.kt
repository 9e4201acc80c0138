/*
 * Enumerates insert, update and delete as the three synchronization states.
 */
package com.pg.victoria.model.feature.synchronization

enum class SyncStatus {
    INSERT,
    UPDATE,
    DELETE
}
