/*
 * Supplies the current RaspState as a StateFlow that callers can observe.
 */
package com.pg.victoria.domain.feature.rasp.controller

import com.pg.victoria.model.rasp.RaspState
import kotlinx.coroutines.flow.StateFlow

interface RaspController {
    suspend fun observeRaspState(): StateFlow<RaspState>
}
