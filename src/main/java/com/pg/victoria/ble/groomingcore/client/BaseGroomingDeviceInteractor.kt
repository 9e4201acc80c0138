/*
 * Implements the grooming device API over a BLE link by turning most calls into writes and reads
 * of fixed GATT characteristics. Configuration values go through writeCommand, which writes a
 * marker packet to the command characteristic, an optional payload to the write-command
 * characteristic, and a closing marker. Queries go through sendCommandForResponse, which writes a
 * request packet and takes the first reply from the read characteristic. Single-byte actions are
 * handed to ExecuteCommand along with this interactor, and push, read and status notifications are
 * mapped through the CharacteristicFactory.
 */
package com.pg.victoria.ble.groomingcore.client

import com.pg.victoria.ble.groomingcore.characteristic.CharacteristicFactory
import com.pg.victoria.ble.groomingcore.characteristic.model.CommandValue
import com.pg.victoria.ble.groomingcore.characteristic.model.GetCommand
import com.pg.victoria.ble.groomingcore.characteristic.model.PushCharacteristic
import com.pg.victoria.ble.groomingcore.characteristic.model.ProvisioningCommandValue
import com.pg.victoria.ble.groomingcore.characteristic.model.ReadCharacteristic
import com.pg.victoria.ble.groomingcore.characteristic.model.SetCommand
import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCharacteristic
import com.pg.victoria.ble.groomingcore.characteristic.model.UuidHolder
import com.pg.victoria.ble.groomingcore.characteristic.model.VictoriaCommandValue
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiEncryption
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiNetwork2
import com.pg.victoria.ble.groomingcore.characteristic.model.WriteCommand
import com.pg.victoria.ble.groomingcore.model.ParseResult
import com.pg.victoria.ble.sdkcore.ble.BluetoothAPI
import com.pg.victoria.ble.sdkcore.ble.ConnectionStatus
import com.pg.victoria.ble.sdkcore.util.andThenDeferred
import com.pg.victoria.ble.sdkcore.util.toHexString
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.nio.ByteBuffer
import java.util.UUID

internal abstract class BaseGroomingDeviceInteractor(
    protected val bluetoothApi: BluetoothAPI,
    protected val characteristicParser: CharacteristicFactory
) : GroomingDeviceApi {

    /**
     * Runs three steps in order: SSID write, then password write, then testWifi, whose Single
     * yields the parsed result. Because plain andThen is used, testWifi(macAddress) is called when
     * connectWifi is called, but its Single is subscribed only after both writes complete.
     */
    override fun connectWifi(
        macAddress: String,
        wifiSSID: String,
        wifiPassword: String,
        wifiEncryption: WifiEncryption
    ): Single<ParseResult> = writeWifiSsid(macAddress, wifiSSID)
        .andThenDeferred {
            writeWifiPassword(macAddress, wifiPassword)
        }
        .andThen(testWifi(macAddress))
        .subscribeOn(Schedulers.io())

    /**
     * The certificate text is sent as UTF-8 bytes through the same marker, payload, marker
     * sequence, using a SetCommand built with useCommand2 rather than needsResponse.
     */
    override fun installRootCa(macAddress: String, rootCA: String): Completable = writeConfigCommand(
        macAddress,
        SetCommand(ProvisioningCommandValue.AWS_ROOT_CA, useCommand2 = true),
        rootCA.toByteArray()
    ).subscribeOn(Schedulers.io())

    // The access point list arrives as consecutive 35-byte entries.
    override fun listWifiNetworks(macAddress: String): Single<List<WifiNetwork2>> =
        readProvisioningResponse(macAddress, ProvisioningCommandValue.WIFI_AP_LIST)
            .map { response ->
                response.toList().chunked(35).map { it.toByteArray() }.map { WifiNetwork2.fromBytes(it) }
            }
            .subscribeOn(Schedulers.io())

    /**
     * Passes the BLE layer's connection state stream through unchanged, only moving subscription
     * onto the IO scheduler.
     */
    override fun observeConnectionEvents(macAddress: String): Observable<ConnectionStatus> = bluetoothApi
        .observeConnectionStateChanges(macAddress)
        .subscribeOn(Schedulers.io())

    /**
     * Sends the ENTER_PROVISIONING command byte as a standalone execute command. No payload or
     * reply is read.
     */
    override fun ping(macAddress: String): Completable = executeVictoriaCommand(
        macAddress,
        VictoriaCommandValue.ENTER_PROVISIONING
    ).subscribeOn(Schedulers.io())

    /**
     * Sends END_CONFIG as a single execute command.
     */
    override fun reset(macAddress: String): Completable = executeProvisioningCommand(
        macAddress,
        ProvisioningCommandValue.END_CONFIG
    ).subscribeOn(Schedulers.io())

    /**
     * The host string goes out as UTF-8 bytes, and needsResponse is set for all three packets of
     * the write.
     */
    override fun setHost(macAddress: String, host: String): Completable = writeConfigCommand(
        macAddress,
        SetCommand(ProvisioningCommandValue.HOST_PORT, needsResponse = true),
        host.toByteArray()
    ).subscribeOn(Schedulers.io())

    /**
     * Writes the given SSID, then a password write with an empty string. Empty input makes hasData
     * false and also makes writeCommand skip the payload packet, so only the two marker packets go
     * out for the password.
     */
    override fun setMockedSsid(macAddress: String, mockedSsid: String): Completable = writeWifiSsid(
        macAddress,
        mockedSsid
    ).concatWith(writeWifiPassword(macAddress, ""))
        .subscribeOn(Schedulers.io())

    override fun setTimeZone(macAddress: String, timeZoneId: String): Completable = writeConfigCommand(
        macAddress,
        SetCommand(ProvisioningCommandValue.TIMEZONE, needsResponse = true),
        timeZoneId.toByteArray()
    ).subscribeOn(Schedulers.io())

    /**
     * Sends WIFI_AP_LIST as an execute command, the same value listWifiNetworks later requests
     * with a 0xC0-prefixed read.
     */
    override fun startPairing(macAddress: String): Completable = executeProvisioningCommand(
        macAddress,
        ProvisioningCommandValue.WIFI_AP_LIST
    ).subscribeOn(Schedulers.io())

    override fun startScan(macAddress: String): Completable = executeVictoriaCommand(
        macAddress,
        VictoriaCommandValue.OTA_UPDATE_START
    ).subscribeOn(Schedulers.io())

    override fun stopScan(macAddress: String): Completable = executeVictoriaCommand(
        macAddress,
        VictoriaCommandValue.MEASURE_SKIN_TONE
    ).subscribeOn(Schedulers.io())

    /**
     * Each notification's raw value is converted by createPush. A parser exception terminates the
     * stream with an error.
     */
    override fun observePushes(macAddress: String): Observable<PushCharacteristic> = bluetoothApi
        .setupCharacteristicNotification(macAddress, PushCharacteristic.Uuid)
        .map(characteristicParser::createPush)
        .subscribeOn(Schedulers.io())

    override fun observeReads(macAddress: String): Observable<ReadCharacteristic> = bluetoothApi
        .setupCharacteristicNotification(macAddress, ReadCharacteristic.Uuid)
        .map(characteristicParser::createRead)
        .subscribeOn(Schedulers.io())

    override fun observeStatus(macAddress: String): Observable<StatusCharacteristic> = bluetoothApi
        .setupCharacteristicNotification(macAddress, StatusCharacteristic.Uuid)
        .map(characteristicParser::createStatus)
        .subscribeOn(Schedulers.io())

    /**
     * Reads the status characteristic once. If the underlying observable completes without a
     * value, firstOrError fails with NoSuchElementException.
     */
    override fun readCommandResponse(macAddress: String): Single<ByteArray> {
        val uuid = StatusCharacteristic.Uuid
        Timber.d("Reading Characteristic - $macAddress - $uuid")
        return bluetoothApi.readCharacteristic(macAddress, uuid)
            .firstOrError()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Returns the connect stream itself, requesting MTU negotiation and a high-priority
     * connection. The emitted strings come straight from connectToDevice.
     */
    override fun observeVersion(macAddress: String): Observable<String> = bluetoothApi.connectToDevice(
        macAddress,
        negotiateMtu = true,
        isHighPriorityConnection = true
    ).subscribeOn(Schedulers.io())

    override fun disconnect(macAddress: String): Completable = executeVictoriaCommand(
        macAddress,
        VictoriaCommandValue.START_PATCH_TEST
    ).subscribeOn(Schedulers.io())

    override fun factoryReset(macAddress: String): Completable = executeVictoriaCommand(
        macAddress,
        VictoriaCommandValue.SESSION_START
    ).subscribeOn(Schedulers.io())

    override fun restart(macAddress: String): Completable = executeVictoriaCommand(
        macAddress,
        VictoriaCommandValue.SESSION_FINISH
    ).subscribeOn(Schedulers.io())

    /**
     * Renders the raw reply as hex, so a 4-byte reply becomes an 8-character string.
     */
    override fun readSerialNumber(macAddress: String): Single<String> = readCommandResponse(
        macAddress,
        VictoriaCommandValue.DEVICE_VERSION
    ).map { it.toHexString() }
        .subscribeOn(Schedulers.io())

    override fun readCertificate(macAddress: String): Single<ByteArray> = readCommandResponse(
        macAddress,
        VictoriaCommandValue.SESSION_DATA
    ).subscribeOn(Schedulers.io())

    override fun readPublicKey(macAddress: String): Single<ByteArray> = readCommandResponse(
        macAddress,
        VictoriaCommandValue.DEVICE_DATA
    ).subscribeOn(Schedulers.io())

    override fun readSsid(macAddress: String): Single<String> = readProvisioningResponse(
        macAddress,
        ProvisioningCommandValue.WIFI_SSID
    ).map(::String)
        .map { it.replace("\u0000", "") }
        .subscribeOn(Schedulers.io())

    override fun readDeviceName(macAddress: String): Single<String> = readCommandResponse(
        macAddress,
        VictoriaCommandValue.PROTOCOL_NAME
    ).map(::String)
        .subscribeOn(Schedulers.io())

    /**
     * ByteBuffer reads big-endian, so bytes 0–7 form the most significant half and bytes 8–15 the
     * least. A reply shorter than 16 bytes throws BufferUnderflowException, which fails the
     * Single.
     */
    override fun readServiceUuid(macAddress: String): Single<UUID> = readDeviceUuidBytes(macAddress)
        .map(ByteBuffer::wrap)
        .map { UUID(it.long, it.long) }
        .subscribeOn(Schedulers.io())

    /**
     * The certificate is written before the key. The key write is built only once the certificate
     * write has completed.
     */
    override fun provisionCertificate(
        macAddress
    : String, certificate: String, privateKey: String
    ): Completable = writeAwsCert(macAddress, certificate)
        .andThenDeferred {
            writeAwsKey(macAddress, privateKey)
        }
        .subscribeOn(Schedulers.io())

    override fun setConsumerId(macAddress: String, consumerId: String): Completable = writeConfigCommand(
        macAddress,
        SetCommand(ProvisioningCommandValue.CONSUMER_ID, needsResponse = true),
        consumerId.toByteArray()
    ).subscribeOn(Schedulers.io())

    fun executeVictoriaCommand(macAddress: String, commandValue: VictoriaCommandValue): Completable = executeCommand(
        macAddress,
        commandValue.value
    )

    fun executeProvisioningCommand(macAddress: String, commandValue: ProvisioningCommandValue): Completable = executeCommand(
        macAddress,
        commandValue.value
    )

    /**
     * Delegates building of the command Completable to ExecuteCommand, passing this interactor so
     * the builder can reach its methods.
     */
    fun executeCommand(macAddress: String, commandId: Byte): Completable = ExecuteCommand.build(
        macAddress,
        bluetoothApi,
        this,
        commandId
    )

    /**
     * The request packet comes from GetCommand.toBytes(), unlike readProvisioningResponse, which
     * assembles its two bytes directly.
     */
    fun readCommandResponse(macAddress: String, commandValue: CommandValue): Single<ByteArray> {
        Timber.d("Reading Command - $macAddress - $commandValue")
        return sendCommandForResponse(macAddress, GetCommand(commandValue).toBytes())
    }

    /**
     * The request is two bytes: the 0xC0 prefix followed by the command value. For example,
     * WIFI_SSID becomes [0xC0, WIFI_SSID.value].
     */
    fun readProvisioningResponse(macAddress: String, commandValue: ProvisioningCommandValue): Single<ByteArray> = sendCommandForResponse(
        macAddress,
        byteArrayOf(0xC0.toByte(), commandValue.value)
    )

    /**
     * The write to the command characteristic and the read of the read characteristic are done as
     * one sequential operation. Only the first emitted reply is kept, and an empty stream fails
     * with NoSuchElementException.
     */
    fun sendCommandForResponse(macAddress: String, commandPacket: ByteArray): Single<ByteArray> = bluetoothApi
        .writeReadCharacteristicSequential(
            macAddress,
            UuidHolder.UuidValue,
            commandPacket,
            ReadCharacteristic.Uuid
        )
        .firstOrError()
        .subscribeOn(Schedulers.io())

    /**
     * Requests DEVICE_UUID through the GetCommand path even though the value is a provisioning
     * command.
     */
    private fun readDeviceUuidBytes(macAddress: String): Single<ByteArray> = readCommandResponse(
        macAddress,
        ProvisioningCommandValue.DEVICE_UUID
    ).subscribeOn(Schedulers.io())

    /**
     * Left open so subclasses can change how certificate bytes are written. provisionCertificate
     * calls through this method.
     */
    open fun writeAwsCert(macAddress: String, cert: String): Completable = writeConfigCommand(
        macAddress,
        SetCommand(ProvisioningCommandValue.AWS_CERT, useCommand2 = true),
        cert.toByteArray()
    ).subscribeOn(Schedulers.io())

    open fun writeAwsKey(macAddress: String, key: String): Completable = writeConfigCommand(
        macAddress,
        SetCommand(ProvisioningCommandValue.AWS_KEY, useCommand2 = true),
        key.toByteArray()
    ).subscribeOn(Schedulers.io())

    /**
     * hasData reflects whether a password was given. The password bytes are passed to writeCommand
     * either way.
     */
    open fun writeWifiPassword(macAddress: String, password: String): Completable = writeConfigCommand(
        macAddress,
        SetCommand(ProvisioningCommandValue.WIFI_PSWD, needsResponse = true, hasData = password.isNotEmpty()),
        password.toByteArray()
    ).subscribeOn(Schedulers.io())

    open fun writeWifiSsid(macAddress: String, ssid: String): Completable = writeConfigCommand(
        macAddress,
        SetCommand(ProvisioningCommandValue.WIFI_SSID, needsResponse = true),
        ssid.toByteArray()
    ).subscribeOn(Schedulers.io())

    /**
     * Runs TEST_WIFI as an execute command, then requests its result and parses only the first
     * byte. An empty reply throws ArrayIndexOutOfBoundsException inside map and fails the Single.
     * Unlike most methods here, no scheduler is set.
     */
    open fun testWifi(macAddress: String): Single<ParseResult> = executeProvisioningCommand(
        macAddress,
        ProvisioningCommandValue.TEST_WIFI
    )
        .andThen(readProvisioningResponse(macAddress, ProvisioningCommandValue.TEST_WIFI))
        .map { ParseResult.fromCode(it[0]) }

    /**
     * Only the SetCommand's value and needsResponse reach the wire. Its other flags matter only
     * insofar as they shape value.
     */
    fun writeConfigCommand(macAddress: String, command: SetCommand, data: ByteArray): Completable = writeCommand(
        macAddress,
        command.value,
        command.needsResponse,
        data
    )

    // Writes the command start marker, the optional payload, then the command end marker.
    fun writeCommand(macAddress: String, command: Byte, needsResponse: Boolean, data: ByteArray?): Completable {
        // Logs the command byte as a signed decimal, so 0xC1-range values appear negative.
        Timber.d("Writing Command - $macAddress - $command")

        var completable: Completable = bluetoothApi.writeCharacteristic(
            macAddress,
            UuidHolder.UuidValue,
            byteArrayOf(0xC1.toByte(), command),
            needsResponse = needsResponse
        )
        // A null or zero-length payload skips the middle write entirely, leaving just the two
        // marker packets.
        if (data != null && data.isNotEmpty()) {
            completable = completable.andThenDeferred {
                bluetoothApi.writeCharacteristicWithData(
                    macAddress,
                    WriteCommand.Uuid,
                    data,
                    needsResponse = needsResponse
                )
            }
        }
        // The closing packet repeats the same command byte after 0xC2, so both markers name the
        // command. needsResponse applies equally to all three writes.
        return completable
            .andThenDeferred {
                bluetoothApi.writeCharacteristic(
                    macAddress,
                    UuidHolder.UuidValue,
                    byteArrayOf(0xC2.toByte(), command),
                    needsResponse = needsResponse
                )
            }
    }
}
