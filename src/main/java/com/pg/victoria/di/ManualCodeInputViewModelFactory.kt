/*
 * Builds the manual code input view model, resolving its four use case dependencies from the given
 * Koin scope.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.multi_sku.manual_code_input.ManualCodeInputViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ManualCodeInputViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Kotlin evaluates the arguments in written order, so the scope is queried top to bottom
        // and the first missing definition stops construction.
        return ManualCodeInputViewModel(
            getUserSettingsUseCase = p1.get(),
            setUserSettingsUseCase = p1.get(),
            getHeadsFromQRCodeUseCase = p1.get(),
            getHeadsFromStringCodeUseCase = p1.get()
        )
    }
}
