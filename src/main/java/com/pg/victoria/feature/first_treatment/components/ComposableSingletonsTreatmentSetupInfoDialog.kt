/*
 * Keeps six composable lambdas as fixed values: two run inside a ColumnScope to emit
 * energy-settings or treatment-method content, and four emit standalone content, either a head
 * list or one of three info dialogs.
 */
package com.pg.victoria.feature.first_treatment.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.pg.victoria.model.feature.treatment.HeadType

// Shared composable content for the treatment setup info dialogs and their previews.
object ComposableSingletonsTreatmentSetupInfoDialogKt {
    val lambda1: @Composable ColumnScope.() -> Unit = {
        EnergySettingsContent()
    }

    val lambda2: @Composable ColumnScope.() -> Unit = {
        TreatmentMethodContent()
    }

    val lambda3: @Composable () -> Unit = {
        Column {
            // Passes all three head types in a fixed order, so this content shows NORMAL,
            // PRECISION and WIDE together.
            DeviceHeadsContent(listOf(HeadType.NORMAL, HeadType.PRECISION, HeadType.WIDE))
        }
    }

    /**
     * The empty trailing lambda, here and in lambda5 and lambda6, makes the dialog's callback do
     * nothing.
     */
    val lambda4: @Composable () -> Unit = {
        DeviceHeadsInfoDialog(listOf(HeadType.NORMAL, HeadType.PRECISION, HeadType.WIDE)) {}
    }

    val lambda5: @Composable () -> Unit = {
        EnergySettingsInfoDialog {}
    }

    val lambda6: @Composable () -> Unit = {
        TreatmentMethodInfoDialog {}
    }
}
