/*
 * Builds a SetBleDebugEnabledUseCase for Koin around the ScreenGuideRepository from the supplied
 * scope, so it writes through the same repository type that GetBleDebugEnabledUseCase reads.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.screen_guide.repository.ScreenGuideRepository
import com.pg.victoria.domain.feature.screen_guide.usecase.SetBleDebugEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetBleDebugEnabledUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetBleDebugEnabledUseCase {
        val screenGuideRepository = scope.get<ScreenGuideRepository>()

        return SetBleDebugEnabledUseCase(screenGuideRepository)
    }
}
