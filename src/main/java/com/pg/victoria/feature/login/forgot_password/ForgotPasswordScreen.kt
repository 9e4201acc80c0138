/*
 * Forgot-password screen in Jetpack Compose: a public entry point connects a ViewModel to a
 * stateless private layout. The ViewModel's state object drives everything drawn, including the
 * email field's error text, whether the Send button is enabled, and three overlays: an error
 * dialog, a dialog for an unconfirmed user, and a progress dialog. User input goes back to the
 * ViewModel as ForgotPasswordAction events through sendEvent. Navigation commands come back as
 * Effect.Navigation values and are passed on to the caller's navigation lambdas.
 */
package com.pg.victoria.feature.login.forgot_password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.ui.common.components.ItemStatus
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextInput
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TopAppBarWithLogoAndBackIcon
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.common.components.dialogs.showInfoAlertDialogWithTwoButtons
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel

/**
 * The ViewModel defaults to a Koin-provided instance, so callers normally pass only the three
 * navigation lambdas. Tests or previews can pass their own instance.
 */
@Composable
fun ForgotPasswordScreen(
    viewModel: ForgotPasswordViewModel = koinViewModel(),
    navToResetPassword: (email: String) -> Unit,
    navToBack: () -> Unit,
    navToConfirmCode: (email: String, password: String) -> Unit,
) {
    // Both the state and the latest command are read as Compose state, so a new value recomposes
    // this function.
    val viewState = viewModel.collectStateAsState()
    val command = viewModel.collectCommandAsState()

    // Keyed on command, so the block runs again only when the command value changes. A null
    // command does nothing.
    LaunchedEffect(command) {
        command?.let {
            when (it) {
                // NavigateBack is matched by equality rather than with is, because it carries no
                // data.
                ForgotPasswordViewModel.Effect.Navigation.NavigateBack -> {
                    navToBack()
                }

                is ForgotPasswordViewModel.Effect.Navigation.ShowEmailSent -> {
                    navToResetPassword(it.value)
                }

                is ForgotPasswordViewModel.Effect.Navigation.ShowConfirmation -> {
                    navToConfirmCode(it.email, it.password)
                }
            }
        }
    }

    // Each UI callback becomes a single action. The Send button emits ResendClicked, the error
    // dialog's OK emits SubmitClicked, and the unconfirmed dialog's Send code and Not now buttons
    // emit DismissDialog and CloseClicked.
    ForgotPasswordScreen(
        viewState = viewState,
        onBackClicked = { viewModel.sendEvent(ForgotPasswordAction.BackClicked) },
        onNextClicked = { viewModel.sendEvent(ForgotPasswordAction.ResendClicked) },
        alertDialogButtonClicked = { viewModel.sendEvent(ForgotPasswordAction.SubmitClicked) },
        emailChanged = { viewModel.sendEvent(ForgotPasswordAction.EmailChanged(it)) },
        onUserNotConfirmedDialogVerifyClicked = { viewModel.sendEvent(ForgotPasswordAction.DismissDialog) },
        onUserNotConfirmedDialogNotNowClicked = { viewModel.sendEvent(ForgotPasswordAction.CloseClicked) },
    )
}

/**
 * Holds no state of its own apart from focus and scroll, so it can be rendered from any State
 * value.
 */
@Composable
private fun ForgotPasswordScreen(
    viewState: ForgotPasswordViewModel.State,
    onNextClicked: () -> Unit,
    onBackClicked: () -> Unit,
    alertDialogButtonClicked: () -> Unit,
    onUserNotConfirmedDialogVerifyClicked: () -> Unit,
    onUserNotConfirmedDialogNotNowClicked: () -> Unit,
    emailChanged: (email: String) -> Unit,
) {
    // Read outside the Scaffold content, so both the keyboard Done action and the Send button can
    // clear focus with it.
    val focusManager = LocalFocusManager.current
    Scaffold(topBar = {
        TopAppBarWithLogoAndBackIcon(
            navigationIconClicked = onBackClicked,
        )
    }) { contentPadding ->
        val focusRequester = remember { FocusRequester() }

        // Keyed on Unit, so focus is requested once when the screen enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
        // System bar padding from the Scaffold is applied first, then the screen's own top and
        // side margins. The column fills the screen and scrolls vertically when its content is
        // taller than the space left.
        val modifier = Modifier
            .padding(paddingValues = contentPadding)
            .padding(top = Dimens.size20b, start = Dimens.size20b, end = Dimens.size20b)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .imePadding()
        // SpaceBetween puts the header and field group first and the button last, with any spare
        // height placed between them.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            // Groups the title, description and email field so they stay together at the top of
            // the outer column.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TextHeader(
                    text = stringResource(R.string.forgot_password_title),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(Dimens.size24e))
                TextNormal(text = stringResource(id = R.string.forgot_password_description))
                Spacer(modifier = Modifier.height(Dimens.size24e))
                // The title is the email label formatted into the shared required-field pattern.
                TextInput(
                    title = stringResource(
                        id = R.string.common_suffix_required_input,
                        stringResource(R.string.common_email)
                    ),
                    errorMessage = when {
                        // The branches are checked in order. If both isUserNotFoundError and
                        // isGeneralError are true, the user-not-found text wins. With neither set,
                        // the generic email-format message is used. The text is shown only while
                        // isEmailError is true.
                        viewState.isUserNotFoundError -> stringResource(R.string.error_user_not_found)
                        viewState.isGeneralError -> stringResource(R.string.error_failed_to_send_code)
                        else -> stringResource(R.string.login_email_error)
                    },
                    isError = viewState.isEmailError,
                    type = ItemStatus.IdleStatus,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        autoCorrect = false,
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                        }
                    ),
                    testTagResInput = R.string.test_tag_input_email,
                    testTagResErrorLabel = R.string.test_tag_error_invalid_email,
                    textChanged = remember(emailChanged) { { emailChanged(it.trim()) } },
                )
            }
            buttonPrimary(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = Dimens.size20b),
                text = stringResource(R.string.action_send),
                isEnabled = viewState.email.isNotBlank() && viewState.isEmailValid,
                onClick = {
                    focusManager.clearFocus()
                    onNextClicked()
                }
            )
        }

        // A null title or message falls back to the common_empty string resource, so
        // stringResource always receives a resource id.
        if (viewState.errorDialogContent.isVisible) {
            showErrorAlertDialog(
                title = stringResource(viewState.errorDialogContent.title ?: R.string.common_empty),
                message = stringResource(viewState.errorDialogContent.message ?: R.string.common_empty),
                confirmButtonTitle = stringResource(id = R.string.action_ok),
                onConfirmButtonClicked = alertDialogButtonClicked,
            )
        }

        // Shown purely from the state flag. Both buttons only send actions, so whether the dialog
        // closes depends on the next state.
        if (viewState.isUserNotConfirmedDialogVisible) {
            showInfoAlertDialogWithTwoButtons(
                title = stringResource(id = R.string.forgot_password_not_confirmed_dialog_title),
                message = stringResource(id = R.string.forgot_password_not_confirmed_dialog_message),
                iconRes = R.drawable.ic_information,
                buttonPrimaryText = stringResource(id = R.string.action_send_code),
                buttonTertiaryText = stringResource(id = R.string.action_not_now),
                onPrimaryButtonClicked = onUserNotConfirmedDialogVerifyClicked,
                onTertiaryButtonClicked = onUserNotConfirmedDialogNotNowClicked,
            )
        }

        // Drawn last inside the Scaffold content, so it appears above the form while a request is
        // in progress.
        if (viewState.loading) {
            ProgressDialog(message = stringResource(R.string.common_loading))
        }
    }
}
