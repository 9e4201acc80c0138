package com.pg.victoria.feature.settings.device_heads

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.BodyPart

/**
 * Each lambda here captures nothing, so it is built once and reused. It is untracked because no
 * captured value can change between compositions.
 */
internal object DeviceHeadsScreenComposableSingletons {
    // Edit icon with a localized content description
    val lambda_1 = composableLambdaInstance(
        key = -849164564,
        tracked = false,
        block = { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) composer.skipToGroupEnd() else {
                // The trace key matches the lambda key. The label carries the source location, so
                // trace output points back to the screen file.
                if (isTraceInProgress()) traceEventStart(
                    -849164564,
                    changed,
                    -1,
                    "com.pg.victoria.feature.settings.device_heads.ComposableSingletons\$DeviceHeadsScreenKt.lambda-1.<anonymous> (DeviceHeadsScreen.kt:96)"
                )
                Icon(
                    painter = painterResource(R.drawable.ic_edit),
                    contentDescription = com.sydalio.android.c.a(R.string.action_edit, composer, 6),
                    tint = MaterialTheme.colors.primary,
                )

                // This closes the section opened above and runs under the same tracing check.
                if (isTraceInProgress()) traceEventEnd()
            }
        }
    )

    // Preview content with sample owned heads
    val lambda_2 = composableLambdaInstance(
        key = -1421883047,
        tracked = false,
        block = { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) composer.skipToGroupEnd() else {
                if (isTraceInProgress()) traceEventStart(
                    -1421883047,
                    changed,
                    -1,
                    "com.pg.victoria.feature.settings.device_heads.ComposableSingletons\$DeviceHeadsScreenKt.lambda-2.<anonymous> (DeviceHeadsScreen.kt:174)"
                )
                // The sample state covers one head with a single body part and one with two. The
                // no-op callbacks keep the preview free of navigation.
                renderDeviceHeadsScreen(
                    state = DeviceHeadsViewModel.State(ownedHeadTypesMap = mapOf(
                        HeadType.NORMAL to listOf(BodyPart.CHEST),
                        HeadType.PRECISION to listOf(BodyPart.BACK, BodyPart.TOES)
                    )),
                    onEditHeadClick = { },
                    onAddHeadClick = { },
                    onBackClick = { }
                )
                if (isTraceInProgress()) traceEventEnd()
            }
        }
    )
}
