/*
 * Shows a modal notice that a legal text has changed, with an icon, title, a message containing a
 * tappable part, and a confirm button. A private composable holds the layout, and a
 * module-internal wrapper fills it with the terms-of-use strings and passes both callbacks
 * through. The caller decides when the notice goes away by no longer composing it.
 */
package com.pg.victoria.feature.settings.legal

import com.pg.victoria.ui.theme.TypographyStyles
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextLink
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.textPrimary

/**
 * The same layout fits any legal-update notice: callers pass the whole message plus the piece of
 * it meant to react to taps. Since onDismissRequest is empty, the dialog remains as long as the
 * caller keeps composing it.
 */
@Composable
private fun LegalTextUpdatedDialog(
    title: String,
    message: String,
    clickableMessagePart: String,
    onClickablePartClicked: () -> Unit,
    onDoneClicked: () -> Unit
) {
    // The dialog can only be closed through the confirm button.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // Clipping comes before background so the surface colour fills only the rounded shape, and
        // padding comes last so the content sits inside the coloured area.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .clip(shape = RoundedCornerShape(Dimens.size16f))
                .background(MaterialTheme.colors.surface)
                .padding(Dimens.size32)
        ) {
            // The bell is decorative, so contentDescription is null and screen readers skip it.
            Image(
                painter = painterResource(id = R.drawable.ic_bell),
                contentDescription = null,
                modifier = Modifier
                    .size(Dimens.size72b)
                    .clip(shape = RoundedCornerShape(Dimens.size16f))
            )
            Spacer(modifier = Modifier.height(Dimens.size24e))
            TextHeader(
                text = title,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colors.textPrimary
            )
            Spacer(modifier = Modifier.height(Dimens.size24e))
            // The link argument is the same string the wrapper placed inside the message, so it
            // matches a part of the shown text.
            TextLink(
                text = message,
                link = clickableMessagePart,
                textAlign = TextAlign.Center,
                style = TypographyStyles.textNormal3(false),
                color = MaterialTheme.colors.textPrimary,
                onClick = onClickablePartClicked
            )
            Spacer(modifier = Modifier.height(Dimens.size32))
            buttonPrimary(
                text = com.sydalio.android.a(R.string.action_okay),
                onClick = onDoneClicked
            )
        }
    }
}

@Composable
internal fun TermsOfUseUpdatedDialog(
    onClickHereClicked: () -> Unit,
    onOkayClicked: () -> Unit
) {
    // The clickable text is fetched once and used twice, so the wording inside the message and the
    // link text cannot drift apart.
    val clickableParts = com.sydalio.android.a(R.string.settings_legal_terms_of_use_update_dialog_message_clickable)
    // Tapping the linked part calls onClickHereClicked, and the button calls onOkayClicked.
    LegalTextUpdatedDialog(
        title = com.sydalio.android.a(R.string.settings_legal_terms_of_use_update_dialog_title),
        message = com.sydalio.android.b(R.string.settings_legal_terms_of_use_update_dialog_message, clickableParts),
        clickableMessagePart = clickableParts,
        onClickablePartClicked = onClickHereClicked,
        onDoneClicked = onOkayClicked
    )
}
