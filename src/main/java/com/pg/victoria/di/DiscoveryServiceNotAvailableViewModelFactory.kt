/*
 * Produces the discovery-service-unavailable view model, whose only dependency,
 * initAuthenticationUseCase, is fetched from the Koin scope while call parameters are ignored.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel

import com.pg.victoria.feature.discovery_service_not_available.DiscoveryServiceNotAvailableViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DiscoveryServiceNotAvailableViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel =
        DiscoveryServiceNotAvailableViewModel(
            initAuthenticationUseCase = scope.get()
        )
}
