/*
 * Reports whether the device has usable internet and whether it is on cellular data, using
 * Android's ConnectivityManager capabilities. isConnected makes a one-off check.
 * connectionStateFlow reuses that check, polling once a second and sharing the result as a
 * StateFlow in the injected scope, so all observers share a single polling loop.
 */
package com.pg.victoria.data.network.controller

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import com.pg.victoria.domain.feature.network.controller.NetworkController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

@SuppressLint("MissingPermission")
internal class NetworkControllerImpl(
    private val context: Context,
    private val externalScope: CoroutineScope,
) : NetworkController {

    /**
     * Looked up on first use, so building the controller makes no system-service call.
     */
    private val connectivityManager: ConnectivityManager by lazy {
        context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    override suspend fun observeInternetAvailability(): Flow<Boolean> = connectionStateFlow

    override fun isConnected(): Boolean {
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        val networkTypeWifi = capabilities.hasTransport(TRANSPORT_WIFI)
        val networkTypeSim = capabilities.hasTransport(TRANSPORT_CELLULAR)
        val networkTypeEthernet = capabilities.hasTransport(TRANSPORT_ETHERNET)
        val isOnline = networkTypeWifi || networkTypeSim || networkTypeEthernet

        // A Wi-Fi, cellular or Ethernet network counts only once Android has validated it, so for
        // example a Wi-Fi network with no validated access gives false.
        return when (isOnline) {
            true -> capabilities.hasCapability(NET_CAPABILITY_VALIDATED)
            false -> false
        }

    }

    /**
     * Lazy, so initialValue comes from one isConnected call on first observation. Polling runs
     * while there are subscribers and stops 5000 ms after the last collector leaves. StateFlow
     * drops repeated equal values, so collectors see only changes.
     */
    private val connectionStateFlow: StateFlow<Boolean> by lazy {
        flow {
            while (true) {
                emit(isConnected())
                delay(CHECK_INTERNET_PERIOD)
            }
        }.stateIn(
            scope = externalScope,
            started = SharingStarted.WhileSubscribed(CHECK_INTERNET_WHILE_SUBSCRIBED_STOP),
            initialValue = isConnected(),
        )
    }

    // True when the active network uses a cellular transport
    override fun isOnMobileData(): Boolean {
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        return capabilities?.hasTransport(TRANSPORT_CELLULAR) == true
    }

    private companion object {
        /**
         * Polling interval, in milliseconds.
         */
        private const val CHECK_INTERNET_PERIOD = 1000L
        /**
         * How long polling continues after the last subscriber leaves.
         */
        private const val CHECK_INTERNET_WHILE_SUBSCRIBED_STOP = 5000L
    }
}
