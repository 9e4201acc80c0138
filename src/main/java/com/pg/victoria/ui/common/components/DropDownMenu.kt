/*
 * Draws a titled, pill-shaped row showing the current selection and a rotating chevron, and
 * tapping the row opens a menu listing every entry of itemList. Two pieces of local state tie the
 * parts together: the expanded flag, toggled by the row and cleared by the menu, and the row's
 * measured size, which sets the menu width. The caller owns the selection: picking an entry only
 * closes the menu and reports its index, so selectedItem changes only if the caller passes a new
 * value.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.foundation.shape.RoundedCornerShape
import com.pg.victoria.ui.theme.Dimens
import com.pg.grooming.braun.ipl.R

/**
 * selectedItem is shown as given and is not checked against itemList, so it may be any text.
 */
@Composable
fun DropDownMenu(
    modifier: Modifier = Modifier,
    title: String,
    itemList: List<String>,
    selectedItem: String,
    onItemSelected: (Int) -> Unit
) {
    var expandedList by remember { mutableStateOf(false) }
    // Holds pixels and stays Size.Zero until the row is first laid out, so the menu is zero width
    // until then.
    var textFieldSize by remember { mutableStateOf(Size.Zero) }

    Column(modifier = modifier) {
        TextInputTitle(
            text = title,
            modifier = Modifier.padding(
                start = Dimens.size4,
                top = 0.dp,
                end = Dimens.size4,
                bottom = Dimens.size4
            )
        )

        // Modifier order matters: the clip comes before clickable so the ripple stays inside the
        // pill, and the padding comes after it so the whole padded area responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    // Remember the field size so the menu can match its width
                    textFieldSize = coordinates.size.toSize()
                }
                .background(MaterialTheme.colors.surface, RoundedCornerShape(50))
                .clip(RoundedCornerShape(50))
                .clickable(onClick = { expandedList = !expandedList })
                .padding(Dimens.size16b)
        ) {
            TextNormal(
                text = selectedItem,
                modifier = Modifier.weight(1f)
            )
            // The angle moves between 90 and -90 degrees, a half turn, over 200 ms whenever
            // expandedList flips.
            val arrowAnimatedState = animateFloatAsState(
                targetValue = if (expandedList) -90f else 90f,
                animationSpec = tween(200, easing = LinearOutSlowInEasing),
                label = "arrow icon animation"
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier
                    .rotate(arrowAnimatedState.value)
                    .align(Alignment.CenterVertically),
                tint = MaterialTheme.colors.onSurface,
            )
        }

        // Converts the stored pixel width to dp with the current density, e.g. 1080 px at density
        // 3 gives 360 dp.
        DropdownMenu(
            expanded = expandedList,
            onDismissRequest = { expandedList = false },
            modifier = Modifier.width(with(LocalDensity.current) { textFieldSize.width.toDp() })
                .background(MaterialTheme.colors.surface),
        ) {
            // The reported index is the item's position, so duplicate strings stay
            // distinguishable. An empty list opens an empty menu.
            itemList.forEachIndexed { index, item ->
                DropdownMenuItem(
                    onClick = {
                        expandedList = false
                        onItemSelected(index)
                    }
                ) {
                    TextNormal(text = item)
                }
            }
        }
    }
}
