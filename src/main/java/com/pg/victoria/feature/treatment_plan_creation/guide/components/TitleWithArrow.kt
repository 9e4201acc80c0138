package com.pg.victoria.feature.treatment_plan_creation.guide.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.accent

/** Title row of the reminders card: icon, title and an arrow that turns with [expanded]; a tap calls [onClick]. */
@Composable
fun expandableCardTitleWithArrow(
    modifier: Modifier = Modifier,
    icon: Painter,
    iconSize: Dp,
    title: String,
    isTitleEmphasized: Boolean,
    isTitleSmall: Boolean,
    expanded: Boolean,
    onClick: () -> Unit,
) = TitleWithAnimatedArrow(modifier, icon, iconSize, title, isTitleEmphasized, isTitleSmall, expanded, onClick)

/** Title row of the treatment dates list; without [onSwitch] it has no arrow and ignores taps. */
@Composable
fun TreatmentCardTitleWithArrow(
    modifier: Modifier = Modifier,
    icon: Painter,
    text: String,
    isExpanded: Boolean,
    onSwitch: (() -> Unit)?,
) = TitleWithAnimatedArrow(modifier, icon, Dimens.size24, text, false, false, isExpanded, onSwitch)

@Composable
private fun TitleWithAnimatedArrow(
    modifier: Modifier,
    icon: Painter,
    iconSize: Dp,
    title: String,
    isTitleEmphasized: Boolean,
    isTitleSmall: Boolean,
    expanded: Boolean,
    onClick: (() -> Unit)?,
) {
    val rotation by animateFloatAsState(if (expanded) 180f else 0f, label = "arrow")
    Row(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(iconSize), tint = MaterialTheme.colors.primary)
        Spacer(modifier = Modifier.width(Dimens.size12b))
        val color = if (isTitleEmphasized) MaterialTheme.colors.accent else MaterialTheme.colors.primary
        if (isTitleSmall) {
            TextNormal3(text = title, modifier = Modifier.weight(1f), color = color, isBold = true)
        } else {
            TextNormal(text = title, modifier = Modifier.weight(1f), color = color, isBold = true)
        }
        if (onClick != null) {
            Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null, modifier = Modifier.rotate(rotation))
        }
    }
}
