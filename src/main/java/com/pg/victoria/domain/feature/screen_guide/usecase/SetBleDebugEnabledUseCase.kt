/*
 * Forwards the flag held in Params to ScreenGuideRepository.setBleDebugEnabled without validation
 * or transformation.
 */
package com.pg.victoria.domain.feature.screen_guide.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.screen_guide.repository.ScreenGuideRepository

class SetBleDebugEnabledUseCase(
    private val screenGuideRepository: ScreenGuideRepository
) : UseCase<Unit, SetBleDebugEnabledUseCase.Params>() {

    /**
     * isBleEnabled has no default, so every caller must pass true or false explicitly.
     */
    data class Params(
        val isBleEnabled: Boolean
    )

    override suspend fun doWork(params: Params) {
        return screenGuideRepository.setBleDebugEnabled(params.isBleEnabled)
    }
}
