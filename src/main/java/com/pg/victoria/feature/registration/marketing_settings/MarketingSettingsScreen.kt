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
import com.pg.victoria.feature.registration.common.components.firebaseTermsDialog
import com.pg.victoria.feature.registration.common.components.uxCamTermsDialog
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.common.components.checkBoxTermsWithActions
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextCaption2
import com.pg.victoria.ui.theme.buttonSpacerHeight
import com.pg.victoria.ui.theme.captionBottomPadding
import com.pg.victoria.ui.theme.checkBoxSpacerHeight
import com.pg.victoria.ui.theme.screenContentPadding
import com.pg.victoria.ui.theme.titleSpacerHeight

@Composable
fun MarketingSettingsScreen(viewModel: MarketingSettingsViewModel, navToNext: () -> Unit) {
    val command = viewModel.collectCommandAsState()
    // The effect restarts only when the collected command changes. Only Navigation.Next triggers
    // navigation; every other command is ignored here.
    LaunchedEffect(command) {
        when (command) {
            MarketingSettingsViewModel.Command.Navigation.Next -> navToNext()
            else -> Unit
        }
    }

    // System back does not pop the screen directly. It is sent to the view model as Dismiss, which
    // decides what happens next.
    BackHandler(onBack = { viewModel.sendEvent(MarketingSettingsEvent.Dismiss) })

    MarketingSettingsScreen(viewModel.collectStateAsState(), { viewModel.sendEvent(it) })
}

@Composable
private fun MarketingSettingsScreen(viewState: MarketingSettingsViewModel.ViewState, onClick: (MarketingSettingsEvent) -> Unit) {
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
                    // Only this spacer is scaled by the multiplier; the others use fixed heights.
                    Spacer(
                        modifier = Modifier.height(titleSpacerHeight * spacerMultiplier)
                    )

                    TextCaption2(stringResource(R.string.marketing_terms_box_firebase_title), modifier = Modifier.padding(bottom = captionBottomPadding))
                    CheckBoxFirebase(viewState.isFirebaseChecked, onClick)
                    Spacer(modifier = Modifier.height(checkBoxSpacerHeight))
                    CheckBoxUXCam(viewState.isUxCamChecked, onClick)
                }

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Primary sends Load and secondary sends Save, so the two buttons are handled
                    // differently.
                    buttonPrimary(text = stringResource(R.string.marketing_terms_accept), onClick = { onClick(MarketingSettingsEvent.Load) }, testTag = R.string.test_tag_button_accept_all)
                    Spacer(modifier = Modifier.height(buttonSpacerHeight))
                    buttonSecondary(text = stringResource(R.string.action_continue), onClick = { onClick(MarketingSettingsEvent.Save) }, testTag = R.string.test_tag_button_continue)
                }
            }
        }
    )

    // Dialogs are composed after the Scaffold so they draw over it. Each one stays visible only
    // while its flag in the view state is true.
    if (viewState.showFirebaseDialog) {
        firebaseTermsDialog(onDismiss = { onClick(MarketingSettingsEvent.NavigationEvent.Next) })
    }
    if (viewState.showUxCamDialog) {
        uxCamTermsDialog(onDismiss = { onClick(MarketingSettingsEvent.SettingChange.Disable) })
    }
}

@Composable
private fun ColumnScope.CheckBoxFirebase(checked: Boolean, onClick: (MarketingSettingsEvent.NavigationEvent) -> Unit) {
    // Each pair is a clickable phrase and its action. The labels are spread, in order, as format
    // arguments into the description, so the string resource needs one placeholder per pair.
    val textWithActions = listOf(Pair(stringResource(id = R.string.action_learn_more), { onClick(MarketingSettingsEvent.NavigationEvent.Skip) }))
    checkBoxTermsWithActions(
        modifier = Modifier
            .align(Alignment.CenterHorizontally),
        textStyle = "",
        checked = checked,
        onCheckedChange = { onClick(MarketingSettingsEvent.NavigationEvent.Back) },
        formattedTerms = stringResource(R.string.marketing_terms_box_firebase_description, *textWithActions.map { it.first }.toTypedArray()),
        textWithActions = textWithActions
    )
}

@Composable
private fun ColumnScope.CheckBoxUXCam(checked: Boolean, onClick: (MarketingSettingsEvent.SettingChange) -> Unit) {
    // Same pattern as the Firebase box: the learn-more label fills the placeholder in
    // marketing_terms_box_uxcam.
    val textWithActions = listOf(Pair(stringResource(id = R.string.action_learn_more), { onClick(MarketingSettingsEvent.SettingChange.Reset) }))
    checkBoxTermsWithActions(
        modifier = Modifier
            .align(Alignment.CenterHorizontally),
        textStyle = "",
        checked = checked,
        onCheckedChange = { onClick(MarketingSettingsEvent.SettingChange.Enable) },
        formattedTerms = stringResource(R.string.marketing_terms_box_uxcam, *textWithActions.map { it.first }.toTypedArray()),
        textWithActions = textWithActions
    )
}
