/*
 * Shows the reset-password info screen: it gets its view model from Koin, turns the model's
 * one-shot commands into navigation and renders the model's state through a stateless content
 * composable. Each user action becomes one event sent back to the model. The model answers through
 * new state (loading, errors, connectivity) or through a command that leaves the screen.
 */
package com.pg.victoria.feature.settings.account_information.reset_password_info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.error.AnimatedSmartphoneNoInternetBanner
import com.pg.victoria.feature.settings.account_information.reset_password_info.ResetPasswordInfoViewModel.ResetPasswordInfoAction as Action
import com.pg.victoria.feature.settings.account_information.reset_password_info.ResetPasswordInfoViewModel.State
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel

@Composable
fun ResetPasswordInfoScreen(
    model: ResetPasswordInfoViewModel = koinViewModel(),
    navBack: () -> Unit,
    navToNext: (email: String) -> Unit,
) {
    // Null means no pending command; the value is the key of the LaunchedEffect below, so the
    // effect restarts whenever a different command arrives.
    val command = model.collectCommandAsState()
    LaunchedEffect(command) {
        if (command != null) {
            when (command) {
                // Back calls navBack, while EmailSent passes the email it carries to navToNext, so
                // the caller decides where each one leads.
                Action.Navigation.Back -> {
                    navBack()
                }
                is Action.Navigation.EmailSent -> {
                    navToNext(command.email)
                }
            }
        }
    }
    // Each new state emission recomposes the content below with the latest values.
    val state = model.collectStateAsState()
    // The content gets only plain state and lambdas, and each lambda sends exactly one event, so
    // the content never touches the model directly.
    ResetPasswordInfoContent(
        viewState = state,
        onSendClicked = { model.sendEvent(ResetPasswordInfoEvent.SendEmailClick) },
        onBackClicked = { model.sendEvent(ResetPasswordInfoEvent.NavigateBack) },
        onAlertDialogButtonClicked = { model.sendEvent(ResetPasswordInfoEvent.DismissErrorDialog) },
    )
}

@Composable
fun ResetPasswordInfoContent(
    viewState: State,
    onSendClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onAlertDialogButtonClicked: () -> Unit,
) {
    Scaffold(
        topBar = {
            Column {
                TopAppBarWithTitleAndBackButton(
                    title = c.a(R.string.forgot_password_title),
                    onBackClicked = onBackClicked,
                )
                // The banner shows whenever isInternetAvailable is false; it sits under the app
                // bar inside the same top bar column.
                AnimatedSmartphoneNoInternetBanner(visible = !viewState.isInternetAvailable)
            }
        },
        backgroundColor = MaterialTheme.colors.background,
        content = { contentPadding ->
            // Texts stay at the top, the send button is pushed to the bottom
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .padding(horizontal = Dimens.size20d, vertical = Dimens.size24e)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Grouping header and description in one column makes SpaceBetween treat them as a
                // single top block rather than spreading three children apart.
                Column {
                    TextHeader(
                        text = c.a(R.string.reset_password_title),
                    )

                    Spacer(modifier = Modifier.height(Dimens.size24e))

                    // The description is built with the user's email from state, so it changes
                    // when userEmail changes.
                    TextNormal(
                        text = c.b(R.string.reset_password_description, viewState.userEmail),
                    )
                }

                // A click only sends SendEmailClick; leaving the screen waits for the model to
                // emit EmailSent.
                buttonPrimary(
                    text = c.a(R.string.action_send),
                    onClick = onSendClicked,
                )
            }
        },
    )
    // Declared after the Scaffold and shown only while isVisible. The message is null when
    // message is null.
    if (viewState.errorDialogContent.isVisible) {
        // Confirming sends DismissErrorDialog, and the dialog stays until the model's state sets
        // isVisible to false.
        showErrorAlertDialog(
            message = viewState.errorDialogContent.message?.let { code -> c.a(code) },
            confirmButtonTitle = c.a(R.string.action_ok),
            onConfirmButtonClicked = onAlertDialogButtonClicked,
        )
    }
    // The loading and error checks are independent, so both dialogs appear together when both
    // flags are true.
    if (viewState.loading) {
        ProgressDialog(message = c.a(R.string.common_loading))
    }
}
