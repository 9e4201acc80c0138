/*
 * Holds the state of the reset-password info step and turns its events into work and navigation
 * commands. On creation it loads the user's email from settings into State. A send click passes
 * that email to the reset use case inside launchOnIO and sets loading for the duration of the
 * call. Success emits an EmailSent command carrying the email. An error either starts connectivity
 * tracking or shows a dialog message, which DismissErrorDialog hides.
 */
package com.pg.victoria.feature.settings.account_information.reset_password_info

import androidx.annotation.StringRes
import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.authentication.usecase.RequestPasswordResetUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.common.delegation.InternetAvailabilityDelegate
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.first

class ResetPasswordInfoViewModel(
    isInternetAvailableDelegate: InternetAvailabilityDelegate,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val forgottenPasswordUseCase: RequestPasswordResetUseCase,
) : BaseViewModel<ResetPasswordInfoViewModel.State, ResetPasswordInfoViewModel.ResetPasswordInfoAction>(
    initialState = ResetPasswordInfoViewModel.State()
), InternetAvailabilityDelegate by isInternetAvailableDelegate {

    init {
        loadData()
    }

    /**
     * Takes only the first emitted settings value, so later changes are not tracked, and a null
     * email keeps the empty default.
     */
    fun loadData() {
        launchOnIO {
            getUserSettingsUseCase()
                .first()
                .email
                ?.let { email ->
                    updateState { copy(userEmail = email) }
                }
        }
    }

    /**
     * Handles failed requests. Any error other than no-connection is mapped to a string resource
     * and shown in the dialog.
     */
    fun onError(errorResult: ErrorResult) {
        when (errorResult.errorType) {
            // Without a connection, keep the state in sync with connectivity changes
            Network.NoInternetConnection -> launchOnIO {
                runInternetConnectionDetection { available ->
                    updateState { copy(isInternetAvailable = available) }
                }
            }
            else -> updateAlertDialogState(errorResult.errorType.toErrorMessageRes())
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            ResetPasswordInfoEvent.NavigateBack       -> navigateBack()
            // Uses whatever email is in state at click time, which can still be empty if loadData
            // has not finished.
            ResetPasswordInfoEvent.SendEmailClick     -> sendEmail(currentState().userEmail)
            // Keeps the last message and only hides the dialog, so the next error overwrites it.
            ResetPasswordInfoEvent.DismissErrorDialog -> updateState {
                currentState().copy(errorDialogContent = errorDialogContent.copy(isVisible = false))
            }
            else                                      -> super.onLocalEvent(event)
        }
    }

    private fun navigateBack() {
        sendCommand(ResetPasswordInfoAction.Navigation.Back)
    }

    private fun navigateToEmailSent() {
        sendCommand(ResetPasswordInfoAction.Navigation.EmailSent(currentState().userEmail))
    }

    private fun sendEmail(email: String) {
        launchOnIO {
            showLoading()

            // hideLoading runs before the result is inspected, so loading is cleared on both
            // success and error.
            forgottenPasswordUseCase.execute(RequestPasswordResetUseCase.Params(email)).also {
                hideLoading()
            }.let { result ->
                when (result) {
                    is Result.Error -> onError(ErrorResult(result.error.errorType))
                    is Result.Success -> navigateToEmailSent()
                }
            }
        }
    }

    private fun showLoading() = updateState { currentState().copy(loading = true) }
    private fun hideLoading() = updateState { currentState().copy(loading = false) }

    /**
     * Stores the message and makes the dialog visible in a single state update.
     */
    private fun updateAlertDialogState(@StringRes message: Int) {
        updateState {
            currentState().copy(errorDialogContent = errorDialogContent.copy(message = message, isVisible = true))
        }
    }

    /**
     * One-off commands sent through sendCommand, kept apart from the observed State.
     */
    sealed class ResetPasswordInfoAction : CoreCallback {
        sealed class Navigation : ResetPasswordInfoAction() {
            object Back : Navigation()
            class EmailSent(val email: String) : Navigation()
        }
    }

    /**
     * The defaults describe the screen before settings load: empty email, not loading, online, and
     * dialog hidden.
     */
    data class State(
        val userEmail: String = "",
        val loading: Boolean = false,
        val isInternetAvailable: Boolean = true,
        val errorDialogContent: ErrorDialogContent = ErrorDialogContent()
    ) : CoreObserver {
        data class ErrorDialogContent(
            @StringRes
            val message: Int? = null,
            val isVisible: Boolean = false
        )
    }
}
