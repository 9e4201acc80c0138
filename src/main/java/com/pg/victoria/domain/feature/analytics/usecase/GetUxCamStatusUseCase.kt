/*
 * Turns the user settings flow into a stream of the isUxCamEnabled flag that emits only when the
 * value changes.
 */
package com.pg.victoria.domain.feature.analytics.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetUxCamStatusUseCase(
    private val userSettingsUseCase: FetchUserSettingsUseCase,
) : NoParamUseCase<Flow<Boolean>>() {
    override suspend fun doWork(params: Unit): Flow<Boolean> =
        flow {
            var lastEmittedValue: Boolean? = null
            userSettingsUseCase.executeNoParams().collect { userSettings ->
                val isEnabled = userSettings.isUxCamEnabled
                // lastEmittedValue starts as null, so the first setting always emits; settings of
                // true, true, false emit true then false.
                if (lastEmittedValue != isEnabled) {
                    lastEmittedValue = isEnabled
                    emit(isEnabled)
                }
            }
        }
}
