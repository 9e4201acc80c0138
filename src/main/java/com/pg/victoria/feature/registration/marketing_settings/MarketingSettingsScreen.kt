/*
 * Renders the marketing consent step of registration, with two checkboxes, two buttons and two
 * terms dialogs. The public overload reads state and commands from MarketingSettingsViewModel and
 * hands them to a stateless overload. State flows down into the layout and its two checkbox
 * helpers, and every user action flows back up as a MarketingSettingsEvent through one callback
 * that ends in sendEvent. Navigation happens only when the view model emits the Back command.
 * Whether each dialog is shown depends only on flags in the state.
 */
package com.pg.victoria.feature.registration.marketing_settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.rememberSpacerMultiplier
import com.pg.victoria.feature.registration.common.components.FirebaseTermsDialog
import com.pg.victoria.feature.registration.common.components.UXCamTermsDialog
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.common.components.CheckBoxTerms
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextCaption2
import com.pg.victoria.ui.theme.Dimens.buttonSpacing as buttonSpacerHeight
import com.pg.victoria.ui.theme.Dimens.size8 as captionBottomPadding
import com.pg.victoria.ui.theme.Dimens.size16 as checkBoxSpacerHeight
import com.pg.victoria.ui.theme.Dimens.size20d as screenContentPadding
import com.pg.victoria.ui.theme.Dimens.size24 as titleSpacerHeight

@Composable
fun MarketingSettingsScreen(viewModel: MarketingSettingsViewModel, navToNext: () -> Unit) {
    val command = viewModel.collectCommandAsState()
    // The effect restarts only when the collected command changes. Only NavigationCommand.Back
    // triggers navigation; every other command is ignored here.
    LaunchedEffect(command) {
        when (command) {
            MarketingSettingsViewModel.Command.NavigationCommand.Back -> navToNext()
            else -> Unit
        }
    }

    // System back does not navigate by itself; it sends Dismiss, and leaving the screen still
    // waits for the view model to emit the Back command.
    BackHandler(onBack = { viewModel.sendEvent(MarketingSettingsEvent.Dismiss) })

    // The inner overload gets only the current state and a forwarding lambda, so it holds no
    // reference to the view model.
    MarketingSettingsScreen(viewModel.collectStateAsState(), { viewModel.sendEvent(it) })
}

/**
 * Stateless layout in which every button, checkbox link and dialog action reports through the
 * single onClick sink.
 */
@Composable
internal fun MarketingSettingsScreen(viewState: MarketingSettingsViewModel.State, onClick: (MarketingSettingsEvent) -> Unit) {
    Scaffold(
        topBar = {},
        content = { contentPadding ->
            val spacerMultiplier = rememberSpacerMultiplier()
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .padding(screenContentPadding)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    TextHeader(stringResource(R.string.marketing_terms_title))
                    // Only the title gap is scaled by rememberSpacerMultiplier; the other spacers
                    // use fixed Dimens heights.
                    Spacer(
                        modifier = Modifier.height(titleSpacerHeight * spacerMultiplier)
                    )

                    TextCaption2(stringResource(R.string.marketing_terms_box_firebase_title), modifier = Modifier.padding(bottom = captionBottomPadding))
                    CheckBoxFirebase(viewState.firebaseChecked, onClick)
                    Spacer(modifier = Modifier.height(checkBoxSpacerHeight))
                    CheckBoxUXCam(viewState.uxCamChecked, onClick)
                }

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The accept button sends Load and the continue button sends Save; the screen
                    // changes no state itself.
                    buttonPrimary(text = stringResource(R.string.marketing_terms_accept), onClick = { onClick(MarketingSettingsEvent.Load) }, testTag = R.string.test_tag_button_accept_all)
                    Spacer(modifier = Modifier.height(buttonSpacerHeight))
                    buttonSecondary(text = stringResource(R.string.action_continue), onClick = { onClick(MarketingSettingsEvent.Save) }, testTag = R.string.test_tag_button_continue)
                }
            }
        }
    )

    // The dialogs are drawn after the Scaffold and are not part of its content. Each stays up
    // while its flag is true, and both can show at once if both flags are set.
    if (viewState.showFirebaseDialog) {
        FirebaseTermsDialog(onDoneClicked = { onClick(MarketingSettingsEvent.NavigationEvent.Next) })
    }
    if (viewState.showUXCamDialog) {
        UXCamTermsDialog(onDoneClicked = { onClick(MarketingSettingsEvent.SettingChange.Disable) })
    }
}

/**
 * The onClick parameter only accepts NavigationEvent values. The caller's (MarketingSettingsEvent)
 * -> Unit still fits because function parameters are contravariant. Pressing the box sends Back,
 * and the learn-more link sends Skip.
 */
@Composable
private fun ColumnScope.CheckBoxFirebase(checked: Boolean, onClick: (MarketingSettingsEvent.NavigationEvent) -> Unit) {
    val textWithActions = listOf(Pair(stringResource(id = R.string.action_learn_more), { onClick(MarketingSettingsEvent.NavigationEvent.Skip) }))
    CheckBoxTerms(
        modifier = Modifier
            .align(Alignment.CenterHorizontally),
        title = "",
        checkBoxState = checked,
        checkBoxPressed = { onClick(MarketingSettingsEvent.NavigationEvent.Back) },
        description = stringResource(R.string.marketing_terms_box_firebase_description, *textWithActions.map { it.first }.toTypedArray()),
        textWithActions = textWithActions
    )
}

/**
 * Same pattern as CheckBoxFirebase, limited to SettingChange events: pressing the box sends
 * Enable, and the learn-more link sends Reset.
 */
@Composable
private fun ColumnScope.CheckBoxUXCam(checked: Boolean, onClick: (MarketingSettingsEvent.SettingChange) -> Unit) {
    val textWithActions = listOf(Pair(stringResource(id = R.string.action_learn_more), { onClick(MarketingSettingsEvent.SettingChange.Reset) }))
    CheckBoxTerms(
        modifier = Modifier
            .align(Alignment.CenterHorizontally),
        title = "",
        checkBoxState = checked,
        checkBoxPressed = { onClick(MarketingSettingsEvent.SettingChange.Enable) },
        description = stringResource(R.string.marketing_terms_box_uxcam, *textWithActions.map { it.first }.toTypedArray()),
        textWithActions = textWithActions
    )
}
