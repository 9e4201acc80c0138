/*
 * Looks up the stored device and returns its error if the lookup fails. When mocking is allowed,
 * it resolves the Wi-Fi list and the last connected SSID from the params, or else from their use
 * cases. It stops early if that SSID is in the list and the device was connected before setup;
 * otherwise it mocks the SSID and records skippedWifi as true. When mocking is not allowed, it
 * connects with the given credentials and records skippedWifi as false through mapTo.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.model.bluetooth.IplDeviceData
import com.pg.victoria.model.feature.device_setup.WifiEncryption
import com.pg.victoria.model.feature.device_setup.WifiNetwork
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.result.mapTo
import kotlinx.coroutines.flow.first
import javax.inject.Inject

/**
 * Connects the stored device to Wi-Fi, or in mocked mode mocks its SSID; either path records whether
 * mocked credentials are in use.
 */
internal class SetupWifiUseCase @Inject constructor(
    private val controller: BluetoothController,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase,
    private val userSettingsUseCase: FetchUserSettingsUseCase,
    private val setUserSettingsUseCase: UpdateUserSettingsUseCase,
    private val wifiListUseCase: GetWifiListUseCase,
    private val lastConnectedWifiSsidUseCase: GetLastConnectedWifiSsidUseCase
) : ResultUseCase<Unit, SetupWifiUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        // Every later step needs this device, so a failed lookup ends the work before the
        // controller is called.
        val iPlDeviceResult = getStoredVictoriaDeviceUseCase.executeNoParams()

        if (iPlDeviceResult is Result.Error) {
            return Result.Error(iPlDeviceResult.error)
        }

        if (params.useMockedSsidIfNecessary) {
            // Values in the params take precedence. A failed fallback lookup becomes null instead
            // of an error.
            val wifiList = params.wifiList ?: wifiListUseCase.executeNoParams().getOrNull()
            val lastConnectedSsid =
                params.lastConnectedWifiSsid ?: lastConnectedWifiSsidUseCase.executeNoParams()
                    .getOrNull()

            // A null list makes this false, because null == true is false. For example, the list
            // [A, B] with last SSID B gives true.
            val isEmptySsidEnabledOnDevice =
                wifiList?.any { it.ssid == lastConnectedSsid } == true

            // Special case for mocked credentials
            if (isEmptySsidEnabledOnDevice && params.isWifiConnected) {
                // This path leaves user settings unchanged.
                return Result.Success(Unit)
            }

            // Past the error check the result is a success. Only the error type of a mocking
            // failure is passed on.
            return when (val result = controller.mockWifiSsid(iPlDeviceResult.getOrNull()!!)) {
                is Result.Error -> Result.Error(ErrorResult(result.error.errorType))
                is Result.Success -> {
                    // Settings are updated only after mocking succeeds, so a mocking error leaves
                    // skippedWifi as it was.
                    updateUserSettings(mockedCredentials = true)
                    Result.Success(Unit)
                }
            }
        }

        // With default params this sends an empty SSID and password with WifiEncryption.NONE.
        return controller.connectWifi(
            iPlDeviceResult.getOrNull()!!,
            ssid = params.ssid,
            password = params.password,
            authMode = params.authMode
        ).mapTo {
            // updateUserSettings returns Unit, so the mapped result is Result<Unit>.
            updateUserSettings(mockedCredentials = false)
        }
    }

    /**
     * first() takes one emission of the settings flow instead of collecting it. The copy changes
     * only skippedWifi and keeps every other setting.
     */
    private suspend fun updateUserSettings(mockedCredentials: Boolean) {
        userSettingsUseCase.executeNoParams()
            .first()
            .copy(skippedWifi = mockedCredentials)
            .also {
                setUserSettingsUseCase.execute(UpdateUserSettingsUseCase.UpdateUserSettingsParams(it))
            }
    }

    /**
     * ssid, password and authMode are read only when useMockedSsidIfNecessary is false. The other
     * fields are read only when it is true.
     */
    data class Params(
        val ssid: String = "",
        val password: String = "",
        val authMode: WifiEncryption = WifiEncryption.NONE,
        val wifiList: List<WifiNetwork>? = null,
        val lastConnectedWifiSsid: String? = null,
        val useMockedSsidIfNecessary: Boolean = false,
        val iplDeviceWifiStateBeforeSetup: IplDeviceData.IplDeviceWifiState? = null
    ) {
        /**
         * A null wifi state before setup counts as not connected.
         */
        val isWifiConnected: Boolean
            get() = iplDeviceWifiStateBeforeSetup == IplDeviceData.IplDeviceWifiState.CONNECTED
    }
}
