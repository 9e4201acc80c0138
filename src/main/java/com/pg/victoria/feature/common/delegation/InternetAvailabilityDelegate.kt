/*
 * Lets callers watch internet availability through a callback, or suspend for one answer.
 */
package com.pg.victoria.feature.common.delegation

interface InternetAvailabilityDelegate {
    suspend fun runInternetConnectionDetection(internetAvailabilityUpdate: (Boolean) -> Unit)
    suspend fun isInternetAvailable(): Boolean
}
