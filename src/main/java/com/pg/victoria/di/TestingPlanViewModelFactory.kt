package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.screen_guide.testing_plan_creation.TestingPlanViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TestingPlanViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Returns a new instance on every call. Nothing here caches it, so any reuse depends on
        // the caller.
        return TestingPlanViewModel(
            createAndStoreTreatmentPlanAndSessionsUseCase = p1.get(),
            fetchUserSettingsUseCase = p1.get(),
            getTreatmentPlansUseCase = p1.get(),
            getTreatmentDataUseCase = p1.get()
        )
    }
}
