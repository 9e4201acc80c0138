package com.pg.victoria.lightyear.config

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import timber.log.Timber

/**
 * Retrofit client for the discovery API
 */
object ApiClient {

    private fun logDiscoveryMessage(logMessage: String) = Timber.tag("IotPlatform").d(logMessage)
    /**
     * Relative paths in DiscoveryApi resolve against this base URL, and Retrofit rejects a base
     * URL whose path lacks the trailing slash. The system property discovery.baseUrl points it
     * at another host.
     */
    private val baseUrl = System.getProperty("discovery.baseUrl") ?: "https://api-host.example/api/v3/"

    /**
     * The service proxy is created on first access and then reused.
     */
    val discoveryService: DiscoveryApi by lazy {
        discoveryRetrofit.create(DiscoveryApi::class.java)
    }

    /**
     * Scalars is registered before Moshi, so String bodies pass through as raw text. Retrofit uses
     * the first factory that accepts a type.
     */
    internal val discoveryRetrofit = Retrofit.Builder()
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create())
        .client(
            OkHttpClient.Builder()
                .connectionSpecs(
                    listOf(
                        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                            .tlsVersions(TlsVersion.TLS_1_2)
                            .build()
                    )
                )
                .addInterceptor(
                    HttpLoggingInterceptor { logDiscoveryMessage(it) }.apply {
                        level = HttpLoggingInterceptor.Level.BODY
                    }
                )
                .build()
        )
        .baseUrl(baseUrl)
        .build()
}
