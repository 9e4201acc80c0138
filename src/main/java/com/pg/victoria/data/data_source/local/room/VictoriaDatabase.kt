/*
 * Declares the Room database, which holds six entity tables, the converters that let their custom
 * field types be stored, and one DAO accessor per data area. buildDatabase opens the file named
 * victoria-db and registers the 2-to-3 migration, so a version 2 database upgrades in place the
 * first time it is opened.
 */
package com.pg.victoria.data.data_source.local.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.pg.victoria.data.data_source.local.room.dao.SessionDao
import com.pg.victoria.data.data_source.local.room.dao.SessionDataDao
import com.pg.victoria.data.data_source.local.room.dao.TreatmentPlanDao
import com.pg.victoria.data.data_source.local.room.dao.TreatmentPlanStoreDao
import com.pg.victoria.data.data_source.local.room.dao.UserSettingsDao
import com.pg.victoria.data.data_source.local.room.dao.UserSettingsSyncDao
import com.pg.victoria.data.data_source.local.room.entities.SessionDataEntity
import com.pg.victoria.data.data_source.local.room.entities.SessionDataSyncEntity
import com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanEntity
import com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanSyncEntity
import com.pg.victoria.data.data_source.local.room.entities.UserSettingsEntity
import com.pg.victoria.data.data_source.local.room.entities.UserSettingsSyncEntity

/**
 * Raising version needs a matching Migration from the old number in Migrations. Without a
 * migration path or a destructive fallback, Room throws when it opens an older file, and a version
 * 1 file fails the same way.
 */
@Database(
    entities = [
        TreatmentPlanEntity::class,
        SessionDataEntity::class,
        UserSettingsEntity::class,
        SessionDataSyncEntity::class,
        TreatmentPlanSyncEntity::class,
        UserSettingsSyncEntity::class,
    ],
    version = 3,
)
@TypeConverters(DataConverters::class)
abstract class VictoriaDatabase : RoomDatabase() {
    abstract val treatmentPlanDao: TreatmentPlanDao
    abstract val sessionDao: SessionDao
    abstract val userSettingsDao: UserSettingsDao
    abstract val sessionDataDao: SessionDataDao
    abstract val treatmentPlanStoreDao: TreatmentPlanStoreDao
    abstract val userSettingsSyncDao: UserSettingsSyncDao

    companion object {
        fun buildDatabase(context: Context): VictoriaDatabase {
            // Passing applicationContext keeps the database from holding an Activity. Each call
            // builds a new instance, so callers keep one and reuse it.
            return Room.databaseBuilder(
                context.applicationContext,
                VictoriaDatabase::class.java,
                "victoria-db",
            ).addMigrations(Migrations.getMigration()).build()
        }
    }
}
