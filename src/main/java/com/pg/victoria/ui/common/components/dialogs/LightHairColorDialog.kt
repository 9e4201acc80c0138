/*
 * Fills the shared two-button info dialog from a hair color: the title and icon both come from the
 * color, and the message is fixed.
 */
package com.pg.victoria.ui.common.components.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getHairColorImageRes
import com.pg.victoria.common.extensions.model.getHairColorStringResWithSuffix
import com.pg.victoria.model.feature.user_settings.HairColor

/**
 * Tells that [hairColor] is too light to treat: continue anyway, or pick a new area.
 */
@Composable
fun LightHairColorDialog(
    hairColor: HairColor,
    onContinueClicked: () -> Unit,
    onNewAreaClicked: () -> Unit
) {
    // Continue goes on the primary button and new area on the tertiary one; every text is resolved
    // here with stringResource.
    showInfoAlertDialogWithTwoButtons(
        title = stringResource(hairColor.getHairColorStringResWithSuffix()),
        message = stringResource(R.string.hair_color_too_light_message),
        iconRes = hairColor.getHairColorImageRes(),
        buttonPrimaryText = stringResource(R.string.action_continue),
        buttonTertiaryText = stringResource(R.string.action_new_area),
        onPrimaryButtonClicked = onContinueClicked,
        onTertiaryButtonClicked = onNewAreaClicked
    )
}
