/*
 * Shows a modal confirmation for deleting an account that asks for the user's password. The dialog
 * keeps no state of its own: the error flag, the delete button's enabled state and whether the
 * forgotten-password link shows all come in as parameters. Every user action goes back out through
 * a callback, and the password reaches the caller only as trimmed text through passwordChanged.
 * Back presses and taps outside do nothing, so the caller closes the dialog by no longer composing
 * it, typically from its cancel or confirm handling.
 */
package com.pg.victoria.ui.common.components.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sydalio.android.a
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.*
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.backgroundContentLightNew
import com.pg.victoria.ui.theme.divider
import com.pg.victoria.ui.theme.textPrimary
import com.uxcam.UXCamKt

/**
 * onForgottenPasswordClicked defaults to a no-op and isForgottenPasswordButtonVisible defaults to
 * false, so callers without a recovery flow can leave both out.
 */
@Composable
fun DeleteAccountDialog(
    isPasswordFieldError: Boolean,
    isDeleteAccountButtonEnabled: Boolean,
    isForgottenPasswordButtonVisible: Boolean = false,
    passwordChanged: (String) -> Unit,
    onForgottenPasswordClicked: () -> Unit = {},
    onConfirmDeleteClicked: () -> Unit,
    onCancelDeleteClicked: () -> Unit,
) {
    // Both dismiss flags are false and onDismissRequest is empty, so the dialog cannot be closed
    // from outside its own buttons.
    Dialog(
        onDismissRequest = {},
        properties =
            DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            ),
    ) {
        // Read inside the Dialog content and shared by the keyboard Done action and the
        // forgotten-password link, both of which drop focus from the password field.
        val focusManager = LocalFocusManager.current
        // Modifier order matters here. Clipping before background gives a rounded background.
        // Scrolling before padding makes the padding scroll with the content, which lets the tall
        // column fit on short screens or when the keyboard takes space.
        Column(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(Dimens.size24g))
                    .background(color = MaterialTheme.colors.background)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = Dimens.size20d, vertical = Dimens.size32),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription marks the warning icon as decorative, so accessibility
            // services skip it.
            Image(
                modifier =
                Modifier
                    .size(Dimens.size72b)
                    .clip(CircleShape),
                painter = painterResource(id = R.drawable.ic_warning_red),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.height(Dimens.size24e))
            TextHeader(
                text = a(R.string.action_delete_account),
                color = MaterialTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(Dimens.size24e))
            TextNormal(
                text = a(R.string.home_delete_account_description),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(Dimens.size16b))
            // The divider is inset by size68 on each side so it stays shorter than the text above
            // and below it.
            DividerItem(
                modifier = Modifier.padding(horizontal = Dimens.size68),
                color = MaterialTheme.colors.divider,
            )
            Spacer(modifier = Modifier.height(Dimens.size32))
            TextNormal(
                text = a(R.string.home_delete_account_delete_password_description),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(Dimens.size16b))
            // The view is captured during composition because the onGloballyPositioned callback is
            // not composable and cannot read LocalView itself.
            val currentView = LocalView.current

            // Hides the password field from UXCam session recordings
            val uxCamModifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    UXCamKt.occludeSensitiveComposable("DeleteAccountDialog - Password", currentView, coordinates, true)
                }
            // Input is trimmed before it is passed on, so " secret " reaches passwordChanged as
            // "secret". The Password keyboard type and disabled autocorrect keep suggestions off,
            // and Done clears focus instead of submitting.
            TextInput(
                title = a(R.string.common_password),
                errorMessage = a(R.string.home_delete_account_password_error),
                type = ItemStatus.ActiveStatus,
                isError = isPasswordFieldError,
                textChanged = { textChanged -> passwordChanged(textChanged.trim()) },
                keyboardOptions =
                KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
                modifier = uxCamModifier,
                keyboardActions =
                KeyboardActions(
                    onDone = { focusManager.clearFocus() },
                ),
                bgColorFocused = MaterialTheme.colors.backgroundContentLightNew,
                bgColorUnfocused = MaterialTheme.colors.backgroundContentLightNew,
                testTagResInput = R.string.test_tag_input_password
            )

            // The link is composed only when the flag is true. It is pushed to the end edge of the
            // centred column and clears focus before handing control to the caller.
            if (isForgottenPasswordButtonVisible) {
                SmallButtonLink(
                    modifier = Modifier.align(Alignment.End),
                    text = a(R.string.login_button_forgotten_password),
                    onClick = {
                        focusManager.clearFocus()
                        onForgottenPasswordClicked.invoke()
                    },
                    contentPadding = PaddingValues(),
                )
            }
            // The confirm button passes no password along, so the caller must act on the value it
            // collected through passwordChanged. Whether the button can be pressed depends
            // entirely on isDeleteAccountButtonEnabled.
            buttonPrimary(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = a(R.string.action_delete_account),
                isEnabled = isDeleteAccountButtonEnabled,
                testTag = R.string.test_tag_button_delete_account,
                onClick = onConfirmDeleteClicked,
            )
            Spacer(modifier = Modifier.height(Dimens.size24e))
            // This button has no enabled flag. Because the dialog ignores back presses and outside
            // taps, it is the in-dialog way to back out.
            buttonTertiary(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = a(R.string.action_not_now),
                testTag = R.string.test_tag_button_not_now,
                onClick = onCancelDeleteClicked,
            )
        }
    }
}
