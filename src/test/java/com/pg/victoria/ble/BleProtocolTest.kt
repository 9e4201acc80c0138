package com.pg.victoria.ble

import android.app.Application
import com.pg.victoria.ble.groomingcore.characteristic.CharacteristicFactory
import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCharacteristic
import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCode
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiEncryption
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiNetwork2
import com.pg.victoria.ble.groomingcore.client.ExecuteStatus
import com.pg.victoria.ble.sdkcore.ble.CommandQueue
import com.pg.victoria.ble.sdkcore.ble.PGPeripheral
import com.pg.victoria.ble.sdkcore.ble.ScanRecordUtil
import com.pg.victoria.ble.victoria.Victoria
import com.pg.victoria.ble.victoria.VictoriaDeviceParser
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The device's advertisement, the status and Wi-Fi list packets, and the per-connection command queue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BleProtocolTest {

    @Test
    fun scanMatcherFindsTheManufacturerDataAfterOtherAdStructures() {
        // flags, a name, then the manufacturer data: protocol 101, device type 0x61
        val record = byteArrayOf(2, 1, 6, 3, 9, 'I'.code.toByte(), 'P'.code.toByte(), 6, 0xFF.toByte(), 0x0F, 0, 101, 0x61) + ByteArray(18)
        val peripheral = PGPeripheral("C0:FF:EE:00:00:01", ScanRecordUtil.trimScanRecord(record), -50)
        assertTrue(VictoriaDeviceParser.accepts(peripheral))
        assertEquals(
            Victoria("C0:FF:EE:00:00:01", Victoria.DeviceType.Victoria3, StatusCode.SuccessStatusCode, -50),
            VictoriaDeviceParser.build(peripheral)
        )
        record[12] = 0x62
        assertFalse(VictoriaDeviceParser.accepts(PGPeripheral("C0:FF:EE:00:00:01", ScanRecordUtil.trimScanRecord(record), -50)))
    }

    @Test
    fun statusAndWifiListPacketsParse() {
        val status = CharacteristicFactory().createStatus(byteArrayOf(0xC3.toByte(), 0x07, 2))
        assertTrue(ExecuteStatus(0x07, status).run { isError && isComplete })
        assertEquals(StatusCharacteristic.default, CharacteristicFactory().createStatus(byteArrayOf(0xC3.toByte())))

        val entry = "HomeNet".toByteArray().copyOf(33) + byteArrayOf(0xC4.toByte(), 3)
        assertEquals(WifiNetwork2("HomeNet", -60, WifiEncryption.WPA2_PSK), WifiNetwork2.fromBytes(entry))
    }

    @Test
    fun aCommandWaitsUntilTheOneBeforeItIsDone() {
        val queue = CommandQueue()
        val first = UUID.randomUUID()
        queue.enqueue(first)
        val started = CountDownLatch(1)
        val second = thread {
            queue.enqueue(UUID.randomUUID())
            started.countDown()
        }
        assertFalse(started.await(300, TimeUnit.MILLISECONDS))
        queue.dequeue(first)
        assertTrue(started.await(2, TimeUnit.SECONDS))
        second.join()
    }
}
