/*
 * Builds dialog content rows: a bold title stacked over a plain subtitle, with an optional
 * primary-tinted icon in front. The icon variant lays out the icon, a fixed Dimens.size12b gap,
 * then reuses DialogTwoLineItem, passing its description as the subtitle, so both variants share
 * the same text styling and spacing.
 */
package com.pg.victoria.ui.common.components.dialogs

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.theme.Dimens

@Composable
internal fun DialogTwoLineItem(
    title: String,
    subtitle: String,
) {
    // Merging descendant semantics makes accessibility services read the title and subtitle as one
    // node, so the pair is announced together instead of as two separate stops.
    Column(
        modifier = Modifier.semantics(mergeDescendants = true) { },
    ) {
        TextNormal3(
            text = title,
            isBold = true,
        )
        Spacer(modifier = Modifier.height(Dimens.size4))
        TextNormal3(
            text = subtitle,
        )
    }
}

/**
 * iconSize defaults to 48 dp and scales only the icon; the text column and the gap before it keep
 * their fixed sizes whatever is passed.
 */
@Composable
internal fun DialogTwoLineItemWithIcon(
    @DrawableRes icon: Int,
    iconSize: Dp = 48.dp,
    title: String,
    description: String,
) {
    Row {
        // A null contentDescription marks the icon as decorative, so accessibility relies on the
        // title and description text to convey the row's meaning.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = MaterialTheme.colors.primary,
        )
        Spacer(
            modifier = Modifier
                .width(Dimens.size12b),
        )
        DialogTwoLineItem(
            title = title,
            subtitle = description,
        )
    }
}
