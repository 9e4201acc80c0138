/*
 * Drives a password-reset screen. UI actions arrive through onLocalEvent and either rewrite the
 * immutable State by copy or start background work. resetPassword and resendCode both run on IO,
 * set loading around one use-case call, then turn the result into a navigation effect, a dialog or
 * a field error. The email given at construction seeds State and is reused for every resend
 * request.
 */
package com.pg.victoria.feature.login.reset_password

import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.authentication.usecase.RequestPasswordResetUseCase
import com.pg.victoria.domain.feature.authentication.usecase.ResetPasswordUseCase
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.Result
import com.pg.victoria.ui.common.utils.FormValidator

class ResetPasswordViewModel(
    private val email: String,
    private val resetPasswordUseCase: ResetPasswordUseCase,
    private val forgottenPasswordUseCase: RequestPasswordResetUseCase,
) : BaseViewModel<
    ResetPasswordViewModel.State,
    ResetPasswordViewModel.NavigationEffect>(
    initialViewState = State(
        email = email,
    ),
) {

    private fun hideLoading() {
        updateState { currentState.copy(loading = false) }
    }

    /**
     * The error type may be null and is still passed to toErrorMessageRes; only a code mismatch
     * skips the dialog.
     */
    private fun onError(resultError: Result<Unit>) {
        with(resultError.errorOrNull()?.errorType) {
            // A wrong code is shown on the input field instead of in a dialog
            if (this == Network.User.VerificationCodeMismatch) {
                updateState { copy(invalidVerificationCode = true) }
            } else {
                showAlert(toErrorMessageRes())
            }
        }
    }

    private fun navigateToSuccess() {
        sendCommand(NavigationEffect.Screen.SuccessScreen)
    }

    private fun showLoading() {
        updateState { currentState.copy(loading = true) }
    }

    /**
     * The title is cleared so the same dialog can carry either an error or the resent-code
     * confirmation with only a message.
     */
    private fun showAlert(@StringRes message: Int) {
        updateState {
            currentState.copy(
                errorDialogContent = errorDialogContent.copy(
                    title = null,
                    message = message,
                    isVisible = true,
                ),
            )
        }
    }

    /**
     * Success also ends in a dialog, with the resent-code text, rather than in navigation.
     */
    fun resendCode() {
        launchOnIO {
            showLoading()
            val req = forgottenPasswordUseCase
                .execute(RequestPasswordResetUseCase.Params(email))
            // Loading is cleared before branching, so it is off on both outcomes.
            hideLoading()

            // If the result is neither an error nor a success, nothing is shown.
            when {
                req.isError() -> showAlert(req.errorOrNull()?.errorType.toErrorMessageRes())
                req.isSuccess() -> {
                    showAlert(R.string.confirm_code_code_resent_dialog)
                }
            }
        }
    }

    /**
     * The arguments are sent as given; the email is not part of this request.
     */
    fun resetPassword(newPassword: String, verificationCode: String) {
        launchOnIO {
            showLoading()
            val req = resetPasswordUseCase.execute(ResetPasswordUseCase.Params(newPassword, verificationCode))
            hideLoading()

            when {
                req.isError() -> onError(req)
                req.isSuccess() -> navigateToSuccess()
            }
        }
    }

    /**
     * Events not handled here fall through to the base class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is ResetPasswordAction.PasswordChanged -> {
                updateState {
                    copy(
                        password = event.value,
                        requiredPasswordConditions = FormValidator.getPasswordConditions(event.value),
                    )
                }
            }

            is ResetPasswordAction.FocusChanged -> {
                updateState {
                    // Conditions are built on focus only when the list is still empty, so focusing
                    // before any typing shows the rules for the current password, even an empty
                    // one. After that, only PasswordChanged refreshes them.
                    val conditions = if (requiredPasswordConditions.isEmpty()) {
                        FormValidator.getPasswordConditions(password)
                    } else {
                        requiredPasswordConditions
                    }

                    copy(requiredPasswordConditions = conditions, isFocused = event.isFocused)
                }
            }

            ResetPasswordAction.BackClicked -> updateState {
                copy(
                    isBackButtonDialogVisible = true,
                )
            }

            // ResendClicked only closes the screen; the code request itself is started by
            // DismissDialog.
            ResetPasswordAction.ResendClicked -> sendCommand(NavigationEffect.Screen.CloseScreen)

            ResetPasswordAction.CloseClicked ->
                updateState {
                    copy(
                        isBackButtonDialogVisible = false,
                    )
                }

            // Reads password and code from State, so they must already have arrived through
            // PasswordChanged and EmailChanged.
            ResetPasswordAction.DoneClicked -> resetPassword(
                currentState.password,
                currentState.verificationCode,
            )

            // Hides the dialog but keeps its title and message in State.
            ResetPasswordAction.SubmitClicked ->
                updateState {
                    copy(
                        errorDialogContent = errorDialogContent.copy(
                            isVisible = false,
                        ),
                    )
                }

            ResetPasswordAction.DismissDialog -> resendCode()

            is ResetPasswordAction.EmailChanged -> {
                // EmailChanged writes the verification code and clears the mismatch flag. For
                // example, after "123456" is rejected, isVerificationCodeValid stays false until
                // the code is edited.
                updateState {
                    copy(
                        verificationCode = event.value,
                        invalidVerificationCode = false,
                    )
                }
            }

            else -> super.onLocalEvent(event)
        }
    }

    /**
     * SuccessScreen follows a successful reset; CloseScreen is sent for ResendClicked.
     */
    sealed class NavigationEffect : CoreCallback {
        sealed class Screen : NavigationEffect() {
            object CloseScreen : Screen()
            object SuccessScreen : Screen()
        }
    }

    /**
     * Each condition pairs a flag with a text, as built by FormValidator.
     */
    data class State(
        val requiredPasswordConditions: List<Pair<Boolean, String>> = listOf(),
        val isFocused: Boolean = false,
        val email: String,
        val password: String = "",
        val loading: Boolean = false,
        val verificationCode: String = "",
        val invalidVerificationCode: Boolean = false,
        val isBackButtonDialogVisible: Boolean = false,
        val errorDialogContent: ErrorDialogContent = ErrorDialogContent(),
    ) : CoreObserver {
        /**
         * Recomputed from password on every read, not stored.
         */
        val isPasswordValid get() = FormValidator.isValidPassword(password)

        /**
         * Needs both six digits and no pending mismatch from the last reset attempt.
         */
        val isVerificationCodeValid get() = FormValidator.isSixDigitCode(verificationCode) && !invalidVerificationCode

        data class ErrorDialogContent(
            @StringRes val title: Int? = null,
            @StringRes val message: Int? = null,
            val isVisible: Boolean = false,
        )
    }
}
