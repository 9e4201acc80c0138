/*
 * Renders a vertical single-choice list where each CountProvider becomes a clickable row. Each
 * row's state comes from comparing its getCount() value with the selected item and the disabled
 * list. That state, held as a ViewCommand value, decides whether the row is clickable, its
 * background, its text colour and its selected flag. Selection is not stored here: the caller
 * receives onItemSelected and must pass the new selectedItem back in for the highlight to move.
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
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.sydalio.android.a
import com.pg.victoria.common.utils.ViewCommand
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.bodyPartSelectionSelected
import com.pg.victoria.ui.theme.bodyPartSelectionTextDisabled
import com.pg.victoria.ui.theme.Dimens.size10b
import com.pg.victoria.ui.theme.Dimens.size12b
import com.pg.victoria.ui.theme.Dimens.size40

@Composable
fun CustomRadioGroup(
    modifier: Modifier = Modifier,
    itemList: List<CountProvider>,
    disabledItemList: List<CountProvider> = emptyList(),
    selectedItem: CountProvider?,
    onItemSelected: (CountProvider) -> Unit,
    listItemTestTagString: ((CountProvider) -> Int)? = null
) {
    // Grouping the rows as one selectable group lets accessibility services treat the selected
    // flags below as a single choice set.
    Column(
        modifier = modifier.selectableGroup(),
    ) {
        itemList.forEach { item ->
            val itemType =
                when {
                    // Items are matched by getCount() rather than identity, and this branch comes
                    // first, so an item whose count is both selected and disabled is shown as
                    // selected and stays clickable.
                    selectedItem != null && item.getCount() == selectedItem.getCount() -> ViewCommand.Retry
                    disabledItemList.any { countProvider -> countProvider.getCount() == item.getCount() } -> ViewCommand.Dismiss
                    else -> ViewCommand.Refresh
                }
            // This stays null when no tag mapper is passed, and the row then gets no test tag.
            val itemTestTag = listItemTestTagString?.run { a(this(item)) }
            // Only disabled rows ignore clicks; tapping the already selected row reports that same
            // item again.
            Row(
                modifier =
                    Modifier
                        .clickable(
                            enabled = itemType != ViewCommand.Dismiss,
                            onClick = { onItemSelected(item) },
                        )
                        .background(
                            if (itemType == ViewCommand.Retry) MaterialTheme.colors.accent else MaterialTheme.colors.surface,
                        )
                        .semantics {
                            // This is set on every row, so only the highlighted row reports as
                            // selected.
                            selected = itemType == ViewCommand.Retry
                            itemTestTag?.let { listItemTestTagSemanticsString ->
                                testTag = listItemTestTagSemanticsString
                            }
                        }
                        .fillMaxWidth()
                        .height(54.dp)
                        .padding(
                            horizontal = size40,
                            vertical = size10b,
                        ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The text colour follows the same three-way state as the background and click
                // handling.
                TextNormal(
                    text = a(item.getCount()),
                    color =
                        when (itemType) {
                            ViewCommand.Retry -> MaterialTheme.colors.bodyPartSelectionSelected
                            ViewCommand.Refresh -> MaterialTheme.colors.primary
                            ViewCommand.Dismiss -> MaterialTheme.colors.bodyPartSelectionTextDisabled
                        },
                )
            }
            // last() is only reached inside forEach, so an empty list draws nothing instead of
            // throwing. The check uses equals, so no spacer follows any row equal to the final
            // item.
            if (item != itemList.last()) {
                Spacer(modifier = Modifier.height(size12b))
            }
        }
    }
}
