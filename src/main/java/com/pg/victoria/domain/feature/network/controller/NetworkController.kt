package com.pg.victoria.domain.feature.network.controller

import kotlinx.coroutines.flow.Flow

interface NetworkController {
    /**
     * Kept apart from hasInternetAccess, so connectivity and internet access are read separately.
     */
    fun isConnected(): Boolean
    fun hasInternetAccess(): Boolean
    suspend fun observeInternetAvailability(): Flow<Boolean>
}
