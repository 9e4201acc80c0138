package com.pg.victoria.start

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.annotation.StringRes
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.amazonaws.internal.keyvaluestore.AWSKeyValueStore
import com.amazonaws.mobile.client.AWSMobileClient
import com.contentful.vault.Vault
import com.pg.victoria.MainActivity
import com.pg.victoria.VictoriaApp
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.common.utils.BluetoothPermissions
import com.pg.victoria.data.data_source.local.cms.VaultSpace
import com.pg.victoria.data.feature.bluetooth.controller.BluetoothControllerImpl
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.LogInUseCase
import com.pg.victoria.domain.feature.content_management.repository.ContentManagementRepository
import com.pg.victoria.domain.feature.bluetooth.usecase.StoreVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.UploadDataIncrementsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.model.authentication.AuthState
import com.pg.victoria.model.cms.CmsSynchronizationStatus
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.UserConsent
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.pg.victoria.stubs.userpool.LocalUserPool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.UUID

/**
 * The app as the program joins it, for the job tests: Robolectric creates the manifest's
 * VictoriaApp (its Koin modules, WorkManager, Firebase) over the stand-in hosts; the phone's BLE
 * radio talks to [device]; [launch] starts MainActivity, whose nav host opens every screen, and
 * [compose] reads and drives what it shows. After each test the app's Koin and WorkManager are let
 * go, so that the next test's VictoriaApp starts them anew (and its user-pool client, see
 * [AwsClientAtProcessStart]).
 *
 * A test class extends [AppJourney], or uses it as `@get:Rule val app = AppRig()` and starts the
 * hosts before Robolectric creates VictoriaApp: `companion object { @JvmStatic @BeforeClass fun hosts() = AppRig.startHosts() }`.
 */
class AppRig(val device: StandInIplDevice = StandInIplDevice()) : TestRule {
    val compose = createEmptyComposeRule()
    val app: VictoriaApp get() = ApplicationProvider.getApplicationContext()
    private var scenario: ActivityScenario<MainActivity>? = null
    private var lastTap = 0L

    private val session = object : ExternalResource() {
        override fun before() {
            dropEarlierAppsFailures()
            renewKoinComposeDefaults()
            asAtProcessStart()
            StandIns.bindDevices(app, device)
            online()
        }

        override fun after() {
            scenario?.close()
            // BluetoothControllerImpl lets go of its Bluetooth receivers 5 s after their last
            // subscriber left (stateIn's WhileSubscribed(5000)): that must happen while this test's
            // app is the one running, or it fails in the next test.
            val end = System.currentTimeMillis() + 7_000
            while (System.currentTimeMillis() < end && shadowOf(app).registeredReceivers.any {
                    it.broadcastReceiver.javaClass.name.startsWith(BluetoothControllerImpl::class.java.name)
                }) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            stopKoin()
            WorkManagerImpl.setDelegate(null)
            // Nor is this app's CMS database left for a test that follows without the rig.
            Vault.with(app, VaultSpace::class.java).releaseAll()
            dropEarlierAppsFailures()
        }
    }

    /** Prints what the app shows when a test fails, to see where a journey stopped (inside [compose], which it reads). */
    private val screenOnFailure = object : TestWatcher() {
        override fun failed(e: Throwable, description: Description) {
            runCatching { println("SCREEN at failure of ${description.methodName}:\n" + screen()) }
        }
    }

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(session).around(compose).around(screenOnFailure).apply(base, description)

    /**
     * koin-compose's composition locals keep, as their default, the Koin of the first test that
     * composed in this class loader; each test's VictoriaApp starts a new one, so they are pointed
     * at the running Koin again.
     */
    /**
     * The previous test's app runs on in the background after its test (Firebase's threads, the
     * coroutines its singletons started), and what fails there is kept by kotlinx-coroutines-test
     * (once any test ran, until the next compose test starts) for that test to fail on before it
     * starts: it is printed and let go instead, and between tests such failures go to the default
     * handler, which prints them. During a test they still fail it.
     */
    private fun dropEarlierAppsFailures() {
        val collector = Class.forName("kotlinx.coroutines.test.internal.ExceptionCollector")
        val lock = collector.getDeclaredField("lock").apply { isAccessible = true }.get(null)
        val failures = collector.getDeclaredField("unprocessedExceptions").apply { isAccessible = true }.get(null) as MutableList<*>
        val enabled = collector.getDeclaredField("enabled").apply { isAccessible = true }
        synchronized(lock) {
            failures.forEach { System.err.println("failed in an earlier test's app: $it") }
            failures.clear()
            enabled.setBoolean(null, false)
        }
    }

    /**
     * What a new process starts without, kept per JVM by libraries: the CMS Vault's database that an
     * earlier test's app left open (holding that app's sync token, which this test's CMS stand-in
     * doesn't know), and FileProvider's roots, computed from the first test's data folder.
     */
    private fun asAtProcessStart() {
        Vault.with(app, VaultSpace::class.java).releaseAll()
        val provider = app.packageManager.resolveContentProvider("${app.packageName}.provider", PackageManager.GET_META_DATA)!!
        Robolectric.buildContentProvider(FileProvider::class.java).create(provider)
    }

    @OptIn(KoinInternalApi::class)
    private fun renewKoinComposeDefaults() {
        val holder = Class.forName("androidx.compose.runtime.LazyValueHolder").getConstructor(Function0::class.java)
        val default = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        default.set(LocalKoinScope, holder.newInstance({ GlobalContext.get().scopeRegistry.rootScope }))
        default.set(LocalKoinApplication, holder.newInstance({ GlobalContext.get() }))
    }

    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** The phone on a validated Wi-Fi network. */
    fun online() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** A confirmed account in the user pool, not signed in; returns its email. */
    fun account(password: String, firstName: String = "Ann"): String = "u${UUID.randomUUID()}@mail.test".also { email ->
        runBlocking(Dispatchers.IO) {
            val auth = get<AuthRepository>()
            auth.initializeIotPlatform()
            auth.signUp(email, password, firstName, null, null)
            auth.confirmSignUp(email, password, LocalUserPool.getInstance().lastCodeSentTo(email)!!)
        }
    }

    /**
     * Signs [email] in as the login screen does (settings fetched and stored, data synchronised), with
     * the user's state watched as the running app watches it then (MainViewModel): the app launched
     * next hears of the sign-in from that watch.
     */
    fun signIn(email: String, password: String) = runBlocking(Dispatchers.IO) {
        val signedIn = async { get<AuthRepository>().authState.first { it == AuthState.SignedIn } }
        val listeners = AWSMobileClient::class.java.getDeclaredField("listeners").apply { isAccessible = true }
        while ((listeners.get(AWSMobileClient.getInstance()) as List<*>).isEmpty()) delay(10)
        get<LogInUseCase>().execute(LogInUseCase.Params(email, password)).also { withTimeout(30_000) { signedIn.await() } }
    }

    /**
     * A signed-in user who gave the first consent and chose [deviceType] (the IPL5, which has no
     * connection, needs no heads, pairing or skin test, so the start goes home), with [change]
     * applied to the settings; returns the email.
     */
    fun signedInUser(
        deviceType: DeviceModel = DeviceModel.IPL5,
        password: String = "secret-pw1",
        change: UserSettings.() -> UserSettings = { this },
    ): String = account(password).also { email ->
        signIn(email, password)
        settings { copy(consent = UserConsent(analytics = false, uxcam = false), deviceType = deviceType).change() }
    }

    /** A settings change, stored and uploaded as the app does after each change. */
    fun settings(change: UserSettings.() -> UserSettings) = runBlocking(Dispatchers.IO) {
        val current = get<FetchUserSettingsUseCase>().executeNoParams().first()
        get<UpdateUserSettingsUseCase>().execute(UpdateUserSettingsUseCase.UpdateUserSettingsParams(current.change()))
        get<UploadDataIncrementsUseCase>().executeNoParams()
    }

    /** Starts MainActivity, as the launcher does. */
    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { scenario = it }

    fun string(@StringRes id: Int): String = app.getString(id)

    /** Waits (running the main looper) until a node with the test tag of [tag] shows, and returns it. */
    fun awaitTag(@StringRes tag: Int, timeoutMillis: Long = 30_000): SemanticsNodeInteraction {
        val matcher = hasTestTag(string(tag))
        compose.waitUntil(timeoutMillis) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodes(matcher)[0]
    }

    /** Waits until a node showing [text] is there, and returns it. */
    fun awaitText(text: String, timeoutMillis: Long = 30_000): SemanticsNodeInteraction {
        val matcher = hasText(text, substring = true, ignoreCase = true)
        compose.waitUntil(timeoutMillis) { compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodes(matcher, useUnmergedTree = true)[0]
    }

    fun click(@StringRes tag: Int) {
        awaitTag(tag).performClick()
        compose.waitForIdle()
    }

    /** The user's settings as stored. */
    fun storedSettings(): UserSettings = runBlocking(Dispatchers.IO) { get<FetchUserSettingsUseCase>().executeNoParams().first() }

    /** Runs the app for [millis], for what it does on its own threads in that time. */
    fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) frame()
    }

    /**
     * Waits (at most 20 s) until no cloud call has run for [quietMillis]. The sign-in and the start leave their
     * sync running (SynchronizeAllDataUseCase launches its upload and doesn't wait), and that stores the cloud's
     * answer right after its call, deleting the stored plans and storing them again, so a plan created meanwhile
     * can be lost. The cloud stand-in's client makes each call on an "appsync-call" thread.
     */
    fun settle(quietMillis: Long = 1_000) {
        val end = System.currentTimeMillis() + 20_000
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            if (Thread.getAllStackTraces().keys.any { it.name == "appsync-call" }) quietSince = System.currentTimeMillis()
            else if (System.currentTimeMillis() - quietSince >= quietMillis) return
            idleFor(50)
        }
    }

    /** Waits until the start's CMS sync has succeeded: the screens read its content once, as it stands then. */
    fun awaitContentSynchronised() {
        val status = { runBlocking(Dispatchers.IO) { get<ContentManagementRepository>().getSynchronizationStatus().first() } }
        runCatching { waitFor(60_000) { status().takeIf { it == CmsSynchronizationStatus.Success } } }
            .onFailure { throw AssertionError("CMS sync: ${status()}", it) }
    }

    /** Runs the app until [value] gives a non-null result. */
    fun <T> waitFor(timeoutMillis: Long = 30_000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            frame()
        }
    }

    /**
     * One step of the app's time, as compose.waitUntil takes it: the screens' next frame (their
     * recomposition and effects run on the compose clock) and what the main looper holds.
     */
    private fun frame() {
        compose.mainClock.advanceTimeByFrame()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /** What the app shows now: every window's semantics. */
    fun screen(): String {
        val roots = compose.onAllNodes(isRoot())
        return roots.fetchSemanticsNodes().indices.joinToString("\n") { roots[it].printToString() }
    }

    /**
     * Waits until a node matching [matcher] shows (among the merged controls, or among their parts
     * when [unmerged]) and returns the first.
     */
    fun awaitNode(matcher: SemanticsMatcher, timeoutMillis: Long = 30_000, unmerged: Boolean = false): SemanticsNodeInteraction {
        runCatching { compose.waitUntil(timeoutMillis) { compose.onAllNodes(matcher, unmerged).fetchSemanticsNodes().isNotEmpty() } }
            .onFailure { throw AssertionError("nothing shows ${matcher.description}", it) }
        return compose.onAllNodes(matcher, unmerged)[0]
    }

    /**
     * Waits until a node matching [matcher] shows and clicks it, scrolled into view first where it
     * sits in a scrolling list. When the tap makes it [leave] the screen (a step's Next), waits
     * until it is gone, so that the next step's control is not looked up on the outgoing step;
     * else waits for the screen to come to rest before and after the tap.
     */
    fun tap(matcher: SemanticsMatcher, timeoutMillis: Long = 30_000, leaves: Boolean = false) {
        if (!leaves) compose.waitForIdle()
        awaitNode(matcher, timeoutMillis)
        if (!leaves) compose.waitForIdle()
        val node = awaitNode(matcher, timeoutMillis)
        val id = node.fetchSemanticsNode().id
        runCatching { node.performScrollTo() }
        // The app's buttons drop a click within 600 ms of the last one they took (debouncedClick), on the wall clock.
        Thread.sleep((lastTap + 650 - System.currentTimeMillis()).coerceAtLeast(0))
        node.performClick()
        lastTap = System.currentTimeMillis()
        if (!leaves) return compose.waitForIdle()
        val tapped = SemanticsMatcher("node $id") { it.id == id }
        runCatching { compose.waitUntil(timeoutMillis) { compose.onAllNodes(tapped).fetchSemanticsNodes().isEmpty() } }
            .onFailure { throw AssertionError("${matcher.description} stays after the tap", it) }
    }

    /**
     * Waits until a node matching [matcher] shows and stands still over several frames (its page
     * done moving in or filling in), and returns it.
     */
    fun awaitAtRest(matcher: SemanticsMatcher, timeoutMillis: Long = 60_000, unmerged: Boolean = false): SemanticsNodeInteraction {
        var last: Rect? = null
        var still = 0
        runCatching {
            waitFor(timeoutMillis) {
                val bounds = compose.onAllNodes(matcher, unmerged).fetchSemanticsNodes().firstOrNull()?.boundsInRoot
                still = if (bounds != null && bounds == last) still + 1 else 0
                last = bounds
                true.takeIf { still >= 5 }
            }
        }.onFailure { throw AssertionError("nothing shows at rest: ${matcher.description}", it) }
        return compose.onAllNodes(matcher, unmerged)[0]
    }

    /**
     * Taps the control matching [matcher], a step's button that takes the user on, once it stands
     * still, and waits until it leaves the screen; a tap that the page didn't take (the control
     * still there 10 s later) is repeated.
     */
    fun step(matcher: SemanticsMatcher, timeoutMillis: Long = 60_000) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            val node = awaitAtRest(matcher, timeoutMillis)
            val tapped = node.fetchSemanticsNode().id.let { id -> SemanticsMatcher("node $id") { it.id == id } }
            runCatching { node.performScrollTo() }
            node.performClick()
            if (runCatching { waitFor(10_000) { true.takeIf { compose.onAllNodes(tapped).fetchSemanticsNodes().isEmpty() } } }.isSuccess) return
            if (System.currentTimeMillis() > end) throw AssertionError("${matcher.description} stays after its taps")
        }
    }

    /** Taps the first enabled control labelled [label]: its text or description, whole (or a part of it, [substring]), in any case. */
    fun tapText(label: String, substring: Boolean = false, timeoutMillis: Long = 30_000, leaves: Boolean = false) = tap(
        (hasText(label, substring, ignoreCase = true) or hasContentDescription(label, substring, ignoreCase = true)) and
            hasClickAction() and isEnabled(),
        timeoutMillis, leaves,
    )

    /** Taps the control carrying [label] as its test tag when it is a test_tag_ string, else the control labelled with it. */
    fun tap(@StringRes label: Int, timeoutMillis: Long = 30_000, leaves: Boolean = false) =
        if (app.resources.getResourceEntryName(label).startsWith("test_tag_")) tap(hasTestTag(string(label)), timeoutMillis, leaves)
        else tapText(string(label), timeoutMillis = timeoutMillis, leaves = leaves)

    /** The Bluetooth permissions granted and the phone's Bluetooth switched [on] (ready to bond with the device when asked) or off. */
    fun bluetooth(on: Boolean = true) {
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(app).grantPermissions(*BluetoothPermissions.allPermissions().toTypedArray())
        shadowOf(adapter).setEnabled(on)
        shadowOf(adapter.getRemoteDevice(device.macAddress)).setCreatedBond(true)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF))
    }

    /** The system's pairing prompt accepted: the phone is bonded with the device. */
    fun bond() {
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        val remote = adapter.getRemoteDevice(device.macAddress)
        shadowOf(remote).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(adapter).setBondedDevices(setOf(remote))
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, remote))
    }

    /**
     * A signed-in IPL7 user with the standard head who did the skin test, whose device is set up as
     * device setup leaves it (bonded with the phone, provisioned, stored), the phone's Bluetooth on;
     * [change] is applied to the settings.
     */
    fun ownerOfBondedDevice(change: UserSettings.() -> UserSettings = { this }) {
        bluetooth(on = true)
        bond()
        signedInUser(DeviceModel.IPL7) {
            copy(ownedHeads = listOf(Head(HeadType.NORMAL.defaultHex, HeadType.NORMAL)), skinCompatibilityCompleted = true).change()
        }
        val paired = VictoriaDevice(
            macAddress = device.macAddress,
            deviceId = device.deviceUuid.toString().replace("-", ""),
            bluetoothProtocolVersionCode = StandInIplDevice.PROTOCOL_VERSION,
            isProvisioned = true,
        )
        runBlocking(Dispatchers.IO) { get<StoreVictoriaDeviceUseCase>().execute(StoreVictoriaDeviceUseCase.Params(paired)) }
    }

    companion object {
        /** The hosts and the keystore, there before Robolectric creates VictoriaApp. */
        fun startHosts() {
            // With no default handler, Crashlytics ends the JVM on a background failure: print it instead.
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("uncaught on ${thread.name}: $e") }
            StandIns.startHosts()
        }
    }
}

/** A job test from the app's start: its [app], and the hosts started before Robolectric creates VictoriaApp. */
abstract class AppJourney {
    @get:Rule
    val app = AppRig()

    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = AppRig.startHosts()
    }
}

/**
 * What the AWS SDK keeps per process, let go before each Robolectric test creates its app, as a new
 * process starts without it: the served AWSMobileClient (a singleton, else still initialized with an
 * earlier test's app) and the in-memory copies of its key-value stores (an earlier user's tokens).
 * Robolectric runs it for every test (src/test/resources/META-INF/services).
 */
class AwsClientAtProcessStart : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        AWSMobileClient::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        val stores = AWSKeyValueStore::class.java.getDeclaredField("cacheFactory").apply { isAccessible = true }.get(null) as Map<*, *>
        stores.values.forEach { (it as MutableMap<*, *>).clear() }
    }
}
