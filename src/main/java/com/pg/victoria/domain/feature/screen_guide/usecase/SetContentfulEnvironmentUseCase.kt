/*
 * Passes the chosen EnvironmentType from Params straight to
 * ScreenGuideRepository.setEnvironmentType; GetEnvironmentTypeUseCase reads through the
 * repository's matching getter.
 */
package com.pg.victoria.domain.feature.screen_guide.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.screen_guide.repository.ScreenGuideRepository
import com.pg.victoria.model.cms.EnvironmentType

class SetContentfulEnvironmentUseCase(
    private val screenGuideRepository: ScreenGuideRepository
) : UseCase<Unit, SetContentfulEnvironmentUseCase.Params>() {

    /**
     * environmentType has no default, so every caller must name the target environment explicitly.
     */
    data class Params(
        val environmentType: EnvironmentType
    )

    override suspend fun doWork(params: Params) {
        return screenGuideRepository.setEnvironmentType(params.environmentType)
    }
}
