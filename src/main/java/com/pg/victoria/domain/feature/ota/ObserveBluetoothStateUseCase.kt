/*
 * Exposes the stored-device controller's readiness flow as a no-parameter use case; doWork returns
 * that Boolean flow without transforming or collecting it.
 */
package com.pg.victoria.domain.feature.ota

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.StoredDeviceController
import kotlinx.coroutines.flow.Flow

class ObserveBluetoothStateUseCase(
    private val bluetoothRepository: StoredDeviceController,
) : NoParamUseCase<Flow<Boolean>>() {

    override suspend fun doWork(params: Unit): Flow<Boolean> {
        return bluetoothRepository.observeStoredReady()
    }
}
