/*
 * Drives a screen where the user enters a code to confirm an email change. Events reach
 * onLocalEvent, which either updates State through updateState or starts work through launchOnIO.
 * The confirm and resend flows each wrap one use-case call between showLoading and hideLoading,
 * then pass the Result to a success or error handler. Errors either flag the code as invalid,
 * start connectivity tracking, or open the shared error dialog with a string resource. Navigation
 * leaves through sendCommand as a ConfirmEmailChangeEffect.
 */
package com.pg.victoria.feature.settings.account_information.confirm_code

import android.annotation.SuppressLint
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.analytics.usecase.IdentifyUserUseCase
import com.pg.victoria.domain.feature.analytics.usecase.TrackChangeOptStatusUseCase
import com.pg.victoria.domain.feature.authentication.usecase.ConfirmEmailChangeCodeUseCase
import com.pg.victoria.domain.feature.authentication.usecase.DeleteAccountUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.common.delegation.InternetAvailabilityDelegate
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.ui.common.utils.FormValidator
import timber.log.Timber

@SuppressLint("StaticFieldLeak")
class ConfirmEmailChangeCodeViewModel(
    private val email: String,
    private val confirmEmailChangeCodeUseCase: ConfirmEmailChangeCodeUseCase,
    private val resendEmailChangeCodeUseCase: DeleteAccountUseCase,
    private val identifyUserUseCase: IdentifyUserUseCase,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val trackChangeOptStatusUseCase: TrackChangeOptStatusUseCase,
    private val isInternetAvailableDelegate: InternetAvailabilityDelegate
) : BaseViewModel<ConfirmEmailChangeCodeViewModel.State, ConfirmEmailChangeCodeViewModel.ConfirmEmailChangeEffect>(
    initialState = State()
),
    InternetAvailabilityDelegate by isInternetAvailableDelegate {

    /**
     * A code mismatch sets invalidVerificationCode, which turns off isConfirmButtonEnabled until
     * onConfirmationCodeChanged clears the flag on the next edit.
     */
    private fun onConfirmationError(result: ErrorResult) {
        if (result.errorType == Network.User.VerificationCodeMismatch) {
            updateState { copy(invalidVerificationCode = true) }
        } else if (result.errorType == Network.NoInternetConnection) {
            runInternetConnectionDetection()
        } else {
            updateAlertDialogState(result.errorType.toErrorMessageRes())
            // Only this generic branch logs. The mismatch and no-internet branches stay silent.
            Timber.d(ConfirmEmailChangeCodeViewModel::class.java.name + " - ${result.throwable}")
        }
    }

    /**
     * Unlike onConfirmationError, this logs every failure before branching, and it has no
     * invalid-code case.
     */
    private fun onResendFailure(result: ErrorResult) {
        Timber.d(ConfirmEmailChangeCodeViewModel::class.java.name + " - ${result.throwable}")
        if (result.errorType == Network.NoInternetConnection) {
            runInternetConnectionDetection()
        } else {
            updateAlertDialogState(result.errorType.toErrorMessageRes())
        }
    }

    private fun onConfirmationCodeChanged(confirmationCode: String) {
        // Clearing invalidVerificationCode on every edit lets the confirm button come back once
        // the new code passes the six-digit check.
        updateState { copy(confirmationCode = confirmationCode, invalidVerificationCode = false) }
    }
    /**
     * Both the error messages and the "code resent" notice use this one dialog. The title is
     * always cleared to null, and the dialog stays visible until a Submit event hides it.
     */
    private fun updateAlertDialogState(message: Int) {
        updateState {
            copy(
                errorDialogContent = errorDialogContent.copy(
                    title = null,
                    message = message,
                    isVisible = true
                )
            )
        }
    }

    private fun onResendSuccess() {
        updateAlertDialogState(R.string.confirm_code_code_resent_dialog)
    }

    private fun resendCode() {
        launchOnIO {
            showLoading()
            // Nothing is passed to executeNoParams, so the code goes to whatever target the use
            // case resolves itself. The email held by this view model is not used here.
            val result = resendEmailChangeCodeUseCase.executeNoParams()
            hideLoading()
            when (result) {
                is Result.Success -> onResendSuccess()
                is Result.Error -> onResendFailure(ErrorResult(result.error.errorType))
            }
        }
    }

    private fun confirmCode() {
        launchOnIO {
            showLoading()
            // The code is read from the current state when the coroutine runs, so edits made after
            // this point do not change the request.
            val confirmationCode = currentState().confirmationCode
            val params =
                ConfirmEmailChangeCodeUseCase.Params(email, confirmationCode)
            val result = confirmEmailChangeCodeUseCase.execute(params)
            // Loading is cleared before the outcome is dispatched, so it resets on both success
            // and error.
            hideLoading()
            when (result) {
                is Result.Success -> onConfirmationSuccess()
                is Result.Error -> onConfirmationError(ErrorResult(result.error.errorType))
            }
        }
    }

    /**
     * The success effect is sent only after identifyUserUseCase.execute returns. Its result is
     * ignored.
     */
    private fun onConfirmationSuccess() {
        launchOnIO {
            identifyUserUseCase.execute(IdentifyUserUseCase.IdentifyUserParams())
            sendCommand(ConfirmEmailChangeEffect.NavigationEffect.NavigateToSuccess)
        }
    }

    private fun showLoading() {
        updateState { copy(loading = true) }
    }

    private fun hideLoading() {
        updateState { copy(loading = false) }
    }

    // Keeps the state's internet flag in sync with the connectivity updates of the delegate
    fun runInternetConnectionDetection() {
        launchOnIO {
            // This resolves to the delegate's callback overload, which Kotlin interface delegation
            // exposes. Each reported value overwrites isInternetAvailable.
            runInternetConnectionDetection { available ->
                updateState { copy(isInternetAvailable = available) }
            }
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        // Events map to actions as follows. ResendCode shows the back-button dialog and Confirm
        // hides it. Retry resends the code. Back confirms the entered code. Submit hides the error
        // dialog. EditEmail navigates back. Any other event falls through to the base class.
        when (event) {
            ConfirmEmailChangeState.ResendCode -> {
                updateState { copy(isBackButtonDialogVisible = true) }
            }

            ConfirmEmailChangeState.Retry -> {
                resendCode()
            }

            ConfirmEmailChangeState.Back -> {
                confirmCode()
            }

            is ConfirmEmailChangeState.CodeChanged -> {
                onConfirmationCodeChanged(event.value)
            }

            is ConfirmEmailChangeState.Submit -> {
                updateState {
                    copy(errorDialogContent = errorDialogContent.copy(isVisible = false))
                }
            }
            ConfirmEmailChangeState.EditEmail -> {
                sendCommand(ConfirmEmailChangeEffect.NavigationEffect.NavigateBack)
            }
            ConfirmEmailChangeState.Confirm -> {updateState { copy(isBackButtonDialogVisible = false) }}
            else -> super.onLocalEvent(event)
        }
    }

    /**
     * Both effects are navigation-only and carry no data. NavigateToSuccess follows a confirmed
     * code, and NavigateBack follows EditEmail.
     */
    sealed class ConfirmEmailChangeEffect : CoreCallback {
        sealed class NavigationEffect : ConfirmEmailChangeEffect() {
            object NavigateToSuccess : NavigationEffect()
            object NavigateBack : NavigationEffect()
        }
    }

    data class State(
        val confirmationCode: String = "",
        val loading: Boolean = false,
        val invalidVerificationCode: Boolean = false,
        val isBackButtonDialogVisible: Boolean = false,
        val isInternetAvailable: Boolean = true,
        val errorDialogContent: ErrorDialogContent = ErrorDialogContent()
    ) : CoreObserver {

        /**
         * This is computed on each read and never stored. For example, if FormValidator accepts
         * the code but a mismatch was flagged, the button stays disabled. It becomes enabled only
         * when the code is accepted and invalidVerificationCode is false.
         */
        val isConfirmButtonEnabled: Boolean
            get() = FormValidator.isSixDigitCode(confirmationCode) && !invalidVerificationCode

        /**
         * Title and message hold nullable string resource ids. This view model always sets title
         * to null and only sets message when showing the dialog.
         */
        data class ErrorDialogContent(
            val title: Int? = null,
            val message: Int? = null,
            val isVisible: Boolean = false
        )
    }
}
