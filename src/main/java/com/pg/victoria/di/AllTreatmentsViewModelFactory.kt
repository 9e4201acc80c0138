/*
 * Builds the all-treatments home screen view model for Koin. It pulls three use cases out of the
 * given scope and passes them by name to the constructor. The parameters holder is ignored, so the
 * screen takes no call-time arguments.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel

import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentSessionsForSpecificDateUseCase
import com.pg.victoria.domain.feature.treatment.usecase.IsTreatmentPlanCreationAvailableUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.home.all_treatments.AllTreatmentsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AllTreatmentsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): ViewModel {
        val fetchUserSettingsUseCase: FetchUserSettingsUseCase = scope.get()
        // Each scope.get() resolves by the declared local type, so a missing binding for any of
        // the three fails here, before the view model is created.
        val getTreatmentSessionsForSpecificDateUseCase: GetTreatmentSessionsForSpecificDateUseCase = scope.get()
        val isTreatmentPlanCreationAvailableUseCase: IsTreatmentPlanCreationAvailableUseCase = scope.get()
        return AllTreatmentsViewModel(
            userSettingsUseCase = fetchUserSettingsUseCase,
            getTreatmentSessionsForSpecificDateUseCase = getTreatmentSessionsForSpecificDateUseCase,
            isTreatmentPlanCreationAvailableUseCase = isTreatmentPlanCreationAvailableUseCase
        )
    }
}
