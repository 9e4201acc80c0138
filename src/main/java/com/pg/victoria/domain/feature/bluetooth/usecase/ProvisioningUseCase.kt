/*
 * Runs the whole provisioning sequence for a connected IPL device as a chain of use cases, and
 * stops at the first failure with that step's error. doWork puts the device into provisioning
 * mode, then reads its device ID, the consumer ID, the key and certificate, the discovery data and
 * the root CA. It hands these to ProvisionDeviceUseCase, and only after that succeeds does it save
 * the device ID onto the stored Victoria device.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.authentication.usecase.GetDiscoveryDataUseCase
import com.pg.victoria.domain.feature.authentication.usecase.GetRootCaUseCase
import com.pg.victoria.domain.feature.device_setup.usecase.GetDeviceProvisionUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.firstOrNull

class ProvisioningUseCase(
    private val enterProvisioningUseCase: EnterProvisioningModeUseCase,
    private val getConnectedIplDeviceIdUseCase: GetConnectedIplDeviceIdUseCase,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val createDeviceUseCase: GetDeviceProvisionUseCase,
    private val getDiscoveryDataUseCase: GetDiscoveryDataUseCase,
    private val getRootCAUseCase: GetRootCaUseCase,
    private val provisionDeviceUseCase: ProvisionDeviceUseCase,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase,
    private val storeVictoriaDeviceUseCase: StoreVictoriaDeviceUseCase
) : NoParamResultUseCase<Unit>() {

    /**
     * Order matters because later steps use earlier outputs: the device ID selects the
     * credentials, and the discovery data supplies the root CA URL.
     */
    override suspend fun doWork(params: Unit): Result<Unit> {
        // Transmit information to device to tell it to enter provisioning mode
        val provisioningModeResult = enterProvisioningUseCase.executeNoParams()
        // Only the error is checked and any success payload is ignored, so every non-error result
        // lets the sequence continue.
        val provisioningModeError = provisioningModeResult.errorOrNull()
        if (provisioningModeError != null) {
            return Result.Error(provisioningModeError)
        }

        // Get Device ID of the connected IPL device
        val deviceId = when (val result = getConnectedIplDeviceIdUseCase.executeNoParams()) {
            is Result.Error -> return Result.Error(ErrorResult(result.error.errorType))
            is Result.Success -> result.data
        }

        // Get User Settings that holds Consumer ID
        val userSetting = getUserSettingsUseCase.executeNoParams().firstOrNull()
        // Only the first value emitted by the settings flow is used. An empty flow gives null, and
        // that case and a missing consumerId both end with a user-not-found error.
        val consumerId = userSetting?.consumerId
        if (userSetting == null || consumerId == null) {
            return Result.Error(ErrorResult(Network.User.NotFound))
        }

        // Get Private key and Certificate
        val deviceResult = createDeviceUseCase.execute(GetDeviceProvisionUseCase.Params(deviceId))
        // The elvis return fires only when getOrNull is null. It returns the error from this same
        // result as it is, unlike the device ID step, which builds a new ErrorResult from the
        // error type.
        val device = deviceResult
            .getOrNull()
            ?: return Result.Error(deviceResult.errorOrNull()!!)

        // Get discovery data containing the Root CA URL and MQTT URL and MQTT Port
        val discoveryDataResult = getDiscoveryDataUseCase
            .executeNoParams()
        // The mqttUrl and mqttPort go straight into the credentials, while rootCaUrl is only used
        // to fetch the root CA in the next step.
        val discoveryData = discoveryDataResult
            .getOrNull()
            ?: return Result.Error(discoveryDataResult.errorOrNull()!!)

        // Get root ca
        val rootCaResult = getRootCAUseCase
            .execute(GetRootCaUseCase.Params(discoveryData.rootCaUrl))
        val rootCa = rootCaResult
            .getOrNull()
            ?: return Result.Error(rootCaResult.errorOrNull()!!)

        // Transmit Iot Credentials
        return when (
            val provisioningResult =
                provisionDeviceUseCase.execute(
                    params = ProvisionDeviceUseCase.Params(
                        consumerId = consumerId,
                        privateKey = device.privateKey,
                        certificate = device.certificate,
                        rootCA = rootCa,
                        mqttUrl = discoveryData.mqttUrl,
                        mqttPort = discoveryData.mqttPort
                    )
                )
        ) {
            is Result.Error -> return provisioningResult
            is Result.Success -> updateVictoriaDeviceWithDeviceId(deviceId) // Update the stored VictoriaDevice with Device ID
        }
    }

    /**
     * Update the stored VictoriaDevice with the Device Id
     */
    private suspend fun updateVictoriaDeviceWithDeviceId(deviceId: String): Result<Unit> {
        // Reads the stored device again and saves a copy in which only deviceId changes.
        val result = getStoredVictoriaDeviceUseCase.executeNoParams()
        if (result is Result.Error) return Result.Error(result.error)
        val victoriaDevice = result.getOrNull()!!
        // The result of this store call is not checked, so the method returns success whatever the
        // call returns.
        storeVictoriaDeviceUseCase.execute(
            StoreVictoriaDeviceUseCase.Params(
                victoriaDevice.copy(
                    deviceId = deviceId
                )
            )
        )
        return Result.Success(Unit)
    }
}
