/*
 * Initializes the IoT platform through AuthRepository for the locale given in Params and returns
 * the resulting AuthState result unchanged. That result is also logged at FINE level.
 */
package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.model.authentication.AuthState
import com.pg.victoria.model.result.Result
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

class InitAuthenticationUseCase(
    private val repository: AuthRepository
) : ResultUseCase<AuthState, InitAuthenticationUseCase.Params>() {

    override suspend fun doWork(
        params: Params
    ): Result<AuthState> {
        return params.locale.let { repository.initializeIotPlatform(it) }
            .also {
                // The log runs for both success and error, because also runs whatever the outcome.
                Logger.getLogger("InitAuthenticationUseCase")
                    .log(Level.FINE, it.toString())
            }
    }

    /**
     * @param locale a current locale to determine region of the user depending on locale.
     */
    data class Params(
        val locale: Locale
    )
}
