/*
 * Builds the manual heads selection view model from a Koin scope and gives it the user settings
 * getter and setter use cases.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.multi_sku.manual_heads_selection.ManualHeadsSelectionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ManualHeadsSelectionViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Each of the two use cases is looked up by its declared type.
        return ManualHeadsSelectionViewModel(
            getUserSettingsUseCase = p1.get(),
            setUserSettingsUseCase = p1.get()
        )
    }
}
