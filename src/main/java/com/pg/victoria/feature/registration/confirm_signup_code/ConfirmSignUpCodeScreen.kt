/*
 * Shows the step where a user enters the emailed sign-up confirmation code, and wires that screen
 * to a view model. The public overload gets its view model from Koin, turns the view model's state
 * and commands into Compose state, and maps every UI callback to one ConfirmSignUpCodeAction sent
 * back with sendEvent. The internal overload only draws from the State it is given and reports
 * user input through its callbacks. Data goes one way round: input becomes an action, the view
 * model updates State, and the screen redraws. Navigation happens only when the view model emits a
 * command, never straight from a click.
 */
package com.pg.victoria.feature.registration.confirm_signup_code

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.style.TextAlign
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.ui.common.components.CodeBubbles
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TextLink
import com.pg.victoria.ui.common.components.TopAppBarWithLogoAndBackIcon
import com.pg.victoria.ui.common.components.dialogs.AlertDialog3
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Stateless layout. Everything it shows comes from viewState and email, and every interaction is
 * passed out through a callback, so it can be drawn with a fixed State.
 */
@Composable
internal fun ConfirmSignUpCodeScreen(
    email: String,
    viewState: ConfirmSignUpCodeViewModel.State,
    onBackClicked: () -> Unit,
    confirmCodeClicked: () -> Unit,
    resendCodeClicked: () -> Unit,
    alertDialogButtonClicked: () -> Unit,
    userNotAuthorizedDialogButtonClicked: () -> Unit,
    confirmCodeChanged: (String) -> Unit,
    onDialogStayClicked: () -> Unit,
    onDialogLeaveClicked: () -> Unit
) {
    // The top-bar back icon and the system back button (BackHandler below) both call
    // onBackClicked, so each back path reaches the view model as the same event.
    Scaffold(
        topBar = {
            TopAppBarWithLogoAndBackIcon(
                navigationIconClicked = onBackClicked,
            )
        }
    ) { contentPadding ->
        val focusManager = LocalFocusManager.current

        // SpaceBetween pushes the confirm button to the bottom when the content is short.
        // verticalScroll lets it scroll when the content is taller, for example with the keyboard
        // open. Outer padding has no bottom inset, because the button adds its own.
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .padding(start = Dimens.size20b, top = Dimens.size20b, end = Dimens.size20b)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .safeDrawingPadding(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                TextNormal(
                    text = c.b(R.string.confirm_code_title, email),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(Dimens.size32))

                // Input is trimmed before it is forwarded, so stray spaces never reach the view
                // model. The shown value always comes back from viewState.confirmationCode, and
                // isError marks the bubbles when the view model flags an invalid code.
                CodeBubbles(
                    initValue = viewState.confirmationCode,
                    onValueChanged = {
                        confirmCodeChanged(it.trim())
                    },
                    isError = viewState.invalidVerificationCode,
                    focusManager = focusManager
                )

                Spacer(modifier = Modifier.height(Dimens.size24))

                // The same text is passed as the whole-message argument and as link, so the link
                // must match the substring placed inside the formatted message.
                val resendButtonText = c.a(R.string.confirm_code_resend_button)
                TextLink(
                    text = c.b(R.string.confirm_code_resend, resendButtonText),
                    link = resendButtonText,
                    onClick = {
                        focusManager.clearFocus()
                        resendCodeClicked()
                    }
                )
            }

            // The view model decides when confirming is allowed, through viewState.isSubmitEnabled().
            buttonPrimary(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = Dimens.size20b),
                text = c.a(R.string.action_confirm),
                isEnabled = viewState.isSubmitEnabled(),
                onClick = {
                    focusManager.clearFocus()
                    confirmCodeClicked()
                }
            )
        }

        // Title and message are nullable resource ids and fall back to R.string.common_empty when
        // absent. The dialog stays on screen until the view model clears isVisible.
        if (viewState.errorDialogContent.isVisible) {
            showErrorAlertDialog(
                title = c.a(viewState.errorDialogContent.title ?: R.string.common_empty),
                message = c.a(viewState.errorDialogContent.message ?: R.string.common_empty),
                confirmButtonTitle = c.a(R.string.action_ok),
                onConfirmButtonClicked = alertDialogButtonClicked,
            )
        }

        // The button of this dialog sends ErrorDismissed, not Dismiss, so the view model handles it
        // apart from ordinary errors.
        if (viewState.isUserNotAuthorizedDialogVisible) {
            // This dialog and the ones below each have their own condition, so several can be
            // drawn at once. Whichever comes later in this block is drawn last.
            showErrorAlertDialog(
                message = c.a(R.string.error_user_not_authorized),
                confirmButtonTitle = c.a(R.string.action_login),
                onConfirmButtonClicked = userNotAuthorizedDialogButtonClicked
            )
        }

        // The progress dialog is drawn while loading is true. It is drawn after the error dialogs,
        // so it appears above them if both are visible.
        if (viewState.loading) {
            ProgressDialog(
                message = c.a(R.string.common_loading)
            )
        }

        // Only the buttons in customButtonsContent send events here. Leave sends SubmitClicked and
        // Stay sends EditEmailClicked.
        if (viewState.isBackButtonDialogVisible) {
            // The built-in primary and tertiary handlers are empty lambdas, and the texts given
            // for them are replaced by customButtonsContent.
            AlertDialog3(
                title = c.a(R.string.settings_change_email_dialog_title),
                message = c.a(R.string.settings_change_email_dialog_message_code),
                buttonPrimaryText = c.a(R.string.action_delete),
                buttonTertiaryText = c.a(R.string.action_not_now),
                onPrimaryButtonClicked = {},
                onTertiaryButtonClicked = {},
                customButtonsContent = {
                    buttonPrimary(
                        text = c.a(R.string.action_leave),
                        onClick = onDialogLeaveClicked,
                    )
                    Spacer(
                        modifier = Modifier.height(Dimens.size20)
                    )
                    buttonSecondary(
                        text = c.a(R.string.action_stay),
                        onClick = onDialogStayClicked,
                    )
                },
                customDialogContent = {},
            )
        }

        // Placed inside the Scaffold content, this takes over system back for as long as this
        // screen is composed. The app does not leave by default; the view model decides what back
        // does.
        BackHandler(onBack = { onBackClicked() })
    }
}

/**
 * Entry point used from navigation. The default view model is built by Koin with email, password
 * and shouldPerformLogin passed in that order as parameters, so the view model's constructor must
 * take them in that order.
 */
@Composable
fun ConfirmSignUpCodeScreen(
    email: String,
    password: String,
    shouldPerformLogin: Boolean = true,
    model: ConfirmSignUpCodeViewModel = koinViewModel{ parametersOf(email, password, shouldPerformLogin) },
    navToNext: () -> Unit,
    navToBack: () -> Unit,
) {

    // Both values are read again on each recomposition. A new command restarts the LaunchedEffect
    // below, but an equal command emitted twice in a row does not.
    val viewState = model.collectStateAsState()
    val command = model.collectCommandAsState()

    // React to navigation commands emitted by the view model
    LaunchedEffect(command) {
        // Back is matched by equality and Next by type, so any Next instance navigates forward.
        // Any other command is ignored here.
        when (command) {
            ConfirmSignUpCodeViewModel.Action.Navigation.Back -> navToBack()
            is ConfirmSignUpCodeViewModel.Action.Navigation.Next -> navToNext()
            else -> {}
        }
    }

    // The screen's email is passed to the layout only for the title text. All other content comes
    // from viewState.
    ConfirmSignUpCodeScreen(
        email = email,
        viewState = viewState,
        onBackClicked = { model.sendEvent(ConfirmSignUpCodeAction.BackClicked) },
        confirmCodeClicked = { model.sendEvent(ConfirmSignUpCodeAction.ResendClicked) },
        resendCodeClicked = { model.sendEvent(ConfirmSignUpCodeAction.RetryClicked) },
        alertDialogButtonClicked = { model.sendEvent(ConfirmSignUpCodeAction.Dismiss) },
        userNotAuthorizedDialogButtonClicked = { model.sendEvent(ConfirmSignUpCodeAction.ErrorDismissed) },
        confirmCodeChanged = { model.sendEvent(ConfirmSignUpCodeAction.CodeEntered(it)) },
        onDialogStayClicked = { model.sendEvent(ConfirmSignUpCodeAction.EditEmailClicked) },
        onDialogLeaveClicked = { model.sendEvent(ConfirmSignUpCodeAction.SubmitClicked) }
    )
}
