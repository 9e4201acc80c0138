/*
 * Shows the account information settings screen and sends the user's taps to its view model. The
 * screen reads the view model's state and pending command and hands the state to a stateless
 * content composable; each callback sends one action through sendEvent. A LaunchedEffect maps
 * navigation commands to the lambdas passed in by the caller. Dialogs and the loading overlay are
 * chosen by state flags and drawn after the Scaffold, so they sit on top of it.
 */
package com.pg.victoria.feature.settings.account_information.account_information

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.error.AnimatedSmartphoneNoInternetBanner
import com.pg.victoria.feature.settings.account_information.components.AccountInfoCard
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.common.components.dialogs.DeleteAccountDialog
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.theme.Dimens

import org.koin.androidx.compose.koinViewModel

/**
 * The view model comes from Koin unless the caller passes one. Navigation is passed in as lambdas,
 * so the screen only asks for a destination and never owns the navigation itself.
 */
@Composable
fun AccountInformationScreen(
    viewModel: AccountInformationViewModel = koinViewModel(),
    navBack: () -> Unit,
    navToInit: () -> Unit,
    navToChangePassword: () -> Unit,
    navToChangeEmail: () -> Unit
) {
    // The state is read again on each recomposition, so every new ViewState redraws the content
    // below.
    val viewState = viewModel.collectStateAsState()
    // This value can be null, which the effect below treats as no pending command.
    val viewEffect = viewModel.collectCommandAsState()

    // Keyed on the command value, so the effect starts again only when the collected command
    // changes by equality between compositions. The same command seen twice in a row will not run
    // a second time.
    LaunchedEffect(viewEffect) {
        // Only the NavigationEffect cases listed here do anything. Any other command hits the else
        // branch and is ignored.
        viewEffect?.let { command ->
            when (command) {
                AccountInformationViewModel.ViewEffect.NavigationEffect.NavigateBack -> navBack()
                AccountInformationViewModel.ViewEffect.NavigationEffect.NavigateToLogin -> navToInit()
                AccountInformationViewModel.ViewEffect.NavigationEffect.NavigateToDeleteAccount -> navToChangeEmail()
                AccountInformationViewModel.ViewEffect.NavigationEffect.NavigateToChangePassword -> navToChangePassword()
                else -> Unit
            }
        }
    }

    // Every callback sends exactly one action to the view model. None of them changes UI state
    // here, so what happens next depends on the view model's reply.
    AccountInformationContent(
        viewState = viewState,
        onBackClicked = { viewModel.sendEvent(AccountInformationAction.LogoutRequested) },
        onLogoutClicked = { viewModel.sendEvent(AccountInformationAction.CancelRequested) },
        onDeleteAccountDialogClicked = { viewModel.sendEvent(AccountInformationAction.ConfirmRequested) },
        onPasswordChanged = { viewModel.sendEvent(AccountInformationAction.EmailEntered(it)) },
        onDeleteAccountClicked = { viewModel.sendEvent(AccountInformationAction.PasswordEntered(viewState.password)) },
        onDeleteAccountDialogCancelClicked = { viewModel.sendEvent(AccountInformationAction.DialogDismissed) },
        onChangeEmailClicked = { viewModel.sendEvent(AccountInformationAction.ChangePasswordRequested) },
        onChangePasswordClicked = { viewModel.sendEvent(AccountInformationAction.ChangeEmailRequested) },
        onAlertDialogButtonClicked = { viewModel.sendEvent(AccountInformationAction.DeleteAccountRequested) }
    )
}

/**
 * Builds everything from viewState and the callbacks alone and keeps no state of its own.
 */
@Composable
private fun AccountInformationContent(
    viewState: AccountInformationViewModel.ViewState,
    onBackClicked: () -> Unit,
    onLogoutClicked: () -> Unit,
    onDeleteAccountDialogClicked: () -> Unit,
    onPasswordChanged: (String) -> Unit,
    onDeleteAccountClicked: () -> Unit,
    onDeleteAccountDialogCancelClicked: () -> Unit,
    onChangeEmailClicked: () -> Unit,
    onChangePasswordClicked: () -> Unit,
    onAlertDialogButtonClicked: () -> Unit
) {
    // The top bar and the banner are stacked in one Column, so the banner shows just under the
    // title. The body is then padded by both through contentPadding.
    Scaffold(
        topBar = {
            Column {
                TopAppBarWithTitleAndBackButton(
                    title = c.a(R.string.home_profile_account_information),
                    onBackClicked = onBackClicked
                )
                // The banner is visible only while isInternetAvailable is false.
                AnimatedSmartphoneNoInternetBanner(visible = !viewState.isInternetAvailable)
            }
        },
        backgroundColor = MaterialTheme.colors.background
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .padding(contentPadding)
                .padding(vertical = Dimens.size24e)
                .fillMaxSize()
        ) {
            // Both Columns share one Box. This one sits at the default top-start place, while the
            // second is aligned to the bottom centre.
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The email card shows the current email from state as its subtitle. The test tag
                // lets UI tests find it.
                AccountInfoCard(
                    modifier = Modifier.testTag(c.a(R.string.test_tag_button_go_email)),
                    leadingIcon = R.drawable.ic_envelope,
                    title = c.a(R.string.common_email),
                    subtitle = viewState.email,
                    onClick = onChangeEmailClicked
                )
                Spacer(modifier = Modifier.height(Dimens.size12b))
                // Unlike the email card, the password card gets no subtitle value.
                AccountInfoCard(
                    modifier = Modifier.testTag(c.a(R.string.test_tag_button_go_password)),
                    leadingIcon = R.drawable.ic_key,
                    title = c.a(R.string.common_password),
                    subtitle = null,
                    onClick = onChangePasswordClicked
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.size20b)
                    .align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The buttons take the test tag as a string resource id rather than as a resolved
                // string.
                buttonPrimary(
                    text = c.a(R.string.home_logout),
                    testTag = R.string.test_tag_button_log_out,
                    onClick = onLogoutClicked
                )
                Spacer(modifier = Modifier.height(Dimens.size24e))
                buttonSecondary(
                    text = c.a(R.string.action_delete_account),
                    testTag = R.string.test_tag_button_delete_account,
                    onClick = onDeleteAccountDialogClicked
                )
            }
        }
    }

    // Each overlay check is separate, so more than one can show at once. For example, if isLoading
    // and alertDialogContent.visible are both true, both the progress dialog and the alert are
    // drawn.
    if (viewState.isDeleteAccountDialogVisible) {
        // The error flag and the enabled flag for the delete button come straight from state. Each
        // password edit is passed to onPasswordChanged.
        DeleteAccountDialog(
            isPasswordFieldError = viewState.showsPasswordError,
            isDeleteAccountButtonEnabled = viewState.isSubmitEnabled,
            passwordChanged = onPasswordChanged,
            onConfirmDeleteClicked = onDeleteAccountClicked,
            onCancelDeleteClicked = onDeleteAccountDialogCancelClicked
        )
    }
    if (viewState.isLoading) {
        ProgressDialog(
            message = c.a(R.string.common_loading)
        )
    }

    // A null message resource id falls back to common_error_unknown. So an alert with message =
    // null shows the unknown error text.
    if (viewState.alertDialogContent.visible) {
        val resId = viewState.alertDialogContent.message
        showErrorAlertDialog(
            message = resId?.let { c.a(it) }
                ?: c.a(R.string.common_error_unknown),
            iconDrawableRes = R.drawable.ic_warning_red,
            confirmButtonTitle = c.a(R.string.action_ok),
            onConfirmButtonClicked = onAlertDialogButtonClicked
        )
    }
}
