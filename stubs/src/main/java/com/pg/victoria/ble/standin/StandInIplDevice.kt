/*
 * Stand-in for the treatment device (the IPL the app pairs with over Bluetooth LE). It is not the
 * device's firmware: it is a plain model of what the app's ble/ stack writes and reads, reached
 * through StandInRxBleClient. It advertises, keeps a treatment ("Victoria") and a provisioning
 * mode, answers the get, set and execute packets written to its command characteristic, sends the
 * status and push notifications the app parses, and runs sessions, patch tests, skin-tone scans,
 * the Wi-Fi setup and an OTA update. What a user does on the device (flash, end a session, switch
 * it off) are the methods under "on the device".
 */
package com.pg.victoria.ble.standin

import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class StandInIplDevice(
    val macAddress: String = "C0:FF:EE:00:00:01",
    val name: String = "IPL",
) {
    // what the device holds, in the codes it sends
    @Volatile var advertising = true
    @Volatile var rssi = -55
    @Volatile var provisioning = false
    @Volatile var firmware = byteArrayOf(2, 0, 1)
    @Volatile var deviceState = NORMAL
    @Volatile var wifiState = WIFI_DISCONNECTED
    @Volatile var operation = IDLE
    @Volatile var sessionId: UUID = UUID(0, 0)
    @Volatile var mountedHead = 0x01
    @Volatile var energyLevel = 0
    @Volatile var skinTone = 0
    @Volatile var flashes = 0
    /** Skin tone a scan reads; null: no skin contact, the scan ends failed. */
    @Volatile var skinUnderSensor: Int? = 3
    val deviceUuid: UUID = UUID.randomUUID()
    /** Access points in reach: ssid to (password, rssi, auth mode). */
    val accessPoints = linkedMapOf(
        "HomeNet" to Triple("secret-pass", -40, 3),
        "Neighbour" to Triple("other", -80, 4),
    )
    @Volatile var lastConnectedSsid = ""
    /** What the set commands wrote, by command id: SSID, password, host, key, certificate, root CA, consumer id, timezone. */
    val config = mutableMapOf<Int, ByteArray>()
    @Volatile var firmwareAfterUpdate = byteArrayOf(2, 1, 0)
    /** How long a skin-tone scan takes and the gap between OTA steps, in ms. */
    @Volatile var measurementMillis = 300L
    @Volatile var otaStepMillis = 100L

    private val radio: Scheduler = Schedulers.from(Executors.newSingleThreadScheduledExecutor { Thread(it, "stand-in-ipl").apply { isDaemon = true } })
    private var link: Link? = null
    private var pendingRead = ByteArray(0)
    private var setCommand = -1
    private var setBuffer = ByteArray(0)
    private var wifiTestResult = 0

    /** One GATT connection: the notifications it carries and how it ends. */
    inner class Link(private val onDrop: (Throwable) -> Unit) {
        val notifications: Map<UUID, Subject<ByteArray>> = listOf(READ, STATUS, PUSH).associateWith { PublishSubject.create<ByteArray>().toSerialized() }
        fun write(uuid: UUID, bytes: ByteArray) = synchronized(this@StandInIplDevice) { onWrite(uuid, bytes) }
        fun read(uuid: UUID): ByteArray = synchronized(this@StandInIplDevice) { if (uuid == READ) pendingRead else ByteArray(0) }
        fun close() = synchronized(this@StandInIplDevice) { if (link === this) link = null }
        internal fun drop() = onDrop(BleDisconnectedException(macAddress, 19))
    }

    /** Opens a link when the device is in reach; null while it is not (the app then keeps waiting). */
    fun connect(onDrop: (Throwable) -> Unit): Link? = synchronized(this) {
        if (!advertising) null else Link(onDrop).also { link = it }
    }

    /** Manufacturer data after the flags, as the device advertises: length, 0xFF, company id, protocol version, device type. */
    fun advertisement(): ByteArray = byteArrayOf(2, 1, 6, 6, 0xFF.toByte(), 0x0F, 0x00, PROTOCOL_VERSION.toByte(), DEVICE_TYPE.toByte()) + ByteArray(22)

    // -- on the device --

    /** A flash fired during a session or a patch test. */
    fun flash() = synchronized(this) {
        if (operation == SESSION_RUNNING || operation == PATCH_TEST) {
            flashes++
            push(BUFFER_DATA_UPDATED)
        }
    }

    /** The user ends the session on the device. */
    fun endSessionOnDevice() = synchronized(this) {
        operation = IDLE
        push(SESSION_END_BY_DEVICE)
    }

    /** A command the device could not complete, e.g. a patch test without any flash. */
    fun failCommand() = synchronized(this) { push(COMMAND_END_FAIL) }

    /** Switched off or out of reach: the link drops and the device stops advertising. */
    fun powerOff() {
        advertising = false
        synchronized(this) { link?.also { link = null } }?.drop()
    }

    fun powerOn() {
        advertising = true
    }

    // -- the protocol --

    private fun onWrite(uuid: UUID, bytes: ByteArray) {
        if (uuid == WRITE) {
            setBuffer += bytes
            return
        }
        if (uuid != COMMAND || bytes.size < 2) return
        val cmd = bytes[1].toInt() and 0xFF
        when (bytes[0].toInt() and 0xFF) {
            0xC0 -> pendingRead = get(cmd)
            0xC1 -> {
                setCommand = cmd
                setBuffer = ByteArray(0)
            }
            0xC2 -> if (cmd == setCommand) config[cmd] = setBuffer
            // A command reaches the device a few connection intervals after the write; the app starts listening
            // for its status on an io thread once the write is done (ExecuteCommand), which an instant answer outruns.
            0xC3 -> later(COMMAND_LATENCY_MILLIS) {
                status(cmd, STATUS_PROCESSING)
                status(cmd, if (execute(cmd)) STATUS_OK else STATUS_ERROR)
            }
        }
    }

    private fun get(cmd: Int): ByteArray = when {
        cmd == 0x32 -> (if (provisioning) "Victoria3Provisioning" else "Victoria3Session").toByteArray()
        cmd == 0x03 -> byteArrayOf(0x03, 0, deviceState.toByte(), wifiState.toByte())
        cmd == 0x0B -> ByteBuffer.allocate(16).putLong(deviceUuid.mostSignificantBits).putLong(deviceUuid.leastSignificantBits).array()
        provisioning && cmd == 0x02 -> lastConnectedSsid.toByteArray()
        provisioning && cmd == 0x04 -> byteArrayOf(wifiTestResult.toByte())
        provisioning && cmd == 0x0A -> accessPoints.entries.fold(ByteArray(0)) { list, (ssid, ap) ->
            list + ssid.toByteArray().copyOf(33) + byteArrayOf(ap.second.toByte(), ap.third.toByte())
        }
        cmd == 0x02 -> firmware
        cmd == 0x04 -> sessionData()
        else -> ByteArray(0)
    }

    private fun execute(cmd: Int): Boolean = if (provisioning) when (cmd) {
        0x09 -> { provisioning = false; true } // end of configuration
        0x0A, 0x06 -> true // Wi-Fi list prepared; already provisioning
        0x04 -> { testWifi(); true }
        0x31 -> { config.clear(); true }
        else -> false
    } else when (cmd) {
        0x05 -> startOperation(SKIN_TONE_MEASUREMENT).also { if (it) finishSkinToneScan() }
        0x06 -> { provisioning = true; true }
        0x07 -> mountedHead != 0 && startOperation(SESSION_RUNNING).also { if (it) sessionId = UUID.randomUUID() }
        0x08 -> { operation = IDLE; true }
        0x09, 0x0A -> operation == SESSION_RUNNING
        0x0B -> startOperation(PATCH_TEST)
        0x0C -> deviceState == OTA_READY && startOperation(OTA_UPDATE_IN_PROGRESS).also { if (it) runOta() }
        0x31 -> { operation = IDLE; true }
        else -> false
    }

    private fun startOperation(op: Int): Boolean {
        if (operation == SESSION_RUNNING || operation == PATCH_TEST || operation == OTA_UPDATE_IN_PROGRESS) return false
        operation = op
        flashes = 0
        return true
    }

    private fun testWifi() {
        val ssid = String(config[0x02] ?: ByteArray(0))
        val ap = accessPoints[ssid]
        wifiTestResult = when {
            ap == null -> 1
            ap.first != String(config[0x03] ?: ByteArray(0)) -> 2
            else -> 0
        }
        if (wifiTestResult == 0) {
            wifiState = 1
            lastConnectedSsid = ssid
        }
    }

    private fun finishSkinToneScan() = later(measurementMillis) {
        operation = IDLE
        val tone = skinUnderSensor
        if (tone != null) skinTone = tone
        push(if (tone != null) COMMAND_END_SUCCESS else COMMAND_END_FAIL)
    }

    private fun runOta() {
        push(OTA_UPDATE_READY)
        for (step in 1..2) later(otaStepMillis * step) { push(OTA_UPDATE_IN_PROGRESS_REASON, progress = step * 50) }
        later(otaStepMillis * 3) {
            push(OTA_UPDATE_REBOOT)
            firmware = firmwareAfterUpdate
            deviceState = NORMAL
            operation = IDLE
        }
        later(otaStepMillis * 4) { powerOff(); powerOn() }
    }

    private fun sessionData(): ByteArray = ByteBuffer.allocate(23)
        .put(operation.toByte())
        .putLong(sessionId.mostSignificantBits).putLong(sessionId.leastSignificantBits)
        .put(mountedHead.toByte()).put(energyLevel.toByte())
        .put(skinTone.toByte()).put((skinTone shr 8).toByte())
        .put(flashes.toByte()).put((flashes shr 8).toByte())
        .array()

    private fun status(cmd: Int, status: Int) = later(20) { notify(STATUS, byteArrayOf(0xC3.toByte(), cmd.toByte(), status.toByte())) }

    private fun push(reason: Int, progress: Int = 0) =
        later(20) { notify(PUSH, byteArrayOf(0xC4.toByte(), progress.toByte(), reason.toByte(), (reason shr 8).toByte())) }

    private fun notify(uuid: UUID, bytes: ByteArray) = link?.notifications?.get(uuid)?.onNext(bytes)

    private fun later(millis: Long, action: () -> Unit) {
        radio.scheduleDirect({ synchronized(this) { action() } }, millis, TimeUnit.MILLISECONDS)
    }

    companion object {
        private fun uuid(id: String) = UUID.fromString("A0F0$id-5047-4D53-8208-4F72616C2D42")
        // the GATT table: command packets, get responses, set data, command status, push notifications
        val COMMAND: UUID = uuid("3C00")
        val READ: UUID = uuid("3C01")
        val WRITE: UUID = uuid("3C02")
        val STATUS: UUID = uuid("3C03")
        val PUSH: UUID = uuid("3C04")
        const val PROTOCOL_VERSION = 101
        const val COMMAND_LATENCY_MILLIS = 100L
        const val DEVICE_TYPE = 0x61
        // device states, Wi-Fi states and operations as the device reports them
        const val NORMAL = 2
        const val OTA_READY = 3
        const val WIFI_DISCONNECTED = 0xfe
        const val IDLE = 3
        const val SKIN_TONE_MEASUREMENT = 6
        const val SESSION_RUNNING = 7
        const val PATCH_TEST = 9
        const val OTA_UPDATE_IN_PROGRESS = 0x0a
        // command status and push reasons
        const val STATUS_OK = 0
        const val STATUS_PROCESSING = 1
        const val STATUS_ERROR = 2
        const val COMMAND_END_SUCCESS = 0x0001
        const val COMMAND_END_FAIL = 0x0002
        const val BUFFER_DATA_UPDATED = 0x0003
        const val SESSION_END_BY_DEVICE = 0x1004
        const val OTA_UPDATE_READY = 0x1005
        const val OTA_UPDATE_IN_PROGRESS_REASON = 0x1006
        const val OTA_UPDATE_REBOOT = 0x1007
    }
}
