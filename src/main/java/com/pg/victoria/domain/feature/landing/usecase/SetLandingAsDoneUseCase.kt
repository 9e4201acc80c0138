/*
 * Marks landing as done by calling setLandingAsDone(true) on the landing repository; it never
 * clears the flag.
 */
package com.pg.victoria.domain.feature.landing.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.landing.repository.LandingRepository

class SetLandingAsDoneUseCase constructor(
    private val repository: LandingRepository,
) : NoParamUseCase<Unit>() {
    override suspend fun doWork(params: Unit) {
        repository.setLandingAsDone(true)
    }
}
