/*
 * Drives a sign-in screen by holding one immutable LoginState and emitting one-shot LoginEffect
 * navigation commands through BaseViewModel. On creation it loads a stored email from user
 * settings. User actions arrive through onLocalEvent and either edit the form, start a log-in or
 * code resend on a background coroutine, or toggle dialogs. Log-in results are mapped so that
 * errors set field flags or dialogs and success sends a navigation effect. Editing a field clears
 * the error flag tied to that field, so the form can be retried.
 */
package com.pg.victoria.feature.login.login

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.analytics.usecase.IdentifyUserUseCase
import com.pg.victoria.domain.feature.authentication.usecase.CheckEmailUseCase
import com.pg.victoria.domain.feature.authentication.usecase.LogInUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.common.delegation.InternetAvailabilityDelegate
import com.pg.victoria.model.authentication.AuthState
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.ui.common.utils.FormValidator
import kotlinx.coroutines.flow.first

class LoginViewModel constructor(
    private val logInUseCase: LogInUseCase,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val resendCodeUseCase: CheckEmailUseCase,
    private val identifyUserUseCase: IdentifyUserUseCase,
    private val isInternetAvailableDelegate: InternetAvailabilityDelegate
) : BaseViewModel<LoginViewModel.LoginState, LoginViewModel.LoginEffect>(
    initialState = LoginState()
), InternetAvailabilityDelegate by isInternetAvailableDelegate {

    /**
     * Runs at construction, so the email field is filled from settings before the user edits it,
     * unless the fetch finishes after typing has started and overwrites it.
     */
    init {
        updateEmail()
    }

    // Confirmation process
    private fun confirmUser() {
        // Hides the not-confirmed dialog first, then asks for a new verification code for the
        // current email. The password is read here too so the verification screen gets both
        // credentials.
        launchOnIO {
            setUserNotConfirmedDialogVisibility(visible = false)
            showLoading()
            val email = currentState().email
            val password = currentState().password
            val result = resendCodeUseCase.execute(CheckEmailUseCase.Params(email))
            hideLoading()
            // On error an alert is shown with a message resource mapped from the error type. On
            // success no state changes other than loading.
            when (result) {
                is Result.Error -> updateAlertDialogState(ErrorResult(result.error.errorType).errorType.toErrorMessageRes())
                is Result.Success -> {
                    sendCommand(LoginEffect.Navigation.NavigateToVerification(email = email, password = password))
                }
            }
        }
    }

    private fun hideLoading() {
        updateState { currentState().copy(loading = false) }
    }

    /**
     * Clears only userNotFound, so a failed lookup stops disabling log-in as soon as the email is
     * edited. An incorrectPassword flag is kept.
     */
    private fun onEmailChanged(email: String) {
        updateState {
            currentState().copy(
                email = email,
                validationError = validationError.copy(userNotFound = false)
            )
        }
    }

    private fun setUserNotConfirmedDialogVisibility(visible: Boolean) {
        updateState {
            copy(isUserNotConfirmedDialogVisible = visible)
        }
    }

    private fun showLoading() {
        updateState { currentState().copy(loading = true) }
    }

    /**
     * Always clears the title and shows only a message resource. The visibility is reset by the
     * LoginClicked action.
     */
    private fun updateAlertDialogState(message: Int) {
        updateState {
            currentState().copy(
                errorDialogContent = errorDialogContent.copy(
                    isVisible = true,
                    title = null,
                    message = message
                )
            )
        }
    }

    /**
     * Sends the email and password held in state at the moment the coroutine runs. Loading is one
     * shared flag, so it is cleared even if another job still runs.
     */
    fun logIn() {
        launchOnIO {
            showLoading()
            val result = logInUseCase.execute(
                LogInUseCase.Params(
                    email = currentState().email,
                    password = currentState().password
                )
            )
            hideLoading()
            when (result) {
                is Result.Error -> onLogInError(ErrorResult(result.error.errorType))
                is Result.Success -> onLogInSuccess(result.data)
            }
        }
    }

    /**
     * Maps each error type to one visible outcome. For example, NotFound sets userNotFound, which
     * makes isLoginEnabled false until onEmailChanged resets it.
     */
    fun onLogInError(errorResult: ErrorResult) {
        when (errorResult.errorType) {
            Network.User.NotFound -> updateState {
                currentState().copy(validationError = validationError.copy(userNotFound = true))
            }

            Network.User.NotAuthorized -> updateState {
                currentState().copy(validationError = validationError.copy(incorrectPassword = true))
            }

            // Connectivity is checked again on a background coroutine, and the callback value is
            // copied into isInternetAvailable so the screen can react.
            Network.NoInternetConnection -> {
                launchOnIO {
                    runInternetConnectionDetection { available ->
                        updateState {
                            copy(isInternetAvailable = available)
                        }
                    }
                }
            }

            Network.User.NotConfirmed -> setUserNotConfirmedDialogVisibility(true)
            else -> updateAlertDialogState(message = errorResult.errorType.toErrorMessageRes())
        }
    }

    /**
     * A NextStepRequired state reuses the not-confirmed dialog. A SignedIn state identifies the
     * user for analytics before navigating home.
     */
    fun onLogInSuccess(authState: AuthState) {
        when (authState) {
            is AuthState.NextStepRequired -> {
                setUserNotConfirmedDialogVisibility(visible = true)
            }

            AuthState.SignedIn -> {
                // identifyUserUseCase is awaited before sendCommand, so NavigateHome is sent only
                // after that call returns.
                launchOnIO {
                    identifyUserUseCase.execute(IdentifyUserUseCase.IdentifyUserParams())
                    sendCommand(LoginEffect.Navigation.NavigateHome)
                }
            }

            else -> updateState {
                currentState().copy(
                    errorDialogContent = LoginState.ErrorDialogContent(
                        message = R.string.common_error_unknown,
                        isVisible = true
                    )
                )
            }
        }
    }

    /**
     * Clears incorrectPassword so isPasswordValid becomes true again on the next keystroke.
     */
    fun onPasswordChanged(password: String) {
        updateState {
            currentState().copy(
                password = password,
                validationError = validationError.copy(incorrectPassword = false)
            )
        }
    }

    fun updateEmail() {
        launchOnIO {
            showLoading()
            // Takes only the first emission of the settings flow. A null email becomes an empty
            // string, which fails isValidEmail and so keeps log-in disabled.
            val userSettings = getUserSettingsUseCase.executeNoParams().first()
            updateState { currentState().copy(email = userSettings.email ?: "") }
            hideLoading()
        }
    }

    /**
     * Routes each known action to a state change, a coroutine or an effect. Actions not matched
     * here fall through to the base class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            LoginAction.ShowPasswordToggled -> sendCommand(LoginEffect.Navigation.Dismiss)
            LoginAction.ForgotPasswordClicked -> sendCommand(LoginEffect.Navigation.Back)
            LoginAction.SignUpClicked -> logIn()
            LoginAction.AppleSignInClicked -> confirmUser()
            LoginAction.GoogleSignInClicked -> setUserNotConfirmedDialogVisibility(visible = false)
            is LoginAction.EmailChanged -> onEmailChanged(event.value)
            is LoginAction.PasswordChanged -> onPasswordChanged(event.value)
            is LoginAction.LoginClicked -> updateState {
                currentState().copy(
                    errorDialogContent = errorDialogContent.copy(
                        isVisible = false
                    )
                )
            }

            else -> super.onLocalEvent(event)
        }
    }

    /**
     * Holds the complete screen state. Every change goes through copy, so the fields are never
     * mutated in place.
     */
    data class LoginState(
        val email: String = "",
        val password: String = "",
        val loading: Boolean = false,
        val isInternetAvailable: Boolean = true,
        val isUserNotConfirmedDialogVisible: Boolean = false,
        val validationError: ValidationError = ValidationError(),
        val errorDialogContent: ErrorDialogContent = ErrorDialogContent()
    ) : CoreObserver {

        data class ValidationError(
            val userNotFound: Boolean = false,
            val incorrectPassword: Boolean = false
        )

        data class ErrorDialogContent(
            val title: Int? = null,
            val message: Int? = null,
            val isVisible: Boolean = false
        )

        /**
         * For example, a valid email gives true until a NotFound error sets userNotFound, and then
         * false until the email changes.
         */
        val isLoginEnabled: Boolean
            get() = FormValidator.isValidEmail(email = email) &&
                    !validationError.userNotFound

        val isPasswordValid: Boolean
            get() = !validationError.incorrectPassword
    }

    /**
     * One-shot commands for the screen, sent with sendCommand rather than kept in state, so they
     * are not replayed.
     */
    sealed class LoginEffect : CoreCallback {
        sealed class Navigation : LoginEffect() {
            /**
             * Carries the credentials so the verification screen can finish signing in after the
             * code is confirmed.
             */
            class NavigateToVerification(val email: String, val password: String) : Navigation()
            object NavigateHome : Navigation()
            object Back : Navigation()
            object Dismiss : Navigation()
        }
    }
}
