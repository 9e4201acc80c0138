/*
 * Treats the device as set up only when it is provisioned and the bonding check for the stored
 * device succeeds.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.authentication.usecase.IsVictoriaDeviceProvisionedUseCase

class IsIplDeviceSetUpUseCase(
    private val isVictoriaDeviceProvisionedUseCase: IsVictoriaDeviceProvisionedUseCase,
    private val checkStoredDeviceBondingUseCase: CheckStoredDeviceBondingUseCase,
) : NoParamUseCase<Boolean>() {
    override suspend fun doWork(params: Unit): Boolean {
        // Both checks run every time, because both are evaluated before the && combines them.
        val isVictoriaProvisioned = isVictoriaDeviceProvisionedUseCase.executeNoParams()
        val isBonded = checkStoredDeviceBondingUseCase.executeNoParams().isSuccess()
        return isVictoriaProvisioned && isBonded
    }
}
