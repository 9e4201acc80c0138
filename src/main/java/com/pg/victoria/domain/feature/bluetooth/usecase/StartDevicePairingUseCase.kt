/*
 * Merges the BLE connection-state flow with the device's bonding-state flow and maps each latest
 * pair into one pairing state. Whenever either flow emits, a bonded device on a link that allows
 * connecting gets a connect request, which repeats on later emissions while both still hold.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.model.bluetooth.BondingState
import com.pg.victoria.model.bluetooth.canConnectToDevice
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class StartDevicePairingUseCase(
    private val getBluetoothConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase,
    private val startDeviceBondingUseCase: StartDeviceBondingUseCase,
    private val connectToDeviceUseCase: ConnectToDeviceUseCase,
) : UseCase<Flow<StartDevicePairingUseCase.PairingState>, StartDevicePairingUseCase.Params>() {

    override suspend fun doWork(params: Params): Flow<PairingState> = combine(
        getBluetoothConnectionStateAsFlowUseCase.executeNoParams(),
        startDeviceBondingUseCase.execute(
            StartDeviceBondingUseCase.Params(params.foundDevice)
        ),
    ) { bluetoothState, bluetoothBondingState ->
        if (bluetoothBondingState == BondingState.BOND_BONDED
            && bluetoothState.canConnectToDevice()
        ) {
            connectToDeviceUseCase.execute(ConnectToDeviceUseCase.Params(params.foundDevice))
        }
        return@combine when {
            // Paired needs both bonding and an IPL link, so a device that is bonded but not yet
            // connected stays IN_PROGRESS.
            bluetoothBondingState == BondingState.BOND_BONDED && bluetoothState.isIPLConnected() -> PairingState.PAIRED
            // Reached only when the paired case fails; BOND_NONE, emitted when bonding could not
            // start, becomes REFUSED.
            bluetoothBondingState == BondingState.BOND_NONE -> PairingState.REFUSED
            else -> PairingState.IN_PROGRESS
        }
    }

    data class Params(val foundDevice: VictoriaDevice)

    enum class PairingState {
        IN_PROGRESS, REFUSED, PAIRED
    }
}
