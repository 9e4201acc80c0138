package com.pg.victoria.feature.standalone_treatment

import androidx.compose.foundation.layout.h
import androidx.compose.runtime.i

/**
 * Composable lambda singletons of the standalone treatment screens.
 */
object ComposableSingletons {

    /**
     * Each property wraps one lambda object once. The Int key given to b.c must stay equal to the
     * key that lambda passes to k.S.
     */
    object NoStandaloneTreatmentsSelectedDialogKt {

        @Suppress("ObjectPropertyName", "ClassName")
        val `lambda-1`: (h, i, Int) -> Unit =
            androidx.compose.runtime.internal.b.c(
                -1254481523,
                false,
                NoStandaloneTreatmentsDialogIconLambda
            )

        @Suppress("ObjectPropertyName", "ClassName")
        val `lambda-2`: (i, Int) -> Unit =
            androidx.compose.runtime.internal.b.c(
                357940146,
                false,
                NoStandaloneTreatmentsDialogButtonsLambda
            )
    }

    /**
     * Keys 1998027832 and 1395719674 match the k.S calls in StandaloneTreatmentsCloseIconLambda
     * and StandaloneTreatmentsListItemLambda.
     */
    object StandaloneTreatmentsScreenKt {
        @Suppress("ObjectPropertyName", "ClassName")
        val `lambda-1`: (i, Int) -> Unit =
            androidx.compose.runtime.internal.b.c(
                1998027832,
                false,
                StandaloneTreatmentsCloseIconLambda
            )

        @Suppress("ObjectPropertyName", "ClassName")
        val `lambda-2`: (androidx.compose.foundation.lazy.b, i, Int) -> Unit =
            androidx.compose.runtime.internal.b.c(
                1395719674,
                false,
                StandaloneTreatmentsListItemLambda
            )
    }
}
