package com.pg.victoria.data.feature.bluetooth.controller

import android.annotation.SuppressLint
import com.pg.victoria.ble.groomingcore.client.ExecuteCommandException
import com.pg.victoria.ble.groomingcore.model.ParseResult
import com.pg.victoria.ble.sdkcore.ble.DeviceNotConnectedException
import com.pg.victoria.data.common.Logger
import com.pg.victoria.data.common.TimeoutDuration
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.bluetooth.BondingState
import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.error.General
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withTimeout
import timber.log.Timber

@SuppressLint("ServiceCast")
class BluetoothControllerImpl :
    BluetoothController {
        val errorFlow: kotlinx.coroutines.flow.i<String>
        val bondingState: kotlinx.coroutines.flow.n<BondingState>
        val bluetoothStatesLazy: Lazy<*>

        /**
         * Only Partial counts as success. Any other non-error value maps to Unknown with code -1.
         */
        fun ParseResult.toWifiResult(ssid: String): Result<Unit> = when {
            this == ParseResult.Partial -> Result.Success(Unit)
            this == ParseResult.Valid -> Result.Error(ErrorResult(Bluetooth.WifiConnection.IncorrectSSID(
                ssid)))
            this == ParseResult.Empty -> Result.Error(ErrorResult(Bluetooth.WifiConnection.IncorrectPassword(
                ssid)))
            this == ParseResult.Invalid -> Result.Error(ErrorResult(Bluetooth.WifiConnection.NoIpAddressReceived(
                ssid)))
            this is ParseResult.Error -> Result.Error(ErrorResult(Bluetooth.WifiConnection.Unknown(
                code,
                ssid)))
            else -> Result.Error(ErrorResult(Bluetooth.WifiConnection.Unknown(
                -1,
                ssid)))
        }

        override fun observeBondingState(): Flow<BondingState> = bondingState

        suspend fun sessionFinish(victoriaDevice: VictoriaDevice): Result<Unit> =
            kotlin.runCatching {
                withTimeout(TimeoutDuration.TenSecondTimeout.instance.durationMillis) {
                    // The mode is applied before the command, and both share one ten-second
                    // budget. The outer instance is named explicitly because `this` here is the
                    // timeout scope.
                    applyIplMode(
                        impl = this@BluetoothControllerImpl,
                        device = victoriaDevice,
                        mode = IplDeviceMode.VICTORIA,
                    )
                    victoriaDevice.toVictoria().sessionFinish()
                    Result.Success(Unit)
                }
            }.getOrElse { e ->
                handleError(this, e)
                toErrorResult(this, e)
            }

        override suspend fun connectToDeviceForResult(
            victoriaDevice: VictoriaDevice,
            withTimeout: Boolean
        ): Result<VictoriaDevice> {
            // runCatching also catches cancellation, so a timeout here comes back as an error
            // Result instead of propagating to the caller.
            val result: Result<VictoriaDevice> = kotlin.runCatching {
                if (withTimeout) {
                    withTimeout(TimeoutDuration.TenSecondTimeout.instance.durationMillis) {
                        victoriaDevice.toVictoria().connect()
                        Result.Success(victoriaDevice)
                    }
                } else {
                    // Without a timeout, the connect call waits until it finishes or the caller is
                    // cancelled.
                    coroutineScope {
                        victoriaDevice.toVictoria().connect()
                        Result.Success(victoriaDevice)
                    }
                }
            }.getOrElse { e ->
                handleError(this, e)
                toErrorResult(this, e)
            }

            // A timed-out or cancelled connection attempt is followed up on the scanner
            if (result.errorOrNull()?.throwable is TimeoutCancellationException ||
                result.errorOrNull()?.throwable is CancellationException
            ) {
                bleScanner().startScanning()
            }

            // This logs the throwable on failure, otherwise the connected device.
            Timber.d("connect to device result - ${result.errorOrNull()?.throwable ?: result.getOrNull()}")
            return result
        }

        suspend fun sessionStart(victoriaDevice: VictoriaDevice): Result<Unit> =
            kotlin.runCatching {
                // The mode switch and the start command share one ten-second limit, so a slow mode
                // switch leaves less time for the command.
                withTimeout(TimeoutDuration.TenSecondTimeout.instance.durationMillis) {
                    applyIplMode(
                        impl = this@BluetoothControllerImpl,
                        device = victoriaDevice,
                        mode = IplDeviceMode.VICTORIA,
                    )
                    victoriaDevice.toVictoria().sessionStart()
                    Result.Success(Unit)
                }
            }.getOrElse { e ->
                handleError(this, e)
                toErrorResult(this, e)
            }

        /**
         * Unlike the session commands, this setup has no timeout.
         */
        override suspend fun startSkinCompatibilityTest(victoriaDevice: VictoriaDevice): Flow<Result<Pair<Int, EnergyLevel>>> = kotlin.runCatching {
            applyIplMode(
                impl = this@BluetoothControllerImpl,
                device = victoriaDevice,
                mode = IplDeviceMode.VICTORIA)

            val victoria = victoriaDevice.toVictoria()

            // The device call runs only when the flow is collected. Failures during collection
            // reach the collector; only setup failures become the single-item error flow.
            flow {
                emitAll(victoria.startSkinCompatibilityTest())
            }
        }.getOrElse { e ->
            handleError(this, e)
            flowOf(toErrorResult(this, e))
        }

        fun <T> Throwable.toErrorResult(): Result.Error<T> {
            // TimeoutCancellationException is a subclass of CancellationException, so its branch
            // must come first or every timeout would be reported as a coroutine cancellation.
            return when (this) {
                is NoClassDefFoundError -> Bluetooth.BleSdkInternal
                is TimeoutCancellationException -> Bluetooth.Timeout.General
                is ExecuteCommandException -> Bluetooth.ExecuteCommand
                is BleGattCharacteristicException -> Bluetooth.BleGattReadNotPermit
                is DeviceNotConnectedException -> Bluetooth.DeviceNotConnected
                is CancellationException -> General.CoroutineCancellation
                is BleDisconnectedException -> Bluetooth.DeviceDisconnected
                else -> Bluetooth.Unknown
            }.let { errorType ->
                Logger.logError(errorType, this)
                // The original throwable stays in the error so callers such as
                // connectToDeviceForResult can check its type afterwards.
                return Result.Error(ErrorResult(errorType, this))
            }
        }
}
