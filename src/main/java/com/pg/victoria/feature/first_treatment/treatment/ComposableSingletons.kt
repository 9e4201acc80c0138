/*
 * Holds ready-made composable lambdas as fixed values. They provide a round red warning icon for
 * column layouts and a centered bold text line that resolves a string resource id. Several render
 * TreatmentScreen from sampleViewState with no-op callbacks, and each variant turns on one dialog
 * flag. The last renders Recommendations with default head types, the gliding method and a flash
 * level looked up from 0.55. Because they are object fields, each lambda is created once and
 * reused by every caller.
 */
package com.pg.victoria.feature.first_treatment.treatment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.sydalio.android.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.FlashLevel
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.TreatmentMethod
import com.pg.victoria.ui.common.components.TextNormal2
import com.pg.victoria.ui.theme.Dimens

object ComposableSingletonsTreatmentScreenKt {
    val lambda1: @Composable ColumnScope.() -> Unit = {
        Image(painterResource(R.drawable.ic_warning_red), null, Modifier.size(Dimens.size72b).clip(CircleShape))
    }

    /**
     * The body matches lambda1, but it is a separate instance.
     */
    val lambda2: @Composable ColumnScope.() -> Unit = {
        Image(painterResource(R.drawable.ic_warning_red), null, Modifier.size(Dimens.size72b).clip(CircleShape))
    }

    /**
     * The Int is a string resource id, resolved with stringResource and drawn bold, centered, at
     * full width, in the theme's onPrimary color.
     */
    val lambda3: @Composable (Int) -> Unit = { num ->
        TextNormal2(stringResource(num), Modifier.fillMaxWidth(), TextAlign.Center, MaterialTheme.colors.onPrimary, isBold = true)
    }

    val lambda4: @Composable BoxScope.() -> Unit = {
        TreatmentScreen(sampleViewState(), {}, {}, {}, {})
    }

    // copy builds a new state with just the few-flashes dialog turned on.
    val lambda5: @Composable BoxScope.() -> Unit = {
        TreatmentScreen(sampleViewState().copy(showDialogFewFlashesDialog = true), {}, {}, {}, {})
    }

    /**
     * Uses the same sample state with the session-started dialog shown, and the four empty lambdas
     * make every callback do nothing.
     */
    val lambda6: @Composable BoxScope.() -> Unit = {
        TreatmentScreen(sampleViewState().copy(showSessionStartedDialog = true), {}, {}, {}, {})
    }

    /**
     * Both head type arguments get the same default value.
     */
    val lambda7: @Composable () -> Unit = {
        Recommendations(
            Modifier,
            HeadType.defaultValue,
            HeadType.defaultValue,
            TreatmentMethod.GLIDING,
            FlashLevel.getFlashLevel(0.55f)
        )
    }
}
