package com.pg.victoria.feature.standalone_treatment

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.i
import androidx.compose.runtime.k
import androidx.compose.ui.f
import androidx.compose.ui.res.c
import com.pg.victoria.ui.theme.Dimens

@Suppress("ObjectPropertyName")
internal object StandaloneTreatmentsCloseIconLambda : (i, Int) -> Unit {
    override fun invoke(p1: i, p2: Int) {
        // p2 is masked with 0b1011. A value of exactly 0b10 together with p1.u() sends p1.D()
        // instead of drawing the icon.
        if ((p2 and 0b1011) == 0b10 && p1.u()) {
            p1.D()
        } else {
            if (k.J()) {
                k.S(
                    1998027832,
                    p2,
                    -1,
                    "com.pg.victoria.feature.standalone_treatment.ComposableSingletons\$StandaloneTreatmentsScreenKt.lambda-1.<anonymous> (StandaloneTreatmentsScreen.kt:155)"
                )
            }
            // Unlike the information icons, this icon passes the action_close string rather than
            // null as its second argument.
            androidx.compose.material.IconKt.a(
                c.c(
                    com.pg.grooming.braun.ipl.R.drawable.ic_cancel_thin,
                    p1,
                    6
                ),
                com.sydalio.android.c.a(com.pg.grooming.braun.ipl.R.string.action_close, p1, 6),
                SizeKt.r(
                    f.a_5,
                    Dimens.size24f
                ),
                androidx.compose.material.o0.a.a(p1, androidx.compose.material.o0.b)
                    .j(),
                p1,
                392,
                0
            )
            if (k.J()) {
                k.R()
            }
        }
    }
}
