/*
 * Builds ConnectToWifiViewModel for Koin from two optional caller parameters and nine dependencies
 * resolved from the scope by type.
 */
package com.pg.victoria.di

import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel
import org.koin.core.definition.Definition

/**
 * Because getOrNull is used, a caller may pass neither value, and both constructor arguments then
 * become null instead of the lookup failing; the suppression covers the whole lambda.
 */
@Suppress("UnusedFlow")
internal val ConnectToWifiViewModelDefinition: Definition<ConnectToWifiViewModel> = { parametersHolder ->
    ConnectToWifiViewModel(
        // Both parameters are looked up by their type, not by position
        iplDeviceModeOnBack = parametersHolder.getOrNull(),
        iplDeviceWifiState = parametersHolder.getOrNull(),
        getLastConnectedWifiSsidUseCase = get(),
        connectToStoredDeviceUseCase = get(),
        getWifiListUseCase = get(),
        setupWifiUseCase = get(),
        completeProvisioningModeUseCase = get(),
        getStoredVictoriaDeviceUseCase = get(),
        storeVictoriaDeviceUseCase = get(),
        getBluetoothConnectionStateAsFlowUseCase = get(),
        getContactUsUrlUseCase = get(),
    )
}
