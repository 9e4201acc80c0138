/*
 * Provides Koin with a GetBleDebugEnabledUseCase whose only dependency, ScreenGuideRepository, is
 * taken from the supplied scope; every invocation constructs a separate use case object.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.screen_guide.repository.ScreenGuideRepository
import com.pg.victoria.domain.feature.screen_guide.usecase.GetBleDebugEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetBleDebugEnabledUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetBleDebugEnabledUseCase {
        val screenGuideRepository = scope.get<ScreenGuideRepository>()

        return GetBleDebugEnabledUseCase(screenGuideRepository)
    }
}
