/*
 * Builds the multi-SKU get-started view model from a Koin scope with three use cases, all of which
 * the manual code input factory also injects.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MultiSkuGetStartedViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return MultiSkuGetStartedViewModel(
            getUserSettingsUseCase = p1.get(),
            setUserSettingsUseCase = p1.get(),
            getHeadsFromQRCodeUseCase = p1.get()
        )
    }
}
