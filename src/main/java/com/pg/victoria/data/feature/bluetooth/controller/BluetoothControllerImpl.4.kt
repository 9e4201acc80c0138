package com.pg.victoria.data.feature.bluetooth.controller

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.pg.victoria.ble.victoria.bluetooth.BlePushNotification
import com.pg.victoria.data.common.TimeDuration
import com.pg.victoria.data.common.utils.BluetoothPermissions
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.bluetooth.BluetoothState
import com.pg.victoria.model.bluetooth.IplDeviceData
import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeout

@SuppressLint("ServiceCast")
class BluetoothControllerImpl (
  private val appContext: Context,
  private val errorFlow: MutableSharedFlow<String>,
  private val connectionStates: MutableStateFlow<BlePushNotification>
): BluetoothController {

    suspend fun getSessionData(victoriaDevice: VictoriaDevice): Result<IplDeviceSessionData> {
        return try {
            // A timeout throws TimeoutCancellationException, which the catch below turns into an
            // error result.
            return withTimeout(TimeDuration.TimeoutDuration.TenSecondTimeout.duration) {
                // read the device data and convert it to session data
                val iplDeviceData = getInteractor().readPublicKey(victoriaDevice.toVictoria())
                return@withTimeout Result.Success(IplDeviceData(iplDeviceData).toSessionData())
            }
        } catch (e: Throwable) {
            handleError(e)
            return toErrorResult(e)
        }
    }

    override suspend fun isDeviceKnown(macAddress: String): Boolean {
        // CHECK PERMISSIONS
        val permissionsAreGranted = BluetoothPermissions.getBluetoothPermissions().map {
            ContextCompat.checkSelfPermission(
                appContext,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (permissionsAreGranted.any { false }) {
            // should be unreachable
        }

        // getRemoteDevice throws IllegalArgumentException on a malformed address, so a bad address
        // is turned into false first. Only the upper-case, colon-separated form passes, for
        // example "00:11:22:AA:BB:CC".
        if (!BluetoothAdapter.checkBluetoothAddress(macAddress)) {
            return false
        }

        val bluetoothManager =
            appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter: BluetoothAdapter = bluetoothManager.adapter
        val bluetoothDevice: BluetoothDevice =
            bluetoothAdapter.getRemoteDevice(macAddress)

        // The result says whether bonding could be started, not whether the device was already
        // bonded.
        return bluetoothDevice.createBond()
    }

    suspend fun isOTAUpdateReady(victoriaDevice: VictoriaDevice): Boolean {
        // There is no timeout or catch here, so read failures propagate to the caller.
        val iplDeviceData = getInteractor().readPublicKey(victoriaDevice.toVictoria())
        val iplDeviceInfo = IplDeviceData(iplDeviceData)
        return iplDeviceInfo.iplDeviceState == IplDeviceData.IplDeviceState.OTA_UPDATE_FROM_CLOUD_READY
    }

    override suspend fun startOTAUpdate(victoriaDevice: VictoriaDevice): Result<Unit> {
        val desiredModeFromBluetoothVictoria = IplDeviceMode.VICTORIA;

        return try {
            // The ten seconds cover both the mode switch and the start call together.
            return withTimeout(TimeDuration.TimeoutDuration.TenSecondTimeout.duration) {
                // the device has to be in victoria mode before the update is started
                applyIplMode(victoriaDevice, desiredModeFromBluetoothVictoria)
                getInteractor().startOTAUpdate(victoriaDevice.toVictoria())
                return@withTimeout Result.Success(Unit)
            }
        } catch (e: Throwable) {
            handleError(e)
            return toErrorResult(e)
        }
    }

    suspend fun emitError(throwable: Throwable) {
        val message: String
        // With no message, toString() still gives the exception class name.
        if (throwable.message != null) {
            message = "Bluetooth Call Error: ${throwable.message}"
        } else {
            message = throwable.toString()
        }
        errorFlow.emit(message)
    }

    override suspend fun provisionDevice(victoriaDevice: VictoriaDevice, consumerId: String, privateKey: String, certificate: String, rootCA: String, mqttUrl: String, mqttPort: String): Result<Unit> {
        // the device has to be set to provisioning mode for this call
        val desiredModeOfProvisioning = IplDeviceMode.PROVISIONING;

        return try {
            // The thirty-second budget covers the mode switch plus the whole provisioning
            // exchange.
            return withTimeout(TimeDuration.TimeoutDuration.ThirtySecondTimeout.duration) {
                applyIplMode(victoriaDevice, desiredModeOfProvisioning)
                provisionDeviceWithRequestedIPLMode(
                    victoriaDevice,
                    consumerId,
                    rootCA,
                    mqttUrl,
                    mqttPort,
                    privateKey,
                    certificate
                )
                return@withTimeout Result.Success(Unit)
            }
        } catch (e: Throwable) {
            handleError(e)
            return toErrorResult(e)
        }
    }

    /**
     * Any value outside the four adapter states maps to STATE_UNKNOWN.
     */
    fun Int.toBluetoothState(): BluetoothState {
        return when (this) {
            BluetoothAdapter.STATE_OFF -> BluetoothState.STATE_OFF
            BluetoothAdapter.STATE_TURNING_OFF -> BluetoothState.STATE_TURNING_OFF
            BluetoothAdapter.STATE_ON -> BluetoothState.STATE_ON
            BluetoothAdapter.STATE_TURNING_ON -> BluetoothState.STATE_TURNING_ON
            else -> BluetoothState.STATE_UNKNOWN
        }
    }

    override suspend fun collectIplDeviceSessionData(victoriaDevice: VictoriaDevice): Flow<Result<IplDeviceSessionData>> {
        return try {
            // SET DEVICE INTO VICTORIA MODE... WHICH IS REQUIRED TO FOR THIS
            val desiredModeFromBluetoothVictoria = IplDeviceMode.VICTORIA;
            // The mode switch runs right away when this function is called, before anything
            // collects the returned flow.
            applyIplMode(victoriaDevice, desiredModeFromBluetoothVictoria)

            // get the raw ipl session data
            val rawDataFlow = flow {
                emitAll(getInteractor().getSessionDataFlow(victoriaDevice.toVictoria()))
            }

            // convert the data
            val dataFlow = rawDataFlow.map { data -> Result.Success(IplDeviceData(data).toSessionData()) }

            return dataFlow
        } catch (throwable: Throwable) {
            handleError(throwable)
            return flowOf(toErrorResult(throwable))
        }
    }

}
