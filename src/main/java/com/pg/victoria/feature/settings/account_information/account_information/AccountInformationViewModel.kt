/*
 * Backs an account-information screen: on creation it streams user settings into the displayed
 * email, then turns UI events into state changes, navigation commands or IO coroutines. The delete
 * flow runs in order: ConfirmRequested opens the dialog with a cleared password, EmailEntered
 * stores typed text in password, and PasswordEntered checks connectivity before calling
 * deleteAccount. deleteAccount reads currentState.password, checks it through
 * changePasswordUseCase, and only on success runs deleteAccountUseCase. It then navigates to login
 * or shows an alert.
 */
package com.pg.victoria.feature.settings.account_information.account_information

import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.authentication.usecase.ChangePasswordUseCase
import com.pg.victoria.domain.feature.authentication.usecase.GetAuthStateUseCase
import com.pg.victoria.domain.feature.authentication.usecase.LogOutUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.common.delegation.InternetAvailabilityDelegate
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result

/**
 * Implements InternetAvailabilityDelegate by forwarding to the injected delegate, which supplies
 * isInternetAvailable and runInternetConnectionDetection.
 */
class AccountInformationViewModel(
    private val logoutUserUseCase: GetAuthStateUseCase,
    private val userSettingsUseCase: FetchUserSettingsUseCase,
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val deleteAccountUseCase: LogOutUseCase,
    private val isInternetAvailableDelegate: InternetAvailabilityDelegate,
) : BaseViewModel<AccountInformationViewModel.ViewState, AccountInformationViewModel.ViewEffect>(initialState = ViewState()),
    InternetAvailabilityDelegate by isInternetAvailableDelegate {

    init {
        launchOnIO {
            // The collection lasts as long as the launched coroutine. Emissions with a null email
            // leave the previously shown email unchanged.
            userSettingsUseCase.executeNoParams().collect { settings ->
                settings.email?.let { email ->
                    updateState {
                        copy(email = email)
                    }
                }
            }
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            // Each branch maps one action to a single effect or state change. The labels are kept
            // as the UI sends them.
            AccountInformationAction.LogoutRequested -> {
                sendCommand(ViewEffect.NavigationEffect.NavigateBack)
            }

            AccountInformationAction.CancelRequested -> {
                logoutUser()
            }

            // Opening and dismissing both reset password and passwordHasError, so the dialog
            // always reopens empty and error-free.
            AccountInformationAction.ConfirmRequested -> {
                updateState {
                    copy(isDeleteAccountDialogVisible = true, password = "", passwordHasError = false)
                }
            }

            AccountInformationAction.DialogDismissed -> {
                updateState {
                    copy(isDeleteAccountDialogVisible = false, password = "", passwordHasError = false)
                }
            }

            is AccountInformationAction.PasswordEntered -> {
                // Deletion starts only when the delegate reports connectivity. Offline, it starts
                // detection and copies each reported status into isInternetAvailable instead.
                launchOnIO {
                    val hasInternet = isInternetAvailable()

                    if (hasInternet) {
                        deleteAccount()
                    } else if (!hasInternet) {
                        runInternetConnectionDetection { isNetworkAvailable ->
                            updateState { copy(isInternetAvailable = isNetworkAvailable) }
                        }
                    }
                }
            }

            is AccountInformationAction.EmailEntered -> {
                // The typed text goes into password, and any earlier error is cleared. A non-blank
                // entry therefore makes isSubmitEnabled true again.
                updateState {
                    copy(password = event.email, passwordHasError = false)
                }
            }

            AccountInformationAction.ChangePasswordRequested -> {
                sendCommand(
                    ViewEffect.NavigationEffect.NavigateToDeleteAccount
                )
            }

            AccountInformationAction.ChangeEmailRequested -> {
                sendCommand(ViewEffect.NavigationEffect.NavigateToChangePassword)
            }

            // Resets the alert to its defaults, with a null message and visible false.
            AccountInformationAction.DeleteAccountRequested -> {
                updateState {
                    copy(
                        alertDialogContent = ViewState.AlertDialogContent()
                    )
                }
            }

            else -> super.onLocalEvent(event)
        }
    }

    /**
     * isLoading is set to true and never reset here, because the flow always ends by navigating to
     * login after executeNoParams returns.
     */
    private fun logoutUser() {
        launchOnIO {
            updateState { copy(isLoading = true) }
            logoutUserUseCase.executeNoParams()
            sendCommand(ViewEffect.NavigationEffect.NavigateToLogin)
        }
    }

    /**
     * The password is read from state when the coroutine runs, so it reflects the latest
     * EmailEntered value.
     */
    fun deleteAccount() {
        launchOnIO {
            updateState { copy(isLoading = true) }
            // The entered password is checked by changing it to itself.
            val changePasswordResult = changePasswordUseCase.execute(
                ChangePasswordUseCase.Params(
                    oldPassword = currentState.password,
                    newPassword = currentState.password
                )
            )
            // A failed check marks the password as wrong and stops loading. The early return means
            // deleteAccountUseCase is never called.
            when (changePasswordResult) {
                is Result.Error -> {
                    ErrorResult(changePasswordResult.error.errorType)
                    updateState { copy(passwordHasError = true, isLoading = false) }
                    return@launchOnIO
                }

                is Result.Success -> {
                    changePasswordResult.data
                }
            }

            val result = deleteAccountUseCase.executeNoParams()
            // On failure the alert shows the Int produced by toErrorMessageRes for the error type.
            // On success isLoading stays true while navigation to login happens.
            when (result) {
                is Result.Error -> {
                    val resultError = ErrorResult(result.error.errorType)
                    updateState {
                        copy(
                            isLoading = false,
                            alertDialogContent = alertDialogContent.copy(
                                message = resultError.errorType.toErrorMessageRes(),
                                visible = true
                            )
                        )
                    }
                }

                is Result.Success -> {
                    result.data
                    sendCommand(ViewEffect.NavigationEffect.NavigateToLogin)
                }
            }
        }
    }

    /**
     * The state is immutable, and every change goes through updateState with copy.
     */
    data class ViewState(
        val email: String = "",
        val password: String = "",
        val isDeleteAccountDialogVisible: Boolean = false,
        val passwordHasError: Boolean = false,
        val isLoading: Boolean = false,
        val isInternetAvailable: Boolean = true,
        val alertDialogContent: AlertDialogContent = AlertDialogContent()
    ) : CoreObserver {
        /**
         * Example: password "abc" with no error gives isSubmitEnabled true and showsPasswordError
         * false. After a failed check, they become false and true. A blank password makes both
         * false.
         */
        val isSubmitEnabled: Boolean
            get() = password.isNotBlank() && !passwordHasError

        val showsPasswordError: Boolean
            get() = password.isNotBlank() && passwordHasError

        /**
         * message holds the Int returned by toErrorMessageRes, or null before any error.
         */
        data class AlertDialogContent(
            val message: Int? = null,
            val visible: Boolean = false
        )
    }

    /**
     * Effects are one-off commands sent via sendCommand. Each is an object, so none carries data.
     */
    sealed class ViewEffect : CoreCallback {
        sealed class NavigationEffect : ViewEffect() {
            object NavigateBack : NavigationEffect()
            object NavigateToLogin : NavigationEffect()
            object NavigateToChangePassword : NavigationEffect()
            object NavigateToDeleteAccount : NavigationEffect()
        }
    }
}
