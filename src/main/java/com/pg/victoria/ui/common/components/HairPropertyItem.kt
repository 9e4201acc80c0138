/*
 * Renders one selectable hair-property option as an equal-width cell in a Row: a circular icon
 * with a coloured ring, and a caption beneath it. When `selected` is true, the ring, the caption
 * colour and the bold caption all switch to the accent style. The outer Box merges everything into
 * a single radio-button semantics node. The inner Box and the icon each handle taps through the
 * same onItemClicked, so the whole cell responds to touch. HairEmptyItem fills a slot of the same
 * weight and height, keeping cells aligned when a row has fewer options.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.material.Text
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.transparent

/**
 * Selection state belongs to the caller; this composable only reflects `selected` and reports taps
 * through onItemClicked.
 */
@Composable
fun RowScope.HairPropertyItem(
    selected: Boolean,
    iconPainter: Painter,
    description: String,
    onItemClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clearAndSetSemantics {
                role = Role.RadioButton
                this.selected = selected
                contentDescription = description
                onClick {
                    onItemClicked()
                    // Returning true reports the accessibility click action as handled.
                    true
                }
            }
            .weight(1f),
        contentAlignment = Alignment.TopCenter,
    ) {
        Box(
            modifier = Modifier
                .widthIn(min = Dimens.size70, max = Dimens.size84)
                .heightIn(min = Dimens.size120)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onItemClicked
                )
                .padding(Dimens.size40b),
        ) {
            Column(
                modifier = Modifier
                    .padding(top = Dimens.size4)
                    .align(Alignment.TopCenter)
                    .fillMaxWidth(),
            ) {
                // The 3dp border is always drawn, in transparent when unselected, so only its
                // colour changes between states.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(Dimens.size70)
                        .clip(CircleShape)
                        .border(
                            width = 3.dp,
                            color = if (selected) MaterialTheme.colors.accent else MaterialTheme.colors.transparent,
                            shape = CircleShape
                        )
                ) {
                    Image(
                        painter = iconPainter,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(7.dp)
                            .clip(CircleShape)
                            .clickable(
                                indication = ripple(),
                                interactionSource = remember { MutableInteractionSource() },
                                onClick = onItemClicked
                            ),
                    )
                }
                // For example, "Wavy hair/curly" becomes "Wavy", "hair/" and "curly" on three
                // centred lines.
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // One word per line, and a break after each slash
                    TextCaption1(
                        description.replace(" ", "\n").replace("/", "/\n"),
                        Modifier.align(Alignment.Center),
                        isBold = selected,
                        textAlign = TextAlign.Center,
                        color = if (selected) MaterialTheme.colors.accent else MaterialTheme.colors.secondary,
                    )
                }
            }
        }
    }
}

/**
 * Keeps an empty slot the same weight and height as an item's minimum height (Dimens.size120), so
 * partially filled rows line up with full ones.
 */
@Composable
fun RowScope.HairEmptyItem() {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .height(Dimens.size120)
    )
}
