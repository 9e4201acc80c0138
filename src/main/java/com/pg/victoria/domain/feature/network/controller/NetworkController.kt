package com.pg.victoria.domain.feature.network.controller

import kotlinx.coroutines.flow.Flow

interface NetworkController {
    /**
     * Kept apart from isOnMobileData, so connectivity and the network type are read separately.
     */
    fun isConnected(): Boolean
    fun isOnMobileData(): Boolean
    suspend fun observeInternetAvailability(): Flow<Boolean>
}
