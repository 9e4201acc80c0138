/*
 * Runs the DAO queries on the Room database that VictoriaDatabase.buildDatabase makes under
 * Robolectric. It covers plans, sessions and settings, the sync-queue DAOs holding records waiting
 * for upload, and migrations from hand-written older files. The database opens on the first use of
 * db, so a migration test can first write an old-version file at the same path and let the first
 * DAO call open and migrate it. The entity helpers fill only what the queries need, and queue
 * contents are read as the first emission of their flows.
 */
package com.pg.victoria.data.data_source.local.room

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.pg.victoria.data.data_source.local.room.entities.SessionDataEntity
import com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanEntity
import com.pg.victoria.data.data_source.local.room.entities.UserSettingsEntity
import com.pg.victoria.data.data_source.local.room.entities.UserSettingsSyncEntity
import com.pg.victoria.data.data_source.local.room.entities.toSyncEntity
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.device_setup.DeviceType
import com.pg.victoria.model.feature.synchronization.SyncStatus
import com.pg.victoria.model.feature.synchronization.TreatmentPlanSyncStatus
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDateTime
import java.util.UUID

/** The DAO queries the storage jobs use, on the database the app's own builder makes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VictoriaDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Stays null until a test first reads db, and close skips it then. Opening in the constructor
     * would create a current-version file before createVersionFile could write the old one.
     */
    private var opened: VictoriaDatabase? = null
    private val db: VictoriaDatabase
        get() = opened ?: VictoriaDatabase.buildDatabase(context).also { opened = it }

    @After
    fun close() {
        opened?.close()
    }

    private fun plan(id: UUID = UUID.randomUUID(), status: TreatmentPlanStatus = TreatmentPlanStatus.STARTUP) =
        TreatmentPlanEntity(id, BodyPart.ARMPITS, status, TreatmentGoal.SKIN_COMFORT, HairDensity.DENSE, HairColor.BROWN, null, null)

    /**
     * The start time's day of month is the treatment number, so it must be 1 to 31 or
     * LocalDateTime.of throws. The start time, status and deviceId fill the NOT NULL columns, and
     * the rest stays null.
     */
    private fun session(planId: UUID, treatment: Int, status: SessionStatus = SessionStatus.PLANNED) = SessionDataEntity(
        sessionId = UUID.randomUUID(), planId = planId, client = null, clientVersion = null, containedIn = null,
        coveragePercentage = null, hairColor = null, hairDensity = null, sessionDuration = null,
        sessionStartTime = LocalDateTime.of(2025, 1, treatment, 9, 0), sessionStatus = status, sessionType = null,
        treatment = treatment, treatmentPhase = null, userEvaluation = null, flashes = null, treatmentModeSelected = null,
        skinTone = null, mountedHead = null, operatingSystem = null, operatingSystemVersion = null, deviceId = "dev-1",
        deviceType = DeviceType.VICTORIA, receivedTime = null, thingName = null, traceId = null,
    )

    @Test
    fun switchDeviceQueuesDeletesAndClearsPlansAndSessions() = runBlocking {
        val plan = plan()
        // Sessions are inserted as 2 then 1; the check below shows getAllOnce returns them as 1,
        // 2.
        db.treatmentPlanDao.insertOrReplaceWithSessions(plan, listOf(session(plan.planId, 2), session(plan.planId, 1)))
        // TreatmentRepositoryImpl.clearAllPlans, then clearAllSessions
        val plans = db.treatmentPlanDao.getAll()
        // Each record is queued with DELETE before its table is cleared. In the opposite order,
        // getAll and getAllOnce would return nothing to queue.
        db.treatmentPlanStoreDao.insertAll(plans.map { it.toSyncEntity(TreatmentPlanSyncStatus.DELETE) })
        db.treatmentPlanDao.deleteAllPlans()
        val sessions = db.sessionDao.getAllOnce()
        db.sessionDataDao.insertAll(sessions.map { it.toSyncEntity(SyncStatus.DELETE) })
        db.sessionDao.deleteAllSessions()

        assertEquals(listOf(plan), plans)
        assertEquals(listOf(1, 2), sessions.map { it.treatment })
        assertTrue(db.treatmentPlanDao.getAll().isEmpty())
        assertTrue(db.sessionDao.getAllOnce().isEmpty())
        // The plan queue holds one entry per deleted plan, wrapping the full plan entity with its
        // status.
        val planQueue = db.treatmentPlanStoreDao.getAll().first()
        assertEquals(listOf(plan.planId to TreatmentPlanSyncStatus.DELETE), planQueue.map { it.treatmentPlanEntity.planId to it.syncStatus })
        // The session queue keeps the order in which the sessions were read.
        assertEquals(sessions.map { it.sessionId }, db.sessionDataDao.getAll().first().map { it.sessionDataEntity.sessionId })
    }

    @Test
    fun plansAreReadByStatusAndSavedOrClearedBySavePlans() = runBlocking {
        val active = plan()
        val archived = plan(status = TreatmentPlanStatus.ARCHIVED)
        db.treatmentPlanDao.insertPlans(listOf(active, archived))
        // Session 3 is PLANNED and session 1 is DONE, so the filtered query below can tell them
        // apart.
        db.treatmentPlanDao.insertSessions(listOf(session(active.planId, 3), session(active.planId, 1, SessionStatus.DONE)))

        // Both the one-shot read and the flow leave out the ARCHIVED plan.
        assertEquals(listOf(active), db.treatmentPlanDao.getAll(listOf(TreatmentPlanStatus.STARTUP)))
        assertEquals(listOf(active), db.treatmentPlanDao.getPlansByStatus(listOf(TreatmentPlanStatus.STARTUP)).first())
        val withSessions = db.treatmentPlanDao.getPlanWithSessions(active.planId)
        // The map is keyed by the plan, and its sessions come back as 1, 3 even though they were
        // inserted as 3, 1.
        assertEquals(listOf(1, 3), withSessions.getValue(active).map { it.treatment })
        // This query filters sessions by status as well as plans, so only the DONE session 1 is
        // left.
        val done = db.treatmentPlanDao.observePlansWithSessions(listOf(SessionStatus.DONE), listOf(TreatmentPlanStatus.STARTUP)).first()
        assertEquals(listOf(1), done.getValue(active).map { it.treatment })

        // A non-empty list upserts and keeps the others; deletePlans removes just its own.
        db.treatmentPlanDao.savePlans(listOf(active.copy(goal = TreatmentGoal.EFFICIENT_RESULTS)))
        // Still two rows: the copy replaced the plan with the same id, and the archived plan was
        // kept.
        assertEquals(2, db.treatmentPlanDao.getAll().size)
        db.treatmentPlanDao.deletePlans(listOf(archived))
        // One plan remains, carrying the new goal, which shows that savePlans replaced the old
        // row.
        assertEquals(listOf(TreatmentGoal.EFFICIENT_RESULTS), db.treatmentPlanDao.getAll().map { it.goal })
        // A null or empty list clears every plan.
        db.treatmentPlanDao.savePlans(null)
        assertTrue(db.treatmentPlanDao.getAll().isEmpty())
    }

    @Test
    fun userSettingsKeepOneRowWithHeadsAndDeviceModel() = runBlocking {
        val settings = UserSettingsEntity(givenName = "Ann", ownedHeads = listOf("0x01", "0x21"), deviceType = DeviceModel.IPL5)
        // userSettingsDao.get and userSettingsSyncDao.getSync run on Dispatchers.IO throughout
        // this test class.
        withContext(Dispatchers.IO) {
            db.userSettingsDao.insert(settings)
            // The second insert replaces the first, so get returns a single row whose heads are
            // only 0x41.
            db.userSettingsDao.insert(settings.copy(ownedHeads = listOf("0x41")))
        }

        val stored = withContext(Dispatchers.IO) { db.userSettingsDao.get() }
        assertEquals(settings.copy(ownedHeads = listOf("0x41")), stored)
        assertEquals(stored, db.userSettingsDao.observe().first())
    }

    @Test
    fun syncQueuesMergeSettingsAndDropUploadedRecords() = runBlocking {
        val first = UserSettingsSyncEntity(timestamp = LocalDateTime.now(), userSettingsEntity = UserSettingsEntity(givenName = "Ann"))
        db.userSettingsSyncDao.saveSettingsSync(first)
        // The second save carries only a device model, but the pending entry keeps "Ann" from the
        // first save: saveSettingsSync merges into it.
        db.userSettingsSyncDao.saveSettingsSync(first.copy(userSettingsEntity = UserSettingsEntity(deviceType = DeviceModel.IPL7)))
        val merged = db.userSettingsSyncDao.observeSync().first()!!
        assertEquals("Ann" to DeviceModel.IPL7, merged.userSettingsEntity.givenName to merged.userSettingsEntity.deviceType)
        db.userSettingsSyncDao.deleteSettingsSync(merged)
        // Deleting the merged entry leaves no pending settings, so getSync returns null.
        assertNull(withContext(Dispatchers.IO) { db.userSettingsSyncDao.getSync() })

        val plan = plan()
        db.sessionDataDao.insertSession(session(plan.planId, 1).toSyncEntity(SyncStatus.INSERT))
        db.sessionDataDao.insertAll(listOf(session(plan.planId, 2).toSyncEntity(SyncStatus.UPDATE)))
        val sessionQueue = db.sessionDataDao.getAll().first()
        // Entries from insertSession and insertAll come back in insertion order with their
        // statuses.
        assertEquals(listOf(SyncStatus.INSERT, SyncStatus.UPDATE), sessionQueue.map { it.syncStatus })
        // deleteSync removes only the entry it is given.
        db.sessionDataDao.deleteSync(sessionQueue.first())
        assertEquals(listOf(SyncStatus.UPDATE), db.sessionDataDao.getAll().first().map { it.syncStatus })

        db.treatmentPlanStoreDao.upsert(plan.toSyncEntity(TreatmentPlanSyncStatus.INSERT_OR_UPDATE))
        val planQueue = db.treatmentPlanStoreDao.getAll().first()
        assertEquals(listOf(plan), planQueue.map { it.treatmentPlanEntity })
        // After an upload the repository hands the uploaded records to deleteAll, which drops them.
        db.treatmentPlanStoreDao.deleteAll(planQueue)
        assertTrue(db.treatmentPlanStoreDao.getAll().first().isEmpty())
    }

    /**
     * Writes a raw SQLite file under the name that buildDatabase opens, creating the databases
     * folder if it is missing. It must run before db is first read.
     */
    private fun createVersionFile(version: Int, vararg sql: String) {
        val file = context.getDatabasePath("victoria-db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            sql.forEach { old.execSQL(it) }
            // Sets SQLite's user_version, which Room reads as the file's schema version when
            // choosing migrations.
            old.version = version
        }
    }

    @Test
    fun migrationTwoToThreeAddsDeviceTypeAndKeepsRows() = runBlocking {
        // These are the settings columns of version 2, without deviceType, and both user_settings
        // and user_settings_sync use them.
        val settingsColumns = "`id` INTEGER, `consumerId` TEXT, `email` TEXT, `termsAndConditions` INTEGER, `givenName` TEXT, " +
            "`familyName` TEXT, `timezone` REAL, `country` TEXT, `gender` TEXT, `ownedHeads` TEXT, `skinTestData` TEXT, " +
            "`skinCompatibilityCompleted` INTEGER, `shouldDisplayTutorial` INTEGER, `consent` TEXT, `skippedWifi` INTEGER"
        // Builds every table of a version-2 file, plus the room_master_table that Room keeps and
        // one settings row to carry over.
        createVersionFile(
            2,
            "CREATE TABLE `sessions` (`sessionId` TEXT NOT NULL, `planId` TEXT, `client` TEXT, `clientVersion` TEXT, `containedIn` TEXT, `coveragePercentage` INTEGER, `hairColor` INTEGER, `hairDensity` INTEGER, `sessionDuration` INTEGER, `sessionStartTime` TEXT NOT NULL, `sessionStatus` TEXT NOT NULL, `sessionType` TEXT, `treatment` INTEGER, `treatmentPhase` TEXT, `userEvaluation` TEXT, `flashes` INTEGER, `treatmentModeSelected` TEXT, `skinTone` INTEGER, `mountedHead` TEXT, `operatingSystem` TEXT, `operatingSystemVersion` TEXT, `deviceId` TEXT NOT NULL, `deviceType` TEXT, `receivedTime` TEXT, `thingName` TEXT, `traceId` TEXT, PRIMARY KEY(`sessionId`))",
            "CREATE TABLE `treatment_plans` (`planId` TEXT NOT NULL, `bodyPart` TEXT NOT NULL, `status` TEXT NOT NULL, `goal` TEXT NOT NULL, `initialHairDensity` TEXT NOT NULL, `initialHairColor` TEXT NOT NULL, `reminderSettings` TEXT, `lastPrediction` TEXT, PRIMARY KEY(`planId`))",
            "CREATE TABLE `user_settings` ($settingsColumns, PRIMARY KEY(`id`))",
            "CREATE TABLE `sessions_sync` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `syncStatus` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `planId` TEXT, `client` TEXT, `clientVersion` TEXT, `containedIn` TEXT, `coveragePercentage` INTEGER, `hairColor` INTEGER, `hairDensity` INTEGER, `sessionDuration` INTEGER, `sessionStartTime` TEXT NOT NULL, `sessionStatus` TEXT NOT NULL, `sessionType` TEXT, `treatment` INTEGER, `treatmentPhase` TEXT, `userEvaluation` TEXT, `flashes` INTEGER, `treatmentModeSelected` TEXT, `skinTone` INTEGER, `mountedHead` TEXT, `operatingSystem` TEXT, `operatingSystemVersion` TEXT, `deviceId` TEXT NOT NULL, `deviceType` TEXT, `receivedTime` TEXT, `thingName` TEXT, `traceId` TEXT)",
            "CREATE TABLE `treatment_plans_sync` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `syncStatus` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `planId` TEXT NOT NULL, `bodyPart` TEXT NOT NULL, `status` TEXT NOT NULL, `goal` TEXT NOT NULL, `initialHairDensity` TEXT NOT NULL, `initialHairColor` TEXT NOT NULL, `reminderSettings` TEXT, `lastPrediction` TEXT)",
            "CREATE TABLE `user_settings_sync` (`syncId` INTEGER, `timestamp` TEXT NOT NULL, $settingsColumns, PRIMARY KEY(`syncId`))",
            "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            "INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'version-2')",
            "INSERT INTO user_settings (id, givenName, ownedHeads) VALUES (1, 'Ann', '[\"0x01\"]')",
        )

        val migrated = withContext(Dispatchers.IO) { db.userSettingsDao.get() }
        // The name and the heads survive the migration, and the new device-type column matches the
        // entity's default.
        assertEquals(UserSettingsEntity(givenName = "Ann", ownedHeads = listOf("0x01")), migrated)
        // The sync table gained the column too: a device model saved into it reads back.
        db.userSettingsSyncDao.saveSettingsSync(UserSettingsSyncEntity(timestamp = LocalDateTime.now(), userSettingsEntity = UserSettingsEntity(deviceType = DeviceModel.IPL3)))
        assertEquals(DeviceModel.IPL3, withContext(Dispatchers.IO) { db.userSettingsSyncDao.getSync() }?.userSettingsEntity?.deviceType)
    }

    /**
     * Version 1 has no migration path, so opening the file throws IllegalStateException.
     */
    @Test(expected = IllegalStateException::class)
    fun olderVersionWithoutMigrationPathFailsToOpen(): Unit = runBlocking {
        createVersionFile(1, "CREATE TABLE `user_settings` (`id` INTEGER, PRIMARY KEY(`id`))")
        withContext(Dispatchers.IO) { db.userSettingsDao.get() }
    }
}
