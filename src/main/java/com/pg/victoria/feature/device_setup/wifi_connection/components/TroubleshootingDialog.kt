/*
 * Shows two modal Compose dialogs for the Wi-Fi setup step and holds no state of its own. The
 * first explains that the Wi-Fi list could not be obtained, lists three hints as icon-and-text
 * rows, and offers skip, contact-us and retry actions. The second asks the user to confirm
 * skipping Wi-Fi or to retry. Each public function only wraps its private content in a Dialog and
 * forwards the caller's callbacks unchanged, so the caller decides when each dialog is in
 * composition and what every button does.
 */
package com.pg.victoria.feature.device_setup.wifi_connection.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.ButtonLink
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.common.components.buttonTertiary
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.dialogs.DialogContentWrapper
import com.pg.victoria.ui.theme.Dimens

/**
 * The dialog stays on screen for as long as the caller keeps composing it, so the caller must stop
 * showing it inside these callbacks to make it go away.
 */
@Composable
fun TroubleshootingDialog(
    onContactUsClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    onSkipWiFiClicked: () -> Unit
) {
    // Dismiss requests are ignored; the dialog closes only through one of its actions.
    Dialog(onDismissRequest = {}) {
        TroubleshootingDialogContent(
            onContactUsClicked = onContactUsClicked,
            onRetryClicked = onRetryClicked,
            onSkipWiFiClicked = onSkipWiFiClicked
        )
    }
}

@Composable
private fun TroubleshootingDialogContent(
    onContactUsClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    onSkipWiFiClicked: () -> Unit
) {
    DialogContentWrapper {
        // Arrangement.End pushes the skip link to the trailing edge, above the rest of the
        // content.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            ButtonLink(
                text = stringResource(id = R.string.wifi_network_skip_wifi_button),
                onClick = onSkipWiFiClicked
            )
        }
        // A null contentDescription makes accessibility services skip this icon, so the header and
        // description text carry the meaning.
        Icon(
            painter = painterResource(id = R.drawable.ic_wifi_signal_none),
            modifier = Modifier.size(Dimens.size72b),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(Dimens.size24e))
        TextHeader(text = stringResource(id = R.string.dialog_getting_wifi_list_title))
        Spacer(modifier = Modifier.height(Dimens.size24e))
        TextNormal3(text = stringResource(id = R.string.dialog_getting_wifi_list_description))
        Spacer(modifier = Modifier.height(Dimens.size10b))
        DividerItem()
        Spacer(modifier = Modifier.height(Dimens.size20d))
        // The first hint row sets an icon size of size32b, which is the same as ContentLineItem's
        // default.
        ContentLineItem(
            painter = painterResource(id = R.drawable.ic_wifi_router),
            description = stringResource(id = R.string.dialog_wifi_disconnected_item_router_info),
            iconModifier = Modifier.size(Dimens.size32b)
        )
        Spacer(modifier = Modifier.height(Dimens.size24e))
        // Padding comes before size, so the icon draws at size24f while its box grows by
        // spacingExtraSmall on every side, making the row's footprint comparable to the larger
        // first icon.
        ContentLineItem(
            painter = painterResource(id = R.drawable.ic_connectivity_progress),
            description = stringResource(id = R.string.dialog_getting_wifi_list_option_2),
            iconModifier = Modifier
                .padding(Dimens.spacingExtraSmall)
                .size(Dimens.size24f)
        )
        Spacer(modifier = Modifier.height(Dimens.size24e))
        ContentLineItem(
            painter = painterResource(id = R.drawable.ic_info),
            description = stringResource(id = R.string.dialog_getting_wifi_list_option_3),
            iconModifier = Modifier
                .padding(Dimens.spacingExtraSmall)
                .size(Dimens.size24f)
        )
        Spacer(modifier = Modifier.height(Dimens.size32))
        // The lambda calls onContactUsClicked at click time, so it behaves the same as passing the
        // callback directly.
        buttonPrimary(
            text = stringResource(id = R.string.action_contact_us),
            onClick = { onContactUsClicked() })
        Spacer(modifier = Modifier.height(Dimens.size16b))

        // Retry is a tertiary button here, while the skip-confirmation dialog shows retry as a
        // secondary button.
        buttonTertiary(
            text = stringResource(id = R.string.action_retry),
            onClick = onRetryClicked
        )
    }
}

/**
 * Lays out one hint as a decorative icon followed by its text, with a size12b gap between them.
 * The icon's size and padding come only from iconModifier, so a caller that passes its own
 * modifier must include a size itself.
 */
@Composable
private fun ContentLineItem(
    painter: Painter,
    iconModifier: Modifier = Modifier.size(Dimens.size32b),
    description: String,
) {
    // CenterVertically keeps the icon centred against the text when the description wraps onto
    // several lines.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = iconModifier,
        )
        Spacer(modifier = Modifier.width(Dimens.size12b))
        TextNormal3(
            text = description
        )
    }
}

/**
 * Asks the user to confirm skipping the Wi-Fi step. It has no contact-us action and no hint rows,
 * only skip and retry.
 */
@Composable
fun TroubleshootingSkipWiFiDialog(
    onSkipClicked: () -> Unit,
    onRetryClicked: () -> Unit
) {
    // Dismiss requests are ignored; the dialog closes only through one of its actions.
    Dialog(onDismissRequest = {}) {
        TroubleshootingSkipWiFiDialogContent(
            onSkipClicked = onSkipClicked,
            onRetryClicked = onRetryClicked
        )
    }
}

@Composable
private fun TroubleshootingSkipWiFiDialogContent(
    onSkipClicked: () -> Unit,
    onRetryClicked: () -> Unit
) {
    DialogContentWrapper {
        Icon(
            painter = painterResource(id = R.drawable.ic_information),
            modifier = Modifier.size(Dimens.size72b),
            contentDescription = null
        )

        Spacer(modifier = Modifier.height(Dimens.size24e))

        TextHeader(text = stringResource(id = R.string.wifi_network_skip_wifi_title))

        Spacer(modifier = Modifier.height(Dimens.size12b))
        // This is the only text here given TextAlign.Center; the first dialog's TextNormal3 calls
        // keep that component's default alignment.
        TextNormal3(
            text = stringResource(id = R.string.wifi_network_skip_wifi_description),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(Dimens.size24e))

        // Skip is the primary action here, whereas the first dialog offers skipping only as a
        // small link at the top.
        buttonPrimary(
            text = stringResource(id = R.string.action_skip),
            onClick = onSkipClicked
        )

        Spacer(modifier = Modifier.height(Dimens.size16b))

        buttonSecondary(
            text = stringResource(id = R.string.action_retry),
            onClick = onRetryClicked
        )
    }
}
