/*
 * Creates the get-ready view model with an empty constructor call, using neither the Koin scope
 * nor the parameters.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel

import com.pg.victoria.feature.skin_compatibility.GetReadyViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetReadyViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): ViewModel = GetReadyViewModel(
    )

}
