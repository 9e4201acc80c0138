package com.pg.victoria.feature.standalone_treatment

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.h
import androidx.compose.runtime.i
import androidx.compose.runtime.k
import androidx.compose.runtime.t1
import androidx.compose.ui.f
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonTertiary
import com.pg.victoria.ui.common.components.dialogs.InfoAlertWithCustomIconDialog
import com.pg.victoria.ui.theme.Dimens

/** Displays a dialog shown when no standalone treatments are selected. */
fun NoStandaloneTreatmentsSelectedDialog(
    onConfirmClicked: () -> Unit,
    onCancelClicked: () -> Unit,
    ns_composer: i,
    ns_changed: Int
) {
    // The key 1928755045 is the same one passed to k.S below.
    val composer = ns_composer.r(1928755045)
    // dirty only gains bits. The mask tests read ns_changed, so they react only to bits the caller
    // already set.
    var dirty = ns_changed
    if (ns_changed.and(14) == 0) {
        // When the 14 field is clear, 4 is set if composer.m(onConfirmClicked) is true, and 2
        // otherwise.
        dirty = dirty.or(if (composer.m(onConfirmClicked)) 4 else 2)
    }
    if (ns_changed.and(112) == 0) {
        // The same rule applies to onCancelClicked in the 112 field: 32 if composer.m is true, and
        // 16 otherwise.
        dirty = dirty.or(if (composer.m(onCancelClicked)) 32 else 16)
    }
    // 91 is 0b1011011. For example, dirty 18 (2 plus 16, with the other masked bits clear) with
    // composer.u() true skips the whole body.
    if (dirty.and(91) == 18 && composer.u()) {
        composer.D()
    } else {
        if (k.J()) {
            k.S(
                1928755045,
                dirty,
                -1,
                "com.pg.victoria.feature.standalone_treatment.NoStandaloneTreatmentsSelectedDialog (NoStandaloneTreatmentsSelectedDialog.kt:28)"
            )
        }
        val title = com.sydalio.android.c.a(
            com.pg.grooming.braun.ipl.R.string.standalone_treatment_dialog_no_treatments_selected_title,
            composer,
            6
        )
        val message = com.sydalio.android.c.a(
            com.pg.grooming.braun.ipl.R.string.standalone_treatment_dialog_no_treatments_selected_message,
            composer,
            6
        )
        val icon = ComposableSingletons.NoStandaloneTreatmentsSelectedDialogKt.`lambda-1`
        // This lambda captures onConfirmClicked and onCancelClicked. For that reason it is built
        // here with composer and key -104649236, unlike the icon taken from ComposableSingletons.
        val buttons: (h, i, Int) -> Unit =
            androidx.compose.runtime.internal.b.b(
                composer,
                -104649236,
                true
            ) { p1: h, p2: i, p3: Int ->
                when {
                    // p3 is masked with 0b0101_0001. Only 0b0001_0000 together with p2.u() skips
                    // both buttons and the spacer.
                    p3.and(0b0101_0001) == 0b0001_0000 && p2.u() -> p2.D()
                    else -> {
                        if (k.J()) {
                            k.S(
                                -104649236,
                                p3,
                                -1,
                                "com.pg.victoria.feature.standalone_treatment.NoStandaloneTreatmentsSelectedDialog.<anonymous> (NoStandaloneTreatmentsSelectedDialog.kt:42)"
                            )
                        }
                        buttonPrimary(
                            null,
                            com.sydalio.android.c.a(
                                com.pg.grooming.braun.ipl.R.string.action_confirm,
                                p2,
                                6
                            ),
                            false,
                            0,
                            onConfirmClicked,
                            p2,
                            0,
                            13
                        )
                        SpacerKt.a(
                            SizeKt.i(
                                f.a_5,
                                Dimens.size12
                            ), p2, 6
                        )
                        buttonTertiary(
                            null,
                            com.sydalio.android.c.a(
                                com.pg.grooming.braun.ipl.R.string.action_cancel,
                                p2,
                                6
                            ),
                            false,
                            0,
                            onCancelClicked,
                            p2,
                            0,
                            13
                        )
                        if (k.J()) {
                            k.R()
                        }
                    }
                }
            }
        InfoAlertWithCustomIconDialog(
            title,
            message,
            null,
            icon,
            buttons,
            composer,
            27648,
            4
        )
        if (k.J()) {
            k.R()
        }
    }
    // When composer.z() returns non-null, the dialog registers a call to itself with the same
    // handlers. That call passes the original ns_changed with bit 1 set, through t1.a.
    val scope = composer.z()
    when {
        scope != null -> scope.a { p1: i, p2: Int ->
            NoStandaloneTreatmentsSelectedDialog(
                onConfirmClicked = onConfirmClicked,
                onCancelClicked = onCancelClicked,
                ns_composer = p1,
                ns_changed = t1.a(ns_changed.or(1))
            )
        }
    }
}
