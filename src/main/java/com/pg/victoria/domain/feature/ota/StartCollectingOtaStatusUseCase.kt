/*
 * Builds one stream of firmware-update statuses for the stored device by merging four flows. If
 * the stored device can't be loaded it returns a single Failed flow. Otherwise the progress flow
 * starts the update when it is collected. One reboot subscription is shared with the validate and
 * reconnect flows. The scope that holds the shared subscription is cancelled once the merged
 * stream completes. Both checking paths report through checkOtaUpdateSuccess, which clears the
 * stored ready flag.
 */
package com.pg.victoria.domain.feature.ota

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.controller.StoredDeviceController
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.model.bluetooth.BleConnectionState.Ready.Connected
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.ota.OtaUpdateStatus
import com.pg.victoria.model.ota.OtaUpdateStatus.Failed
import com.pg.victoria.model.ota.OtaUpdateStatus.InProgress
import com.pg.victoria.model.ota.OtaUpdateStatus.Reboot
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.fold
import com.pg.victoria.model.util.timeoutBetweenEmittedValues
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn

class StartCollectingOtaStatusUseCase(
    private val bluetoothRepository: StoredDeviceController,
    private val bluetoothController: BluetoothController,
    private val startOtaUpdateUseCase: StartOtaUpdateUseCase,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase,
    private val getBluetoothConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase,
    private val wasOtaUpdateSuccessfulUseCase: WasOtaUpdateSuccessfulUseCase
) : NoParamUseCase<Flow<OtaUpdateStatus>>() {

    override suspend fun doWork(params: Unit): Flow<OtaUpdateStatus> {
        // A failed lookup returns early, so the update is never started and no sharing scope is
        // created.
        val device = getStoredVictoriaDeviceUseCase.executeNoParams()
            .fold(onSuccess = { it }, onError = { return flowOf(Failed()) })
        val progressFlow = getProgressFlow()
        // The new Job is a child of the caller's Job, so cancelling the caller also stops the
        // shared reboot collection.
        val sharingScope = CoroutineScope(coroutineContext + Job(coroutineContext[Job]))
        // Eagerly begins collecting at once. The reboot flow is shared by the validate flow, the
        // reconnect flow and the merged output.
        val rebootFlow = getRebootFlow().shareIn(sharingScope, SharingStarted.Eagerly)
        val validateFlow = getValidateFlow(rebootFlow)
        val reconnectFlow = getReconnectFlow(device, rebootFlow)
        // onCompletion cancels the sharing scope however the merge ends, including by the timeout
        // or by an error. Without it the eager upstream collection would run until the caller's
        // Job ends.
        return merge(
            progressFlow,
            validateFlow,
            rebootFlow,
            reconnectFlow
        ).timeoutBetweenEmittedValues(60000L).onCompletion { sharingScope.cancel() }
    }

    /**
     * Check if OTA Update was successful.
     */
    internal suspend fun checkOtaUpdateSuccess(): OtaUpdateStatus {
        // Both branches run through also, so the ready flag is set to false whether the check
        // succeeds or fails.
        return wasOtaUpdateSuccessfulUseCase.executeNoParams().fold(
            onSuccess = { it },
            onError = { Failed(ErrorResult(it.errorType, it.throwable)) }
        ).also {
            // reset the ready state once the result is known
            bluetoothRepository.setReady(false)
        }
    }

    /**
     * Flow which starts the OTA update when collected and emits [OtaUpdateStatus.InProgress].
     */
    internal suspend fun getProgressFlow(): Flow<OtaUpdateStatus> = bluetoothController.observeOtaUpdateStatus().onStart {
        // This runs inside onStart, so the update is started only when the flow is collected. Its
        // result is emitted before any status from the controller.
        val status = startOtaUpdateUseCase.executeNoParams()
            .fold(
                onSuccess = { InProgress(0f) },
                onError = { Failed(ErrorResult(it.errorType, it.throwable)) }
            )
        // On success this emits InProgress(0f). On failure it emits Failed with the error's type
        // and throwable.
        emit(status)
    }

    /**
     * Flow which emits when ota update is [OtaUpdateStatus.Reboot]
     */
    internal suspend fun getRebootFlow(): Flow<Reboot> = bluetoothController.observeOtaUpdateStatus()
        .filter { it is Reboot }
        .map { Reboot }

    /**
     * Flow which returns the final [OtaUpdateStatus] after the device connected again while it is not online.
     */
    internal suspend fun getReconnectFlow(
        device: VictoriaDevice,
        rebootFlow: Flow<Reboot>,
    ): Flow<OtaUpdateStatus> = merge(
        getBluetoothConnectionStateAsFlowUseCase.executeNoParams()
            .filter { it == Connected }
            .drop(1)
            .onEach { delay(1000L) }, // wait a moment
        RebootAwaitingFlow(rebootFlow) // stop collecting this flow once a reboot is emitted
    )
        .catch { /* swallow the error, so the flow just completes */ }
        .filter { !bluetoothController.isOtaUpdateInProgress(device) }
        .map { checkOtaUpdateSuccess() }

    /**
     * Validates the firmware update once the device is connected via IPL again after a reboot.
     */
    internal suspend fun getValidateFlow(rebootFlow: Flow<Reboot>): Flow<OtaUpdateStatus> {
        // drop(1) ignores the first IPL-connected state, so only a later IPL connection counts.
        return getBluetoothConnectionStateAsFlowUseCase.executeNoParams()
            .filter { it.isIPLConnected() }
            .drop(1)
            .combine(rebootFlow) { _, _ ->
                delay(10000L) // wait before checking
                // combine waits until both a new IPL connection and a reboot have been seen. After
                // that, each further value from either flow runs this block again, with the 10000
                // ms delay each time.
                checkOtaUpdateSuccess()
            }
    }

    /**
     * This emits nothing. Its first reboot throws, and the catch in getReconnectFlow swallows the
     * error, which completes the merged reconnect flow and stops its connection observation.
     */
    private class RebootAwaitingFlow(private val upstream: Flow<Reboot>) : Flow<Nothing> {
        override suspend fun collect(collector: FlowCollector<Nothing>) {
            // Every reboot from upstream reaches FirstRebootCollector, which throws on the first
            // one. Later reboots are therefore never handled here.
            upstream.collect(FirstRebootCollector(collector))
        }

        private class FirstRebootCollector(private val collector: FlowCollector<Nothing>) : FlowCollector<Reboot> {
            override suspend fun emit(value: Reboot) {
                throw Exception("Throw an exception here to stop this flow")
            }
        }
    }

    companion object
}
