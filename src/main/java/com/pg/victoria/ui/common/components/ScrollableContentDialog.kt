/*
 * Shows caller-supplied content in a modal dialog that closes only through its confirm button:
 * back press and outside taps are disabled, and the dismiss callback does nothing. The content
 * scrolls inside a rounded card. A bottom gradient and the button sit in the same Box over the
 * content. The column's bottom padding equals the gradient height, so its last items can scroll
 * clear of both.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.sydalio.android.c
import com.pg.victoria.ui.theme.Dimens

/**
 * Scrollable content dialog
 */

@Composable
fun ScrollableContentDialog(
    content: @Composable ColumnScope.() -> Unit,
    onConfirmButtonClicked: () -> Unit
) {
    // Only onConfirmButtonClicked can end the dialog, so the caller must stop composing it there
    // or it stays on screen.
    Dialog(
        onDismissRequest = {
            /* nothing */
        },
        DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        CardRounded(elevation = Dimens.size24g) {
            Box(
                modifier = Modifier
            ) {
                Column(
                    modifier = Modifier
                        .verticalScroll(state = rememberScrollState())
                        .padding(horizontal = Dimens.size20d)
                        .padding(bottom = Dimens.size104b, top = Dimens.size32)
                ) {
                    content()
                }
                // Declared after the column, so it draws over the lower edge of the scrolling
                // content.
                FadeGradientVertical(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(),
                    height = Dimens.size104b,
                    bottomColor = MaterialTheme.colors.surface
                )
                buttonPrimary(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = Dimens.size24e),
                    text = c.a(com.pg.grooming.braun.ipl.R.string.action_done),
                    onClick = onConfirmButtonClicked
                )
            }
        }
    }
}
