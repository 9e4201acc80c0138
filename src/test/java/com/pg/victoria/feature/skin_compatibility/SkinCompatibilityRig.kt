package com.pg.victoria.feature.skin_compatibility

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.contentful.vault.Vault
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.ble.standin.StandInRxBleClient
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.data.common.app_config.repository.AppConfigRepositoryImpl
import com.pg.victoria.data.data_source.local.cms.ContentManagementSystem
import com.pg.victoria.data.data_source.local.cms.VaultSpace
import com.pg.victoria.data.data_source.local.data_store.CommonDataStoreManager
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.data_source.local.local_storage.CacheFileManager
import com.pg.victoria.data.data_source.local.room.VictoriaDatabase
import com.pg.victoria.data.data_source.local.room.entities.toEntity
import com.pg.victoria.data.feature.bluetooth.controller.BluetoothControllerImpl
import com.pg.victoria.data.feature.bluetooth.repository.BluetoothRepositoryImpl
import com.pg.victoria.data.feature.content.repository.ContentManagementRepositoryImpl
import com.pg.victoria.data.feature.treatment.repository.TreatmentRepositoryImpl
import com.pg.victoria.data.feature.user_settings.repository.UserSettingsRepositoryImpl
import com.pg.victoria.data.network.controller.NetworkControllerImpl
import com.pg.victoria.domain.common.app_config.usecase.IsCellularContentDownloadAllowedUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.EndRunningSessionUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.MeasureSkinToneUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartSkinCompatibilityTestUseCase
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.domain.feature.treatment.usecase.CreateAndStoreTreatmentPlanAndSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentPlansUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.feature.common.delegation.SkinToneScanDelegateImpl
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.cms.CmsSynchronizationStatus
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.pg.victoria.stubs.cms.CmsServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The classes behind the skin-compatibility and plan screens, built as di/ builds them, over the
 * stand-in device (connected and stored as the paired one), Room in memory, the data stores and
 * the CMS stand-in on loopback. [close] stops them.
 */
internal class SkinCompatibilityRig(settings: UserSettings = UserSettings(givenName = "Ann")) {
    val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings; the network, IoT and
     * Bluetooth classes all share this scope until close cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val ipl = StandInIplDevice()
    /**
     * The CMS server starts as the rig is built and is stopped in close.
     */
    private val cms = CmsServer().start()
    private val userStore = UserDataStoreManager(context)
    private val commonStore = CommonDataStoreManager(context)
    /**
     * Each rig gets its own empty database, so tests share no stored rows; close closes it.
     */
    val db: VictoriaDatabase = Room.inMemoryDatabaseBuilder(context, VictoriaDatabase::class.java).build()
    private val network = NetworkControllerImpl(context, scope)
    private val iot = IotInteractor(context, scope)
    private val settingsRepository = UserSettingsRepositoryImpl(db, network, iot)
    val treatments = TreatmentRepositoryImpl(context, network, db, iot)
    private val cmsSystem = ContentManagementSystem(context, CacheFileManager(context), userStore, commonStore, network)
    private val content = ContentManagementRepositoryImpl(cmsSystem, commonStore, userStore)
    private val appConfig = AppConfigRepositoryImpl(Firebase, userStore)
    /**
     * Assigned in init, after Firebase, Koin and the Bluetooth adapter are set up; the use cases
     * declared below the init block read it only after that assignment.
     */
    val controller: BluetoothControllerImpl

    init {
        // FirebaseApp.initializeApp throws if the default app already exists in this process, so
        // it runs only for the first rig in the JVM.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(
            context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("k").setProjectId("p").build()
        )
        // getInstance needs an initialised FirebaseApp, which is why it comes after the block
        // above.
        val crashlytics = FirebaseCrashlytics.getInstance()
        // Crashlytics' handler ends the JVM on an uncaught exception: a failing coroutine only fails its test here.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        // Koin's global context can be started only once at a time, so any context an earlier rig
        // left running is stopped first. The module hands this Crashlytics instance to anything
        // resolving it from Koin.
        stopKoin()
        startKoin { modules(module { single { crashlytics } }) }
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // The shadow adapter is switched on so that the controller finds Bluetooth enabled.
        shadowOf(adapter).setEnabled(true)
        // The shared flow replays up to 100 emitted values to collectors that subscribe later.
        controller = BluetoothControllerImpl(MutableSharedFlow(replay = 100), context, scope, userStore, StandInRxBleClient(context, ipl))
        // Gives the controller's background start time to run before the state-on broadcast, which
        // reaches only receivers that are already registered.
        Thread.sleep(300)
        context.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        // Construction blocks here, so every test starts with a connected, stored device, stored
        // settings and a finished CMS sync.
        runBlocking {
            val device = controller.observeScannedDevices().first()
            controller.connectToDevice(device, true)
            // If Connected does not arrive within 5 s, withTimeout throws and the rig fails to
            // build.
            withTimeout(5000) { controller.observeConnectionState().first { it == BleConnectionState.Ready.Connected } }
            // Paired as device setup leaves it: with the id that provisioning read from the device.
            BluetoothRepositoryImpl(userStore).storeDevice(device.copy(deviceId = ipl.deviceUuid.toString().replace("-", "")))
            // Stored as a sign-in's cloud fetch leaves them: synced, no local increment pending.
            db.userSettingsDao.insert(settings.toEntity())
            // The screens' videos, synchronised from the CMS stand-in as the app does at its start.
            cmsSystem.startSync()
            // The wait ends on any status other than Running, whether the sync succeeded or
            // failed; after 10 s it throws.
            withTimeout(10_000) { cmsSystem.getSynchronizationStatus().first { it != CmsSynchronizationStatus.Running } }
        }
    }

    /**
     * These use cases are initialised after the init block, over the connected controller and the
     * stored device.
     */
    val fetchUserSettings = FetchUserSettingsUseCase(settingsRepository)
    val updateUserSettings = UpdateUserSettingsUseCase(settingsRepository)
    private val storedDevice = GetStoredVictoriaDeviceUseCase(BluetoothRepositoryImpl(userStore))
    val endRunningSession = EndRunningSessionUseCase(controller, storedDevice)
    val getScreenContent = GetScreenContentUseCase(content)
    val scanDelegate = SkinToneScanDelegateImpl(MeasureSkinToneUseCase(controller, storedDevice))
    val observeConnection = ObserveBleConnectionStateUseCase(controller)
    val startSkinTest = StartSkinCompatibilityTestUseCase(controller, storedDevice)
    val nonBinaryAllowed = IsCellularContentDownloadAllowedUseCase(appConfig)
    val getTreatmentData = GetTreatmentDataUseCase(treatments, settingsRepository)
    val getTreatmentPlans = GetTreatmentPlansUseCase(treatments)
    val createPlan = CreateAndStoreTreatmentPlanAndSessionsUseCase(treatments, storedDevice, getTreatmentData, fetchUserSettings)

    /**
     * Blocks for the first settings the use case emits, which is what is stored at that moment.
     */
    fun storedSettings(): UserSettings = runBlocking { fetchUserSettings().first() }

    /**
     * The scope is cancelled first so no coroutine touches the device, server or database while
     * they close. Koin is stopped last so the next rig can start its own.
     */
    fun close() {
        scope.cancel()
        ipl.powerOff()
        cms.stop()
        db.close()
        Vault.with(context, VaultSpace::class.java).releaseAll()
        stopKoin()
    }
}

/** Records the commands a view model sends from now on. */
internal class Commands<C : CoreCallback>(viewModel: BaseViewModel<*, C>) {
    /**
     * Appended from whichever thread the view model emits on while the test thread reads, hence a
     * copy-on-write list.
     */
    val list = CopyOnWriteArrayList<C>()

    init {
        // Unconfined starts the collection at once in the caller's thread, so the subscription
        // exists by the time the constructor returns.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.readOnlyCommands.collect { list += it } }
    }
}

/** Waits up to 10 s for the view model's state to meet [check]; returns that state. */
internal fun <S : CoreObserver> BaseViewModel<S, *>.awaitState(check: (S) -> Boolean): S =
    runBlocking { withTimeout(10_000) { readOnlyState.first(check) } }

/** Waits up to 10 s for [value] to give a non-null result. */
internal fun <T> waitFor(value: () -> T?): T {
    // Polls every 20 ms. A value ready at the first call returns at once, and a null after 10 s
    // makes check throw IllegalStateException("timed out").
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
