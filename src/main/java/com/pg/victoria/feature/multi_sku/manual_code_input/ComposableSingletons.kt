/*
 * Keeps three composable lambdas as values on one object: two ColumnScope contents that each draw
 * the red warning drawable, and one that renders ManualCodeInputScreen from a default
 * ManualCodeInputViewModel.State with empty handlers for every callback.
 */
package com.pg.victoria.feature.multi_sku.manual_code_input

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.Dimens

/**
 * Kotlin initializes these vals once, on first access to the object, so every caller reuses the
 * same lambda instances. Both icon lambdas pass a null contentDescription, so accessibility
 * services treat the icon as decorative.
 */
internal object `ComposableSingletons$ManualCodeInputScreenKt` {
    // Warning icon shown in the first alert dialog
    val warningIconLambda1: @Composable ColumnScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_warning_red),
            contentDescription = null,
            modifier = Modifier.size(Dimens.size16d)
        )
    }

    // Warning icon shown in the second alert dialog
    val warningIconLambda2: @Composable ColumnScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_warning_red),
            contentDescription = null,
            modifier = Modifier.size(Dimens.size16d)
        )
    }

    // Screen content with the default state and no-op callbacks
    val previewLambda: @Composable () -> Unit = {
        ManualCodeInputScreen(
            viewState = ManualCodeInputViewModel.State(),
            onBackClicked = {
            },
            onScanClicked = {
            },
            onManualClicked = {
            },
            hideDialog = {
            },
            onConfirmClicked = {
            },
            onTextChanged = {
            }
        )
    }
}
