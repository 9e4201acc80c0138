/*
 * Shows a screen where the user enters a new e-mail address, backed by a Koin-provided
 * ChangeEmailViewModel. The public composable collects the view model's state and one-shot
 * commands, turns navigation commands into the caller's callbacks, and passes user interactions
 * back as ChangeEmailAction events. The internal overload is stateless: it draws the top bar with
 * an offline banner, the e-mail field and the Continue button from the state it is given. On top
 * of the scaffold it shows error, progress and leave-confirmation dialogs, each driven by its own
 * state flag. The system back press takes the same path as the top bar's back arrow.
 */
package com.pg.victoria.feature.settings.account_information.change_email

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.error.AnimatedSmartphoneNoInternetBanner
import com.pg.victoria.ui.common.components.TextInput
import com.pg.victoria.ui.common.components.ItemStatus
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonTertiary
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.common.components.dialogs.AlertDialog3
import com.pg.victoria.ui.theme.Dimens.buttonSpacing as dialogButtonSpacing
import com.pg.victoria.ui.theme.Dimens.size20d as screenContentPadding
import com.uxcam.UXCamKt

import org.koin.androidx.compose.koinViewModel

@Composable
fun ChangeEmailScreen(
    viewModel: ChangeEmailViewModel = koinViewModel(),
    navBack: () -> Unit,
    navToConfirmCode: (String) -> Unit,
) {
    // State and command are collected separately, so a command can trigger navigation without
    // being part of the rendered state.
    val viewState = viewModel.collectStateAsState()
    val command = viewModel.collectCommandAsState()

    // Keyed on the command, so the effect runs again each time a new command arrives. A null
    // command means nothing is pending, and command types other than the two navigation ones are
    // ignored here.
    LaunchedEffect(command) {
        if (command != null) {
            when (command) {
                // The success command carries the e-mail address, which is passed to the
                // confirm-code destination.
                ChangeEmailViewModel.ChangeEmailEffect.Navigation.Back -> navBack()
                is ChangeEmailViewModel.ChangeEmailEffect.Navigation.EmailChangeSuccess -> navToConfirmCode(command.email)
                else -> Unit
            }
        }
    }

    // Each callback forwards exactly one action to the view model through sendEvent. The stateless
    // overload never talks to the view model itself.
    ChangeEmailScreen(
        viewState = viewState,
        onBackClicked = { viewModel.sendEvent(ChangeEmailAction.SubmitRequested) },
        onContinueClicked = { viewModel.sendEvent(ChangeEmailAction.ErrorDismissed) },
        onEmailChanged = { viewModel.sendEvent(ChangeEmailAction.EmailEntered(it)) },
        alertDialogButtonClicked = { viewModel.sendEvent(ChangeEmailAction.ConfirmRequested) },
        onDialogStayClicked = { viewModel.sendEvent(ChangeEmailAction.DialogDismissed) },
        onDialogLeaveClicked = { viewModel.sendEvent(ChangeEmailAction.ResendRequested) }
    )
}

/**
 * Everything the UI shows comes from viewState, and every interaction leaves through a callback.
 * This lets the layout be composed without a view model.
 */
@Composable
internal fun ChangeEmailScreen(
    viewState: ChangeEmailViewModel.State,
    onBackClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onEmailChanged: (String) -> Unit,
    alertDialogButtonClicked: () -> Unit,
    onDialogStayClicked: () -> Unit,
    onDialogLeaveClicked: () -> Unit,
) {
    Scaffold(
        topBar = {
            Column {
                TopAppBarWithTitleAndBackButton(
                    title = stringResource(R.string.home_profile_change_email),
                    onBackClicked = onBackClicked
                )
                // The banner is visible only while isInternetAvailable is false.
                AnimatedSmartphoneNoInternetBanner(visible = !viewState.isInternetAvailable)
            }
        },
        content = { contentPadding ->
            val focusManager = LocalFocusManager.current
            val focusRequester = remember { FocusRequester() }
            LaunchedEffect(Unit) {
                // LaunchedEffect(Unit) runs once, when the content first enters composition, and
                // not on recompositions. By then the focusRequester modifier below is attached to
                // the field, so the field receives focus as the screen opens.
                focusRequester.requestFocus()
            }
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .padding(horizontal = screenContentPadding, vertical = screenContentPadding)
                    .fillMaxSize()
                    .imePadding(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // The host View is read here, during composition, because the onGloballyPositioned
                // callback below needs it outside composition to occlude the field.
                val view = LocalView.current
                // The error is shown only when submit is disabled and the field is not blank. For
                // example, an empty field shows no error, while "abc" with submit disabled does.
                // The message is the taken-address text when validationError.isEmailTaken is set,
                // and the general e-mail error otherwise.
                TextInput(
                    title = stringResource(R.string.settings_change_email_box_title),
                    errorMessage = if (viewState.validationError.isEmailTaken) {
                        stringResource(R.string.registration_email_taken_error)
                    } else {
                        stringResource(R.string.login_email_error)
                    },
                    isError = !viewState.isSubmitEnabled && viewState.email.isNotBlank(),
                    type = ItemStatus.IdleStatus,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .onGloballyPositioned { coordinates ->
                            // Hide the typed e-mail address in session recordings
                            UXCamKt.occludeSensitiveComposable("ChangeEmailScreen - email", view, coordinates, false)
                        },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        autoCorrect = false,
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    testTagResInput = R.string.test_tag_input_email,
                    textChanged = { textChanged -> onEmailChanged(textChanged) },
                )
                // Enabling depends only on isSubmitEnabled, the same flag that drives the field's
                // error state above.
                buttonPrimary(
                    text = stringResource(R.string.action_continue),
                    isEnabled = viewState.isSubmitEnabled,
                    testTag = R.string.test_tag_button_continue,
                    onClick = onContinueClicked,
                )
            }
        },
    )

    // A null title or message falls back to the common_empty resource, so stringResource always
    // receives a valid id.
    if (viewState.errorDialogContent.isVisible) {
        showErrorAlertDialog(
            title = stringResource(viewState.errorDialogContent.title ?: R.string.common_empty),
            message = stringResource(viewState.errorDialogContent.message ?: R.string.common_empty),
            confirmButtonTitle = stringResource(R.string.action_ok),
            onConfirmButtonClicked = alertDialogButtonClicked,
        )
    }

    // The progress dialog stays up for as long as the state reports loading, and it has no dismiss
    // callback of its own here.
    if (viewState.loading) {
        ProgressDialog(stringResource(R.string.common_loading))
    }

    // Both default button callbacks are empty, so the dialog closes only through the state change
    // that follows the Leave or Stay buttons.
    if (viewState.isBackButtonDialogVisible) {
        // The visible Leave and Stay buttons come from customButtonsContent and are separated by
        // the dialog button spacing. The topIconContent slot is left empty, so the dialog shows no
        // top icon.
        AlertDialog3(
            title = stringResource(R.string.settings_change_email_dialog_title),
            message = stringResource(R.string.settings_change_email_dialog_message),
            buttonPrimaryText = stringResource(R.string.action_delete),
            buttonTertiaryText = stringResource(R.string.action_not_now),
            onPrimaryButtonClicked = {},
            onTertiaryButtonClicked = {},
            customButtonsContent = {
                buttonPrimary(
                    text = stringResource(R.string.action_leave),
                    onClick = onDialogLeaveClicked,
                )
                Spacer(modifier = Modifier.height(dialogButtonSpacing))
                buttonTertiary(
                    text = stringResource(R.string.action_stay),
                    onClick = onDialogStayClicked,
                )
            },
            topIconContent = {},
        )
    }

    // System back behaves like the top bar back button
    BackHandler { onBackClicked() }
}
