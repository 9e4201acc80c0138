package com.pg.victoria.feature.standalone_treatment

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.h
import androidx.compose.runtime.i
import androidx.compose.runtime.k
import androidx.compose.ui.f
import androidx.compose.ui.res.c
import com.pg.victoria.ui.theme.Dimens

@Suppress("ObjectPropertyName")
internal object NoStandaloneTreatmentsDialogIconLambda : (h, i, Int) -> Unit {
    override fun invoke(p1: h, p2: i, p3: Int) {
        // changed starts as a copy of p3, so bits can be added here without changing the caller's
        // value.
        var changed = p3
        p1.apply {
            // 14 is 0b1110. p2.U(this) is asked only when all three of these bits are clear, and
            // its answer puts 4 or 2 into them.
            if (changed.and(14) == 0) {
                changed = changed.or(if (p2.U(this)) 4 else 2)
            }
            // 91 is 0b1011011. The icon is not drawn only when those bits equal 18 (0b10010) and
            // p2.u() is true.
            if (changed.and(91) == 18 && p2.u()) {
                p2.D()
            } else {
                if (k.J()) {
                    k.S(
                        -1254481523,
                        changed,
                        -1,
                        "com.pg.victoria.feature.standalone_treatment.ComposableSingletons\$NoStandaloneTreatmentsSelectedDialogKt.lambda-1.<anonymous> (NoStandaloneTreatmentsSelectedDialog.kt:33)"
                    )
                }
                androidx.compose.material.IconKt.a(
                    c.c(
                        com.pg.grooming.braun.ipl.R.drawable.ic_information,
                        p2,
                        6
                    ),
                    null,
                    this.b(
                        SizeKt.r(
                            f.a_5,
                            Dimens.size72b
                        ), androidx.compose.ui.b.a_5.g()
                    ), 0L, p2, 48.or(8), 8
                )
                if (k.J()) {
                    k.R()
                }
            }
        }
    }
}
