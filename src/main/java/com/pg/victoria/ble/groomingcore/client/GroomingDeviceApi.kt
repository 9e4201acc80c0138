/*
 * RxJava contract for a grooming device addressed by a MAC string, which every method takes first.
 * Actions return Completable, one-value reads return Single, and streams such as connection
 * events, version, reads, pushes and status return Observable. ExecuteCommand.build subscribes to
 * observeStatus and keeps only items whose command and id match its write.
 */
package com.pg.victoria.ble.groomingcore.client

import com.pg.victoria.ble.groomingcore.characteristic.model.PushCharacteristic
import com.pg.victoria.ble.groomingcore.characteristic.model.ReadCharacteristic
import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCharacteristic
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiEncryption
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiNetwork2
import com.pg.victoria.ble.groomingcore.model.ParseResult
import com.pg.victoria.ble.sdkcore.ble.ConnectionStatus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID

interface GroomingDeviceApi {

    fun startPairing(macAddress: String): Completable
    /**
     * Yields sdkcore ConnectionStatus values, not this package's ConnectionState enum.
     */
    fun observeConnectionEvents(macAddress: String): Observable<ConnectionStatus>

    fun restart(macAddress: String): Completable
    fun factoryReset(macAddress: String): Completable
    fun ping(macAddress: String): Completable

    fun readPublicKey(macAddress: String): Single<ByteArray>

    // Wifi
    fun readSsid(macAddress: String): Single<String>
    /**
     * Returns the full WifiNetwork2 list in one Single rather than streaming each network.
     */
    fun listWifiNetworks(macAddress: String): Single<List<WifiNetwork2>>
    /**
     * Takes SSID, password and encryption separately and yields a ParseResult rather than just
     * completing.
     */
    fun connectWifi(macAddress: String, wifiSSID: String, wifiPassword: String, wifiEncryption: WifiEncryption): Single<ParseResult>

    fun readDeviceName(macAddress: String): Single<String>

    /**
     * Certificate and private key travel as Strings here, whereas readCertificate returns raw
     * bytes.
     */
    fun provisionCertificate(macAddress: String, certificate: String, privateKey: String): Completable
    fun installRootCa(macAddress: String, rootCA: String): Completable
    fun readCertificate(macAddress: String): Single<ByteArray>
    fun setHost(macAddress: String, host: String): Completable
    fun setMockedSsid(macAddress: String, mockedSsid: String): Completable
    fun setConsumerId(macAddress: String, consumerId: String): Completable
    fun setTimeZone(macAddress: String, timeZoneId: String): Completable
    /**
     * Returns a typed UUID rather than a String.
     */
    fun readServiceUuid(macAddress: String): Single<UUID>

    fun startScan(macAddress: String): Completable
    fun stopScan(macAddress: String): Completable

    fun observeVersion(macAddress: String): Observable<String>
    fun readSerialNumber(macAddress: String): Single<String>
    fun readCommandResponse(macAddress: String): Single<ByteArray>

    fun observeReads(macAddress: String): Observable<ReadCharacteristic>
    fun observePushes(macAddress: String): Observable<PushCharacteristic>
    fun observeStatus(macAddress: String): Observable<StatusCharacteristic>

    fun disconnect(macAddress: String): Completable

    fun reset(macAddress: String): Completable
}
