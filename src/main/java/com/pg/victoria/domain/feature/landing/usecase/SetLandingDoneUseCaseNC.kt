/*
 * Marks landing done for the non completed state through setLandingDoneForNc(true), which is
 * separate from setLandingAsDone, and never resets it.
 */
package com.pg.victoria.domain.feature.landing.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.landing.repository.LandingRepository

/** Landing done at non complete state */
class SetLandingDoneUseCaseNC constructor(
    private val repository: LandingRepository,
) : NoParamUseCase<Unit>() {
    override suspend fun doWork(params: Unit) {
        repository.setLandingDoneForNc(true)
    }
}
