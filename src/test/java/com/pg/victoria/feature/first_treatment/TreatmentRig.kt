package com.pg.victoria.feature.first_treatment

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.FirebaseApp
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.ble.standin.StandInRxBleClient
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.data.data_source.local.room.VictoriaDatabase
import com.pg.victoria.di.dataModule
import com.pg.victoria.di.getDomainModule
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.controller.StoredDeviceController
import com.pg.victoria.domain.feature.treatment.usecase.CreateAndStoreTreatmentPlanAndSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import com.pg.victoria.feature.common.delegation.EndRunningSessionDelegateImpl
import com.pg.victoria.feature.common.delegation.RunningSessionDelegate
import com.pg.victoria.feature.standalone_treatment.config.StandaloneTreatmentConfig
import com.pg.victoria.feature.standalone_treatment.config.StandaloneTreatmentConfigHolder
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.polidea.rxandroidble2.RxBleClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's data and domain Koin modules over the stand-in device and a Robolectric database,
 * plus the presentation bindings the treatment view models take (as di/PresentationModule makes
 * them). For a connected model the device is switched on, connected and stored as device setup
 * leaves it.
 */
internal class TreatmentRig(val deviceType: DeviceModel = DeviceModel.IPL7) {
    val context: Application = ApplicationProvider.getApplicationContext()
    val ipl = StandInIplDevice()
    val koin: Koin = startKoin {
        androidContext(context)
        modules(dataModule, getDomainModule(), module {
            single<RxBleClient> { StandInRxBleClient(context, ipl) }
            single<MutableStateFlow<Boolean>>(named("treatment_flow_finish_session_called")) { MutableStateFlow(false) }
            factory<CoroutineScope>(named("external_coroutine_scope")) { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
            factory<RunningSessionDelegate> {
                EndRunningSessionDelegateImpl(get(), get(named("treatment_flow_finish_session_called")), get(named("external_coroutine_scope")))
            }
            single<ReviewManager> { FakeReviewManager(context) }
            single { StandaloneTreatmentConfigHolder(MutableStateFlow(StandaloneTreatmentConfig(true, false))) }
        })
    }.koin

    /** The plan and session the first-treatment screens share. */
    val shared: MutableStateFlow<Pair<FullTreatmentPlan, SessionData>?> = koin.get(named("updated_treatment_plan"))

    init {
        runCatching {
            if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
            // Crashlytics' handler ends the JVM on an uncaught exception: here it only fails the test's waits.
            Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
            runBlocking(Dispatchers.IO) {
                koin.get<UserSettingsRepository>().saveUserSettings(
                    UserSettings(givenName = "Ann", gender = Gender.FEMALE, deviceType = deviceType, ownedHeads = listOf(Head("0x01", HeadType.NORMAL)))
                )
            }
            if (deviceType == DeviceModel.IPL7) connect()
        }.onFailure { stopKoin(); throw it }
    }

    private fun connect() = runBlocking {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        val controller = koin.get<BluetoothController>()
        Thread.sleep(300)
        context.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        val device = controller.observeScannedDevices().first()
        controller.connectToDevice(device, true)
        withTimeout(5000) { controller.observeConnectionState().first { it == BleConnectionState.Ready.Connected } }
        // Device setup (provisioning) stores the device with the serial it reads as its id.
        koin.get<StoredDeviceController>().storeDevice(device.copy(deviceId = ipl.deviceUuid.toString()))
    }

    /** A fingers plan created as the plan screens create it, starting [start]; returns it as stored. */
    fun createPlan(start: LocalDate = LocalDate.now()): FullTreatmentPlan = runBlocking(Dispatchers.IO) {
        koin.get<CreateAndStoreTreatmentPlanAndSessionsUseCase>().execute(
            CreateAndStoreTreatmentPlanAndSessionsUseCase.Params(
                Gender.FEMALE, BodyPart.FINGERS, TreatmentGoal.EFFICIENT_RESULTS, HairDensity.DENSE, HairColor.BROWN,
                start, "1.0", emptyList(), 4
            )
        )
        koin.get<GetFullTreatmentPlansUseCase>().execute(GetFullTreatmentPlansUseCase.Params()).first().single()
    }

    /** The sessions as Room now holds them. */
    fun storedSessions(): List<SessionData> =
        runBlocking(Dispatchers.IO) { koin.get<GetFullTreatmentPlansUseCase>().execute(GetFullTreatmentPlansUseCase.Params()).first().flatMap { it.sessions } }

    fun close() {
        ipl.powerOff()
        koin.get<VictoriaDatabase>().close()
        stopKoin()
    }
}

/** Records the commands a view model sends from now on. */
internal class Commands<C : CoreCallback>(viewModel: BaseViewModel<*, C>) {
    val list = CopyOnWriteArrayList<C>()

    init {
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.readOnlyCommands.collect { list += it } }
    }

    /** Waits up to 10 s for a command of type [T]. */
    inline fun <reified T : C> await(): T = waitFor({ "no ${T::class.simpleName} among $list" }) { list.filterIsInstance<T>().firstOrNull() }
}

/** Waits up to 10 s for the view model's state to meet [check]; returns that state. */
internal fun <S : CoreObserver> BaseViewModel<S, *>.awaitState(check: (S) -> Boolean): S =
    runBlocking { withTimeout(10_000) { readOnlyState.first(check) } }

/** Waits up to 10 s for [value] to give a non-null result. */
internal fun <T> waitFor(failure: () -> String = { "timed out" }, value: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        value()?.let { return it }
        check(System.currentTimeMillis() < end, failure)
        Thread.sleep(20)
    }
}
