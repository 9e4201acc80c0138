package com.pg.victoria.feature.standalone_treatment

import androidx.compose.runtime.i
import androidx.compose.runtime.k

@Suppress("ObjectPropertyName")
internal object NoStandaloneTreatmentsDialogButtonsLambda : (i, Int) -> Unit {
    override fun invoke(p1: i, p2: Int) {
        when {
            (p2.and(0b1011)) == 0b10 && p1.u() -> p1.D()
            else -> {
                if (k.J()) {
                    k.S(
                        357940146,
                        p2,
                        -1,
                        "com.pg.victoria.feature.standalone_treatment.ComposableSingletons\$NoStandaloneTreatmentsSelectedDialogKt.lambda-2.<anonymous> (NoStandaloneTreatmentsSelectedDialog.kt:61)"
                    )
                }
                // 54 is 0b110110, so both the 14 and 112 fields are non-zero. The dialog then
                // skips its own composer.m checks for the two handlers.
                NoStandaloneTreatmentsSelectedDialog(
                    onConfirmClicked = EmptyConfirmAction,
                    onCancelClicked = EmptyCancelAction,
                    ns_composer = p1,
                    ns_changed = 54
                )
                if (k.J()) {
                    k.R()
                }
            }
        }
    }
}
