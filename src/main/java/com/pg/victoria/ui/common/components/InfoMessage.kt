/*
 * Shows an info banner: a row with a faint accent background holding an icon, then one text block.
 * The text joins an optional accent-colored message with an optional error-colored warning. The
 * two strings are independent; when both are null the text is empty but the icon and background
 * still show. The caller styles the whole banner through modifier and the text alone through
 * textModifier and textAlign.
 */
package com.pg.victoria.ui.common.components

import com.pg.victoria.ui.theme.TypographyStyles
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.accent

/**
 * icon is a drawable resource id and defaults to the information drawable.
 */
@Composable
fun InfoMessage(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    icon: Int = R.drawable.ic_information,
    text: String? = null,
    textWarning: String? = null,
) {
    // The palette is read once so the background, the icon tint and both text spans use the same
    // theme colors.
    val colors = MaterialTheme.colors
    // The background comes before the padding in the chain, so the 10% accent tint also fills the
    // padded area around the icon and text.
    Row(
        modifier = modifier
            .background(
                color = colors.accent.copy(alpha = 0.1f),
            )
            .padding(horizontal = Dimens.size20d, vertical = Dimens.size12b),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // contentDescription is null, so accessibility services skip the icon and rely on the
        // text.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(Dimens.size24f),
            tint = colors.accent,
        )
        Spacer(modifier = Modifier.width(Dimens.size8b))
        // The explicit fontSize of 14.sp overrides the size from the typography style.
        Text(
            text = buildAnnotatedString {
                text?.let {
                    withStyle(style = SpanStyle(color = colors.accent)) {
                        // The trailing space separates the message from the warning when both are
                        // set; it is also appended when only the message is present.
                        append("$it ")
                    }
                }
                textWarning?.let {
                    withStyle(style = SpanStyle(color = colors.error)) {
                        append(it)
                    }
                }
            },
            modifier = textModifier,
            style = TypographyStyles.textNormal3(false),
            fontSize = 14.sp,
            textAlign = textAlign,
        )
    }
}
