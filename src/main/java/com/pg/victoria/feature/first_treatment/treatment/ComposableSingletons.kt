package com.pg.victoria.feature.first_treatment.treatment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.FlashLevel
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.TreatmentMethod
import com.pg.victoria.ui.common.components.TextNormal2
import com.pg.victoria.ui.theme.Dimens

/**
 * Each lambda is built once and held here, so every recomposition receives the same instance.
 */
object `ComposableSingletons$TreatmentScreenKt` {
    val lambda1 = composableLambdaInstance(
        -584144784,
        false
    ) { scope: h, composer: Composer, j: Int ->
        if (!composer.skipping || (j and 81) != 16) {
            if (isTraceInProgress()) {
                // The start event here and the end event below bracket only this block's drawing.
                traceEventStart(
                    -584144784,
                    j,
                    -1,
                    "com.pg.victoria.feature.first_treatment.treatment.ComposableSingletons\$TreatmentScreenKt.lambda-1.<anonymous> (TreatmentScreen.kt:291)"
                )
            }
            Image(
                painterResource(R.drawable.ic_warning_red, composer, 6),
                null,
                Modifier.r(Dimens.size72b)
                    .clip(CircleShape),
                null, null, 0.0f, null, composer, 56, 120
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            // Returning here keeps skipToGroupEnd for the skipped path only.
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }

    /**
     * The body matches lambda1, but its own key keeps it a separate group.
     */
    val lambda2 = composableLambdaInstance(
        1101755151,
        false
    ) { scope: h, composer: Composer, j: Int ->
        if (!composer.skipping || (j and 81) != 16) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1101755151,
                    j,
                    -1,
                    "com.pg.victoria.feature.first_treatment.treatment.ComposableSingletons\$TreatmentScreenKt.lambda-2.<anonymous> (TreatmentScreen.kt:311)"
                )
            }
            Image(
                painterResource(R.drawable.ic_warning_red, composer, 6),
                null,
                Modifier.r(Dimens.size72b)
                    .clip(CircleShape),
                null, null, 0.0f, null, composer, 56, 120
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }
    val lambda3 = composableLambdaInstance(
        -598367672, false
    ) { num: Int, composer: Composer, i: Int ->
        var i = i
        // Only when the caller left num's change bits empty does the composer compare num itself,
        // recording 4 for changed and 2 for unchanged.
        if ((i and 14) == 0) {
            i = i or if (composer.changed(num)) 4 else 2
        }
        // The body is skipped only while the composer is skipping and the masked flags equal 18,
        // which needs num reported as unchanged.
        if (!composer.skipping || (i and 91) != 18) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -598367672,
                    i,
                    -1,
                    "com.pg.victoria.feature.first_treatment.treatment.ComposableSingletons\$TreatmentScreenKt.lambda-3.<anonymous> (TreatmentScreen.kt:356)"
                )
            }
            TextNormal2(
                c.a(num, composer, i and 14),
                Modifier.h(),
                true,
                androidx.compose.ui.text.style.i.b.a(),
                MaterialTheme.colors.g(),
                composer,
                432,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }

    val lambda4 = composableLambdaInstance(
        373280811,
        false
    ) { scope: d, composer: Composer, j: Int ->
        if (!composer.skipping || (j and 81) != 16) {
            if (isTraceInProgress()) {
                traceEventStart(
                    373280811,
                    j,
                    -1,
                    "com.pg.victoria.feature.first_treatment.treatment.ComposableSingletons\$TreatmentScreenKt.lambda-4.<anonymous> (TreatmentScreen.kt:688)"
                )
            }
            // Empty callbacks let the content be drawn without any handler behind it.
            showTreatmentScreenContent(
                previewViewState(), {}, {},
                {}, {}, composer, 28080
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }

    val lambda5 = composableLambdaInstance(
        2048269040,
        false
    ) { scope: d, composer: Composer, j: Int ->
        if (!composer.skipping || (j and 81) != 16) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2048269040,
                    j,
                    -1,
                    "com.pg.victoria.feature.first_treatment.treatment.ComposableSingletons\$TreatmentScreenKt.lambda-5.<anonymous> (TreatmentScreen.kt:702)"
                )
            }
            // copy builds a new state with just the few-flashes dialog turned on and leaves
            // previewViewState's result as it was.
            val dummyStateCopy = previewViewState().copy(
                showDialogFewFlashesDialog = true
            )
            showTreatmentScreenContent(
                dummyStateCopy,
                {},
                {},
                {},
                {},
                composer,
                28080
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }

    val lambda6 = composableLambdaInstance(
        1552212600,
        false
    ) { scope: d, composer: Composer, j: Int ->
        if (!composer.skipping || (j and 81) != 16) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1552212600,
                    j,
                    -1,
                    "com.pg.victoria.feature.first_treatment.treatment.ComposableSingletons\$TreatmentScreenKt.lambda-6.<anonymous> (TreatmentScreen.kt:718)"
                )
            }
            // Only the session-started dialog differs from the plain preview state.
            val dummyStateCopy = previewViewState().copy(
                showSessionStartedDialog = true
            )
            showTreatmentScreenContent(
                dummyStateCopy,
                {},
                {},
                {},
                {},
                composer,
                28080
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }

    val lambda7 = composableLambdaInstance(
        -95994773,
        false
    ) { it: Composer, i: Int ->
        if (!it.skipping || (i and 11) != 2) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -95994773,
                    i,
                    -1,
                    "com.pg.victoria.feature.first_treatment.treatment.ComposableSingletons\$TreatmentScreenKt.lambda-7.<anonymous> (TreatmentScreen.kt:734)"
                )
            }

            // The same default head type goes into both head parameters, with the gliding method
            // and the flash level for 0.55f.
            showRecommendations(
                null,
                HeadType.defaultValue,
                HeadType.defaultValue,
                TreatmentMethod.GLIDING,
                FlashLevel.getFlashLevel(0.55f),
                it, 3072, 1
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        it.skipToGroupEnd()
    }
}
