/*
 * Provisions a device for cloud use in one suspend pass. It applies the requested IPL mode, then
 * sends the consumer id, the current UTC offset, the root CA, the IoT host and the certificate
 * over a single device connection. It then logs and returns Success, and any thrown error
 * propagates instead of producing a Failure.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.common.extensions.CommonDateFormats
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result
import java.time.ZonedDateTime

internal suspend fun BluetoothControllerImpl.provisionDeviceWithRequestedIplMode(
    victoriaDevice: VictoriaDevice,
    requestedIplMode: IplDeviceMode,
    consumerId: String,
    rootCA: String,
    mqttUrl: String,
    mqttPort: String,
    privateKey: String,
    certificate: String,
): Result<Unit> {
    applyIplMode(victoriaDevice, requestedIplMode)

    val victoria = getVictoriaDeviceConnection(victoriaDevice)
    victoriaClient.setConsumerId(victoria, consumerId)
    val now = ZonedDateTime.now()
    // The offset comes from the phone's zone at call time, so it reflects that moment only.
    val utcOffset = CommonDateFormats.getUtcOffset(now)
    victoriaClient.setTimezone(victoria, utcOffset)

    victoriaClient.installRootCa(victoria, rootCA)
    // For example, mqttUrl "host" and mqttPort "8883" give "host:8883".
    val host = "$mqttUrl:$mqttPort"

    victoriaClient.setIotHost(victoria, host)
    victoriaClient.installCertificate(victoria, privateKey, certificate)

    logSharedFlow.emit("Provision device called")
    return Result.Success(Unit)
}
