/*
 * Shows the password settings screen, with a back button and two cards for changing or resetting
 * the password. The public composable sends each click to the view model as an event. It then
 * collects the navigation command the view model answers with and calls the matching callback. The
 * private overload only lays out the UI from plain lambdas.
 */
package com.pg.victoria.feature.settings.account_information.settings_password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.settings.account_information.components.AccountInfoCard
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.theme.Dimens
import com.sydalio.android.a
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to the Koin-provided instance, and the three callbacks perform whatever
 * navigation the view model asks for.
 */
@Composable
fun SettingsPasswordScreen(
    viewModel: SettingsPasswordViewModel = koinViewModel(),
    navBack: () -> Unit,
    navToChangePassword: () -> Unit,
    navToForgotPassword: () -> Unit,
) {
    val command = viewModel.collectCommandAsState()
    // Keyed on the collected command, the effect reruns only when that value changes; any value
    // other than the three navigation commands, such as no command yet, does nothing.
    LaunchedEffect(command) {
        when (command) {
            SettingsPasswordViewModel.SettingsPasswordCommand.Navigation.NavBack -> navBack()
            SettingsPasswordViewModel.SettingsPasswordCommand.Navigation.NavToChangePassword -> navToChangePassword()
            SettingsPasswordViewModel.SettingsPasswordCommand.Navigation.NavToForgotPassword -> navToForgotPassword()
            else -> {}
        }
    }

    // Remembering each lambda keyed on the view model keeps the same instance across
    // recompositions, so the stateless overload gets stable parameters until the view model
    // changes.
    val onBackClicked = remember(viewModel) { { viewModel.sendEvent(SettingsPasswordEvent.BackClicked) } }

    val onChangePasswordClicked =
        remember(viewModel) { { viewModel.sendEvent(SettingsPasswordEvent.ChangePasswordClicked) } }

    val onForgotPasswordClicked =
        remember(viewModel) { { viewModel.sendEvent(SettingsPasswordEvent.ForgotPasswordClicked) } }

    SettingsPasswordScreen(
        onBackClicked,
        onChangePasswordClicked,
        onForgotPasswordClicked,
    )
}

/**
 * Stateless layout: a scaffold whose top bar's back arrow calls onBackClicked, over a top-aligned
 * column holding the two option cards.
 */
@Composable
private fun SettingsPasswordScreen(
    onBackClicked: () -> Unit,
    onChangePasswordClicked: () -> Unit,
    onForgotPasswordClicked: () -> Unit,
) {
    Scaffold(topBar = {
        TopAppBarWithTitleAndBackButton(
            title = a(R.string.account_info_password),
            onBackClicked = onBackClicked,
        )
    }, backgroundColor = MaterialTheme.colors.background) { contentPaddings ->
        Column(
            modifier = Modifier
                .padding(paddingValues = contentPaddings)
                .padding(
                    vertical = Dimens.size24e
                )
                .fillMaxWidth(), verticalArrangement = Arrangement.Top
        ) {
            // The test tags let UI tests find each card; the call order sets the on-screen order,
            // with change password above forgot password.
            AccountInfoCard(
                modifier = Modifier.testTag(a(R.string.test_tag_button_go_change_password)),
                leadingIcon = R.drawable.ic_key,
                title = a(R.string.account_info_option_1),
                null,
                onClick = onChangePasswordClicked
            )
            Spacer(modifier = Modifier.height(Dimens.size12b))
            AccountInfoCard(
                modifier = Modifier.testTag(a(R.string.test_tag_button_go_forgot_password)),
                leadingIcon = R.drawable.ic_lock,
                title = a(R.string.account_info_option_2),
                null,
                onClick = onForgotPasswordClicked
            )
        }
    }
}
