/*
 * Holds two replaceable composable lambdas: one draws the logo app bar with an inert navigation
 * handler, the other draws the heads-confirmed screen with a fixed head list.
 */
package com.pg.victoria.feature.multi_sku.heads_confirmed

import androidx.compose.runtime.Composable
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.ui.common.components.TopAppBarWithLogo

object ComposableSingletons {
    @JvmField
    var topAppBarLambda: @Composable () -> Unit = {
        TopAppBarWithLogo(
            navigationIconClicked = { /*no-op*/ }
        )
    }

    /**
     * Duplicates are kept, so the screen receives six entries: three PRECISION, two WIDE and one
     * NORMAL.
     */
    @JvmField
    var headTypesLambda: @Composable () -> Unit = {
        HeadsConfirmedScreen(
            headTypeList = listOf(
                HeadType.WIDE,
                HeadType.PRECISION,
                HeadType.NORMAL,
                HeadType.PRECISION,
                HeadType.PRECISION,
                HeadType.WIDE
            ),
            navToInit = { /*no-op*/ }
        )
    }
}
