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
import com.pg.victoria.ui.theme.getAccent
import com.pg.victoria.ui.theme.getOnAccent
import com.pg.victoria.ui.theme.getPrimaryDisabled
import com.pg.victoria.ui.theme.getTransparent

@Composable
fun EnergyListItem(
    modifier: Modifier = Modifier,
    itemType: ViewCommand,
    title: String,
    subtitle: String? = null,
    iconRes: Int,
    onClick: () -> Unit
) {
    // The when is used as a value, so it must cover every ViewCommand; a new case has to be added
    // here and in contentColor below.
    val backgroundColor = when (itemType) {
        ViewCommand.Dismiss -> MaterialTheme.colors.getTransparent()
        ViewCommand.Refresh -> MaterialTheme.colors.primary
        ViewCommand.Retry -> MaterialTheme.colors.getAccent()
    }
    // Each content color is picked to match the background chosen above for the same itemType.
    val contentColor = when (itemType) {
        ViewCommand.Dismiss -> MaterialTheme.colors.getPrimaryDisabled()
        ViewCommand.Refresh -> MaterialTheme.colors.onPrimary
        ViewCommand.Retry -> MaterialTheme.colors.getOnAccent()
    }
    Row(
        modifier = modifier
            .background(backgroundColor)
            .clickable(itemType != ViewCommand.Dismiss, onClick = onClick)
            .padding(horizontal = Dimens.getSize20d(), vertical = Dimens.getSize16b()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(Dimens.getSize40b()),
            tint = contentColor
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.getSize12b())
        ) {
            TextNormal3(title, isBold = true, textColor = contentColor)
            // With a null subtitle, both the spacer and the second line are left out.
            subtitle?.let {
                Spacer(Modifier.height(Dimens.getSize4()))
                TextNormal3(it, isBold = false, textColor = contentColor)
            }
        }
    }
}
