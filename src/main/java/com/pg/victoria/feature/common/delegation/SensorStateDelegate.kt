/*
 * Contract for observing sensor state, reported to a callback as two flags.
 */
package com.pg.victoria.feature.common.delegation

interface SensorStateDelegate {
    suspend fun observeSensorState(sensorState: (Boolean, Boolean) -> Unit)
}
