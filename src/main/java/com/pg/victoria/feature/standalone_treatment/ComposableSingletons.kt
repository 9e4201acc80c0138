/*
 * Holds the composable lambdas of the standalone treatment screens as named values. The dialog and
 * screen read these stored values instead of writing the lambdas inline. Each one is assigned from
 * an internal top-level lambda in this package.
 */
package com.pg.victoria.feature.standalone_treatment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Composable lambda singletons of the standalone treatment screens.
 */
object ComposableSingletons {

    object NoStandaloneTreatmentsSelectedDialogKt {

        /**
         * The suppressions silence the naming warnings that the backticked property names would
         * otherwise raise.
         */
        @Suppress("ObjectPropertyName", "ClassName")
        val `lambda-1`: @Composable ColumnScope.() -> Unit = NoStandaloneTreatmentsDialogIconLambda

        @Suppress("ObjectPropertyName", "ClassName")
        val `lambda-2`: @Composable () -> Unit = NoStandaloneTreatmentsDialogButtonsLambda
    }

    /**
     * Holds the close icon and the header item of the treatments list.
     */
    object StandaloneTreatmentsScreen {
        @Suppress("ObjectPropertyName", "ClassName")
        val `lambda-1`: @Composable () -> Unit = StandaloneTreatmentsCloseIconLambda

        @Suppress("ObjectPropertyName", "ClassName")
        val `lambda-2`: @Composable LazyItemScope.() -> Unit = StandaloneTreatmentsListItemLambda
    }
}
