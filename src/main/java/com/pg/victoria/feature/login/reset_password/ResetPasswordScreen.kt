/*
 * Builds the reset-password screen from a display-only content composable and a screen composable
 * that connects it to a ResetPasswordViewModel supplied by Koin. State flows one way: the screen
 * collects the view model's State, and ResetPasswordContent draws it. Every tap, keystroke and
 * focus change goes back through lambdas that the screen turns into ResetPasswordAction events.
 * Navigation arrives separately, as a NavigationEffect command that a LaunchedEffect acts on. The
 * error, progress and leave-confirmation dialogs are overlays shown or hidden only by flags in
 * State.
 */
package com.pg.victoria.feature.login.reset_password

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import com.sydalio.android.a as sydalioString
import com.sydalio.android.b as sydalioFormattedString
import com.sydalio.android.c as sydalioContextString
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.ui.common.components.CodeBubbles
import com.pg.victoria.ui.common.components.ItemStatus
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextInput
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TopAppBarWithLogoAndBackIcon
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.common.components.buttonTertiary
import com.pg.victoria.ui.common.components.dialogs.AlertDialog3
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.theme.Dimens.buttonSpacing as DialogButtonSpacing
import com.pg.victoria.ui.theme.Dimens.size12 as Size12
import com.pg.victoria.ui.theme.Dimens.size20d as Size20
import com.pg.victoria.ui.theme.Dimens.size24 as Size24
import com.pg.victoria.ui.theme.Dimens.size32 as Size32
import com.uxcam.UXCamKt
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Holds no screen state of its own apart from the scroll state and the focus manager it reads, so
 * any change to what is shown must come through a new viewState. A null title selects the logo top
 * bar, and a non-null title selects the titled bar; both bars send back presses to onBackClicked.
 */
@Composable
internal fun ResetPasswordContent(
    title: String?,
    viewState: ResetPasswordViewModel.State,
    onNextClicked: () -> Unit,
    onBackClicked: () -> Unit,
    alertDialogButtonClicked: () -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    passwordChanged: (String) -> Unit,
    onResendCodeClicked: () -> Unit,
    codeChanged: (String) -> Unit,
    onDialogStayClicked: () -> Unit,
    onDialogLeaveClicked: () -> Unit,
) {
    // The Scaffold's contentPadding is applied first on the inner Column so the form starts below
    // the top bar instead of under it.
    Scaffold(
        topBar = {
            if (title != null) {
                TopAppBarWithTitleAndBackButton(
                    title = title,
                    onBackClicked = onBackClicked,
                )
            } else {
                TopAppBarWithLogoAndBackIcon(
                    navigationIconClicked = onBackClicked,
                )
            }
        },
    ) { contentPadding ->
        val focusManager = LocalFocusManager.current
        // SpaceBetween keeps the form block at the top and the button block at the bottom when
        // everything fits. verticalScroll and imePadding let the column scroll instead of being
        // clipped when the keyboard takes up space.
        Column(
            modifier =
                Modifier
                    .padding(contentPadding)
                    .padding(start = Size20, top = Size20, end = Size20)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .imePadding(),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                TextHeader(
                    text = sydalioString(R.string.reset_password_title),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                )
                Spacer(
                    modifier = Modifier.height(Size24),
                )
                // viewState.email is passed along with the step-one string resource, so the
                // instructions change whenever the view model's email changes.
                TextNormal(
                    text =
                        sydalioFormattedString(
                            R.string.reset_password_step_1,
                            viewState.email,
                        ),
                )

                Spacer(
                    modifier = Modifier.height(Size24),
                )

                // Each code value is trimmed before it is forwarded, so " 1234 " reaches
                // codeChanged as "1234". The error styling follows
                // viewState.invalidVerificationCode. The same focusManager is shared with the
                // password field's Done action.
                CodeBubbles(
                    onValueChanged = { codeChanged(it.trim()) },
                    isError = viewState.invalidVerificationCode,
                    focusManager = focusManager,
                )

                Spacer(
                    modifier = Modifier.height(Size32),
                )

                TextNormal(
                    text = sydalioString(R.string.reset_password_step_2),
                )

                Spacer(
                    modifier = Modifier.height(Size24),
                )

                // The view is read here, during composition, because the onGloballyPositioned
                // lambda below runs after layout and cannot read composition locals.
                val thisView = LocalView.current

                // isFocused comes from viewState, not from the field itself, so focus styling only
                // updates once the view model sends back the value reported through
                // onFocusChanged. onGloballyPositioned runs after each layout pass, so the
                // occluded area follows the field as it scrolls or moves with the keyboard. The
                // Done key clears focus, which also produces a focus-lost report.
                TextInput(
                    title =
                        sydalioFormattedString(
                            R.string.common_suffix_required_input,
                            sydalioString(R.string.common_password),
                        ),
                    completableHint = viewState.requiredPasswordConditions,
                    isFocused = viewState.isFocused,
                    type = ItemStatus.ActiveStatus,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned { layoutCoordinates ->
                                // Hide the password field from session recordings
                                UXCamKt.occludeSensitiveComposable(
                                    "HiddenNetworkDialog - password",
                                    thisView,
                                    layoutCoordinates,
                                    false,
                                )
                            }
                            .onFocusChanged {
                                // This is the only place focus is reported, so the view model sees
                                // both gaining focus and losing it, including the loss caused by
                                // Done or the reset button.
                                onFocusChanged(it.isFocused)
                            },
                    keyboardOptions =
                        KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            autoCorrect = false,
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Done,
                        ),
                    keyboardActions =
                        KeyboardActions(
                            onDone = { focusManager.clearFocus() },
                        ),
                    testTagResInput = R.string.test_tag_input_password,
                    textChanged = { password -> passwordChanged(password) },
                )

                Spacer(
                    modifier = Modifier.width(Size24),
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth().padding(bottom = Size20),
            ) {
                // Enabled only when both flags are true: a valid code with a password that fails
                // its conditions still leaves the button disabled.
                buttonPrimary(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = sydalioString(R.string.action_reset),
                    isEnabled = viewState.let { it.isPasswordValid && it.isVerificationCodeValid },
                ) {
                    // Focus is cleared before the action is sent, so the keyboard is dismissed and
                    // the field gives up focus before the reset request starts.
                    focusManager.clearFocus()
                    onNextClicked()
                }

                Spacer(
                    modifier = Modifier.width(Size12),
                )

                // Resend is always enabled; it does not depend on the validity flags that gate the
                // reset button.
                buttonTertiary(
                    text = sydalioString(R.string.reset_password_resend_button),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    onClick = onResendCodeClicked,
                )
            }
        }

        // A null title or message falls back to R.string.common_empty, so the dialog still appears
        // with blank text instead of failing. Its only button sends alertDialogButtonClicked.
        if (viewState.errorDialogContent.isVisible) {
            showErrorAlertDialog(
                title =
                    sydalioString(
                        viewState.errorDialogContent.title ?: R.string.common_empty,
                    ),
                message =
                    sydalioString(
                        viewState.errorDialogContent.message ?: R.string.common_empty,
                    ),
                confirmButtonTitle = sydalioString(R.string.action_ok),
                onConfirmButtonClicked = alertDialogButtonClicked,
            )
        }

        // It is composed after the form, so the loading overlay sits above the form while
        // viewState.loading is true.
        if (viewState.loading) {
            ProgressDialog(
                message = sydalioString(R.string.common_loading),
            )
        }
        // The buttons the user sees come from customButtonsContent: Leave calls
        // onDialogLeaveClicked and Stay calls onDialogStayClicked. The warning icon has no content
        // description.
        if (viewState.isBackButtonDialogVisible) {
            AlertDialog3(
                title = sydalioString(R.string.settings_change_email_dialog_title),
                message = sydalioString(R.string.settings_change_email_dialog_message_code),
                buttonPrimaryText = sydalioString(R.string.action_delete),
                buttonTertiaryText = sydalioString(R.string.action_not_now),
                onPrimaryButtonClicked = {},
                onTertiaryButtonClicked = {},
                customButtonsContent = {
                    buttonPrimary(
                        text = sydalioString(R.string.action_leave),
                        onClick = onDialogLeaveClicked,
                    )
                    Spacer(
                        modifier = Modifier.height(DialogButtonSpacing),
                    )
                    buttonSecondary(
                        text = sydalioString(R.string.action_stay),
                        onClick = onDialogStayClicked,
                    )
                },
                topIconContent = {
                    Icon(
                        imageVector = Icons.Filled.Warning,
                        contentDescription = null,
                    )
                },
            )
        }
        // The system back gesture goes through the same onBackClicked as the top bar, so the view
        // model decides what back does instead of the screen being popped directly.
        BackHandler { onBackClicked() }
    }
}

/**
 * The default view model is resolved from Koin with email as its parameter. title is passed
 * through to choose the top bar. navToInit and navToBack are called only in response to navigation
 * commands.
 */
@Composable
fun ResetPasswordScreen(
    email: String,
    title: String? = null,
    viewModel: ResetPasswordViewModel = koinViewModel { parametersOf(email) },
    navToInit: () -> Unit,
    navToBack: () -> Unit,
) {
    val viewState: ResetPasswordViewModel.State = viewModel.collectStateAsState()
    // The command is nullable; null and any effect not matched below lead to no navigation.
    val command: ResetPasswordViewModel.NavigationEffect? = viewModel.collectCommandAsState()

    val context = LocalContext.current
    // Keyed on command, so the block runs again each time the collected command value changes and
    // not on ordinary recompositions.
    LaunchedEffect(command) {
        when (command) {
            ResetPasswordViewModel.NavigationEffect.Screen.CloseScreen -> navToBack()
            ResetPasswordViewModel.NavigationEffect.Screen.SuccessScreen -> {
                // The success toast is shown before navToInit, using the context captured while
                // the screen is still composed.
                Toast
                    .makeText(
                        context,
                        sydalioContextString.c(
                            context,
                            R.string.settings_change_password_toast_success,
                        ),
                        Toast.LENGTH_SHORT,
                    )
                    .show()
                navToInit()
            }

            else -> Unit
        }
    }
    // Each UI callback maps to exactly one ResetPasswordAction sent to the view model.
    ResetPasswordContent(
        title = title,
        viewState = viewState,
        onNextClicked = { viewModel.sendEvent(ResetPasswordAction.DoneClicked) },
        onBackClicked = { viewModel.sendEvent(ResetPasswordAction.BackClicked) },
        alertDialogButtonClicked = { viewModel.sendEvent(ResetPasswordAction.SubmitClicked) },
        onFocusChanged = { viewModel.sendEvent(ResetPasswordAction.FocusChanged(it)) },
        passwordChanged = { viewModel.sendEvent(ResetPasswordAction.PasswordChanged(it)) },
        onResendCodeClicked = { viewModel.sendEvent(ResetPasswordAction.DismissDialog) },
        codeChanged = { viewModel.sendEvent(ResetPasswordAction.EmailChanged(it)) },
        onDialogStayClicked = { viewModel.sendEvent(ResetPasswordAction.CloseClicked) },
        onDialogLeaveClicked = { viewModel.sendEvent(ResetPasswordAction.ResendClicked) },
    )
}
