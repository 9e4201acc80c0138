/*
 * Reads the BLE debug flag from ScreenGuideRepository and returns it unchanged; no parameters are
 * needed.
 */
package com.pg.victoria.domain.feature.screen_guide.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.screen_guide.repository.ScreenGuideRepository

class GetBleDebugEnabledUseCase(
    private val repository: ScreenGuideRepository
) : NoParamUseCase<Boolean>() {
    override suspend fun doWork(params: Unit): Boolean {
        return repository.getBleDebugEnabled()
    }
}
