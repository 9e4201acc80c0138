/*
 * Confirms a sign-up with the emailed code. When Params.shouldPerformLogin is set, it then logs in
 * through LogInUseCase. After a successful login, it copies the analytics opt-in flag and allowed
 * opt ids from AnalyticsRepository into the consent of the stored user settings and saves them
 * back. Consent is written only after login succeeds.
 */
package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.model.authentication.AuthState
import com.pg.victoria.model.feature.user_settings.UserConsent
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.first

/**
 * Confirms sign-up with the confirmation code and, if requested, logs the client in.
 *
 * @see [AuthRepository.confirmSignUp]
 */
class ConfirmSignUpUseCase(
    private val analyticsRepository: AnalyticsRepository,
    private val authRepository: AuthRepository,
    private val logInUseCase: LogInUseCase,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val setUserSettingsUseCase: UpdateUserSettingsUseCase
) : ResultUseCase<AuthState, ConfirmSignUpUseCase.Params>() {

    override suspend fun doWork(
        params: Params
    ): Result<AuthState> {
        val confirmedSignUp = authRepository.confirmSignUp(
            email = params.email,
            password = params.password,
            confirmationCode = params.confirmationCode
        )

        // A failed confirmation is returned right away.
        when (confirmedSignUp) {
            is Result.Success<*> -> confirmedSignUp.data
            is Result.Error -> {
                // Only the error type is carried over. The returned Result.Error takes its
                // throwable from the freshly built ErrorResult, not from the confirmSignUp error.
                val errorResult = ErrorResult(confirmedSignUp.error.errorType)
                return Result.Error(ErrorResult(errorResult.errorType, errorResult.throwable))
            }
        }

        // When login is not requested, success is reported as AuthState.SignedIn without calling
        // logIn or changing consent.
        if (params.shouldPerformLogin.not()) {
            return Result.Success(AuthState.SignedIn)
        }

        return logIn(params.email, params.password)
            .also {
                // The login result is returned either way. The consent update runs only for a
                // successful login, and its outcome does not change what this method returns.
                if (it.isSuccess()) {
                    modifyConsentByPreregistrationValues()
                }
            }
    }

    private suspend fun logIn(email: String, password: String): Result<AuthState> {
        return logInUseCase(
            LogInUseCase.Params(email, password)
        )
    }

    /**
     * Applies recent, already stored userConsent
     */
    private suspend fun modifyConsentByPreregistrationValues() {
        val analyticsIds = analyticsRepository.getAllowedOptIds()
        val analyticsOptIn = analyticsRepository.isOptedIn()
        // first() suspends until the settings flow emits once and uses only that first value.
        val userSettings = getUserSettingsUseCase()
            .first() //fetching persisted userSettings DTO

        // An existing consent keeps its other fields and has only analytics and marketingOptIns
        // replaced. Without one, a new UserConsent is built from the same two values.
        val updatedConsent = userSettings.consent?.copy(
            analytics = analyticsOptIn,
            marketingOptIns = analyticsIds
        ) ?: UserConsent(
            analytics = analyticsOptIn,
            marketingOptIns = analyticsIds
        )

        val modifiedUserSettings = userSettings.copy(consent = updatedConsent)
        // now, persist those applied values
        setUserSettingsUseCase(UpdateUserSettingsUseCase.UpdateUserSettingsParams(modifiedUserSettings))
    }

    data class Params(
        val email: String,
        val password: String,
        val confirmationCode: String,
        val shouldPerformLogin: Boolean
    )
}
