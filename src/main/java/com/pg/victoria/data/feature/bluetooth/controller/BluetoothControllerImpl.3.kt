package com.pg.victoria.data.feature.bluetooth.controller

import android.annotation.SuppressLint
import com.pg.victoria.ble.victoria.Victoria
import com.pg.victoria.ble.victoria.bluetooth.BlePushNotification
import com.pg.victoria.ble.victoria.bluetooth.BluetoothInteractorFacade
import com.pg.victoria.data.common.TimeDuration
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.IplDeviceData
import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.util.decodeHexToByteArray
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withTimeout
import timber.log.Timber

@SuppressLint("ServiceCast")
class BluetoothControllerImpl : BluetoothController {

    private val errorFlow: MutableSharedFlow<String>

    private val bluetoothStatesLazy: Lazy<BluetoothInteractorFacade>

    private val connectionState: StateFlow<BleConnectionState>

    private val connectionStates: SharedFlow<BlePushNotification>

    override suspend fun completeProvisioningModeResult(
        victoriaDevice: VictoriaDevice,
    ): Result<Unit> {
        return try {
            // A timeout throws a cancellation exception, which the catch below turns into an error
            // result instead of letting it propagate.
            withTimeout(TimeDuration.Preset.Default.toLong()) {
                val completeProvisioning = completeProvisioningCalls(victoriaDevice, b0(), victoriaDevice.toVictoria())
                Result.Success(completeProvisioning)
            }
        } catch (e: Throwable) {
            handleError(e)
            toErrorResult(e)
        }
    }

    suspend fun getFWVersion(victoriaDevice: VictoriaDevice): String {
        // Only the first three decoded bytes are kept and joined with dots, e.g. hex "0A0B0C0D"
        // gives "10.11.12"; shorter input yields fewer parts.
        return b0().getHardwareRevision(victoriaDevice.toVictoria()).decodeHexToByteArray()
            .take(3).joinToString(separator = ".")
            .also { msg ->
                Timber.d("Device FW version: $msg")
                errorFlow.emit("Device FW version: $msg")
            }
    }

    override suspend fun observeConnectionState(): StateFlow<BleConnectionState> {
        return connectionState
    }

    private suspend fun getIplDeviceWifiState(
        victoriaDevice: VictoriaDevice,
    ): Result<IplDeviceData.IplDeviceWifiState> {
        return try {
            // Any exception thrown inside this scope reaches the catch below and becomes an error
            // result.
            coroutineScope {
                val interactorFacade = b0()
                val victoria = victoriaDevice.toVictoria()
                val isWifiConnected = interactorFacade.isWifiConnected(victoria)

                Result.Success(IplDeviceData.IplDeviceWifiState(isWifiConnected))
            }
        } catch (e: Throwable) {
            handleError(e)
            toErrorResult(e)
        }
    }

    override suspend fun startTreatmentSession(victoriaDevice: VictoriaDevice): Flow<Result<IplDeviceSessionData>> {
        // Disconnect notifications are dropped from the session stream rather than passed to the
        // collector.
        val isNotificationWanted: (BlePushNotification) -> Boolean = { it !is BlePushNotification.Disconnect }
        val generateResultError: (Throwable) -> Result.Error = { Result.Error(it) }
        val mode = IplDeviceMode.VICTORIA
        return try {
            // The mode switch runs now, when this function is called, so its failure becomes a
            // one-item error flow. The session flow itself only starts when collected, after this
            // try has returned.
            applyIplMode(victoriaDevice, mode)
            val victoria = victoriaDevice.toVictoria()
            flow {
                emitAll(
                    startTreatmentSessionFlow(
                        victoria, victoriaDevice,
                        isNotificationWanted,
                        generateResultError
                    )
                )
            }
        } catch (e: Throwable) {
            handleError(e)
            flowOf(toErrorResult(e))
        }
    }

    private suspend fun BluetoothInteractorFacade.getIplMode(
        victoriaConnection: Victoria,
    ): IplDeviceMode {
        val macAddress = getMacAddress(victoriaConnection)
        // Only a device running a treatment session reports this value; anything else is provisioning.
        val mode = when (macAddress) {
            "Victoria3Session" -> IplDeviceMode.VICTORIA
            else -> IplDeviceMode.PROVISIONING
        }
        return mode
    }

    override suspend fun getLastConnectedWifiSsid(victoriaDevice: VictoriaDevice): Result<String> {
        val mode = IplDeviceMode.PROVISIONING
        return try {
            coroutineScope {
                // The device is put into provisioning mode before the SSID is read.
                applyIplMode(victoriaDevice, mode)
                Result.Success(b0().getLastConnectedWifiSsid(victoriaDevice.toVictoria()))
            }
        } catch (e: Throwable) {
            handleError(e)
            toErrorResult(e)
        }
    }
}
