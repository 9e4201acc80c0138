/*
 * Builds the dialog shown when no standalone treatments are selected. It has an information icon,
 * a title, a message, and confirm and cancel buttons. The dialog keeps no state of its own and
 * only forwards clicks to the two handlers it is given. The Show wrapper renames those handlers
 * for the screen: keepGoingButtonClickAction goes to confirm and onDismiss goes to cancel. The
 * buttons lambda in ComposableSingletons uses the same dialog with EmptyConfirmAction and
 * EmptyCancelAction, so its clicks have no effect.
 */
package com.pg.victoria.feature.standalone_treatment

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydalio.android.stringResource
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonTertiary
import com.pg.victoria.ui.common.components.dialogs.InfoAlertWithCustomIconDialog
import com.pg.victoria.ui.theme.Dimens

/** Displays a dialog shown when no standalone treatments are selected. */
@Composable
fun NoStandaloneTreatmentsSelectedDialog(
    onConfirmClicked: () -> Unit,
    onCancelClicked: () -> Unit
) {
    // The icon comes from the shared ComposableSingletons entry, and the trailing block supplies
    // the buttons.
    InfoAlertWithCustomIconDialog(
        title = stringResource(com.pg.grooming.braun.ipl.R.string.standalone_treatment_dialog_no_treatments_selected_title),
        message = stringResource(com.pg.grooming.braun.ipl.R.string.standalone_treatment_dialog_no_treatments_selected_message),
        icon = ComposableSingletons.NoStandaloneTreatmentsSelectedDialogKt.`lambda-1`
    ) {
        // The handler is passed on unchanged, so a click runs only the caller's callback.
        buttonPrimary(text = stringResource(com.pg.grooming.braun.ipl.R.string.action_confirm), onClick = onConfirmClicked)
        // A fixed gap separates the two buttons, with confirm placed above cancel.
        Spacer(Modifier.height(Dimens.size12))
        buttonTertiary(text = stringResource(com.pg.grooming.braun.ipl.R.string.action_cancel), onClick = onCancelClicked)
    }
}

/** The screen's call of the dialog: confirming keeps going, cancelling dismisses the dialog. */
@Composable
fun ShowNoStandaloneTreatmentsSelectedDialog(keepGoingButtonClickAction: () -> Unit, onDismiss: () -> Unit) =
    NoStandaloneTreatmentsSelectedDialog(onConfirmClicked = keepGoingButtonClickAction, onCancelClicked = onDismiss)
