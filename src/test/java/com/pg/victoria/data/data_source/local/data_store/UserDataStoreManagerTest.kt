/*
 * Checks the user data store's flows by taking the first emission after each write. The selected
 * model and the stored device are nullable, the OTA flag defaults to false, and device updates
 * merge into what is stored.
 */
package com.pg.victoria.data.data_source.local.data_store

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserDataStoreManagerTest {
    private val dataStore = UserDataStoreManager(ApplicationProvider.getApplicationContext())

    @Test
    fun selectedDeviceModelIsStoredAndClearedByNull() = runBlocking {
        assertNull(dataStore.getSelectedDeviceModel().first())
        dataStore.setSelectedDeviceModel(DeviceModel.IPL5)
        assertEquals(DeviceModel.IPL5, dataStore.getSelectedDeviceModel().first())
        // Setting null makes the flow emit null again.
        dataStore.setSelectedDeviceModel(null)
        assertNull(dataStore.getSelectedDeviceModel().first())
    }

    @Test
    fun storedDeviceMergesUpdatesAndOtaFlagDefaultsToFalse() = runBlocking {
        assertFalse(dataStore.isOtaUpdateReady().first())
        dataStore.setOtaUpdateReady(true)
        assertTrue(dataStore.isOtaUpdateReady().first())

        dataStore.setVictoriaDevice(VictoriaDevice(macAddress = "AA:BB", deviceId = "dev-1", rssi = -40))
        // Only the version and the provisioned flag change. The MAC, id and rssi from the stored
        // device, and the fifth field it never set, carry over, and the merged device is returned.
        val updated = dataStore.updateVictoriaDevice(newDeviceVersion = "2.1", newIsProvisioned = true)
        assertEquals(VictoriaDevice("AA:BB", "dev-1", "2.1", -40, -1, true), updated)
        // The merge is written back, not only returned.
        assertEquals(updated, dataStore.getVictoriaDevice().first())

        // A stored device without a MAC address reads as no device.
        dataStore.setVictoriaDevice(VictoriaDevice(deviceId = "dev-2"))
        assertNull(dataStore.getVictoriaDevice().first())
    }
}
