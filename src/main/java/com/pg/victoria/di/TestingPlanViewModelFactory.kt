/*
 * Builds the testing plan view model from a Koin scope by resolving its four dependencies, each
 * matched to the type of its constructor parameter.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.screen_guide.testing_plan_creation.TestingPlanViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TestingPlanViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Every invoke returns a new instance.
        return TestingPlanViewModel(
            createAndStoreTreatmentPlanAndSessionsUseCase = p1.get(),
            getUserSettingsUseCase = p1.get(),
            getAllTreatmentPlansUseCase = p1.get(),
            treatmentDataUseCase = p1.get()
        )
    }
}
