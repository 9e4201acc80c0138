/*
 * Sets up the SDK's AWS connection from an environment description. The description is read from
 * encrypted shared preferences or, failing that, fetched from the discovery service with the
 * caller's token and country and then cached. In initialize, the environment becomes an
 * AWSConfiguration and AWSMobileClient is initialized with it. That callback builds the
 * AWSAppSyncClient held in appSyncClient before the user's auth state is reported.
 * getAppSyncClient and getRootCA rely on that cache, so both throw until an environment has been
 * stored.
 */
package com.pg.victoria.lightyear.config

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.amazonaws.mobileconnectors.appsync.sigv4.BasicCognitoUserPoolsAuthProvider
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.regions.Regions
import com.apollographql.apollo.cache.CacheHeaders
import com.pg.victoria.lightyear.iot.IotAuthState
import com.pg.victoria.lightyear.iot.toIotAuthState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The management class for the configuration of the Lightyear Iot SDK
 */
object IotPlatform {
    /**
     * Assigned only in initializeAwsAppSync, from the AWSMobileClient callback; each successful
     * initialize replaces it, and getAppSyncClient guards the unassigned state with isInitialized.
     */
    private lateinit var appSyncClient: AWSAppSyncClient
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * One adapter serializes the AWS configuration model into the JSON that AWSConfiguration
     * parses; the other round-trips IotEnvironment to and from the cached preference string.
     */
    private val awsConfigAdapter: JsonAdapter<AwsConfigurationModel> = moshi.adapter(AwsConfigurationModel::class.java)
    private val iotAdapter: JsonAdapter<IotEnvironment> = moshi.adapter(IotEnvironment::class.java)

    private suspend fun getNetworkEnvironment(token: String, locale: Locale): IotEnvironment {
        // locale.country supplies the region code, so Locale("en", "GB") asks for the "GB"
        // configuration; HTTP and I/O failures propagate to initialize, which maps them to
        // IotPlatformException types.
        return ApiClient.discoveryService.getConfig("Bearer $token", locale.country)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun getSharedPreferences(context: Context): SharedPreferences{
        // Values are encrypted under a Keystore-backed AES-256-GCM master key; key names use
        // deterministic AES-256-SIV so the same name finds its entry again.
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        return EncryptedSharedPreferences.create(
            context,
            "iot_platform_shared_prefs",
            masterKey, // masterKey created above
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    private suspend fun initializeAWS(context: Context, iotEnvironment: IotEnvironment, profileName: String): Result<IotInitializeHolder> {
        // Suspends until AWSMobileClient reports through onResult or onError, turning the callback
        // into a Result; onError yields AWSConfigurationException rather than throwing.
        return suspendCoroutine { cont ->
            val awsConfigModel = AwsConfigurationModel.create(iotEnvironment, profileName)
            // The environment is serialized to JSON and read back as an AWSConfiguration, with
            // profileName selecting the matching section.
            // The system property userpool.endpoint, when set, names the user pool's endpoint;
            // unset, the service's own stays.
            val awsConfiguration = AWSConfiguration(JSONObject(awsConfigAdapter.toJson(awsConfigModel)).apply {
                // getJSONObject throws JSONException when the CognitoUserPool section or its
                // profileName entry is missing, and that is thrown out of initializeAWS instead of
                // returned as a failure.
                System.getProperty("userpool.endpoint")?.let { getJSONObject("CognitoUserPool").getJSONObject(profileName).put("Endpoint", it) }
            }, profileName)
            AWSMobileClient.getInstance().initialize(context, awsConfiguration, object : Callback<UserStateDetails> {
                override fun onResult(result: UserStateDetails?) {
                    // Initialize the app sync client
                    initializeAwsAppSync(context, iotEnvironment, awsConfiguration)
                    // The AppSync client is built before resuming, so after a successful Result
                    // getAppSyncClient finds it set; a null result maps to IotAuthState.Unknown.
                    cont.resume(Result.success(IotInitializeHolder(iotEnvironment, result?.userState?.toIotAuthState() ?: IotAuthState.Unknown)))
                }

                override fun onError(e: Exception) {
                    cont.resume(Result.failure(IotPlatformException.AWSConfigurationException("AWS services couldn't be initialized", e)))
                }
            })
        }
    }

    private fun initializeAwsAppSync(context: Context, iotEnvironment: IotEnvironment, awsConfiguration: AWSConfiguration) {
        val userPool = CognitoUserPool(context, awsConfiguration)

        val cognitoAuthProvider = BasicCognitoUserPoolsAuthProvider(userPool)

        appSyncClient = AWSAppSyncClient.builder()
            .awsConfiguration(awsConfiguration)
                .context(context)
                .cognitoUserPoolsAuthProvider(cognitoAuthProvider)
                .region(Regions.fromName(iotEnvironment.region))
                .serverUrl(iotEnvironment.apiUrl)
                .httpTimeout(15_000)
                .defaultCacheHeaders(CacheHeaders.NONE)
                .build()

        // Together with CacheHeaders.NONE, emptying the caches keeps a rebuilt client from
        // starting with data stored under an earlier environment.
        appSyncClient.clearCaches()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun clearCachedEnvironment(context: Context) {
        // Only the environment is removed and the profile name stays; a later first-time
        // getAppSyncClient then throws "No Cached Environment Available".
        getSharedPreferences(context).edit().remove(Keys.IOT_ENVIRONMENT).apply()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun getAppSyncClient(context: Context): AWSAppSyncClient {
        if (!::appSyncClient.isInitialized) {
            runBlocking {
                val iot = getCachedEnvironment(context)
                // Both keys are written together by initialize's network path, so this reads the
                // profile given then, not one passed later on a cache hit.
                val profileName = getSharedPreferences(context).getString(Keys.PROFILE_NAME, "Default")!!
                // runBlocking holds the calling thread until AWSMobileClient answers; getOrThrow
                // rethrows its AWSConfigurationException.
                initializeAWS(context, iot, profileName).getOrThrow()
            }
        }
        return appSyncClient
    }

    @RequiresApi(Build.VERSION_CODES.M)
    internal fun getCachedEnvironment(context: Context): IotEnvironment{
        val storedIot = getSharedPreferences(context).getString(Keys.IOT_ENVIRONMENT, "")
        if (storedIot.isNullOrEmpty()){
            throw IotPlatformException.ConfigurationException("No Cached Environment Available")
        }
        // Moshi returns null only for a JSON null literal; unparsable text throws from fromJson
        // itself, which initialize's runCatching turns into a network refetch.
        val iotEnvironment = iotAdapter.fromJson(storedIot)

        if (iotEnvironment != null){
            return iotEnvironment
        }

        throw IotPlatformException.ConfigurationException("Malformed Cached Environment")
    }

    @RequiresApi(Build.VERSION_CODES.M)
    internal suspend fun getRootCA(context: Context): String {
        val iotEnv = getCachedEnvironment(context)
        // This throws ConfigurationException until an environment has been cached.
        return ApiClient.discoveryService.getRootCA(iotEnv.rootCaUrl)
    }

    /**
     * Initialize the IoT Platform SDK
     * @param context a valid Android Context
     * @param lightyearToken the current oauth token
     * @param locale The current locale of the application
     * @param profileName an optional name of this configuration
     */
    @RequiresApi(Build.VERSION_CODES.M)
    suspend fun initialize(context: Context, lightyearToken: String, locale: Locale, profileName: String = "Default"): Result<IotInitializeHolder> {
        return withContext(Dispatchers.IO) {
            val environmentResult = runCatching { getCachedEnvironment(context) }

            // If We Have our Environment Awesome!
            if (environmentResult.isSuccess) {
                val environment = environmentResult.getOrThrow()
                // A cache hit skips the network, so lightyearToken and locale go unused and this
                // profileName is not stored.
                return@withContext initializeAWS(context, environment, profileName)
            }
            Timber.tag("IotPlatform").e(environmentResult.exceptionOrNull(), "Failed to fetch cached environment.")


            // If we Don't Have our Environment, let's try to fetch it from the network
            Timber.tag("IotPlatform").d("Trying to fetch network environment for $locale.")
            val newEnvironmentResult = runCatching { getNetworkEnvironment(lightyearToken, locale) }
            if (newEnvironmentResult.isFailure) {
                return@withContext Result.failure(
                    when (newEnvironmentResult.exceptionOrNull()) {
                        is IOException -> IotPlatformException.NoInternetException("No internet connection.", newEnvironmentResult.exceptionOrNull())
                        is HttpException -> {
                            // Example: a 404 from discovery becomes RegionNotSupportedException,
                            // while a 500 or any non-I/O, non-HTTP failure becomes
                            // ConfigurationException.
                            if ((newEnvironmentResult.exceptionOrNull() as HttpException).code() == 404) {
                                IotPlatformException.RegionNotSupportedException("Region not supported.", newEnvironmentResult.exceptionOrNull())
                            } else {
                                IotPlatformException.ConfigurationException("Discovery service not reachable.", newEnvironmentResult.exceptionOrNull())
                            }
                        }
                        else -> IotPlatformException.ConfigurationException("Discovery service not reachable.", newEnvironmentResult.exceptionOrNull())
                    }
                )
            }

            // Store the fetched environment and initialize our AWS Services
            val networkEnvironment = newEnvironmentResult.getOrThrow()
            // The environment is cached before AWS is initialized, so it stays stored even when
            // initializeAWS fails, and later calls take the cache path.
            getSharedPreferences(context).edit().run {
                putString(Keys.PROFILE_NAME, profileName)
                putString(Keys.IOT_ENVIRONMENT, iotAdapter.toJson(networkEnvironment))
                apply()
            }
            return@withContext initializeAWS(context, networkEnvironment, profileName)
        }
    }
}
