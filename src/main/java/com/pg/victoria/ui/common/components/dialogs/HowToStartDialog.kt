/*
 * Shows a modal start dialog that no back press or outside tap can close. It stays on screen for
 * as long as the caller keeps composing it, and its only exits are the three callbacks it is
 * given. The content is a rounded, vertically scrollable column: a centered title and subtitle, a
 * product image, a primary get-started button, a tertiary buy button, a divider, and a closing
 * line whose trailing words form a tappable link.
 */
package com.pg.victoria.ui.common.components.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonTertiary
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextLink
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.divider
import com.pg.victoria.ui.theme.textPrimary

@Composable
internal fun HowToStartDialog(
    onGetStartedClicked: () -> Unit,
    onBuyProductClicked: () -> Unit,
    onAccountInformationClicked: () -> Unit,
) {
    // Both flags must stay false together with the empty onDismissRequest. The flags only decide
    // whether that lambda is called, so turning one on would still close nothing unless the lambda
    // is given a real handler.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        // Modifier order matters here: clip comes before background so the surface colour stays
        // inside the rounded corners. Padding comes before verticalScroll, so the padding stays
        // fixed while the content scrolls within it.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(Dimens.size24g))
                .background(MaterialTheme.colors.surface)
                .padding(
                    horizontal = Dimens.size20d,
                    vertical = Dimens.size32,
                )
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // fillMaxWidth lets TextAlign.Center center the text across the whole dialog width
            // rather than only within the text's own bounds.
            TextHeader(
                text = c.a(R.string.multi_sku_how_to_dialog_title),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(Dimens.size22b))
            TextNormal3(
                text = c.a(R.string.multi_sku_how_to_dialog_subtitle),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(Dimens.size22b))

            // The image stretches to full width, and the default Fit scaling keeps its aspect
            // ratio; a null contentDescription marks it as decorative.
            Image(
                painter = painterResource(id = R.drawable.victoria_package),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(Dimens.size32))
            // testTag receives a string resource id, not literal text.
            buttonPrimary(
                text = c.a(R.string.action_get_started),
                onClick = onGetStartedClicked,
                testTag = R.string.test_tag_button_get_started,
            )
            Spacer(modifier = Modifier.height(Dimens.size12b))
            buttonTertiary(
                text = c.a(R.string.multi_sku_how_to_dialog_buy_button),
                onClick = onBuyProductClicked,
                testTag = R.string.test_tag_button_buy_product,
            )
            Spacer(modifier = Modifier.height(Dimens.size32))
            // The divider separates the two action buttons from the account line, with equal
            // Dimens.size32 gaps above and below it.
            DividerItem(color = MaterialTheme.colors.divider)
            Spacer(modifier = Modifier.height(Dimens.size32))

            // The shown text is the bottom text, a space, then the account-information string.
            // link repeats that second string, so it matches the end of text exactly.
            TextLink(
                text = c.a(R.string.multi_sku_how_to_dialog_bottom_text) + " " + c.a(
                    R.string.multi_sku_how_to_dialog_account_information,
                ),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.textPrimary,
                link = c.a(
                    R.string.multi_sku_how_to_dialog_account_information,
                ),
                onClick = onAccountInformationClicked,
            )
        }
    }
}
