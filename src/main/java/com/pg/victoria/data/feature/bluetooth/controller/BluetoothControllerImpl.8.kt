package com.pg.victoria.data.feature.bluetooth.controller

import android.annotation.SuppressLint
import com.pg.victoria.data.common.TimeDuration
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.IplDeviceData
import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.bluetooth.IplDeviceOperationState
import com.pg.victoria.model.bluetooth.canConnectToDevice
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.device_setup.WifiEncryption
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withTimeout

@SuppressLint("ServiceCast")
class BluetoothControllerImpl(

) : BluetoothController {

    lateinit var connectionState: StateFlow<BleConnectionState>

    /**
     * A failed session read gives null here, so this reports false rather than an error.
     */
    override suspend fun isOTAUpdateInProgress(victoriaDevice: VictoriaDevice): Boolean =
        readIplDeviceSessionData(victoriaDevice).getOrNull()?.iplDeviceOperationState ==
            IplDeviceOperationState.OTA_UPDATE_IN_PROGRESS

    /**
     * Throws if connectionState was never assigned, since it is lateinit.
     */
    override suspend fun isBleReady(): Boolean =
        connectionState.value.canConnectToDevice()

    override suspend fun startCollectingIplDeviceWifiStateChanges(
        victoriaDevice: VictoriaDevice
    ): Flow<Result<IplDeviceData.IplDeviceWifiState>> = runCatching {
        flow<Result<IplDeviceData.IplDeviceWifiState>> {
            // Each state that allows a connection triggers a fresh read; other states emit
            // nothing.
            connectionStates
                .filter { it.canConnectToDevice() }
                .collect {
                    emit(readWifiState(victoriaDevice = victoriaDevice))
                }
        }.onStart {
            // Emit the current wifi state before any change arrives
            emit(readWifiState(victoriaDevice = victoriaDevice))
        }
    }.getOrElse {
        emitError(it)
        flowOf(it.toErrorResult())
    }

    override suspend fun connectToWifi(
        victoriaDevice: VictoriaDevice,
        ssid: String,
        password: String,
        authMode: WifiEncryption
    ): Result<Unit> = runCatching {
        // The timeout covers both the mode switch and the connect. When it expires, withTimeout
        // throws and runCatching turns that into an error result.
        withTimeout(TimeDuration.Standard.durationMillis) {
            victoriaDevice.applyIplMode(IplDeviceMode.PROVISIONING)
            victoriaDevice.toVictoria().connectToWifi(ssid, password, authMode)
        }
    }.getOrElse {
        emitError(it)
        it.toErrorResult()
    }

    override suspend fun measureSkinTone(victoriaDevice: VictoriaDevice): Flow<Result<Int>> = runCatching {
        // Only applyIplMode and toVictoria run inside runCatching; the flow body runs when
        // collected, so exceptions from measureSkinTone reach the collector instead of getOrElse.
        with(victoriaDevice) {
            applyIplMode(IplDeviceMode.VICTORIA)
            val victoria = toVictoria()
            flow {
                victoria.measureSkinTone()
                    .collect {
                        emit(Result.Success(it))
                    }
            }
        }
    }.getOrElse {
        emitError(it)
        flowOf(it.toErrorResult())
    }

}
