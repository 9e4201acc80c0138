/*
 * Draws a row of mutually exclusive text options in two forms: a fixed row of pill-shaped buttons
 * recoloured by selection, and a TabRow whose pill indicator slides under the chosen option. Both
 * are stateless. The caller owns the selected index, gets the tapped index through
 * newSelectedItem, and must pass it back as selectedItem before the highlight moves. Each option
 * marks its selected semantics flag inside a selectableGroup, so accessibility services see one
 * choice among several. Each label is drawn by TextButtonToggleGroupItem with a colour picked by
 * comparing its index to selectedItem.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.pg.victoria.ui.theme.Dimens.spacingM
import com.pg.victoria.ui.theme.toggleSelectedText
import com.pg.victoria.ui.theme.toggleUnselectedBackground
import com.pg.victoria.ui.theme.toggleUnselectedText

/**
 * A selectedItem outside 0 until items.size matches no index, so every button shows as unselected
 * instead of failing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ButtonTotalGroup(
    modifier: Modifier = Modifier,
    items: List<String>,
    selectedItem: Int,
    newSelectedItem: (Int) -> Unit,

    ) {
    // Lets the buttons be smaller than the minimum touch target size
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        Row(
            modifier
                .background(
                    MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(50)
                )
                .padding(2.dp)
                .selectableGroup(),
            Arrangement.Start,
            Alignment.Top
        ) {
            // Each item becomes one button, and its position in the list decides both its index
            // for the callback and which padding branch it takes.
            items.forEachIndexed { index, item ->
                val isSelected = selectedItem == index
                // Weight 1f splits the row evenly before padding, so three items each get a third
                // of the width.
                val buttonModifier = Modifier
                    .weight(1f)
                    .semantics {
                        selected = (selectedItem == index)
                    }
                // The first button has spacingM only on its end and the last only on its start, so
                // neighbours sit 2 × spacingM apart while the outer buttons reach the row's 2dp
                // inset. With a single item, index 0 takes the first branch and gets end padding
                // only. Removing the border and using the theme primary as the selected background
                // makes the buttons look filled rather than outlined.
                OutlinedButton(
                    modifier = if (index == 0) buttonModifier.padding(
                        start = 0.dp,
                        end = spacingM,
                    )
                    else if (index == items.size - 1) buttonModifier.padding(
                        start = spacingM,
                        end = 0.dp,
                    )
                    else buttonModifier.padding(
                        start = spacingM,
                        end = spacingM,
                    ),
                    interactionSource = MutableInteractionSource(),
                    shape = RoundedCornerShape(50),
                    border = null,
                    colors = if (isSelected) ButtonDefaults.buttonColors(MaterialTheme.colors.primary)
                    else ButtonDefaults.buttonColors(MaterialTheme.colors.toggleUnselectedBackground),
                    onClick = {
                        newSelectedItem(index)
                    }
                ) {
                    TextButtonToggleGroupItem(
                        item,
                        color = if (selectedItem == index) MaterialTheme.colors.toggleSelectedText else MaterialTheme.colors.toggleUnselectedText
                    )
                }
            }
        }
    }
}

/**
 * selectedItem indexes tabPositions directly, so it must lie in 0 until items.size. An empty list
 * or an out-of-range index throws when the indicator is laid out.
 */
@Composable
fun ButtonTotalGroupAnimated(
    modifier: Modifier = Modifier,
    items: List<String>,
    selectedItem: Int,
    newSelectedItem: (Int) -> Unit,
) {
    TabRow(
        modifier = modifier
            .selectableGroup()
            .height(32.dp)
            .clip(RoundedCornerShape(50)),
        indicator = @Composable { tabPositions ->
            val currentTabPosition = tabPositions[selectedItem]
            // tabIndicatorOffset animates the indicator's offset and width toward the selected
            // tab's position, which produces the sliding motion when selectedItem changes.
            AnimatedIndicator(
                Modifier.tabIndicatorOffset(currentTabPosition)
            )
        },
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.surface,
        selectedTabIndex = selectedItem
    ) {
        // Each tab is a plain clickable Box with no ripple, so the moving indicator is the only
        // tap feedback. Its zIndex of 2f is above the indicator's 1f, which keeps the labels drawn
        // on top of the pill.
        items.forEachIndexed { index, item ->
            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .zIndex(2f)
                    .fillMaxSize()
                    .clickable(
                        enabled = true,
                        indication = null,
                        interactionSource = MutableInteractionSource(),
                        onClick = {
                            newSelectedItem(index)
                        }
                    )
                    .semantics {
                        selected = (selectedItem == index)
                    },
                contentAlignment = Alignment.Center,
            ) {
                TextButtonToggleGroupItem(
                    item,
                    color = if (selectedItem == index) MaterialTheme.colors.toggleSelectedText else MaterialTheme.colors.toggleUnselectedText
                )

            }
        }
    }
}

/**
 * Fills the slot given by the offset modifier, inset by the same 2dp as the tab boxes so the pill
 * lines up with the tapped area.
 */
@Composable
private fun AnimatedIndicator(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .padding(
                all = 2.dp
            )
            .fillMaxSize()
            .background(
                color = MaterialTheme.colors.primary,
                shape = RoundedCornerShape(50)
            )
            .zIndex(1f)
    )
}
