/*
 * Resolves the stored device and returns the controller's flow of head type and mounted head pairs
 * for it. If the lookup fails, it returns a flow with one item that carries the lookup's error, so
 * callers always get a flow.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.MountedHead
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import javax.inject.Inject
import kotlin.Pair

internal class StartCollectingIplDeviceHeadChangesUseCase @Inject constructor(
    private val controller: BluetoothController,
    private val storedVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase,
) : NoParamUseCase<Flow<Result<Pair<HeadType, MountedHead>>>>() {

    override suspend fun doWork(params: Unit): Flow<Result<Pair<HeadType, MountedHead>>> {
        val iPlDeviceResult = storedVictoriaDeviceUseCase.executeNoParams()

        if (iPlDeviceResult is Result.Error) {
            // The error reaches collectors as a single item, not as a thrown exception.
            return flowOf(Result.Error(iPlDeviceResult.error))
        }

        // The check above rules out an error, so the non-null assertion holds for the device
        // passed here.
        return controller.observeHeadAndMountedHead(iPlDeviceResult.getOrNull()!!)
    }
}
