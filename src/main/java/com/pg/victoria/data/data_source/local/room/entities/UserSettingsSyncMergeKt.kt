/*
 * Folds a newer sync record into an existing one, keeping the existing syncId, taking the newer
 * timestamp and overlaying the newer record's non-null settings fields.
 */
package com.pg.victoria.data.data_source.local.room.entities

fun UserSettingsSyncEntity.mergeSyncEntity(newEntity: UserSettingsSyncEntity): UserSettingsSyncEntity {
    return copy(
        timestamp = newEntity.timestamp,
        userSettingsEntity = this.userSettingsEntity.applyIncrements(newEntity.userSettingsEntity)
    )
}
