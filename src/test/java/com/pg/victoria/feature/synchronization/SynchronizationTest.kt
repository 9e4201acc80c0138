/*
 * Runs the app's sync use cases, repositories and upload worker against LocalCloud, a loopback
 * backend, with an in-memory Room database and shadowed connectivity. Before each test the tables
 * are cleared, and a fresh account is signed up, confirmed with the code the local user pool
 * recorded, logged in and fetched. After each test it logs out, stops Koin and detaches
 * WorkManager. The graph lives in the companion object so it outlives single tests, and Koin
 * exposes only the auth repository and the upload use case. Assertions compare Room's tables with
 * the users and sessions the backend stored.
 */
package com.pg.victoria.feature.synchronization

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.pg.victoria.data.data_source.local.cms.ContentManagementSystem
import com.pg.victoria.data.data_source.local.data_store.CommonDataStoreManager
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.data_source.local.local_storage.CacheFileManager
import com.pg.victoria.data.data_source.local.room.VictoriaDatabase
import com.pg.victoria.data.data_source.local.shared_prefs.SharedPreferences
import com.pg.victoria.data.data_source.remote.LightyearInitializer
import com.pg.victoria.data.feature.authentication.repository.AuthenticationRepositoryImpl
import com.pg.victoria.data.feature.log.repository.LogRepositoryImpl
import com.pg.victoria.data.feature.treatment.repository.TreatmentRepositoryImpl
import com.pg.victoria.data.feature.user_settings.repository.UserSettingsRepositoryImpl
import com.pg.victoria.data.network.controller.NetworkControllerImpl
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.IsSignedInUseCase
import com.pg.victoria.domain.feature.log.GetLYUserLogsUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.FetchAndStoreSessionsUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.SynchronizeAllDataUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.UploadDataIncrementsUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.UploadSessionsIncrementsUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.UploadUserSettingsIncrementsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.DetectSkippedSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import com.pg.victoria.feature.synchronization.worker.UploadDataIncrementsWorker
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.model.feature.synchronization.SyncStatus
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.result.Result
import com.pg.victoria.stubs.LocalCloud
import com.pg.victoria.stubs.keystore.AndroidKeyStoreStandIn
import com.pg.victoria.stubs.userpool.LocalUserPool
import java.time.LocalDate
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** B1 full sync, B2 upload of local changes (the worker), skip detection, J32 fetch-and-store and J38 support logs, against the loopback backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SynchronizationTest {
    private val cloud = LocalCloud.start().also { AndroidKeyStoreStandIn.install() }
    /**
     * Every session built by session() carries this plan's id, and cloudSessions selects the
     * backend's sessions by it.
     */
    private val plan = TreatmentPlan.createDummyInstance()

    /**
     * One app graph for the whole class: NetworkAndUserStatusChecker resolves its AuthRepository from Koin once
     * per process, as the app does, so the database and repositories it reaches must outlive a single test.
     */
    private companion object {
        val context: Context by lazy { ApplicationProvider.getApplicationContext() }
        // One Default-dispatcher scope shared by IotInteractor and the network controller for the
        // whole class.
        val scope = CoroutineScope(Dispatchers.Default)
        // Built once and cleared at the start of each test rather than rebuilt, because the
        // repositories built on it are held for the whole class.
        val db by lazy { Room.inMemoryDatabaseBuilder(context, VictoriaDatabase::class.java).build() }
        val initializer by lazy { LightyearInitializer(context, "token") }
        val iot by lazy { IotInteractor(context, scope) }
        val network by lazy { NetworkControllerImpl(context, scope) }
        val treatments by lazy { TreatmentRepositoryImpl(context, network, db, iot) }
        val settings by lazy { UserSettingsRepositoryImpl(db, network, iot) }
        // Uploads settings increments and session increments together; both the worker and the
        // tests' direct calls reach this one instance.
        val upload by lazy {
            UploadDataIncrementsUseCase(UploadUserSettingsIncrementsUseCase(settings), UploadSessionsIncrementsUseCase(treatments))
        }
        val auth: AuthRepository by lazy {
            AuthenticationRepositoryImpl(
                MutableSharedFlow(), initializer, db, network, iot, UserDataStoreManager(context),
                ContentManagementSystem(context, CacheFileManager(context), UserDataStoreManager(context), CommonDataStoreManager(context), network),
                SharedPreferences(context),
            )
        }
    }

    @Before
    fun signIn() = io {
        // Clearing first keeps rows written under the previous test's account out of this one.
        db.clearAllTables()
        // Each test registers the same lazy instances again; tearDown stops Koin so this startKoin
        // does not meet a running context.
        startKoin { modules(module { single { auth }; single { upload } }) }
        online(true)
        // A random address gives each test a new account, so signUp never meets an existing user
        // in the pool.
        val email = "s${UUID.randomUUID()}@example.com"
        initializer.initializeIotPlatform(Locale.US)
        auth.signUp(email, "Secret123!", "Ann", null, null)
        // The local pool records the confirmation code it sent; the !! fails setup outright if
        // none was recorded for this address.
        auth.confirmSignUp(email, "Secret123!", LocalUserPool.getInstance().lastCodeSentTo(email)!!)
        iot.login(email, "Secret123!")
        // As after sign-in: the account is fetched and stored, which marks the user verified.
        assertTrue(settings.getUserSettingsAndTreatmentPlans() is Result.Success)
    }

    @After
    fun tearDown() {
        io { iot.logout() }
        // Stopped after every test so the next signIn can start Koin again.
        stopKoin()
        // The WorkManager this test initialises would stop VictoriaApp from initialising its own in a later test.
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * Blocks the test thread on Dispatchers.IO until the block ends, so an assertion failing
     * inside it fails the test directly.
     */
    private fun io(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    /**
     * Gives the active network Wi-Fi transport, adding the validated capability only when asked.
     * online(false) therefore leaves an unvalidated Wi-Fi network, which the upload treats as
     * offline (see the queued-offline test).
     */
    private fun online(validated: Boolean) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        if (validated) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Session n is planned n weeks from today, for example session(2) is 14 days ahead, with
     * treatment number n, status PLANNED and the STARTUP phase.
     */
    private fun session(number: Int) = SessionData(
        sessionId = UUID.randomUUID(), planId = plan.planId, sessionStartTime = LocalDate.now().plusDays(7L * number),
        sessionStatus = SessionStatus.PLANNED, treatment = number, treatmentPhase = TreatmentPhase.STARTUP, deviceId = "dev-1",
    )

    /**
     * Backend sessions are maps, so the plan id is compared as a string.
     */
    private fun cloudSessions() = cloud.backend.sessions.values.filter { it["planId"] == plan.planId.toString() }

    /**
     * initialize throws when WorkManager is already set up, and runCatching ignores that. The loop
     * idles the main looper and polls up to 200 times, 50 ms apart, so it waits roughly ten
     * seconds. It returns the last state even if the work has not finished.
     */
    private fun runUploadWorker(): WorkInfo.State {
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        val workManager = WorkManager.getInstance(context)
        val request = OneTimeWorkRequest.Builder(UploadDataIncrementsWorker::class.java).build()
        workManager.enqueue(request)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = workManager.getWorkInfoById(request.id).get()!!.state
            if (state.isFinished) return state
            Thread.sleep(50)
        }
        return workManager.getWorkInfoById(request.id).get()!!.state
    }

    @Test
    fun `the worker uploads a new plan, its sessions and local changes, then empties the queues`() {
        val first = session(1)
        io {
            // Queues three changes: the new plan with two sessions, session 1 updated to DONE, and
            // a settings change.
            treatments.saveTreatmentPlanWithSessions(plan, listOf(first, session(2)), SyncStatus.INSERT)
            treatments.upsertSessions(emptyList(), listOf(first.copy(sessionStatus = SessionStatus.DONE)))
            settings.saveUserSettings(settings.observeUserSettingsChanges().first().copy(givenName = "Anna"))
        }
        assertEquals(WorkInfo.State.SUCCEEDED, runUploadWorker())

        // Sorted by treatment number: session 1 arrives DONE and session 2 PLANNED, so the later
        // local update reached the cloud over the first insert.
        assertEquals(listOf("DONE", "PLANNED"), cloudSessions().sortedBy { (it["treatment"] as Number).toInt() }.map { it["sessionStatus"] })
        io {
            // After a successful upload both local queues are empty.
            assertTrue(db.sessionDataDao.getAll().first().isEmpty())
            assertTrue(db.treatmentPlanStoreDao.getAll().first().isEmpty())
        }
        // Some backend user record mentions the plan's id and carries the new given name.
        assertTrue(cloud.backend.users.values.any { plan.planId.toString() in it.toString() && it["givenName"] == "Anna" })
        // No settings increment is left to upload.
        io { assertEquals(null, settings.observeUserSettingsIncrement().first()) }
    }

    @Test
    fun `a second local change before an upload is the one stored`() = io {
        settings.saveUserSettings(settings.observeUserSettingsChanges().first().copy(givenName = "Anna"))
        settings.saveUserSettings(settings.observeUserSettingsChanges().first().copy(givenName = "Bea"))
        // Two saves before any upload leave only the second name stored.
        assertEquals("Bea", settings.observeUserSettingsChanges().first().givenName)
    }

    @Test
    fun `a missed session is marked skipped and replaced, and both changes reach the cloud`() {
        // Its window closed 5 days before the next session.
        val missed = session(1).copy(sessionStartTime = LocalDate.now().minusDays(7))
        io {
            // Session 2 is moved to tomorrow. syncPendingChanges uploads the plan first, so the
            // worker later carries only what skip detection changes.
            treatments.saveTreatmentPlanWithSessions(plan, listOf(missed, session(2).copy(sessionStartTime = LocalDate.now().plusDays(1))), SyncStatus.INSERT)
            treatments.syncPendingChanges()
            val found = DetectSkippedSessionsUseCase(IsSignedInUseCase(auth), GetFullTreatmentPlansUseCase(treatments), treatments)
                .executeNoParams()
            // One plan with changes is found, and its updated sessions are just the missed one.
            assertEquals(listOf(missed.sessionId), found.single().second.sessionsUpdated.map { it.sessionId })
        }
        assertEquals(WorkInfo.State.SUCCEEDED, runUploadWorker())

        // Session 1 arrives SKIPPED and session 2 stays PLANNED. A third session, the replacement,
        // arrives PLANNED.
        assertEquals(
            listOf(1 to "SKIPPED", 2 to "PLANNED", 3 to "PLANNED"),
            cloudSessions().map { (it["treatment"] as Number).toInt() to it["sessionStatus"] }.sortedBy { it.first },
        )
    }

    @Test
    fun `changes made offline stay queued until an upload gets through`() {
        online(false)
        io {
            treatments.saveTreatmentPlanWithSessions(plan, listOf(session(1)), SyncStatus.INSERT)
            // With the network unvalidated, the upload leaves the one queued row in place and
            // sends nothing.
            upload.executeNoParams()
            assertEquals(1, db.sessionDataDao.getAll().first().size)
        }
        assertTrue(cloudSessions().isEmpty())
        online(true)
        // Once validated again, the same call sends the queued session.
        io { upload.executeNoParams() }
        assertEquals(1, cloudSessions().size)
    }

    @Test
    fun `a full sync stores the cloud's sessions with the pending local changes replayed`() = io {
        val uploaded = session(1)
        treatments.saveTreatmentPlanWithSessions(plan, listOf(uploaded), SyncStatus.INSERT)
        treatments.syncPendingChanges()
        // Local session rows are wiped while the cloud keeps session 1, so the full sync must
        // bring it back from the cloud.
        db.sessionDao.deleteAllSessions()
        online(false)
        val pending = session(2)
        // Queued while offline, so only the local queue holds this session when the sync starts.
        treatments.upsertSessions(listOf(pending), emptyList())
        online(true)

        val sync = SynchronizeAllDataUseCase(IsSignedInUseCase(auth), settings, treatments, upload)
        assertEquals(Result.Success(Unit), sync.executeNoParams())
        // The stored order is the cloud's session followed by the replayed pending one.
        assertEquals(
            listOf(uploaded.sessionId, pending.sessionId),
            db.sessionDao.getAllOnce().filter { it.planId == plan.planId }.map { it.sessionId },
        )
        // The upload it starts afterwards sends the pending change.
        withTimeout(10_000) { while (cloudSessions().size < 2) delay(50) }
    }

    @Test
    fun `sessions fetched by id are stored, while signed out nothing is asked`() = io {
        val remote = session(1)
        treatments.saveTreatmentPlanWithSessions(plan, listOf(remote), SyncStatus.INSERT)
        treatments.syncPendingChanges()
        // Leaves the session only in the cloud, so fetching by id must bring it back.
        db.sessionDao.deleteAllSessions()

        val fetch = FetchAndStoreSessionsUseCase(IsSignedInUseCase(auth), treatments)
        assertEquals(Result.Success(Unit), fetch.execute(FetchAndStoreSessionsUseCase.Params(listOf(remote.sessionId.toString()))))
        assertEquals(listOf(remote.sessionId), db.sessionDao.getAllOnce().map { it.sessionId })

        // After logout, IsSignedInUseCase makes the fetch return an error.
        iot.logout()
        assertTrue(fetch.execute(FetchAndStoreSessionsUseCase.Params(listOf(remote.sessionId.toString()))) is Result.Error)
    }

    @Test
    fun `the account's cloud logs are written to the support file`() = io {
        val uploaded = session(1)
        treatments.saveTreatmentPlanWithSessions(plan, listOf(uploaded), SyncStatus.INSERT)
        treatments.syncPendingChanges()

        // The support file's text includes the uploaded session's id, taken from the account's
        // cloud logs.
        val file = GetLYUserLogsUseCase(LogRepositoryImpl(iot, CacheFileManager(context))).executeNoParams()
        assertTrue((file as Result.Success).data.readText().contains(uploaded.sessionId.toString()))
    }
}
