/*
 * Builds the cloud-facing classes with the same wiring as the app's DI, marks the Robolectric
 * network as validated Wi-Fi, then signs up, confirms and logs in a new random account and fetches
 * its settings, all during construction. Tests then read the repository, database, pool and IoT
 * client from it. init registers AuthRepository with Koin, and close() must be called to stop
 * Koin, because a second startKoin in the same process fails while one is running. offMainThread
 * is the helper that runs a suspend block on IO while the calling thread waits.
 */
package com.pg.victoria.data.feature.authentication.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.pg.victoria.data.data_source.local.cms.ContentManagementSystem
import com.pg.victoria.data.data_source.local.data_store.CommonDataStoreManager
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.data_source.local.local_storage.CacheFileManager
import com.pg.victoria.data.data_source.local.room.VictoriaDatabase
import com.pg.victoria.data.data_source.local.shared_prefs.SharedPreferences
import com.pg.victoria.data.data_source.remote.LightyearInitializer
import com.pg.victoria.data.feature.user_settings.repository.UserSettingsRepositoryImpl
import com.pg.victoria.data.network.controller.NetworkControllerImpl
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.stubs.LocalCloud
import com.pg.victoria.stubs.keystore.AndroidKeyStoreStandIn
import com.pg.victoria.stubs.userpool.LocalUserPool
import com.pg.victoria.feature.login.waitFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.UUID

/**
 * The cloud-facing classes wired as di/ wires them, online, with a new account signed in to the
 * stand-ins and its settings fetched, as LogInUseCase leaves it. close() stops Koin.
 */
internal class SignedInUser {
    /**
     * Installed here so the keystore exists before any later field opens encrypted storage.
     */
    val cloud = LocalCloud.start().also { AndroidKeyStoreStandIn.install() }
    val pool: LocalUserPool = LocalUserPool.getInstance()
    val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(Dispatchers.Default)
    val db = Room.inMemoryDatabaseBuilder(context, VictoriaDatabase::class.java).build()
    val network = NetworkControllerImpl(context, scope)
    val iot = IotInteractor(context, scope)
    private val userStore = UserDataStoreManager(context)
    val repository = AuthenticationRepositoryImpl(
        MutableSharedFlow(replay = 100), LightyearInitializer(context, "token"), db, network, iot, userStore,
        ContentManagementSystem(context, CacheFileManager(context), userStore, CommonDataStoreManager(context), network),
        SharedPreferences(context)
    )
    /**
     * A random address, so every instance signs up a new account.
     */
    val email = "a${UUID.randomUUID()}@mail.test"
    val password = "secret-pw1"

    init {
        // Only AuthRepository is registered, for code that resolves it through Koin.
        startKoin { modules(module { single<AuthRepository> { repository } }) }
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // The active network gets the Wi-Fi transport and the validated capability, which is what
        // puts this setup online.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Blocks construction on IO until the account is ready; the results of these steps are not
        // asserted here.
        runBlocking(Dispatchers.IO) {
            repository.signUp(email, password, "Ann", null, null)
            // Confirms with the code the pool recorded for this address during signUp.
            repository.confirmSignUp(email, password, pool.lastCodeSentTo(email)!!)
            repository.logIn(email, password)
            UserSettingsRepositoryImpl(db, network, iot).getUserSettingsAndTreatmentPlans()
        }
    }

    fun close() {
        stopKoin()
    }
}

/**
 * Runs [block] on a worker thread, as the app's view models do, while the main looper runs: the
 * user-pool client hands some results (a resent or forgot-password code, an attribute's code) to
 * the main thread.
 */
internal fun <T> offMainThread(block: suspend () -> T): T {
    // Started on IO, so the block never runs on the test thread, which waits below.
    val call = CoroutineScope(Dispatchers.IO).async { block() }
    // Waits until the Deferred is completed, whether it finished normally or with an exception.
    waitFor { call.takeIf { it.isCompleted } }
    // The call is already complete, so await returns at once and rethrows the block's exception if
    // it failed.
    return runBlocking { call.await() }
}
