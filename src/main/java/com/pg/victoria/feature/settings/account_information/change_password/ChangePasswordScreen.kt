/*
 * Drives a change-password form in Compose by wiring a view model to a stateless screen. The
 * public overload collects the view model's State and its one-shot navigation command, turns
 * commands into a back navigation (with a toast on success), and hands the state plus
 * event-sending lambdas to the private overload. The private overload draws three masked password
 * inputs, a continue button gated by the state, and overlay error and progress dialogs. Each
 * keystroke or click becomes an event sent to the view model, whose new State triggers
 * recomposition.
 */
package com.pg.victoria.feature.settings.account_information.change_password

import android.widget.Toast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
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
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.TextInput
import com.pg.victoria.ui.common.components.ItemStatus
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.theme.Dimens.size20d as screenPadding
import com.uxcam.UXCamKt

import org.koin.androidx.compose.koinViewModel

/**
 * Entry point used by navigation; the view model defaults to the Koin-provided instance, and
 * navToBack is called only in response to a navigation command.
 */
@Composable
fun ChangePasswordScreen(
    viewModel: ChangePasswordViewModel = koinViewModel(),
    navToBack: () -> Unit,
) {
    // Recomposes this screen whenever the view model publishes a new State, so every field flag
    // and dialog below reads from this one snapshot.
    val viewState = viewModel.collectStateAsState()

    // Navigation commands are collected apart from State so they can trigger side effects such as
    // a toast and back navigation.
    val navCommand = viewModel.collectCommandAsState()
    val context = LocalContext.current
    // Keyed on the command, the effect restarts each time a different command arrives; any value
    // not matched below does nothing.
    LaunchedEffect(navCommand) {
        when (navCommand) {
            ChangePasswordViewModel.ChangePasswordAction.Navigation.NavigateBack -> {
                navToBack()
            }

            // On success the toast is shown first using the composition's Context, then navToBack
            // leaves the screen, so the message stays up after the screen is gone.
            ChangePasswordViewModel.ChangePasswordAction.Navigation.PasswordChangedSuccess -> {
                Toast.makeText(
                    context,
                    context.getString(R.string.settings_change_password_toast_success),
                    Toast.LENGTH_LONG,
                ).show()
                navToBack()
            }

            else -> Unit
        }
    }

    // Delegates to the private overload, translating each UI callback into a ChangePasswordEvent
    // for the view model; the stateless overload never touches the view model directly.
    ChangePasswordScreen(
        viewState = viewState,
        onBackClicked = { viewModel.sendEvent(ChangePasswordEvent.Dismiss) },
        alertDialogButtonClicked = { viewModel.sendEvent(ChangePasswordEvent.Submit) },
        onContinueClicked = { viewModel.sendEvent(ChangePasswordEvent.Back) },
        currentPasswordChanged = { viewModel.sendEvent(ChangePasswordEvent.CurrentPasswordChanged(it)) },
        onFocusChanged = { viewModel.sendEvent(ChangePasswordEvent.FocusChanged(it)) },
        newPasswordChanged = { viewModel.sendEvent(ChangePasswordEvent.NewPasswordChanged(it)) },
        confirmPasswordChanged = { viewModel.sendEvent(ChangePasswordEvent.ConfirmPasswordChanged(it)) },
    )
}

/**
 * Stateless rendering of the form: all values come from viewState and all user actions leave
 * through the callbacks.
 */
@Composable
private fun ChangePasswordScreen(
    viewState: ChangePasswordViewModel.State,
    onBackClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    alertDialogButtonClicked: () -> Unit,
    currentPasswordChanged: (String) -> Unit,
    onFocusChanged: (isFocused: Boolean) -> Unit,
    newPasswordChanged: (String) -> Unit,
    confirmPasswordChanged: (String) -> Unit,
) {
    // The top bar stacks the title bar and the offline banner in a Column so the banner appears
    // directly beneath the title.
    Scaffold(
        topBar = {
            Column {
                TopAppBarWithTitleAndBackButton(
                    title = stringResource(R.string.home_profile_change_password),
                    onBackClicked = onBackClicked,
                )
                // The banner is shown while isInternetAvailable is false and hidden again as soon
                // as connectivity returns in State.
                AnimatedSmartphoneNoInternetBanner(visible = !viewState.isInternetAvailable)
            }
        },
        content = { contentPadding ->
            val focusManager = LocalFocusManager.current
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .padding(start = screenPadding, top = screenPadding, end = screenPadding)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .imePadding(),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // Groups the three inputs so SpaceBetween in the outer Column treats them as one
                // block and spreads the leftover height between this block and the continue
                // button.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The host View is read once here and passed, together with each field's
                    // layout coordinates, to the occlusion calls below.
                    val view = LocalView.current

                    // Password fields are masked in UXCam session recordings.
                    TextInput(
                        modifier = Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned {
                                // Runs on every global position change, so the masked area keeps
                                // following the field as the content scrolls or shifts for the
                                // keyboard.
                                UXCamKt.occludeSensitiveComposable("ChangePasswordScreen - current password", view, it, false)
                            },
                        title = stringResource(R.string.settings_change_password_current_password),
                        errorMessage = stringResource(R.string.login_password_error),
                        isError = viewState.isPasswordIncorrect,
                        type = ItemStatus.ActiveStatus,
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            autoCorrectEnabled = false,
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Next,
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = { focusManager.moveFocus(FocusDirection.Down) },
                        ),
                        textChanged = { currentPasswordChanged(it) },
                        testTagResInput = R.string.test_tag_input_current_password,
                    )

                    // Reports focus on this field only; the view model can use it, for example, to
                    // show the requirement hints while the user is typing the new password.
                    TextInput(
                        modifier = Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned {
                                UXCamKt.occludeSensitiveComposable("ChangePasswordScreen - new password", view, it, false)
                            }
                            .onFocusChanged {
                                // Fires on both gaining and losing focus, so clearing focus from
                                // the continue button or Done also reports false here.
                                onFocusChanged(it.isFocused)
                            },
                        title = stringResource(R.string.settings_change_password_new_password),
                        completableHint = viewState.requiredPasswordConditions,
                        isError = viewState.shouldIErrorOnPassword(),
                        type = ItemStatus.ActiveStatus,
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            autoCorrectEnabled = false,
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Next,
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = { focusManager.moveFocus(FocusDirection.Down) },
                        ),
                        textChanged = { newPasswordChanged(it) },
                        testTagResInput = R.string.test_tag_input_new_password,
                    )

                    // The mismatch error is suppressed while this field is empty: with newPassword
                    // "abc" and confirmPassword "", no error shows, but "ab" shows the mismatch
                    // message until it matches.
                    TextInput(
                        modifier = Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned {
                                UXCamKt.occludeSensitiveComposable("ChangePasswordScreen - confirm password", view, it, false)
                            },
                        title = stringResource(R.string.settings_change_password_confirm_password),
                        errorMessage = stringResource(R.string.settings_change_password_password_mismatch),
                        isError = !viewState.doPasswordsMatch && viewState.confirmPassword.isNotEmpty(),
                        type = ItemStatus.ActiveStatus,
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            autoCorrectEnabled = false,
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = { focusManager.clearFocus() },
                        ),
                        textChanged = { confirmPasswordChanged(it) },
                        testTagResInput = R.string.test_tag_input_confirm_password,
                    )
                }

                // Enabled only while isSubmittable is true; on click, focus is cleared before the
                // continue callback, so any pending focus-loss event for the new password field is
                // sent before the continue event.
                buttonPrimary(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = screenPadding),
                    text = stringResource(R.string.action_continue),
                    isEnabled = viewState.isSubmittable,
                    testTag = R.string.test_tag_button_continue,
                    onClick = {
                        focusManager.clearFocus()
                        onContinueClicked()
                    },
                )
            }
            if (viewState.errorDialogContent.isVisible) {
                // Null title or message ids fall back to the common_empty resource, so
                // stringResource always gets a valid id; the dialog stays until State clears
                // isVisible.
                showErrorAlertDialog(
                    title = stringResource(viewState.errorDialogContent.title ?: R.string.common_empty),
                    message = stringResource(viewState.errorDialogContent.message ?: R.string.common_empty),
                    confirmButtonTitle = stringResource(R.string.action_ok),
                    onConfirmButtonClicked = alertDialogButtonClicked,
                )
            }
            if (viewState.loading) {
                // Drawn after the form and the error dialog, so it overlays them whenever loading
                // is true; both dialogs are independent checks and can appear together.
                ProgressDialog(message = stringResource(R.string.common_loading))
            }
        },
    )
}
