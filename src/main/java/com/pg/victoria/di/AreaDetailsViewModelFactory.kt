/*
 * Creates the area details view model from four positional Koin parameters and three use cases
 * resolved from the scope.
 */
package com.pg.victoria.di

import com.pg.victoria.feature.progress_tracker.area_details.AreaDetailsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AreaDetailsViewModelFactory : (Scope, ParametersHolder) -> AreaDetailsViewModel {

    /**
     * Parameters are read by index, so callers must pass gender, body part, treatment phase and
     * completed sessions in exactly that order.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AreaDetailsViewModel = AreaDetailsViewModel(
        gender = parameters[0],
        bodyPart = parameters[1],
        treatmentPhase = parameters[2],
        completedSessions = parameters[3],
        getTreatmentDataUseCase = scope.get(),
        getCompletedSessionPairsUseCase = scope.get(),
        fetchAndStoreSessionsUseCase = scope.get()
    )

    /**
     * The factory holds no state, so one shared instance serves every registration.
     */
    companion object {
        val instance = AreaDetailsViewModelFactory()
    }
}
