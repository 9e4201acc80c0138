/*
 * Shows a modal dialog telling the user their treatment plan phase was updated. It contains an
 * icon for the body part, a fixed title, a description that depends on the update reason, a
 * continue button and a note. UpdatedPlanPhaseDialog wraps the private DialogContent in a Compose
 * Dialog and passes every argument straight through, so the layout lives only in DialogContent.
 * Back press, outside clicks and the dismiss request do nothing, so the caller must stop composing
 * the dialog to close it, for example from onContinueClicked.
 */
package com.pg.victoria.feature.progress_tracker.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getBodyPartIconRes
import com.pg.victoria.common.extensions.model.getDescriptionRes
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.TextCaption1
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.theme.dialogBackground
import com.pg.victoria.ui.theme.textPrimary
import com.pg.victoria.ui.theme.Dimens.size12b
import com.pg.victoria.ui.theme.Dimens.size16d
import com.pg.victoria.ui.theme.Dimens.size20d
import com.pg.victoria.ui.theme.Dimens.size24e
import com.pg.victoria.ui.theme.Dimens.size32
import com.pg.victoria.ui.theme.Dimens.size72b

@Composable
fun UpdatedPlanPhaseDialog(
    gender: Gender,
    bodyPart: BodyPart,
    updateReason: TreatmentPlanUpdateReason,
    onContinueClicked: () -> Unit
) {
    // The dismiss request lambda is empty and both dismiss properties are false, so the button is
    // the only user action that reaches the caller.
    Dialog(
        { Unit },
        DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        content = {
            DialogContent(
                gender = gender,
                bodyPart = bodyPart,
                updateReason = updateReason,
                onContinueClicked = onContinueClicked
            )
        },
    )
}

@Composable
private fun DialogContent(
    gender: Gender,
    bodyPart: BodyPart,
    updateReason: TreatmentPlanUpdateReason,
    onContinueClicked: () -> Unit
) {
    // Clip comes before background so the dialog color is painted only inside the rounded size16d
    // corners. Padding comes after background so the size20d inset is filled with that color
    // rather than left transparent.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(size16d))
            .background(color = MaterialTheme.colors.dialogBackground)
            .padding(size20d),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This size12b spacer and the matching one at the end give equal extra margin at the top
        // and bottom of the padded card.
        Spacer(modifier = Modifier.height(size12b))

        // The icon resource depends on both gender and body part, while its accessibility
        // description names only the body part's treatment area.
        Icon(
            contentDescription = stringResource(bodyPart.getTreatmentAreaResId()),
            modifier = Modifier.size(size72b),
            painter = painterResource(gender.getBodyPartIconRes(bodyPart)),
            tint = MaterialTheme.colors.onBackground
        )

        Spacer(modifier = Modifier.height(size24e))

        TextHeader(
            text = stringResource(id = R.string.ongoing_treatment_degradation_title),
            color = MaterialTheme.colors.textPrimary
        )

        Spacer(modifier = Modifier.height(size24e))

        // Only this text varies with updateReason; the title above and the note below are fixed
        // strings.
        TextNormal(
            text = stringResource(id = updateReason.getDescriptionRes()),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(size32))

        // onContinueClicked is passed on unchanged, so clicking does not close the dialog by
        // itself.
        buttonPrimary(
            text = stringResource(id = R.string.action_continue),
            onClick = onContinueClicked
        )

        Spacer(modifier = Modifier.height(size32))

        // The note sits below the button with the same size32 gap that separates the button from
        // the description.
        TextCaption1(
            text = stringResource(id = R.string.ongoing_treatment_switching_phase_note)
        )

        Spacer(modifier = Modifier.height(size12b))
    }
}
