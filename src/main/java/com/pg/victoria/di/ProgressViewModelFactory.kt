/*
 * Creates the progress view model from one caller-supplied value, the Android context and three
 * use cases from the Koin scope, through a shared factory instance.
 */
package com.pg.victoria.di

import com.pg.victoria.feature.progress_tracker.ProgressViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ProgressViewModelFactory : (Scope, ParametersHolder) -> ProgressViewModel {

    /**
     * Only index 0 is read, as the plan update reason; any further parameters are ignored.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ProgressViewModel = ProgressViewModel(
        planUpdateReason = parameters[0],
        context = scope.androidContext(),
        getAllFullTreatmentPlansUseCase = scope.get(),
        deleteTreatmentPlanUseCase = scope.get(),
        getUserSettingsUseCase = scope.get()
    )

    companion object {
        val instance = ProgressViewModelFactory()
    }
}
