/*
 * Narrows the user-settings stream to the Firebase analytics flag, emitting the first value and
 * then only real changes. The flow builder runs nothing until collected, and each collection calls
 * FetchUserSettingsUseCase afresh with its own remembered value.
 */
package com.pg.victoria.domain.feature.analytics.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetFirebaseAnalyticsStatusUseCase(
    private val userSettingsUseCase: FetchUserSettingsUseCase
) : NoParamUseCase<Flow<Boolean>>() {

    override suspend fun doWork(params: Unit): Flow<Boolean> {
        return flow {
            // Null means nothing has been emitted yet in this collection.
            var lastValue: Boolean? = null

            // Emit the first value and afterwards only changes of the flag
            userSettingsUseCase()
                .collect { settings ->
                    val newValue = settings.isFirebaseAnalyticsEnabled

                    // For flags true, true, false, true this emits true, false, true.
                    if (lastValue == null) {
                        lastValue = newValue
                        emit(newValue)
                    } else if (lastValue != newValue) {
                        lastValue = newValue
                        emit(newValue)
                    }
                }
        }
    }
}
