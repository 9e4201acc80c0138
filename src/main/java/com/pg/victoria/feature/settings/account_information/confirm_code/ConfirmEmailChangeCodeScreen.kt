/*
 * Shows a screen where the user enters the confirmation code for an email change and reacts to
 * what the view model reports. The public composable gets a view model from Koin, built with the
 * email, and reads its state and one-shot commands. When a command arrives it calls the matching
 * navigation callback. It then passes lambdas that send events to the view model into the internal
 * composable. The internal composable draws only from the given State: a top bar with an offline
 * banner, the code input, a resend link, a confirm button and overlay dialogs. System back is
 * routed to the same handler as the top bar's back arrow.
 */
package com.pg.victoria.feature.settings.account_information.confirm_code

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.error.AnimatedSmartphoneNoInternetBanner
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonTertiary
import com.pg.victoria.ui.common.components.CodeBubbles
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TextLink
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.common.components.dialogs.AlertDialog3
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The view model defaults to a Koin instance created with the email as its parameter, so callers
 * normally pass only the email and the two navigation callbacks.
 */
@Composable
fun ConfirmEmailChangeCodeScreen(
    email: String,
    viewModel: ConfirmEmailChangeCodeViewModel = koinViewModel { parametersOf(email) },
    navToAccountInformation: () -> Unit,
    navToBack: () -> Unit,
) {
    // State drives the whole layout, while the command is a one-shot effect that is handled below
    // and never drawn.
    val viewState = viewModel.collectStateAsState()
    val command = viewModel.collectCommandAsState()
    val context = LocalContext.current
    // Keyed on the command, so the block runs again only when a different command value arrives; a
    // null command does nothing.
    LaunchedEffect(command) {
        command?.let {
            when (it) {
                ConfirmEmailChangeCodeViewModel.ConfirmEmailChangeEffect.NavigationEffect.NavigateBack -> {
                    navToBack()
                }
                // The toast is built with the composition's context and shown before navigating,
                // so it stays visible after this screen leaves.
                ConfirmEmailChangeCodeViewModel.ConfirmEmailChangeEffect.NavigationEffect.NavigateToSuccess -> {
                    Toast.makeText(context, c.c(context, R.string.settings_change_email_toast_success), Toast.LENGTH_LONG).show()
                    navToAccountInformation()
                }
                else -> Unit
            }
        }
    }

    // region [-- content --]
    ConfirmEmailChangeCodeScreen(
        email = email,
        viewState = viewState,
        confirmCodeClicked = { viewModel.sendEvent(ConfirmEmailChangeState.Back) },
        onBackClicked = { viewModel.sendEvent(ConfirmEmailChangeState.ResendCode) },
        resendCodeClicked = { viewModel.sendEvent(ConfirmEmailChangeState.Retry) },
        onDialogStayClicked = { viewModel.sendEvent(ConfirmEmailChangeState.Confirm) },
        onDialogLeaveClicked = { viewModel.sendEvent(ConfirmEmailChangeState.EditEmail) },
        alertDialogButtonClicked = { viewModel.sendEvent(ConfirmEmailChangeState.Submit) },
        confirmCodeChanged = { viewModel.sendEvent(ConfirmEmailChangeState.CodeChanged(it)) },
    )
    // endregion
}

/**
 * Stateless apart from focus and scroll: every user action is sent out through the lambdas, and
 * every visible value is read from viewState.
 */
@Composable
internal fun ConfirmEmailChangeCodeScreen(
    email: String,
    viewState: ConfirmEmailChangeCodeViewModel.State,
    onBackClicked: () -> Unit,
    confirmCodeClicked: () -> Unit,
    resendCodeClicked: () -> Unit,
    alertDialogButtonClicked: () -> Unit,
    onDialogStayClicked: () -> Unit,
    onDialogLeaveClicked: () -> Unit,
    confirmCodeChanged: (String) -> Unit,
) {
    Scaffold(
        topBar = {
            Column {
                TopAppBarWithTitleAndBackButton(
                    title = c.a(R.string.home_profile_change_email),
                    onBackClicked = onBackClicked,
                )
                // The banner is visible only while viewState reports no internet connection.
                AnimatedSmartphoneNoInternetBanner(visible = !viewState.isInternetAvailable)
            }
        },
    ) { contentPadding ->
        val focusManager = LocalFocusManager.current
        // Scaffold padding is applied first, then side and top margins; the bottom gap comes from
        // the confirm button's own padding. With scrolling and imePadding the content can still be
        // reached when the keyboard is open. SpaceBetween pushes the button to the bottom when the
        // content is shorter than the screen.
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .padding(start = Dimens.size20d, top = Dimens.size20d, end = Dimens.size20d)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .imePadding(),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                TextNormal(
                    text = c.b(R.string.confirm_code_title, email),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                )

                Spacer(Modifier.size(Dimens.size32))

                // The bubbles start from the code held in state, so the view model owns the value.
                // Each edit is trimmed before it is sent, e.g. " 1234 " is sent as "1234". An
                // error look is shown while the code is marked invalid.
                CodeBubbles(
                    initValue = viewState.confirmationCode,
                    focusManager = focusManager,
                    isError = viewState.invalidVerificationCode,
                    onValueChanged = {
                        confirmCodeChanged(it.trim())
                    },
                )

                Spacer(Modifier.size(Dimens.size24e))

                // The same resend label is put into the full sentence and used as the link, so the
                // clickable part matches that substring.
                val resend = c.a(R.string.confirm_code_resend_button)
                TextLink(
                    text = c.b(R.string.confirm_code_resend, resend),
                    link = resend,
                    onClick = {
                        focusManager.clearFocus()
                        resendCodeClicked()
                    },
                )
            }

            // region [-- confirm button --]
            val confirm = c.a(R.string.action_confirm)
            // Whether the button can be pressed is decided only by the view model's flag.
            buttonPrimary(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = Dimens.size20d),
                text = confirm,
                isEnabled = viewState.isConfirmButtonEnabled,
                testTag = R.string.test_tag_button_confirm,
                onClick = {
                    focusManager.clearFocus()
                    confirmCodeClicked()
                },
            )
            // endregion
        }

        // A null title or message falls back to the common_empty string resource, so the dialog
        // still shows when only one of them is set.
        if (viewState.errorDialogContent.isVisible) {
            showErrorAlertDialog(
                title = c.a(viewState.errorDialogContent.title ?: R.string.common_empty),
                message = c.a(viewState.errorDialogContent.message ?: R.string.common_empty),
                confirmButtonTitle = c.a(R.string.action_ok),
                onConfirmButtonClicked = alertDialogButtonClicked,
            )
        }

        // Shown whenever loading is true, separately from the other dialogs, so it can appear at
        // the same time as them.
        if (viewState.loading) {
            ProgressDialog(
                message = c.a(R.string.common_loading),
            )
        }

        // The Leave button sends EditEmail and the Stay button sends Confirm. Both primary and
        // tertiary handlers are empty, so only those two buttons change state.
        if (viewState.isBackButtonDialogVisible) {
            AlertDialog3(
                topIconContent = {
                    Icon(painter = painterResource(id = R.drawable.ic_gmail), contentDescription = "")
                },
                title = c.a(R.string.settings_change_email_dialog_title),
                message = c.a(R.string.settings_change_email_dialog_message_code),
                buttonPrimaryText = c.a(R.string.action_delete),
                buttonTertiaryText = c.a(R.string.action_not_now),
                customButtonsContent = {
                    buttonPrimary(
                        text = c.a(R.string.action_leave),
                        onClick = onDialogLeaveClicked,
                    )
                    Spacer(Modifier.size(Dimens.size16))
                    buttonTertiary(
                        text = c.a(R.string.action_stay),
                        onClick = onDialogStayClicked,
                    )
                },
                onPrimaryButtonClicked = { },
                onTertiaryButtonClicked = { },
            )
        }

        // The system back gesture uses the same handler as the top bar arrow, so both send the
        // same event.
        BackHandler { onBackClicked() }
    }
}
