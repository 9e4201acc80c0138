/*
 * Defines two fixed list-row heights, 48dp and 40dp, as one sealed type so callers choose a height
 * and match on it exhaustively.
 */
package com.pg.victoria.feature.home.components.list_item

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed interface ListItemHeight {
    fun getHeight(): Dp

    /**
     * The private constructor leaves the companion's instance as the only object of each variant.
     */
    class TallHeight private constructor() : ListItemHeight {
        override fun getHeight(): Dp = height

        companion object {
            val height = 48.dp
            val instance = TallHeight()
        }
    }

    class ShortHeight private constructor() : ListItemHeight {
        override fun getHeight(): Dp = height

        companion object {
            val height = 40.dp
            val instance = ShortHeight()
        }
    }
}
