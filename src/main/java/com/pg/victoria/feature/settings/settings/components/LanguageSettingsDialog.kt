/*
 * Shows a modal dialog that explains, in three numbered steps and a closing note, how to change
 * the app's language in the system's per-app locale settings. Both buttons call the caller's
 * callback, and Continue then opens those settings through a Context extension. Because dismiss
 * requests are ignored, the dialog can only go away if the caller reacts to that callback, so the
 * callback must clear whatever state keeps this dialog in composition.
 */
package com.pg.victoria.feature.settings.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.pg.victoria.common.extensions.openAppLocaleSettings
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonTertiary
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.dialogBackground
import com.pg.victoria.ui.theme.textPrimary

@Composable
internal fun LanguageSettingsDialog(
    onLanguageDialogNotNowClicked: () -> Unit,
) {
    // Read here during composition because composition locals can't be read inside the click
    // lambdas below, which run outside composition.
    val context = LocalContext.current
    // Can only be closed through the buttons, not by back press or tapping outside
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        // Clip comes before background so the background takes the rounded corners, and the scroll
        // keeps the buttons reachable when translated text or a small screen makes the content
        // taller than the window.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(Dimens.size16d))
                .background(MaterialTheme.colors.dialogBackground)
                .verticalScroll(rememberScrollState())
                .padding(Dimens.size20d),
            horizontalAlignment = Alignment.CenterHorizontally,
        ){
            TextHeader(
                text = stringResource(id = com.pg.grooming.braun.ipl.R.string.settings_language_alert_title),
                color = MaterialTheme.colors.textPrimary,
                modifier = Modifier.padding(bottom = Dimens.size12b),
            )
            TextNormal3(
                stringResource(id = com.pg.grooming.braun.ipl.R.string.settings_language_alert_sub_title),
            )
            Spacer(modifier = Modifier.size(Dimens.size24e))
            // Step numbers are passed explicitly and only feed the numbered-step label, so adding
            // or reordering steps means renumbering these calls by hand.
            LanguageSettingsSteps(
                number = 1,
                instruction = stringResource(id = com.pg.grooming.braun.ipl.R.string.settings_language_alert_step1)
            )
            Spacer(modifier = Modifier.size(Dimens.size24e))
            LanguageSettingsSteps(
                number = 2,
                instruction = stringResource(id = com.pg.grooming.braun.ipl.R.string.settings_language_alert_step2)
            )
            Spacer(modifier = Modifier.size(Dimens.size24e))
            LanguageSettingsSteps(
                number = 3,
                instruction = stringResource(id = com.pg.grooming.braun.ipl.R.string.settings_language_alert_step3)
            )
            DividerItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Dimens.size24e)
            )
            TextNormal3(
                stringResource(id = com.pg.grooming.braun.ipl.R.string.settings_language_alert_note),
            )
            buttonPrimary(
                text = stringResource(id = com.pg.grooming.braun.ipl.R.string.action_continue),
                modifier = Modifier.padding(top = Dimens.size24e, bottom = Dimens.size8b),
            ) {
                // Continue and Not now send the same callback, so the caller can't tell them
                // apart; only Continue also launches the locale settings screen.
                onLanguageDialogNotNowClicked()
                context.openAppLocaleSettings()
            }
            buttonTertiary(
                text = stringResource(id = com.pg.grooming.braun.ipl.R.string.action_not_now),
            ) {
                onLanguageDialogNotNowClicked()
            }
        }
    }
}

/**
 * Merging descendants makes accessibility services read the step label and its instruction
 * together as one element, rather than as two separate texts.
 */
@Composable
private fun LanguageSettingsSteps(
    number: Int,
    instruction: String
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .semantics(mergeDescendants = true) {},
) {
    // The number is the format argument of the numbered-step string, so number = 2 is placed into
    // that resource's placeholder.
    TextNormal3(
        text = stringResource(id = com.pg.grooming.braun.ipl.R.string.common_step_numbered, number),
        isBold = true,
    )
    // Fixed horizontal gap between the bold step label and its instruction text.
    Spacer(modifier = Modifier.width(Dimens.size12b))
    TextNormal3(
        text = instruction,
    )
}
