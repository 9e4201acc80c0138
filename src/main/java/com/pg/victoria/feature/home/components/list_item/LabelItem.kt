/*
 * Draws one clickable list row in Compose: a left icon slot with an optional badge, a title and
 * subtitle stacked in the middle, and a right slot. ListItemHeight picks the row's outer padding.
 * RightIconContentInLabelItem draws a tinted icon inside a filled circle and fits the rightContent
 * slot.
 */
package com.pg.victoria.feature.home.components.list_item

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pg.victoria.feature.home.components.list_item.ListItemHeight.ShortHeight
import com.pg.victoria.feature.home.components.list_item.ListItemHeight.TallHeight
import com.pg.victoria.ui.common.components.Badge
import com.pg.victoria.ui.common.components.TextCaption1
import com.pg.victoria.ui.common.components.TextNormal2
import com.pg.victoria.ui.theme.backgroundContentLightNew
import com.pg.victoria.ui.theme.textPrimary
import com.pg.victoria.ui.theme.Dimens.size12b
import com.pg.victoria.ui.theme.Dimens.size16b
import com.pg.victoria.ui.theme.Dimens.size20d
import com.pg.victoria.ui.theme.Dimens.size32b
import com.pg.victoria.ui.theme.Dimens.size40b

/**
 * The caller supplies both icon slots, which run in BoxScope so they can align themselves. The
 * test tags default to the visible text, so tests find the title and subtitle by their text unless
 * other tags are given.
 */
@Composable
fun LabelItem(
    labelItemSize: ListItemHeight = TallHeight.instance,
    modifier: Modifier,
    backgroundColor: Color = MaterialTheme.colors.backgroundContentLightNew,
    title: String = "",
    titleTestTag: String = title,
    subtitle: String = "",
    subtitleTestTag: String = subtitle,
    textColor: Color = MaterialTheme.colors.textPrimary,
    badgeText: String? = null,
    isClickable: Boolean,
    onClick: () -> Unit,
    mainIconContent: @Composable BoxScope.() -> Unit,
    rightContent: @Composable BoxScope.() -> Unit
) {
    // The icon box pads by a quarter of this, so 8.dp * 0.25f gives 2.dp on each side of the main
    // icon.
    val padding = 8.dp

    // Clickable comes first in the modifier chain, so the touch area and ripple cover the whole
    // padded, coloured row. Each when below has no else branch, so a new ListItemHeight subtype
    // must be added to both of them.
    Row(
        modifier = modifier
            .clickable(enabled = isClickable, onClick = onClick)
            .fillMaxWidth()
            .background(
                backgroundColor,
            )
            .padding(
                horizontal =
                    when (labelItemSize) {
                        is TallHeight -> size20d
                        is ShortHeight -> size16b
                    },
                vertical =
                    when (labelItemSize) {
                        is TallHeight -> size16b
                        is ShortHeight -> size12b
                    }
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // hides the icon and its badge from accessibility services
        Box(
            modifier = Modifier.clearAndSetSemantics {},
        ) {
            // This inner box sets the size of the outer box, so the badge is placed against the
            // icon's padded bounds.
            Box(
                modifier = Modifier.padding(padding * 0.25f),
                contentAlignment = Alignment.Center
            ) {
                mainIconContent()
            }
            // badge
            badgeText?.let {
                // The badge comes after the icon in the same Box, so it draws on top and sits at
                // the icon's top-right corner.
                Box(
                    modifier = Modifier.align(Alignment.TopEnd)
                ) {
                    Badge(text = it)
                }
            }
        }
        // weight(1f) gives the text column all width the two side slots leave, which pushes the
        // right slot to the row's end edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = size16b)
        ) {
            // Both texts always render, even when title or subtitle is empty, so the row keeps two
            // text lines.
            TextNormal2(
                text = title,
                modifier = Modifier.testTag(titleTestTag),
                isBold = true,
                color = textColor,
            )
            TextCaption1(
                text = subtitle,
                modifier = Modifier.testTag(subtitleTestTag),
                color = textColor
            )
        }
        // The right slot is measured at its own size and sits after the weighted column.
        Box(
            modifier = Modifier,
            content = rightContent
        )
    }
}

/**
 * The icon height defaults to its width, giving a square icon unless both are set.
 */
@Composable
fun RightIconContentInLabelItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int,
    ovalSize: Dp = size32b,
    ovalBackground: Color = MaterialTheme.colors.surface,
    rightIconTint: Color = MaterialTheme.colors.onBackground,
    rightIconWidth: Dp = size40b,
    rightIconHeight: Dp = rightIconWidth,
) {

    // The box is sized, then clipped to a circle, then filled, so ovalBackground paints only a
    // disc of ovalSize diameter.
    Box(
        modifier =
            modifier
                .size(ovalSize)
                .clip(CircleShape)
                .background(
                    color = ovalBackground,
                ),
        contentAlignment = Alignment.Center
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services get no
        // label for it.
        Icon(
            painter = painterResource(id = iconResId),
            modifier = Modifier.size(width = rightIconWidth, height = rightIconHeight),
            tint = rightIconTint,
            contentDescription = null
        )
    }
}
