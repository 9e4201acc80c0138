/*
 * Maps a stream of IotAuthState values to AuthState values by wrapping each downstream collector
 * in AuthStateMapCollector.
 */
package com.pg.victoria.data.feature.authentication.repository

import com.pg.victoria.lightyear.iot.IotAuthState
import com.pg.victoria.model.authentication.AuthState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthStateFlow(
    val upstream: Flow<IotAuthState>,
) : Flow<AuthState> {
    /**
     * Each collect call starts its own collection of upstream.
     */
    override suspend fun collect(collector: FlowCollector<AuthState>) {
        upstream.collect(
            AuthStateMapCollector(
                collector = collector,
            ),
        )
    }
}
