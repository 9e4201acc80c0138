/*
 * Runs the forgot-password screen: UI actions come in through onLocalEvent, which first clears the
 * user-not-found and general error flags and then edits the email, navigates, or starts a network
 * request. sendEmail calls the password-reset use case and either emits an email-sent navigation
 * effect or passes the failure to handleError, which sets one of three error states. confirmUser
 * calls the email-check use case and either emits a confirmation navigation or shows the error
 * dialog. Both requests set loading before the call and clear it after, and all screen state lives
 * in the immutable State, replaced through updateState copies.
 */
package com.pg.victoria.feature.login.forgot_password

import androidx.annotation.StringRes
import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.authentication.usecase.CheckEmailUseCase
import com.pg.victoria.domain.feature.authentication.usecase.RequestPasswordResetUseCase
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.ui.common.utils.FormValidator

class ForgotPasswordViewModel(
  private val forgottenPasswordUseCase: RequestPasswordResetUseCase,
  private val resendCodeUseCase: CheckEmailUseCase
) :
  BaseViewModel<ForgotPasswordViewModel.State, ForgotPasswordViewModel.Effect>(initialState = ForgotPasswordViewModel.State()) {

  /**
   * Both flags are cleared before every event, so any action, even typing one character, removes
   * an inline error left by the last request.
   */
  override fun onLocalEvent(event: CoreBase) {
    setUserNotFoundError(false)
    setGeneralError(false)
    when (event) {
      is ForgotPasswordAction.EmailChanged -> onEmailChanged(event.value)
      ForgotPasswordAction.BackClicked -> sendCommand(Effect.Navigation.NavigateBack)
      // The reset request always uses the email held in state, not a value carried by the event.
      ForgotPasswordAction.ResendClicked -> sendEmail(currentState.email)
      // SubmitClicked only hides the error dialog; the reset request itself starts from
      // ResendClicked.
      ForgotPasswordAction.SubmitClicked -> updateState { copy(errorDialogContent = errorDialogContent.copy(isVisible = false)) }
      ForgotPasswordAction.DismissDialog -> {
        confirmUser()
      }
      ForgotPasswordAction.CloseClicked -> {
        setUserNotConfirmedDialogVisible(false)
      }
    }
  }

  private fun hideLoading() {
    updateState { copy(loading = false) }
  }

  private fun showLoading() {
    updateState { copy(loading = true) }
  }

  fun confirmUser() {
    launch {
      setUserNotConfirmedDialogVisible(false)
      showLoading()
      // The email is read into a local before suspending, so the value sent to the use case is the
      // same one passed to ShowConfirmation.
      val email = currentState.email
      val result = resendCodeUseCase.execute(CheckEmailUseCase.Params(email))
      hideLoading()
      when (result) {
        is Result.Error -> showAlertDialog(message = ErrorResult(result.error.errorType).errorType.toErrorMessageRes())
        is Result.Success -> {
          // The confirmation screen receives a fixed placeholder password
          sendCommand(Effect.Navigation.ShowConfirmation(email, "empty"))
        }
      }
    }
  }

  fun onEmailChanged(email: String) = updateState { copy(email = email) }

  fun handleError(result: Result<Unit>) {
    // The not-confirmed dialog needs both InvalidInputParameter and that exact text in the
    // throwable message; InvalidInputParameter with any other message, or a null throwable, falls
    // through to the general error.
    if (result.errorOrNull()?.errorType == Network.User.InvalidInputParameter && result.errorOrNull()?.throwable?.message?.contains(
        "Cannot reset password for the user as there is no registered/verified email or phone_number"
      ) == true
    ) {
      setUserNotConfirmedDialogVisible(true)
    } else if (result.errorOrNull()?.errorType == Network.User.NotFound) {
      setUserNotFoundError(true)
    } else {
      setGeneralError(true)
    }
  }

  fun navigateToEmailSent() {
    sendCommand(Effect.Navigation.ShowEmailSent(currentState.email))
  }

  fun sendEmail(email: String) {
    launch {
      showLoading()
      val result = forgottenPasswordUseCase.execute(RequestPasswordResetUseCase.Params(email))
      hideLoading()
      // A result that reports neither error nor success leaves the screen unchanged apart from
      // hiding loading.
      when {
        result.isError() -> handleError(result)
        result.isSuccess() -> navigateToEmailSent()
      }
    }
  }

  fun setGeneralError(value: Boolean) = updateState { copy(isGeneralError = value) }

  fun setUserNotConfirmedDialogVisible(visible: Boolean) = updateState { copy(isUserNotConfirmedDialogVisible = visible) }

  fun setUserNotFoundError(value: Boolean) = updateState { copy(isUserNotFoundError = value) }

  fun showAlertDialog(@StringRes message: Int) {
    updateState {
      // Title is reset to null, so the dialog shows only the given string resource.
      currentState.copy(
        errorDialogContent = errorDialogContent.copy(
          title = null,
          message = message,
          isVisible = true
        )
      )
    }
  }

  sealed class Effect: CoreCallback {
    sealed class Navigation: ForgotPasswordViewModel.Effect(){
      object NavigateBack: Navigation()
      class ShowEmailSent(val value: String): Navigation()
      class ShowConfirmation(val email: String, val password: String): Navigation()
    }
  }

  data class State(
    val email: String = "",
    val loading: Boolean = false,
    val isUserNotConfirmedDialogVisible: Boolean = false,
    val errorDialogContent: ErrorDialogContent = ErrorDialogContent(),
    val isUserNotFoundError: Boolean = false,
    val isGeneralError: Boolean = false
  ): CoreObserver {
    val isEmailValid: Boolean
      get() = FormValidator.isValidEmail(email)
    /**
     * A blank email is never a format error, so an empty field shows no error unless a request
     * flag is set; a non-blank address that FormValidator rejects does.
     */
    val isEmailError: Boolean
      get() = (email.isNotBlank() && !isEmailValid) || isGeneralError || isUserNotFoundError

    /**
     * Title and message hold string resource ids, with null meaning nothing to show.
     */
    data class ErrorDialogContent(
      val title: Int? = null,
      val message: Int? = null,
      val isVisible: Boolean = false
    )
  }
}
