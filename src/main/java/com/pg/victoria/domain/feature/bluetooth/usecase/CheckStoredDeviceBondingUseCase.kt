/*
 * Reports whether the stored device is still bonded. It reads the current Bluetooth state once and
 * asks IsDeviceBondedUseCase with default params. In any state other than STATE_ON, the result is
 * success.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.bluetooth.BluetoothState
import com.pg.victoria.model.error.General
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.first

class CheckStoredDeviceBondingUseCase(
    private val controller: BluetoothController,
    private val isDeviceBondedUseCase: IsDeviceBondedUseCase
) : NoParamResultUseCase<Unit>() {
    override suspend fun doWork(params: Unit): Result<Unit> {
        // first() takes the StateFlow's current value and returns, so this is a snapshot and does
        // not wait for a change.
        val bleState = controller.observeBluetoothState().first()
        val bondingState = isDeviceBondedUseCase.execute(IsDeviceBondedUseCase.Params())
        // A missing bond only counts as a failure while Bluetooth is switched on
        if ((bleState == BluetoothState.STATE_ON) && bondingState.getOrNull() != true) {
            // A bonding error is passed through unchanged. Any other result that is not
            // Success(true), such as Success(false) while STATE_ON, becomes
            // Error(General.Unknown).
            return if (bondingState.errorOrNull() != null) {
                Result.Error(bondingState.errorOrNull()!!)
            } else {
                Result.Error(ErrorResult(General.Unknown))
            }
        }
        return Result.Success(Unit)
    }
}
