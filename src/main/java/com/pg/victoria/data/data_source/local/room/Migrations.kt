/*
 * Supplies the single Room migration, which moves a version 2 database to version 3 by adding a
 * nullable deviceType text column to user_settings and user_settings_sync. Existing rows get NULL
 * in that column.
 */
package com.pg.victoria.data.data_source.local.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migrations {
    private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE user_settings ADD COLUMN deviceType TEXT")
            db.execSQL("ALTER TABLE user_settings_sync ADD COLUMN deviceType TEXT")
        }
    }

    fun getMigration(): Migration {
        return MIGRATION_2_3
    }
}
