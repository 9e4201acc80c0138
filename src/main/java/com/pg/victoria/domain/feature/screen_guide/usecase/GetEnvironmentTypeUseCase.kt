/*
 * Fetches the EnvironmentType from ScreenGuideRepository and returns it as is, with no mapping or
 * fallback value, so callers see exactly what the repository reports.
 */
package com.pg.victoria.domain.feature.screen_guide.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.screen_guide.repository.ScreenGuideRepository
import com.pg.victoria.model.cms.EnvironmentType

class GetEnvironmentTypeUseCase(
    private val repository: ScreenGuideRepository
) : NoParamUseCase<EnvironmentType>() {

    override suspend fun doWork(params: Unit): EnvironmentType =
        repository.getEnvironmentType()
}
