/*
 * Holds the state of an email-change form and turns UI events into state updates or one-shot
 * navigation commands. onLocalEvent takes each action: typing updates the email, some actions show
 * or hide dialogs, some navigate back, and some call requestEmailChange. requestEmailChange runs
 * the use case through launchOnIO with a loading flag around it. It then maps the result: an
 * email-exists error marks the email as taken, no-internet starts connection detection, other
 * errors open the error dialog, and success sends EmailChangeSuccess. Every state change here goes
 * through updateState on a copy of the immutable State.
 */
package com.pg.victoria.feature.settings.account_information.change_email

import androidx.annotation.StringRes
import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.authentication.usecase.UpdateEmailUseCase
import com.pg.victoria.feature.common.delegation.InternetAvailabilityDelegate
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.ui.common.utils.FormValidator

/**
 * The availability interface is implemented by delegation, so runInternetConnectionDetection below
 * comes from the injected delegate.
 */
class ChangeEmailViewModel(
    private val changeEmailUseCase: UpdateEmailUseCase,
    private val isInternetAvailableDelegate: InternetAvailabilityDelegate,
) : BaseViewModel<ChangeEmailViewModel.State, ChangeEmailViewModel.ChangeEmailEffect>(
    initialState = ChangeEmailViewModel.State(),
), InternetAvailabilityDelegate by isInternetAvailableDelegate {

    sealed class ChangeEmailEffect : CoreCallback {
        sealed class Navigation : ChangeEmailEffect() {
            object Back : Navigation()
            class EmailChangeSuccess(
                val email: String
            ) : Navigation()
        }
    }

    /**
     * Every field has a default, so State() is an empty, non-loading form with internet assumed
     * available and no dialog shown.
     */
    data class State(
        val email: String = "",
        val loading: Boolean = false,
        val isBackButtonDialogVisible: Boolean = false,
        val isInternetAvailable: Boolean = true,
        val validationError: ValidationError = ValidationError(),
        val errorDialogContent: ErrorDialogContent = ErrorDialogContent()
    ) : CoreObserver {

        data class ValidationError(
            val isEmailTaken: Boolean = false
        )

        data class ErrorDialogContent(
            val title: Int? = null,
            val message: Int? = null,
            val isVisible: Boolean = false
        )

        /**
         * Derived on each read. A well-formed address the server rejected as existing stays
         * disabled until an EmailEntered event clears the flag.
         */
        val isSubmitEnabled: Boolean
            get() = FormValidator.isValidEmail(email) && !validationError.isEmailTaken
    }

    private fun hideLoading() = updateState { copy(loading = false) }

    private fun showLoading() = updateState { copy(loading = true) }

    private fun updateAlertDialogState(
        @StringRes message: Int
    ) = updateState {
        // Title is reset to null, so the dialog carries only the message resource.
        copy(
            errorDialogContent = errorDialogContent.copy(
                title = null,
                message = message,
                isVisible = true
            )
        )
    }

    fun requestEmailChange() {
        launchOnIO {
            showLoading()
            // The email sent is read from currentState when the coroutine runs, not when the call
            // was made.
            val response = changeEmailUseCase.execute(UpdateEmailUseCase.Params(newEmail = currentState.email))
            // Loading is cleared before branching, so every outcome, error or success, leaves
            // loading false.
            hideLoading()
            when (response) {
                is Result.Error -> {
                    val errorResult = ErrorResult(response.error.errorType)
                    when (errorResult.errorType) {
                        Network.User.EmailExists -> {
                            updateState {
                                currentState.copy(
                                    validationError = validationError.copy(
                                        isEmailTaken = true
                                    )
                                )
                            }
                        }
                        Network.NoInternetConnection -> {
                            launchOnIO {
                                // Each availability report from the delegate writes
                                // isInternetAvailable, so the state follows the connection rather
                                // than a single check.
                                runInternetConnectionDetection { available ->
                                    updateState { copy(isInternetAvailable = available) }
                                }
                            }
                        }
                        else -> {
                            updateAlertDialogState(errorResult.errorType.toErrorMessageRes())
                        }
                    }
                }
                is Result.Success -> {
                    // The email passed on is the current form value, which EmailEntered events may
                    // have changed while the request ran.
                    sendCommand(ChangeEmailEffect.Navigation.EmailChangeSuccess(currentState.email))
                }
            }
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            ChangeEmailAction.SubmitRequested -> {
                // A submittable form opens the back-button dialog. An invalid or taken email sends
                // Back straight away.
                if (currentState.isSubmitEnabled) {
                    updateState { copy(isBackButtonDialogVisible = true) }
                } else {
                    sendCommand(ChangeEmailEffect.Navigation.Back)
                }
            }
            // Only visibility is turned off; the message stays in state until the next error
            // replaces it.
            ChangeEmailAction.ConfirmRequested -> updateState { copy(errorDialogContent = errorDialogContent.copy(isVisible = false)) }
            // Dismissing the error starts a new request with the current email.
            ChangeEmailAction.ErrorDismissed -> requestEmailChange()
            is ChangeEmailAction.EmailEntered -> updateState {
                copy(
                    email = event.email,
                    validationError = validationError.copy(
                        isEmailTaken = false
                    )
                )
            }
            ChangeEmailAction.ResendRequested -> sendCommand(ChangeEmailEffect.Navigation.Back)
            ChangeEmailAction.DialogDismissed -> updateState { copy(isBackButtonDialogVisible = false) }
            else -> super.onLocalEvent(event)
        }
    }
}
