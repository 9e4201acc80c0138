/*
 * Builds the onboarding and account stack by hand: repositories and use cases over the local
 * cloud, the CMS server, the user pool, an in-memory Room database and a Robolectric phone set
 * online. Tests take the use cases from its fields to build view models, prepare users with
 * account and signIn, record what a view model sends with Commands, and wait on results with
 * waitFor, which keeps the main looper running. A few of the same instances are also registered in
 * Koin for code that resolves them there, so both routes share one set of repositories. The
 * constructor starts Koin and close stops it, so each instance must be closed before the next one
 * is made.
 */
package com.pg.victoria.feature.login

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.data.common.app_config.repository.AppConfigRepositoryImpl
import com.pg.victoria.data.data_source.local.cms.ContentManagementSystem
import com.pg.victoria.data.data_source.local.cms.VaultSpace
import com.contentful.vault.Vault
import com.pg.victoria.data.data_source.local.data_store.CommonDataStoreManager
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.data_source.local.local_storage.CacheFileManager
import com.pg.victoria.data.data_source.local.room.VictoriaDatabase
import com.pg.victoria.data.data_source.local.room.entities.toUserSettings
import com.pg.victoria.data.data_source.local.shared_prefs.SharedPreferences
import com.pg.victoria.data.data_source.remote.LightyearInitializer
import com.pg.victoria.data.feature.analytics.data_source.segment.SegmentAnalyticsWrapper
import com.pg.victoria.data.feature.analytics.repository.AnalyticsRepositoryImpl
import com.pg.victoria.data.feature.authentication.repository.AuthenticationRepositoryImpl
import com.pg.victoria.data.feature.content.repository.ContentManagementRepositoryImpl
import com.pg.victoria.data.feature.landing.repository.LandingRepositoryImpl
import com.pg.victoria.data.feature.treatment.repository.TreatmentRepositoryImpl
import com.pg.victoria.data.feature.user_settings.repository.UserSettingsRepositoryImpl
import com.pg.victoria.data.feature.welcome.repository.WelcomeRepositoryImpl
import com.pg.victoria.data.network.controller.NetworkControllerImpl
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import com.pg.victoria.domain.feature.analytics.usecase.GetTrackedOptIdsUseCase
import com.pg.victoria.domain.feature.analytics.usecase.IdentifyUserUseCase
import com.pg.victoria.domain.feature.analytics.usecase.InitialiseSegmentUseCase
import com.pg.victoria.domain.feature.analytics.usecase.LogCustomErrorEventUseCase
import com.pg.victoria.domain.feature.analytics.usecase.LogUIEventUseCase
import com.pg.victoria.domain.feature.analytics.usecase.LogUIScreenUseCase
import com.pg.victoria.domain.feature.analytics.usecase.SetUserPreregistrationMarketingConsentUseCase
import com.pg.victoria.domain.feature.analytics.usecase.SetUserPreregistrationResearchAndDataConsentUseCase
import com.pg.victoria.domain.feature.analytics.usecase.TrackChangeOptStatusUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.ChangePasswordUseCase
import com.pg.victoria.domain.feature.authentication.usecase.CheckEmailUseCase
import com.pg.victoria.domain.feature.authentication.usecase.ConfirmEmailChangeCodeUseCase
import com.pg.victoria.domain.feature.authentication.usecase.ConfirmSignUpUseCase
import com.pg.victoria.domain.feature.authentication.usecase.DeleteAccountUseCase
import com.pg.victoria.domain.feature.authentication.usecase.GetAuthStateUseCase
import com.pg.victoria.domain.feature.authentication.usecase.InitAuthenticationUseCase
import com.pg.victoria.domain.feature.authentication.usecase.IsSignedInUseCase
import com.pg.victoria.domain.feature.authentication.usecase.LogInUseCase
import com.pg.victoria.domain.feature.authentication.usecase.LogOutUseCase
import com.pg.victoria.domain.feature.authentication.usecase.RequestPasswordResetUseCase
import com.pg.victoria.domain.feature.authentication.usecase.ResetPasswordUseCase
import com.pg.victoria.domain.feature.authentication.usecase.SignUpUseCase
import com.pg.victoria.domain.feature.authentication.usecase.UpdateEmailUseCase
import com.pg.victoria.domain.feature.content_management.usecase.GetContentSynchronizationStatusUseCase
import com.pg.victoria.domain.feature.content_management.usecase.GetFullOptDataUseCase
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.domain.feature.content_management.usecase.SetContentSynchronizationUseCase
import com.pg.victoria.domain.feature.landing.usecase.ObserveDeviceModelUseCase
import com.pg.victoria.domain.feature.landing.usecase.SetLandingAsDoneUseCase
import com.pg.victoria.domain.feature.landing.usecase.SetLandingDoneUseCaseNC
import com.pg.victoria.domain.feature.landing.usecase.SetSelectedDeviceModelUseCase
import com.pg.victoria.domain.feature.network.usecase.IsInternetAvailableAsFlowWithExpirationUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.SynchronizeAllDataUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.UploadDataIncrementsUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.UploadSessionsIncrementsUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.UploadUserSettingsIncrementsUseCase
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.domain.feature.welcome.usecase.IsWelcomeDoneUseCase
import com.pg.victoria.domain.feature.welcome.usecase.SetWelcomeDoneUseCase
import com.pg.victoria.feature.common.delegation.IsInternetAvailableWithDefaultExpirationDelegateImpl
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.stubs.LocalCloud
import com.pg.victoria.stubs.cms.CmsServer
import com.pg.victoria.stubs.keystore.AndroidKeyStoreStandIn
import com.pg.victoria.stubs.userpool.LocalUserPool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The classes behind the onboarding and account screens, wired as di/ wires them, over the cloud
 * stand-ins (user pool, discovery, GraphQL backend, CMS on loopback), Room in memory and the
 * phone online. [close] stops Koin.
 */
internal class OnboardingApp {
    /**
     * Property initializers and init blocks run in the order they are written, so this handler is
     * in place before FirebaseApp.initializeApp runs in the analytics initializer further down.
     */
    init {
        // Crashlytics, started with FirebaseApp, ends the process on an uncaught exception unless a
        // default handler is there to pass it on to: the test JVM must not end.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught on ${thread.name}:"); e.printStackTrace() }
    }

    val cloud = LocalCloud.start().also { AndroidKeyStoreStandIn.install() }
    val cms = CmsServer().start()
    /**
     * The pool comes from getInstance, so it can outlive this object; account and the tests read
     * the codes it recorded through lastCodeSentTo.
     */
    val pool: LocalUserPool = LocalUserPool.getInstance()
    val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * One scope on the default dispatcher is shared by the network controller and the IoT
     * interactor.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * The in-memory database is new for each instance, so each test starts without stored
     * settings, plans or sessions.
     */
    val db: VictoriaDatabase = Room.inMemoryDatabaseBuilder(context, VictoriaDatabase::class.java).build()
    val network = NetworkControllerImpl(context, scope)
    private val iot = IotInteractor(context, scope)
    val prefs = SharedPreferences(context)
    val userStore = UserDataStoreManager(context)
    private val commonStore = CommonDataStoreManager(context)
    private val cmsSystem = ContentManagementSystem(context, CacheFileManager(context), userStore, commonStore, network)
    /**
     * This one repository is used by the Koin module, by logIn and by most of the account use
     * cases below.
     */
    val auth: AuthRepository = AuthenticationRepositoryImpl(
        MutableSharedFlow(replay = 100), LightyearInitializer(context, "token"), db, network, iot, userStore, cmsSystem, prefs
    )
    /**
     * Settings and treatments share the database, network and IoT instances with auth.
     */
    val settings: UserSettingsRepository = UserSettingsRepositoryImpl(db, network, iot)
    private val treatments = TreatmentRepositoryImpl(context, network, db, iot)
    val content = ContentManagementRepositoryImpl(cmsSystem, commonStore, userStore)
    private val appConfig = AppConfigRepositoryImpl(Firebase, userStore)
    /**
     * The FirebaseAnalytics argument is evaluated after its context.also block, so FirebaseApp is
     * initialized before getInstance is called; the Segment wrapper follows the user settings row
     * as the DAO emits it.
     */
    val analytics: AnalyticsRepository = AnalyticsRepositoryImpl(
        SegmentAnalyticsWrapper(context, db.userSettingsDao.observe().map { it.toUserSettings() }),
        FirebaseAnalytics.getInstance(context.also { FirebaseApp.initializeApp(it) }),
        userStore
    )
    val landing = LandingRepositoryImpl(prefs, userStore)

    val fetchUserSettings = FetchUserSettingsUseCase(settings)
    val updateUserSettings = UpdateUserSettingsUseCase(settings)
    /**
     * This single instance also backs identify and trackOptStatus further down.
     */
    private val identifyUser = IdentifyUserUseCase(analytics, fetchUserSettings, InitialiseSegmentUseCase(analytics, appConfig))
    private val getFullOptData = GetFullOptDataUseCase(content, appConfig)
    val internet = IsInternetAvailableWithDefaultExpirationDelegateImpl(IsInternetAvailableAsFlowWithExpirationUseCase(network))
    /**
     * The same upload instance is passed into the sign-in sync and registered in Koin, so both
     * routes upload through it.
     */
    private val upload = UploadDataIncrementsUseCase(UploadUserSettingsIncrementsUseCase(settings), UploadSessionsIncrementsUseCase(treatments))
    /**
     * Logging in runs the full sync: it checks the signed-in state, then syncs settings and
     * treatments and uploads local increments.
     */
    val logIn = LogInUseCase(auth, settings, SynchronizeAllDataUseCase(IsSignedInUseCase(auth), settings, treatments, upload))
    val getScreenContent = GetScreenContentUseCase(content)

    init {
        // startKoin throws if a Koin context is already running, which is why close must call
        // stopKoin before another instance is made.
        startKoin {
            modules(module {
                // Each single returns a field that already exists, so anything Koin resolves is
                // the same object the tests drive.
                single { auth }
                single { analytics }
                single { settings }
                single { upload }
                single { FirebaseAnalytics.getInstance(context) }
                // Only these eight definitions are in Koin; every other class here is reached only
                // through this object's fields.
                single { LogUIScreenUseCase(analytics) }
                single { LogUIEventUseCase(analytics) }
                single { LogCustomErrorEventUseCase(analytics) }
            })
        }
        // This is called last, so the network controller's scope sees a connection from the start.
        online()
    }

    /**
     * Sets Wi-Fi with a validated capability on the active network of the shadow connectivity
     * manager; it is public, so a test can call it again.
     */
    fun online() {
        // The non-null assertion throws at once if Robolectric gives no connectivity manager.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** A confirmed account in the user pool, not signed in; returns its email. */
    fun account(password: String, firstName: String = "Ann"): String = "u${UUID.randomUUID()}@mail.test".also { email ->
        runBlocking(Dispatchers.IO) {
            // The IoT platform is initialized before sign-up, and the steps run in this order on
            // an IO thread.
            auth.initializeIotPlatform()
            auth.signUp(email, password, firstName, null, null)
            // The confirmation code is the one the pool last recorded for this email; if none was
            // recorded, the non-null assertion throws here.
            auth.confirmSignUp(email, password, pool.lastCodeSentTo(email)!!)
        }
    }

    /** Signs [email] in as the login screen does (settings fetched and stored, data synchronised). */
    fun signIn(email: String, password: String) = runBlocking(Dispatchers.IO) { logIn.execute(LogInUseCase.Params(email, password)) }

    /**
     * Order of shutdown: the CMS server stops, then the Vault is released, then Koin stops so the
     * next instance's startKoin succeeds.
     */
    fun close() {
        cms.stop()
        // The Vault's database outlives the app and holds this stand-in's sync token: let go, the next app syncs its own.
        Vault.with(context, VaultSpace::class.java).releaseAll()
        stopKoin()
    }

    // The use cases each screen's view model is built with, as ViewModelModule's viewModelOf does.
    val welcome = WelcomeRepositoryImpl(prefs).let { SetWelcomeDoneUseCase(it) to IsWelcomeDoneUseCase(it) }
    /**
     * These fields are initialized after the init block has run, so Koin is already started when
     * they are built.
     */
    val checkEmail = CheckEmailUseCase(auth)
    /**
     * This field is the same instance as identifyUser, not a new one.
     */
    val identify = identifyUser
    val requestPasswordReset = RequestPasswordResetUseCase(auth)
    val resetPassword = ResetPasswordUseCase(auth)
    val signUp = SignUpUseCase(auth)
    /**
     * Confirming a sign-up is built with logIn, so it signs in and syncs the same way signIn does.
     */
    val confirmSignUp = ConfirmSignUpUseCase(analytics, auth, logIn, fetchUserSettings, updateUserSettings)
    val marketingConsent = SetUserPreregistrationMarketingConsentUseCase(analytics)
    val researchConsent = SetUserPreregistrationResearchAndDataConsentUseCase(analytics)
    val trackedOptIds = GetTrackedOptIdsUseCase(getFullOptData, appConfig, fetchUserSettings)
    val trackOptStatus = TrackChangeOptStatusUseCase(appConfig, analytics, fetchUserSettings, getFullOptData, identifyUser)
    val contentSyncStatus = GetContentSynchronizationStatusUseCase(getScreenContent, content)
    val setContentSync = SetContentSynchronizationUseCase(content)
    val initAuthentication = InitAuthenticationUseCase(auth)
    val getAuthState = GetAuthStateUseCase(auth)
    val logOut = LogOutUseCase(auth)
    val deleteAccount = DeleteAccountUseCase(auth)
    val changePassword = ChangePasswordUseCase(auth)
    val updateEmail = UpdateEmailUseCase(auth)
    /**
     * Confirming an email change receives the settings repository as well as auth.
     */
    val confirmEmailChange = ConfirmEmailChangeCodeUseCase(auth, settings)
    val setSelectedDeviceModel = SetSelectedDeviceModelUseCase(landing)
    val observeDeviceModel = ObserveDeviceModelUseCase(landing)
    /**
     * Each pair holds two use cases over the same landing repository, in the order a view model's
     * constructor takes them.
     */
    val setLandingDone = SetLandingAsDoneUseCase(landing) to SetLandingDoneUseCaseNC(landing)
}

/** Records the commands a view model sends from now on. */
internal class Commands<C : CoreCallback>(viewModel: BaseViewModel<*, C>) {
    /**
     * The collector can append from another thread while the test thread reads it, and a
     * copy-on-write list lets reads go on during those writes.
     */
    val list = CopyOnWriteArrayList<C>()

    init {
        // On the unconfined dispatcher, collect starts in the caller's thread and runs until it
        // first suspends, so the subscription exists before the constructor returns; commands sent
        // before that are missed unless readOnlyCommands replays them.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.readOnlyCommands.collect { list += it } }
    }

    /** Waits for the first command that [match] accepts (commands are sent on the main looper). */
    fun <T : C> await(match: (C) -> T?): T = waitFor { list.firstNotNullOfOrNull(match) }
}

/** Runs the main looper until [value] gives a non-null result, for at most 30 s. */
internal fun <T> waitFor(value: () -> T?): T {
    // A deadline of 30 s, three times the 10 s that HomeRig's waitUntil allows.
    val end = System.currentTimeMillis() + 30_000
    while (true) {
        // The value is checked before the looper runs, so a result that is already there is
        // returned without idling; waitUntil idles first.
        value()?.let { return it }
        // The deadline is checked only after the value, so a result that turns up at the very end
        // is still returned; otherwise check throws IllegalStateException with "timed out".
        check(System.currentTimeMillis() < end) { "timed out" }
        // Idling runs the tasks posted to the main looper, where view models send their commands;
        // without it, those commands would never be recorded and await would time out.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
