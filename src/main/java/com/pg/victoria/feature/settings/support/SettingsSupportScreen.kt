/*
 * Shows a support settings screen with two buttons and turns each user action into an event sent
 * to the view model. One-shot commands from the view model either navigate back or open an email
 * with a log file attached. The public composable collects state and commands from the view model.
 * It passes the state and the callbacks to a private content composable that has no state of its
 * own. Loading, user-id and error dialogs appear purely from flags in that state.
 */
package com.pg.victoria.feature.settings.support

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.common.extensions.sendEmail
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.settings.support.SettingsSupportViewModel.Effect
import com.pg.victoria.feature.settings.support.SettingsSupportViewModel.State
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.common.components.dialogs.InfoAlertDialog
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel

@Composable
fun SettingsSupportScreen(
    viewModel: SettingsSupportViewModel = koinViewModel(),
    navBack: () -> Unit
) {
    // Reading the collected state here ties this composable to the view model's state, and the
    // same value is passed down to the content on every recomposition.
    val state = viewModel.collectStateAsState()
    val context = LocalContext.current

    val command = viewModel.collectCommandAsState()
    // Keyed on the command value, so the block restarts whenever a different command arrives; a
    // null value means nothing is pending and the block does nothing.
    LaunchedEffect(key1 = command) {
        command?.also {
            when (it) {
                // Navigation runs only through this command, so the back callback passed to the
                // content never calls navBack itself.
                Effect.Navigation.NavigateBack -> navBack()
                is Effect.Navigation.ShareLogFile -> context.sendEmail(
                    subject = "Device logs",
                    attachments = arrayOf(it.file)
                )
            }
        }
    }

    // Each callback sends exactly one Event, so any change to what happens on screen must go
    // through the view model's event handling.
    SettingsSupportContent(
        state = state,
        onBackClicked = { viewModel.sendEvent(Event.BackClicked) },
        onCloseUxCamDialogClicked = { viewModel.sendEvent(Event.DismissUxCamIdDialog) },
        onShowUxCamDialogClicked = { viewModel.sendEvent(Event.ShowUxCamIdDialog) },
        onSendLogsClicked = { viewModel.sendEvent(Event.SendLogsClicked) },
        onErrorButtonClicked = { viewModel.sendEvent(Event.DismissErrorDialog) }
    )
}

@Composable
private fun SettingsSupportContent(
    state: State,
    onBackClicked: () -> Unit,
    onCloseUxCamDialogClicked: () -> Unit,
    onShowUxCamDialogClicked: () -> Unit,
    onSendLogsClicked: () -> Unit,
    onErrorButtonClicked: () -> Unit
) {
    // System back goes through the same callback as the toolbar arrow, so both reach the view
    // model as BackClicked rather than leaving the screen directly.
    BackHandler(
        onBack = onBackClicked
    )

    Scaffold(
        topBar = {
            TopAppBarWithTitleAndBackButton(
                title = c.a(R.string.settings_support_title),
                onBackClicked = onBackClicked
            )
        },
        backgroundColor = MaterialTheme.colors.background,
        content = {
            Column(
                modifier = Modifier
                    .padding(it)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only this button gets the 36-size padding, which spaces it from the top and from
                // the button below.
                buttonPrimary(
                    modifier = Modifier
                        .padding(Dimens.size36),
                    text = c.a(R.string.settings_support_show_uxcam_id),
                    onClick = onShowUxCamDialogClicked
                )
                buttonPrimary(
                    text = c.a(R.string.settings_support_send_logs),
                    onClick = onSendLogsClicked
                )
            }

            if (state.loading) {
                // Placed after the column so it draws over the buttons while loading is true.
                ProgressDialog(c.a(R.string.common_loading))
            }

            if (state.isUxCamIdDialogShowing) {
                // Visibility depends only on the state flag, so the dialog stays until the view
                // model clears isUxCamIdDialogShowing after the close event.
                InfoAlertDialog(
                    message = state.userId,
                    buttonsContent = {
                        buttonPrimary(
                            text = c.a(R.string.action_close),
                            onClick = onCloseUxCamDialogClicked
                        )
                    }
                )
            }

            state.errorContent?.also {
                // The conditions are checked independently, so this dialog can appear together
                // with the progress or user-id dialogs. It stays until errorContent becomes null.
                showErrorAlertDialog(
                    message = c.a(it.errorType.toErrorMessageRes()),
                    confirmButtonTitle = c.a(R.string.action_ok),
                    onConfirmButtonClicked = onErrorButtonClicked
                )
            }
        }
    )
}
