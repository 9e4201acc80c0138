/*
 * Renders a full-width tappable row with a tinted icon, a bold title and an optional subtitle,
 * styled by its ViewCommand. Two parallel when expressions map the command to a background and a
 * content color, and that one content color tints the icon and both text lines. Dismiss rows are
 * transparent, look disabled and ignore taps, while Refresh and Retry rows are filled and call
 * onClick.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.pg.victoria.common.utils.ViewCommand
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.onAccent
import com.pg.victoria.ui.theme.primaryDisabled
import com.pg.victoria.ui.theme.transparent

@Composable
fun EnergyListItem(
    modifier: Modifier = Modifier,
    itemType: ViewCommand,
    title: String,
    subtitle: String? = null,
    iconRes: Int,
    onClick: () -> Unit
) {
    // Both when expressions are exhaustive with no else branch, so a new ViewCommand case will not
    // compile until it gets a color here and in contentColor.
    val backgroundColor = when (itemType) {
        ViewCommand.Dismiss -> MaterialTheme.colors.transparent
        ViewCommand.Refresh -> MaterialTheme.colors.primary
        ViewCommand.Retry -> MaterialTheme.colors.accent
    }
    val contentColor = when (itemType) {
        ViewCommand.Dismiss -> MaterialTheme.colors.primaryDisabled
        ViewCommand.Refresh -> MaterialTheme.colors.onPrimary
        ViewCommand.Retry -> MaterialTheme.colors.onAccent
    }
    Row(
        modifier = modifier
            .background(backgroundColor)
            .clickable(itemType != ViewCommand.Dismiss, onClick = onClick)
            .padding(horizontal = Dimens.size20d, vertical = Dimens.size16b),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(Dimens.size40b),
            tint = contentColor
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.size12b)
        ) {
            TextNormal3(title, isBold = true, color = contentColor)
            subtitle?.let {
                Spacer(Modifier.height(Dimens.size4))
                TextNormal3(it, isBold = false, color = contentColor)
            }
        }
    }
}
