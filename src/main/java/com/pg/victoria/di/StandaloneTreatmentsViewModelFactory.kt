/*
 * Provides the standalone treatments view model with the Android context and four scope-resolved
 * dependencies, through one shared factory instance.
 */
package com.pg.victoria.di

import com.pg.victoria.feature.standalone_treatment.StandaloneTreatmentsViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class StandaloneTreatmentsViewModelFactory : (Scope, ParametersHolder) -> StandaloneTreatmentsViewModel {

    /**
     * The return type is inferred from the constructor call, and the Koin parameters are never
     * read.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ) = StandaloneTreatmentsViewModel(
        app = scope.androidContext(),
        detectSessionsToSkipUseCase = scope.get(),
        updateSessionsUseCase = scope.get(),
        configHolder = scope.get(),
        updateFinishedPlansUseCase = scope.get()
    )


    companion object {
        val instance = StandaloneTreatmentsViewModelFactory()
    }
}
