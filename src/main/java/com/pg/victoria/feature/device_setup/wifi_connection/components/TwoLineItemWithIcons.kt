/*
 * Draws one horizontal list row with an optional leading image, a one-line title, an optional
 * one-line subtitle that animates in and out, and an optional trailing tinted icon. The text
 * column fills whatever width the icons leave, and both text lines are cut with an ellipsis rather
 * than wrapped. A null drawable id removes that icon together with its spacer.
 */
package com.pg.victoria.feature.device_setup.wifi_connection.components

import com.pg.victoria.ui.theme.TypographyStyles
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.pg.victoria.ui.theme.Dimens.size12b as dimen12b
import com.pg.victoria.ui.theme.Dimens.size16c as dimen16c
import com.pg.victoria.ui.theme.Dimens.size24 as iconStartSize
import com.pg.victoria.ui.theme.textPrimary
import com.pg.victoria.ui.theme.textPrimaryLight

/**
 * A null or empty subtitle hides the second line. A null iconEndTint draws the end icon in its own
 * drawable colors.
 */
@Composable
fun TwoLineItemWithIcons(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    titleColor: Color = MaterialTheme.colors.textPrimary,
    subtitleColor: Color = MaterialTheme.colors.textPrimaryLight,
    @DrawableRes
    iconStart: Int? = null,
    @DrawableRes
    iconEnd: Int? = null,
    iconStartModifier: Modifier = Modifier,
    iconEndModifier: Modifier = Modifier,
    iconEndTint: Color? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        iconStart?.let {
            Image(
                modifier = iconStartModifier
                    .size(iconStartSize)
                    .align(Alignment.CenterVertically),
                painter = painterResource(id = iconStart),
                contentDescription = null
            )
            // The gap is only added together with the start image, so without an image the title
            // starts flush at the row's left edge.
            Spacer(modifier = Modifier.size(dimen12b))
        }

        // weight(1f) makes the column take all width between the icons, which pushes the end icon
        // to the row's right edge and makes long text ellipsize before it.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(weight = 1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = titleColor,
                style = TypographyStyles.textNormal2(false),
                lineHeight = 22.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

            // An empty string is treated like null, so passing "" also hides the subtitle.
            val showSubtitle = !subtitle.isNullOrEmpty()
            AnimatedVisibility(visible = showSubtitle) {
                // AnimatedVisibility keeps composing its content while the exit runs. This check
                // stops subtitle!! from throwing once subtitle turns null, though the line then
                // drops at once instead of fading out.
                if (showSubtitle) {
                    Text(
                        text = subtitle!!,
                        color = subtitleColor,
                        style = TypographyStyles.textNormal3(true),
                        lineHeight = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }
            }
        }

        iconEnd?.let {
            Spacer(modifier = Modifier.size(dimen12b))
            // Color.Unspecified as tint leaves the drawable's own colors untouched.
            Icon(
                modifier = iconEndModifier
                    .size(dimen16c)
                    .align(Alignment.CenterVertically),
                painter = painterResource(id = iconEnd),
                contentDescription = null,
                tint = iconEndTint ?: Color.Unspecified
            )
        }
    }
}
