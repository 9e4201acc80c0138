package com.pg.victoria.feature.settings.device_heads

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.sydalio.android.stringResource

/**
 * Each lambda here captures nothing, so it is built once and reused.
 */
internal object DeviceHeadsScreenComposableSingletons {
    // Edit icon with a localized content description
    val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_edit),
            contentDescription = stringResource(R.string.action_edit),
            tint = MaterialTheme.colors.primary,
        )
    }

    // Preview content with sample owned heads
    val lambda_2: @Composable () -> Unit = {
        // The sample state covers one head with a single body part and one with two. The
        // no-op callbacks keep the preview free of navigation.
        DeviceHeadsScreen(
            viewState = DeviceHeadsViewModel.State(ownedHeadTypesMap = mapOf(
                HeadType.NORMAL to listOf(BodyPart.CHEST),
                HeadType.PRECISION to listOf(BodyPart.BACK, BodyPart.TOES)
            )),
            onHeadMenuItemSelected = { },
            onEditClicked = { },
            onBackClicked = { }
        )
    }
}
