package com.pg.victoria.di

import com.pg.victoria.feature.device_setup.provisioning.ProvisioningViewModel
import org.koin.core.definition.Definition

/**
 * The two unnamed arguments bind by position, so they must stay first. shouldCloseProvisioningMode
 * is the caller's first parameter.
 */
internal val ProvisioningViewModelDefinition: Definition<ProvisioningViewModel> = {parametersHolder ->
    ProvisioningViewModel(
        get(),
        get(),
        getStoredVictoriaDeviceUseCase = get(),
        storeVictoriaDeviceUseCase = get(),
        shouldCloseProvisioningMode = parametersHolder[0],
        getBluetoothConnectionStateAsFlowUseCase = get(),
        isInternetAvailableAsFlowUseCase = get(),
    )
}
