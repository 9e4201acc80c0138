package com.pg.victoria.feature.standalone_treatment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.g
import androidx.compose.foundation.layout.h
import androidx.compose.runtime.e
import androidx.compose.runtime.g3
import androidx.compose.runtime.i
import androidx.compose.runtime.k
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.f
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.c
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.theme.Dimens

@Suppress("ObjectPropertyName")
internal object StandaloneTreatmentsListItemLambda : (androidx.compose.foundation.lazy.b, i, Int) -> Unit {
    override fun invoke(p1: androidx.compose.foundation.lazy.b, p2: i, p3: Int) {
        when {
            // p3 is masked with 0b0101_0001. Only 0b0001_0000 together with p2.u() skips the whole
            // column.
            p3.and(0b0101_0001) == 0b0001_0000 && p2.u() -> p2.D()
            else -> {
                if (k.J()) {
                    k.S(
                        1395719674,
                        p3,
                        -1,
                        "com.pg.victoria.feature.standalone_treatment.ComposableSingletons\$StandaloneTreatmentsScreenKt.lambda-2.<anonymous> (StandaloneTreatmentsScreen.kt:175)"
                    )
                }
                val verticalArrangement = Arrangement.a.h()
                // The measure policy, key hash, local map and modifier are all read before the
                // node calls below, and each is then written through the updater.
                val measurePolicy = g.a(verticalArrangement, androidx.compose.ui.b.a_5.k(), p2, 0)
                val compositeKeyHash = androidx.compose.runtime.g.a(p2, 0)
                val localMap = p2.I()
                val materializedModifier = ComposedModifierKt.c(p2, PaddingKt.k(SizeKt.h(f.a_5, 0F, 1, null), Dimens.size20d, 0F, 2, null))
                val nodeCompanion = ComposeUiNode.D
                val factory = nodeCompanion.a()
                // Fails when the composer is not attached to a UI node applier
                if (p2.x() !is e) {
                    androidx.compose.runtime.g.c()
                }
                // p2.t() is paired with the p2.S() after the last text. The icon and both texts
                // must stay between the two calls.
                p2.t()
                // factory is used only when p2.o() is true. Otherwise p2.K() runs and no factory
                // is passed.
                if (p2.o()) {
                    p2.A(factory)
                } else {
                    p2.K()
                }
                val updater = g3.a(p2)
                g3.b(updater, measurePolicy, nodeCompanion.e())
                g3.b(updater, localMap, nodeCompanion.g())
                val setCompositeKeyHash = nodeCompanion.b()
                when {
                    // The key hash is written when updater.o() is true or the stored value
                    // differs, so an unchanged hash is not set again.
                    updater.o() || updater.g() != compositeKeyHash -> {
                        updater.M(compositeKeyHash)
                        updater.C(compositeKeyHash, setCompositeKeyHash)
                    }
                }
                g3.b(updater, materializedModifier, nodeCompanion.f())
                // columnScope is a fixed object. It is used only to call b() for the icon's
                // placement.
                val columnScope: h = androidx.compose.foundation.layout.i.a
                androidx.compose.material.IconKt.a(c.c(com.pg.grooming.braun.ipl.R.drawable.ic_information, p2, 6), null, columnScope.b(SizeKt.r(f.a_5, Dimens.size72b), androidx.compose.ui.b.a_5.g()), 0L, p2, 56, 8)
                TextHeader(com.sydalio.android.c.a(com.pg.grooming.braun.ipl.R.string.standalone_treatment_title, p2, 6), PaddingKt.m(SizeKt.h(f.a_5, 0F, 1, null), 0F, Dimens.size12b, 0F, 0F, 13, null), 0L, androidx.compose.ui.text.style.i.b.a(), p2, 0b110000, 0b100)
                TextNormal3(com.sydalio.android.c.a(com.pg.grooming.braun.ipl.R.string.standalone_treatment_message, p2, 6), PaddingKt.m(SizeKt.h(f.a_5, 0F, 1, null), 0F, Dimens.size8b, 0F, 0F, 13, null), 0L, androidx.compose.ui.text.style.i.b.a(), false, 0L, 0, 0, p2, 0b110000, 0x00f4)
                p2.S()
                if (k.J()) {
                    k.R()
                }
            }
        }
    }
}
