/*
 * Gates network-dependent work by checking connectivity first and then sign-in. It returns Success
 * only when both checks pass, and otherwise returns an error naming the first check that failed.
 */
package com.pg.victoria.data.common.utils

import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.network.controller.NetworkController
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object NetworkAndUserStatusChecker : KoinComponent {
    /**
     * Resolved lazily from Koin on first access, so an AuthRepository definition must be
     * registered before the check runs.
     */
    val authRepository: AuthRepository by inject()

    suspend fun checkNetworkAndUserStatus(
        networkController: NetworkController
    ): Result<Unit> {
        // When offline, the result is NoInternetConnection even if the user is also signed out,
        // and isSignedIn is never called.
        return when {
            !networkController.isConnected() ->
                Result.Error(ErrorResult(Network.NoInternetConnection))
            !authRepository.isSignedIn() ->
                Result.Error(ErrorResult(Network.User.NotSignedIn))
            else -> Result.Success(Unit)
        }
    }
}
