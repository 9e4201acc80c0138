package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.bluetooth.BondingState
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart

class StartDeviceBondingUseCase(
    private val isDeviceBondedUseCase: IsDeviceBondedUseCase,
    private val controller: BluetoothController,
) : UseCase<Flow<BondingState>, StartDeviceBondingUseCase.Params>() {

    override suspend fun doWork(params: Params): Flow<BondingState> {
        val result =
            isDeviceBondedUseCase.execute(IsDeviceBondedUseCase.Params(params.device.macAddress))
        // An error result gives null here, so a failed bond check falls through to observing
        // rather than returning early.
        if (result.getOrNull() == true) {
            return flowOf(BondingState.BOND_BONDED)
        }
        // onStart emits one state before any controller update: BOND_BONDING when bonding could
        // start, BOND_NONE when it could not or the address is null.
        return controller.observeBondingState().onStart {
            val bondingResult = createBond(params.device.macAddress)
            if (bondingResult == true) {
                emit(BondingState.BOND_BONDING)
            } else {
                emit(BondingState.BOND_NONE)
            }
        }
    }

    /**
     * Null for a missing address, otherwise the controller's startBonding answer.
     */
    private suspend fun createBond(macAddress: String?): Boolean? {
        if (macAddress == null) {
            return null
        }
        return controller.startBonding(macAddress)
    }

    data class Params(val device: VictoriaDevice)
}
