package com.pg.victoria.ui.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pg.victoria.ui.theme.Dimens

/**
 * @param modifier - modifier of the table layout.
 * @param gridSize - number of items to be show on the layout.
 * @param columns - how many columns should be for each row.
 * @param createItem - builds the item at the given index.
 */
@Composable
fun ResizableGrid(
    modifier: Modifier = Modifier,
    gridSize: Int,
    columns: Int = 4,
    rowPadding: Dp = Dimens.size16b,
    createItem: @Composable RowScope.(Int) -> Unit
) {
    // This rounds the row count up. For example, gridSize 10 with columns 4 gives 2 full rows plus
    // 1, so 3 rows. Columns must be above zero, or the modulo throws.
    val moduloForLastItems = if ((gridSize % columns) > 0) 1 else 0
    val rows = (gridSize / columns) + moduloForLastItems

    Column(
        modifier = modifier.semantics(mergeDescendants = false) {
            // Accessibility services see the grid as rows by columns.
            collectionInfo = CollectionInfo(rows, columns)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        for (i in 0 until rows) {
            Row(
                modifier = Modifier
                    .padding(bottom = if (i < rows - 1) rowPadding else 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Every row is filled to the full column count. So createItem must handle indices
                // up to rows*columns-1, such as 10 and 11 for 10 items in 4 columns.
                for (j in 0 until columns) {
                    createItem(i * columns + j)
                }
            }
        }
    }
}
