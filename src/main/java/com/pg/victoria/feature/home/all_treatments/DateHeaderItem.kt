package com.pg.victoria.feature.home.all_treatments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pg.victoria.ui.theme.Dimens
import java.time.LocalDate

/**
 * Content for the date header item in the lazy column.
 *
 * Displays the date header for each item in the list.
 *
 * @param date The date to display.
 */
@Composable
fun LazyItemScope.DateHeaderItem(
    date: LocalDate
) {
    // The two padding calls stack: a horizontal inset on both sides, then a gap above only, so
    // nothing separates the header from the item below.
    DateHeadline(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.size16b)
            .padding(top = Dimens.size12f),
        date = date
    )
}
