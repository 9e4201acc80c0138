/*
 * Registers a user by forwarding email, password and the optional profile fields to the
 * repository's signUp, returning its AuthState result.
 */
package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.model.authentication.AuthState

class SignUpUseCase(
    private val authRepository: AuthRepository,
) : ResultUseCase<AuthState, SignUpUseCase.Params>() {

    /**
     * Only email and password are required; name and phone default to null, and the values are
     * passed positionally, so their order here must line up with signUp's parameters.
     */
    data class Params(
        val email: String,
        val password: String,
        val firstName: String? = null,
        val lastName: String? = null,
        val phoneNumber: String? = null,
    )

    override suspend fun doWork(params: Params) =
        authRepository.signUp(
            params.email,
            params.password,
            params.firstName,
            params.lastName,
            params.phoneNumber
        )
}
