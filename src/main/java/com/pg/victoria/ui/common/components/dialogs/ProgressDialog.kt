/*
 * Two progress dialogs share one body: a rounded surface card with an accent-colored spinner and
 * optional centered text. They differ only in how dismissal is handled. Neither keeps a shown or
 * hidden flag, so the caller controls visibility by whether it composes them.
 */
package com.pg.victoria.ui.common.components.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.textPrimary

/**
 * A spinner with an optional message. Back press and outside taps do not close it: it stays until
 * the caller stops composing it.
 */
@Composable
fun ProgressDialog(message: String? = null) {
    // The dismiss callback is empty and both dismiss flags are false, so no user action can close
    // it.
    Dialog(onDismissRequest = {}, properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
        ProgressDialogContent(message)
    }
}

/**
 * As ProgressDialog, but back press and outside taps call [onCloseRequest].
 */
@Composable
fun ProgressDialogCancellable(text: String? = null, onCloseRequest: () -> Unit) {
    // onCloseRequest only asks for the dialog to close; it stays visible until the caller stops
    // composing it.
    Dialog(onDismissRequest = onCloseRequest) {
        ProgressDialogContent(text)
    }
}

/**
 * The clip is applied before the background so the surface color fills only the rounded shape; the
 * padding then keeps the content inside the card.
 */
@Composable
private fun ProgressDialogContent(message: String?) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(Dimens.dialogCornerRadius))
            .background(MaterialTheme.colors.surface)
            .padding(Dimens.size24),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = MaterialTheme.colors.accent)
        // With a null message no spacer is added either, so the card holds just the spinner with
        // no empty gap below it.
        message?.let {
            Spacer(modifier = Modifier.height(Dimens.size16))
            TextNormal3(it, textAlign = TextAlign.Center, color = MaterialTheme.colors.textPrimary)
        }
    }
}
