/*
 * Checks how NetworkControllerImpl reads the active network that Robolectric's ConnectivityManager
 * shadow reports. isConnected follows the validated capability, and isOnMobileData follows the
 * cellular transport. activeNetwork swaps in capabilities with one transport and an optional
 * validated flag, and each assertion pairs both answers for one state.
 */
package com.pg.victoria.data.network.controller

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkControllerImplTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
    /**
     * An Unconfined scope starts any coroutine the controller launches at once on the calling
     * thread.
     */
    private val controller = NetworkControllerImpl(context, CoroutineScope(Dispatchers.Unconfined))

    private fun activeNetwork(transport: Int, validated: Boolean) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        // Without this capability the network is treated as not connected, whatever its transport.
        if (validated) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @Test
    fun onlyAValidatedNetworkCountsAsConnectedAndCellularAsMobileData() {
        activeNetwork(NetworkCapabilities.TRANSPORT_WIFI, validated = true)
        // Wi-Fi with validation gives connected and not on mobile data.
        assertEquals(true to false, controller.isConnected() to controller.isOnMobileData())
        activeNetwork(NetworkCapabilities.TRANSPORT_CELLULAR, validated = false)
        // Cellular without validation counts as mobile data yet not connected, so the two answers
        // vary independently.
        assertEquals(false to true, controller.isConnected() to controller.isOnMobileData())
        // With the active network info cleared, both answers are false.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(false to false, controller.isConnected() to controller.isOnMobileData())
    }
}
