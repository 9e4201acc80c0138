/*
 * Holds the change-password form as an immutable State, updates it from UI events, and runs the
 * password change on an IO coroutine. Field events copy new values into State, and the new
 * password also recomputes its condition list. The Back event calls changePassword, which reads
 * currentState, shows loading around the use case call and sends the Result to one handler. Errors
 * either mark the current password incorrect, start internet detection, or open the alert dialog.
 * Success and Dismiss are sent as navigation commands, and Submit hides the dialog.
 */
package com.pg.victoria.feature.settings.account_information.change_password

import androidx.annotation.StringRes
import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.authentication.usecase.ChangePasswordUseCase
import com.pg.victoria.feature.common.delegation.InternetAvailabilityDelegate
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.ui.common.utils.FormValidator
import timber.log.Timber

class ChangePasswordViewModel(
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val isInternetAvailableDelegate: InternetAvailabilityDelegate,
) : BaseViewModel<ChangePasswordViewModel.State, ChangePasswordViewModel.ChangePasswordAction>(initialState = State()),
    InternetAvailabilityDelegate by isInternetAvailableDelegate {

    private fun hideLoading() = updateState { state -> state.copy(loading = false) }

    private fun showLoading() = updateState { state -> state.copy(loading = true) }

    /**
     * Clears any previous title, sets the message resource and makes the dialog visible; the
     * Submit event sets it back to hidden.
     */
    private fun updateAlertDialogState(@StringRes message: Int) = updateState { state ->
        state.copy(
            errorDialogContent = state.errorDialogContent.copy(
                title = null,
                message = message,
                isVisible = true
            )
        )
    }

    private fun changePassword() = launchOnIO {
        showLoading()
        // Reads currentState when the coroutine runs, so the request uses the latest typed
        // passwords.
        val params = with(currentState) {
            ChangePasswordUseCase.Params(
                oldPassword = currentPassword,
                newPassword = newPassword
            )
        }
        changePasswordUseCase.execute(params).apply {
            // Runs before the branch, so loading is cleared on both outcomes.
            hideLoading()
            when (this) {
                is Result.Error -> onPasswordChangeError(ErrorResult(error.errorType))
                is Result.Success -> onPasswordChangeSuccess()
            }
        }
    }

    private fun onPasswordChangeError(result: ErrorResult) {
        when (result.errorType) {
            // Both codes set isPasswordIncorrect, which blocks isSubmittable until a
            // CurrentPasswordChanged event resets it.
            Network.User.InvalidInputParameter,
            Network.User.NotAuthorized -> updateState { state -> state.copy(isPasswordIncorrect = true) }

            // Detection runs in its own IO coroutine, and each reported update overwrites
            // isInternetAvailable.
            Network.NoInternetConnection -> launchOnIO {
                runInternetConnectionDetection { update ->
                    updateState { state -> state.copy(isInternetAvailable = update) }
                }
            }

            else -> {
                // Every other error type becomes a string resource through toErrorMessageRes and
                // is also logged with its throwable.
                updateAlertDialogState(message = result.errorType.toErrorMessageRes())
                Timber.d(ChangePasswordViewModel::class.java.name + " - " + result.throwable)
            }
        }
    }

    private fun onPasswordChangeSuccess() = sendCommand(ChangePasswordAction.Navigation.PasswordChangedSuccess)

    /**
     * Events not matched below fall through to the base class handler.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            ChangePasswordEvent.Dismiss -> sendCommand(ChangePasswordAction.Navigation.NavigateBack)
            ChangePasswordEvent.Back -> changePassword()
            is ChangePasswordEvent.FocusChanged -> updateState { state ->
                // Built from the current view model state, not from the state handed to the updater
                currentState.copy(
                    isFocused = event.isFocused,
                    requiredPasswordConditions = when (state.requiredPasswordConditions.isEmpty()) {
                        // Only computed when the list is still empty, for example on first focus
                        // before any new-password edit. After that, NewPasswordChanged keeps the
                        // list current.
                        true -> FormValidator.getPasswordConditions(state.newPassword)
                        else -> state.requiredPasswordConditions
                    }
                )
            }

            is ChangePasswordEvent.CurrentPasswordChanged -> updateState { state ->
                state.copy(
                    currentPassword = event.value,
                    isPasswordIncorrect = false,
                )
            }

            is ChangePasswordEvent.NewPasswordChanged -> {
                val newPassword = event.value
                // Conditions are rebuilt on every edit, so the list always matches the stored new
                // password.
                updateState { state ->
                    state.copy(
                        newPassword = newPassword,
                        requiredPasswordConditions = FormValidator.getPasswordConditions(
                            password = newPassword
                        )
                    )
                }
            }

            is ChangePasswordEvent.ConfirmPasswordChanged -> updateState { state ->
                state.copy(
                    confirmPassword = event.value,
                )
            }

            is ChangePasswordEvent.Submit -> updateState { state ->
                state.copy(
                    errorDialogContent = state.errorDialogContent.copy(isVisible = false)
                )
            }

            else -> super.onLocalEvent(event)
        }
    }

    sealed class ChangePasswordAction : CoreCallback {

        sealed class Navigation : ChangePasswordAction() {
            object PasswordChangedSuccess : Navigation()
            object NavigateBack : Navigation()
        }
    }

    /**
     * Snapshot of the form; every update copies it rather than mutating it.
     */
    data class State(
        val requiredPasswordConditions: List<Pair<Boolean, String>> = emptyList(),
        val isFocused: Boolean = false,
        val currentPassword: String = "",
        val newPassword: String = "",
        val confirmPassword: String = "",
        val loading: Boolean = false,
        val isInternetAvailable: Boolean = true,
        val isPasswordIncorrect: Boolean = false,
        val errorDialogContent: ErrorDialogContent = ErrorDialogContent(),
    ) : CoreObserver {

        val isSubmittable: Boolean
            get() = run {
                // True only when all four checks pass. Example: current "abc", a valid new
                // password, and an equal confirmation give true. An empty current password, or a
                // rejected old password not yet edited, gives false.
                isPasswordIncorrect.not() && isNewPasswordValid && doPasswordsMatch && currentPassword.isNotEmpty()
            }

        private val isNewPasswordValid: Boolean
            get() = FormValidator.isValidPassword(newPassword)

        /**
         * String equals compares content, so two empty fields count as matching.
         */
        val doPasswordsMatch: Boolean
            get() = newPassword.equals(confirmPassword)

        /**
         * An empty new password never shows an error, so an untouched field stays neutral.
         */
        fun shouldIErrorOnPassword() = newPassword.isNotEmpty() && !isNewPasswordValid

        /**
         * Title and message hold string resource ids and stay null until set.
         */
        data class ErrorDialogContent(
            @StringRes val title: Int? = null,
            @StringRes val message: Int? = null,
            val isVisible: Boolean = false
        )
    }
}
