/*
 * Draws a horizontal, scrollable row of circular icon buttons, one per AreaDetail entry, with the
 * selected entry highlighted. AreaDetailSelector walks the areas list by index and builds an
 * AreaDetailItem for each, marking it highlighted when it equals selectedItem and wrapping the
 * click so it reports that entry. Highlighting swaps the circle's fill color with the icon's tint,
 * and the weekly flag picks the weekly accent and text colors over the standard ones. The selector
 * keeps no selection state, so the caller must pass a new selectedItem after onItemClicked for the
 * highlight to move.
 */
package com.pg.victoria.feature.progress_tracker.area_details.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pg.victoria.feature.progress_tracker.area_details.AreaDetail
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.Dimens.contentHorizontalPadding
import com.pg.victoria.ui.theme.Dimens.size12b as itemIconPadding
import com.pg.victoria.ui.theme.Dimens.size8 as itemLabelSpacing
import com.pg.victoria.ui.theme.Dimens.itemSpacing
import com.pg.victoria.ui.theme.textPrimary as primaryText
import com.pg.victoria.ui.theme.areaDetailAccentWeekly as weeklyAccent
import com.pg.victoria.ui.theme.areaDetailTextWeekly as weeklyText

/**
 * Selected items fill the circle with the accent color and tint the icon with background;
 * unselected items do the reverse. When isWeeklySession is set, the weekly accent replaces the
 * accent in both roles. The label is bold only when highlighted, and its color depends only on the
 * weekly flag.
 */
@Composable
private fun AreaDetailItem(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    highlighted: Boolean,
    isWeeklySession: Boolean,
    onItemClicked: () -> Unit
) {
    // The column and the circle share this source so their presses report through one source;
    // remember keeps it across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // A tap on the label area also fires onItemClicked, but with indication null it shows no
    // ripple.
    Column(
        modifier = modifier.clickable(interactionSource = interactionSource, indication = null) {
            onItemClicked()
        },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clip comes before background and clickable, so both the fill and the ripple stay inside
        // the circle. Taps on the circle go to this inner clickable, which shows the current
        // indication.
        Box(
            modifier = Modifier
                .size(70.dp)
                .clip(CircleShape)
                .background(
                    if (highlighted && isWeeklySession) MaterialTheme.colors.weeklyAccent
                    else if (highlighted) MaterialTheme.colors.accent
                    else MaterialTheme.colors.background
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = LocalIndication.current,
                    onClick = { onItemClicked() }
                ),
            contentAlignment = Alignment.Center
        ) {
            // The icon fills the circle less itemIconPadding on each side, and it has no content
            // description.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(itemIconPadding),
                tint = if (highlighted.not() && isWeeklySession) MaterialTheme.colors.weeklyAccent
                else if (highlighted.not()) MaterialTheme.colors.accent
                else MaterialTheme.colors.background
            )
        }

        // itemLabelSpacing sets the gap between the circle and the label.
        Spacer(modifier = Modifier.height(itemLabelSpacing))

        // Each word of the label goes on its own line
        TextNormal3(
            text = stringResource(id = title).trim().replace(" ", "\n"),
            isBold = highlighted,
            color = if (isWeeklySession) MaterialTheme.colors.weeklyText else MaterialTheme.colors.primaryText
        )
    }
}

/**
 * areas defaults to every AreaDetail value in declaration order, and selectedItem defaults to its
 * first element. An empty areas list with the default selectedItem therefore throws
 * NoSuchElementException.
 */
@Composable
fun AreaDetailSelector(
    modifier: Modifier = Modifier,
    contentPaddingValues: PaddingValues = PaddingValues(horizontal = contentHorizontalPadding),
    areas: List<AreaDetail> = AreaDetail.values().toList(),
    selectedItem: AreaDetail = areas.first(),
    isWeeklySession: Boolean,
    onItemClicked: (item: AreaDetail) -> Unit
) {
    // By default, contentPadding insets the first and last items by contentHorizontalPadding
    // inside the scrolling content.
    LazyRow(
        modifier = modifier,
        contentPadding = contentPaddingValues
    ) {
        // Items are built by index so the last one can be found. With three areas, indices 0 and 1
        // get itemSpacing at their end and index 2 gets 0.dp, so spacing falls only between items.
        items(count = areas.size) { index ->
            areas[index].let { areaDetail ->
                AreaDetailItem(
                    modifier = Modifier.padding(
                        end = if (areas.lastIndex == index) 0.dp else itemSpacing
                    ),
                    icon = areaDetail.drawableRes,
                    title = areaDetail.stringRes,
                    highlighted = areaDetail == selectedItem,
                    isWeeklySession = isWeeklySession,
                    onItemClicked = { onItemClicked(areaDetail) }
                )
            }
        }
    }
}
