/*
 * Declares fixed dp sizes and spacings for the area detail components; some names hold equal
 * values, such as contentSpacing and smallSpacing at 16.dp.
 */
package com.pg.victoria.feature.progress_tracker.area_details.components

import androidx.compose.ui.unit.dp

object AreaDetailDimens {
    val itemHeight = 50.dp
    val iconSize = 28.dp
    val iconPadding = 18.dp
    val contentSpacing = 16.dp
    val smallSpacing = 16.dp
    val mediumSpacing = 20.dp
    val largeSpacing = 20.dp
    val microSpacing = 12.dp
}
