/*
 * Shows caption text inside a CardOval. Size, background and optional border go to CardOval, and
 * TextCaption1 is drawn as its content.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * There is no border unless borderStroke is given, and the background is white by default.
 */
@Composable
fun TextOvalCaption1(
    size: Dp,
    textColor: Color,
    backgroundColor: Color = Color.White,
    borderStroke: BorderStroke? = null,
    emphasized: Boolean = false,
    text: String,
) {
    CardOval(size, backgroundColor, borderStroke) {

        // emphasized is passed as TextCaption1's bold flag.
        TextCaption1(
            text = text,
            isBold = emphasized,
            color = textColor
        )
    }
}
