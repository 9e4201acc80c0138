/*
 * Drives the screen where a user types a confirmation code for a pending sign-up and can ask for a
 * new code. UI events arrive through onLocalEvent, which either changes the immutable State
 * through updateState or starts a coroutine with launchOnIO. The coroutines call the confirm or
 * resend use cases, turn loading on and off around the call, then pass the result to handlers that
 * set dialog and error flags or emit navigation commands through sendCommand. The email, password
 * and shouldPerformLogin values are fixed at construction and sent with every confirmation
 * request.
 */
package com.pg.victoria.feature.registration.confirm_signup_code

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.analytics.usecase.IdentifyUserUseCase
import com.pg.victoria.domain.feature.authentication.usecase.CheckEmailUseCase
import com.pg.victoria.domain.feature.authentication.usecase.ConfirmSignUpUseCase
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.ui.common.utils.FormValidator
import timber.log.Timber

class ConfirmSignUpCodeViewModel(
    val email: String,
    val password: String,
    private val shouldPerformLogin: Boolean,
    private val confirmSignUpUseCase: ConfirmSignUpUseCase,
    private val resendCodeUseCase: CheckEmailUseCase,
    private val identifyUserUseCase: IdentifyUserUseCase
) : BaseViewModel<ConfirmSignUpCodeViewModel.State, ConfirmSignUpCodeViewModel.Action>(initialState = State()) {
    /**
     * Each change builds a new copy, so any field not named in a copy call keeps its previous
     * value.
     */
    data class State(
        val confirmationCode: String = "",
        val loading: Boolean = false,
        val invalidVerificationCode: Boolean = false,
        val isBackButtonDialogVisible: Boolean = false,
        val isUserNotAuthorizedDialogVisible: Boolean = false,

        val errorDialogContent: ErrorDialogContent = ErrorDialogContent()
    ) : CoreObserver {
        data class ErrorDialogContent(
            val title: Int? = null,
            val message: Int? = null,
            val isVisible: Boolean = false
        )

        /**
         * For example, "123456" with no reported mismatch enables submit, but after a mismatch it
         * stays disabled until onConfirmationCodeChanged clears the flag.
         */
        fun isSubmitEnabled(): Boolean {
            return FormValidator.isSixDigitCode(confirmationCode) && !invalidVerificationCode
        }
    }

    sealed class Action : CoreCallback {
        sealed class Navigation : Action() {
            object Back : Navigation()
            class Next() : Navigation()
        }
    }

    private fun hideLoading() = updateState {
        currentState.copy(loading = false)
    }

    private fun showLoading() = updateState {
        currentState.copy(loading = true)
    }

    /**
     * Shared by error handling and the resend success message. It always clears the title and
     * shows only a string resource message.
     */
    private fun updateAlertDialogState(message: Int) = updateState {
        currentState.copy(
            errorDialogContent = errorDialogContent.copy(
                title = null,
                message = message,
                isVisible = true)
        )
    }

    private fun resendCode() {
        launchOnIO {
            showLoading()
            val result = resendCodeUseCase.execute(
                CheckEmailUseCase.Params(email = email)
            )
            // Loading is hidden before branching, so the spinner clears on both success and
            // failure.
            hideLoading()
            if (result.isSuccess()) {
                onResendSuccess()
            } else {
                // errorOrNull can yield null, and onResendError then returns without changing
                // state.
                onResendError(result.errorOrNull())
            }
        }
    }

    /**
     * Confirms the sign up with the entered code
     */
    fun confirmCode() {
        launchOnIO {
            showLoading()
            // The code is read from the state when the coroutine runs, so it is the latest value
            // the user entered.
            val result = confirmSignUpUseCase.execute(
                ConfirmSignUpUseCase.Params(
                    email,
                    password,
                    currentState.confirmationCode,
                    shouldPerformLogin
                )
            )
            hideLoading()
            when (result) {
                is Result.Success -> onConfirmationSuccess()
                is Result.Error -> onConfirmationError(ErrorResult(result.error.errorType))
            }
        }
    }

    /**
     * Function will be used to change confirmation code
     *
     * @param confirmationCode the code entered by the user
     */
    fun onConfirmationCodeChanged(confirmationCode: String) {
        // Clearing invalidVerificationCode on every edit lets isSubmitEnabled return true again
        // once the new input passes validation.
        updateState {
            currentState.copy(
                confirmationCode = confirmationCode,
                invalidVerificationCode = false
            )
        }
    }

    /**
     * Handles a failed confirmation
     * @param result error from api
     */
    fun onConfirmationError(result: ErrorResult) {
        when (result.errorType) {
            // A wrong code sets the inline invalid flag instead of opening the error dialog.
            Network.User.VerificationCodeMismatch -> {
                updateState {
                    copy(invalidVerificationCode = true)
                }
            }
            Network.User.NotAuthorized ->
                updateState {
                    copy(isUserNotAuthorizedDialogVisible = true)
                }
            else -> {
                // Any other error type is mapped to a message resource and shown in the generic
                // dialog, then logged.
                updateAlertDialogState(result.errorType.toErrorMessageRes())
                Timber.d("${ConfirmSignUpCodeViewModel::class.java.name} - ${result.throwable}")
            }
        }
    }

    /**
     * continue to registration flow
     */
    fun onConfirmationSuccess() {
        launchOnIO {
            // Identification finishes before Next is sent, because both steps run in order inside
            // the same coroutine.
            identifyUserUseCase.execute(IdentifyUserUseCase.IdentifyUserParams())
            sendCommand(Action.Navigation.Next())
        }
    }

    /**
     * Shows the error of a failed code resend
     */
    fun onResendError(result: ErrorResult?) {
        result ?: return
        // The dialog opens only when the error carries a throwable, but the log line runs in
        // either case.
        result.throwable?.let {
            updateAlertDialogState(result.errorType.toErrorMessageRes())
        }
        Timber.d("${ConfirmSignUpCodeViewModel::class.java.name} - ${result.throwable}")
    }

    fun onResendSuccess() {
        // Reuses the error dialog to confirm that a new code was sent, again with no title.
        updateAlertDialogState(R.string.confirm_code_code_resent_dialog)
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            ConfirmSignUpCodeAction.BackClicked -> {
                updateState {
                    copy(isBackButtonDialogVisible = true)
                }
            }
            ConfirmSignUpCodeAction.RetryClicked -> {
                resendCode()
            }
            ConfirmSignUpCodeAction.ResendClicked -> {
                confirmCode()
            }
            ConfirmSignUpCodeAction.SubmitClicked -> {
                sendCommand(Action.Navigation.Back)
            }
            ConfirmSignUpCodeAction.EditEmailClicked -> {
                updateState {
                    copy(isBackButtonDialogVisible = false)
                }
            }
            ConfirmSignUpCodeAction.ErrorDismissed -> {
                updateState {
                    copy(isUserNotAuthorizedDialogVisible = false)
                }
                // After the not-authorized dialog is closed, the flow still moves forward with
                // Next.
                sendCommand(Action.Navigation.Next())
            }
            is ConfirmSignUpCodeAction.CodeEntered -> {
                onConfirmationCodeChanged(event.value)
            }
            is ConfirmSignUpCodeAction.Dismiss -> {
                updateState {
                    copy(errorDialogContent = errorDialogContent.copy(isVisible = false))
                }
            }
            else -> super.onLocalEvent(event)
        }
    }
}
