/*
 * Builds the login screen in Jetpack Compose from two functions. A stateless LoginScreen draws the
 * fields, buttons and dialogs from a LoginViewModel.LoginState and reports user input through
 * lambdas. A second LoginScreen binds it to a LoginViewModel supplied by Koin. Data moves one way:
 * the collected state is passed down, each callback becomes a LoginAction sent with sendEvent, and
 * one-shot commands go through handleCommand to the navigation lambdas. Apart from the selected
 * tab index, focus and scroll position, everything shown comes from the state object.
 */
@file:JvmName("LoginScreenKt")

package com.pg.victoria.feature.login.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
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
import com.pg.victoria.ui.common.components.ButtonTotalGroup
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.ScreenTitle
import com.pg.victoria.ui.common.components.ButtonLink
import com.pg.victoria.ui.common.components.ItemStatus
import com.pg.victoria.ui.common.components.TextInput
import com.pg.victoria.ui.common.components.TopAppBarWithLogo
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.common.components.dialogs.showInfoAlertDialogWithTwoButtons
import com.pg.victoria.ui.theme.Dimens.size20d as screenPadding
import com.pg.victoria.ui.theme.Dimens.sectionSpacing
import com.uxcam.UXCamKt
import org.koin.androidx.compose.koinViewModel

/**
 * Stateless screen that reads only viewState and isInternetAvailable and holds no login logic.
 * Each button, field and dialog action leaves through one of the lambdas, so a caller can drive it
 * by passing a state and recording the calls.
 */
@Composable
fun LoginScreen(
    viewState: LoginViewModel.LoginState,
    isInternetAvailable: Boolean,
    onNextClicked: () -> Unit,
    onForgottenPasswordClicked: () -> Unit,
    alertDialogButtonClicked: () -> Unit,
    signUpClicked: () -> Unit,
    emailChanged: (email: String) -> Unit,
    passwordChanged: (password: String) -> Unit,
    onUserNotConfirmedDialogVerifyClicked: () -> Unit,
    onUserNotConfirmedDialogNotNowClicked: () -> Unit,
) {
    // The contentPadding that Scaffold hands to content is applied to the outer Column below, so
    // the form is not drawn under the top bar.
    Scaffold(
        topBar = {
            Box {
                // The navigation icon handler is an empty lambda, so tapping the icon does nothing
                // on this screen.
                TopAppBarWithLogo(navigationIconClicked = {})
                // Box stacks the banner over the app bar rather than below it. The status bar
                // inset padding keeps the banner clear of the system status bar, and the banner
                // shows only while isInternetAvailable is false.
                AnimatedSmartphoneNoInternetBanner(
                    modifier = Modifier.padding(WindowInsets.statusBars.asPaddingValues()),
                    visible = !isInternetAvailable,
                )
            }
        },

        content = { contentPadding ->
            val focusManager = LocalFocusManager.current
            val focusRequester = remember { FocusRequester() }

            LaunchedEffect(Unit) {
                // Keyed on Unit, this runs once when the content enters composition and puts focus
                // on the email field, which carries focusRequester through emailModifier. Effects
                // run after composition, so the requester is attached by then.
                focusRequester.requestFocus()
            }
            val view = LocalView.current

            var currentTabIndex by remember { mutableIntStateOf(0) }
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .imePadding(),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // The upper block holds the tabs, title, fields and forgot-password link. The
                // outer Column uses SpaceBetween, so the login button sits at the bottom when
                // content is shorter than the screen, and the whole column scrolls with imePadding
                // while the keyboard takes space.
                Column(
                    modifier = Modifier
                        .padding(horizontal = screenPadding)
                        .fillMaxWidth(),
                ) {
                    // Order matters: index 0 is the login tab and index 1 the sign-up tab, which
                    // matches the starting value of 0 for currentTabIndex.
                    val tabTitles = listOf(
                        stringResource(id = R.string.action_login),
                        stringResource(id = R.string.action_signup),
                    )

                    // Any selection stores the new index in local state and then calls
                    // signUpClicked, and the index itself is not passed on. The index lives only
                    // in this composition and returns to 0 if the content leaves composition.
                    ButtonTotalGroup(
                        modifier = Modifier.fillMaxWidth(),
                        items = tabTitles,
                        selectedItem = currentTabIndex,
                        newSelectedItem = {
                            currentTabIndex = it
                            signUpClicked()
                        },
                    )
                    Spacer(modifier = Modifier.height(sectionSpacing))

                    ScreenTitle(
                        title = stringResource(id = R.string.login_title),
                    )
                    Spacer(modifier = Modifier.height(sectionSpacing))

                    // The email field gets the focus requester used at startup.
                    // onGloballyPositioned hands its current layout coordinates to the UXCam SDK
                    // on every placement, so the occluded area follows the field when it moves,
                    // for example when the keyboard scrolls the column.
                    val emailModifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .onGloballyPositioned { coordinates ->
                            UXCamKt.occludeSensitiveComposable(
                                "LoginScreen - email",
                                view,
                                coordinates,
                                false,
                            )
                        }
                    // The label is the email word formatted into the required-input template
                    // resource.
                    val emailLabel = stringResource(
                        id = R.string.common_suffix_required_input,
                        stringResource(id = R.string.common_email),
                    )
                    // Only the message text is chosen here: userNotFound picks the not-found text,
                    // otherwise the generic email error. Whether any message appears is decided
                    // separately by isError below.
                    val emailError = if (viewState.validationError.userNotFound) {
                        stringResource(id = R.string.error_user_not_found)
                    } else {
                        stringResource(id = R.string.login_email_error)
                    }
                    TextInput(
                        title = emailLabel,
                        errorMessage = emailError,
                        isError = viewState.email
                            .isNotBlank() && !viewState.isLoginEnabled,
                        type = ItemStatus.IdleStatus,
                        modifier = emailModifier,
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            autoCorrect = false,
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.moveFocus(FocusDirection.Next)
                            },
                        ),
                        testTagResInput = R.string.test_tag_input_email,
                        testTagResErrorLabel = R.string.test_tag_error_invalid_email,
                        textChanged = {
                            emailChanged(it.trim())
                        },
                    )

                    // Unlike the email field, the password field takes no focus requester; it is
                    // occluded for UXCam in the same way.
                    val passwordModifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned { coordinates ->
                            UXCamKt.occludeSensitiveComposable(
                                "LoginScreen - password",
                                view,
                                coordinates,
                                false,
                            )
                        }
                    val passwordLabel = stringResource(
                        id = R.string.common_suffix_required_input,
                        stringResource(id = R.string.common_password),
                    )
                    val passwordError = stringResource(id = R.string.login_password_error)
                    // Password errors depend on isPasswordValid rather than isLoginEnabled, so the
                    // password can be flagged independently of the email. Done clears focus
                    // instead of moving on, since this is the last field. Input is trimmed like
                    // the email, so leading or trailing spaces never reach passwordChanged.
                    TextInput(
                        title = passwordLabel,
                        errorMessage = passwordError,
                        isError = viewState.password
                            .isNotBlank() && !viewState.isPasswordValid,
                        type = ItemStatus.ActiveStatus,
                        modifier = passwordModifier,
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            autoCorrect = false,
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.clearFocus()
                            },
                        ),
                        testTagResInput = R.string.test_tag_input_password,
                        testTagResErrorLabel = R.string.test_tag_error_invalid_password,
                        textChanged = {
                            passwordChanged(it.trim())
                        },
                    )
                    val forgotPasswordLabel =
                        stringResource(id = R.string.login_button_forgotten_password)

                    // Focus is cleared before the click is forwarded, so neither text field keeps
                    // focus while the action is handled.
                    ButtonLink(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        text = forgotPasswordLabel,
                        onClick = {
                            focusManager.clearFocus()
                            onForgottenPasswordClicked()
                        },
                    )
                }
                val continueButtonText = stringResource(id = R.string.action_login)
                buttonPrimary(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = screenPadding),
                    text = continueButtonText,
                    isEnabled = viewState.password.isNotBlank() &&
                            viewState.email.isNotBlank() &&
                            viewState.isLoginEnabled,
                    onClick = {
                        focusManager.clearFocus()
                        onNextClicked()
                    },
                )
            }
            if (viewState.errorDialogContent.isVisible) {
                // Shown while errorDialogContent.isVisible is true. Title and message resource ids
                // are optional and fall back to common_empty, so stringResource always receives an
                // id. Confirming calls alertDialogButtonClicked, and whether the dialog closes
                // depends on the state that comes back.
                showErrorAlertDialog(
                    title = stringResource(
                        id = viewState.errorDialogContent
                            .title ?: R.string.common_empty,
                    ),
                    message = stringResource(
                        id = (
                                viewState.errorDialogContent
                                    .message ?: R.string.common_empty
                                ),
                    ),
                    confirmButtonTitle = stringResource(id = R.string.action_ok),
                    onConfirmButtonClicked = alertDialogButtonClicked,
                )
            }
            if (viewState.isUserNotConfirmedDialogVisible) {
                // Two-button dialog driven by isUserNotConfirmedDialogVisible: the primary button
                // calls onUserNotConfirmedDialogVerifyClicked and the tertiary one
                // onUserNotConfirmedDialogNotNowClicked. The three overlays are checked
                // independently, so more than one can be composed at once.
                showInfoAlertDialogWithTwoButtons(
                    title = stringResource(id = R.string.forgot_password_not_confirmed_dialog_title),
                    message = stringResource(id = R.string.forgot_password_not_confirmed_dialog_message),
                    iconRes = R.drawable.ic_information,
                    iconClipShape = RectangleShape,
                    buttonPrimaryText = stringResource(id = R.string.action_send_code),
                    buttonTertiaryText = stringResource(id = R.string.action_not_now),
                    onPrimaryButtonClicked = onUserNotConfirmedDialogVerifyClicked,
                    onTertiaryButtonClicked = onUserNotConfirmedDialogNotNowClicked,
                )
            }
            if (viewState.loading) {
                // Progress overlay tied to viewState.loading. It has no dismiss callback here, so
                // it goes away only when loading turns false.
                ProgressDialog(message = stringResource(id = R.string.common_loading))
            }
        },
    )
}

/**
 * Stateful entry point that gets LoginViewModel from Koin unless one is passed in. It collects the
 * view model's state and commands and maps each callback of the stateless LoginScreen to a
 * LoginAction.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel = koinViewModel(),
    navToInit: () -> Unit,
    navToForgotPassword: () -> Unit,
    navToRegistration: () -> Unit,
    navToConfirmCode: (email: String, password: String) -> Unit,
) {
    // Each new state recomposes this function, and the stateless screen below with it.
    val state = viewModel.collectStateAsState()
    val command = viewModel.collectCommandAsState()

    // Keyed on the command value, the block restarts when a different command arrives. A null
    // command is skipped, and a command equal to the current key does not restart it.
    LaunchedEffect(command) {
        command?.let {
            handleCommand(it, navToInit, navToForgotPassword, navToRegistration, navToConfirmCode)
        }
    }

    // isInternetAvailable is read from the same state object and passed separately. Each callback
    // is a thin wrapper that sends one LoginAction through sendEvent and does no work of its own.
    LoginScreen(
        viewState = state,
        isInternetAvailable = state.isInternetAvailable,
        onNextClicked = {
            viewModel.sendEvent(LoginAction.SignUpClicked)
        },
        onForgottenPasswordClicked = {
            viewModel.sendEvent(LoginAction.ForgotPasswordClicked)
        },
        alertDialogButtonClicked = {
            viewModel.sendEvent(LoginAction.LoginClicked)
        },
        signUpClicked = {
            viewModel.sendEvent(LoginAction.ShowPasswordToggled)
        },
        emailChanged = { email ->
            viewModel.sendEvent(LoginAction.EmailChanged(email))
        },
        passwordChanged = { password ->
            viewModel.sendEvent(LoginAction.PasswordChanged(password))
        },
        onUserNotConfirmedDialogVerifyClicked = {
            viewModel.sendEvent(LoginAction.AppleSignInClicked)
        },
        onUserNotConfirmedDialogNotNowClicked = {
            viewModel.sendEvent(LoginAction.GoogleSignInClicked)
        },
    )
}

/**
 * Routes a view-model effect to at most one navigation lambda. It is called from the
 * LaunchedEffect above, once per distinct non-null command.
 */
private fun handleCommand(
    command: LoginViewModel.LoginEffect,
    navToInit: () -> Unit,
    navToForgotPassword: () -> Unit,
    navToRegistration: () -> Unit,
    navToConfirmCode: (email: String, password: String) -> Unit,
) {
    // The Navigation objects are matched by equality and NavigateToVerification by type, which
    // passes on its email and password. Any other LoginEffect falls to else and is ignored.
    when (command) {
        LoginViewModel.LoginEffect.Navigation.NavigateHome -> navToInit()
        LoginViewModel.LoginEffect.Navigation.Back -> navToForgotPassword()
        LoginViewModel.LoginEffect.Navigation.Dismiss -> navToRegistration()
        is LoginViewModel.LoginEffect.Navigation.NavigateToVerification ->
            navToConfirmCode(command.email, command.password)
        else -> {}
    }
}
