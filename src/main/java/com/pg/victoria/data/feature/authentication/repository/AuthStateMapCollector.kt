/*
 * Converts each IotAuthState from upstream into an AuthState with toAuthState and passes it on to
 * the wrapped collector.
 */
package com.pg.victoria.data.feature.authentication.repository

import com.pg.victoria.data.data_source.remote.toAuthState
import com.pg.victoria.lightyear.iot.IotAuthState
import com.pg.victoria.model.authentication.AuthState
import kotlinx.coroutines.flow.FlowCollector

class AuthStateMapCollector(
    val collector: FlowCollector<AuthState>,
) : FlowCollector<IotAuthState> {
    /**
     * Suspends until downstream has handled the value, so upstream order is kept.
     */
    override suspend fun emit(value: IotAuthState) {
        collector.emit(
            value.toAuthState(),
        )
    }
}
