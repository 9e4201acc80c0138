/*
 * Assembles the ProvisioningUseCase for Koin by resolving nine collaborators from the scope and
 * passing them by position to its constructor. Most are other use cases, covering provisioning
 * mode, the connected device id, user settings, device provisioning, discovery data, the root CA
 * and the stored device. Several have factories of their own in this package, so one resolution
 * here can build a deep object graph.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.usecase.GetDiscoveryDataUseCase
import com.pg.victoria.domain.feature.authentication.usecase.GetRootCaUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.EnterProvisioningModeUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetConnectedIplDeviceIdUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ProvisionDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ProvisioningUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StoreVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.device_setup.usecase.GetDeviceProvisionUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProvisioningUseCaseFactory : Function2<Scope, ParametersHolder, ProvisioningUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ProvisioningUseCase {
        // Each get throws if its type has no definition.
        val enterProvisioningModeUseCase: EnterProvisioningModeUseCase = scope.get()
        val getConnectedIplDeviceIdUseCase: GetConnectedIplDeviceIdUseCase = scope.get()
        val fetchUserSettingsUseCase: FetchUserSettingsUseCase = scope.get()
        val getDeviceProvisionUseCase: GetDeviceProvisionUseCase = scope.get()
        val getDiscoveryDataUseCase: GetDiscoveryDataUseCase = scope.get()
        val getRootCaUseCase: GetRootCaUseCase = scope.get()
        val provisionDeviceUseCase: ProvisionDeviceUseCase = scope.get()
        val getStoredVictoriaDeviceId: GetStoredVictoriaDeviceUseCase = scope.get()
        val storeVictoriaDeviceUseCase: StoreVictoriaDeviceUseCase = scope.get()
        // All nine arguments must stay in the constructor's parameter order. Every type here is
        // distinct, so a misordering fails to compile rather than wiring the wrong object.
        return ProvisioningUseCase(
            enterProvisioningModeUseCase,
            getConnectedIplDeviceIdUseCase,
            fetchUserSettingsUseCase,
            getDeviceProvisionUseCase,
            getDiscoveryDataUseCase,
            getRootCaUseCase,
            provisionDeviceUseCase,
            getStoredVictoriaDeviceId,
            storeVictoriaDeviceUseCase
        )
    }

}
