package com.pg.victoria.feature.treatment_skip_reschedule.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.ui.common.components.dialogs.AlertDialog3

/**
 * Asks before a reschedule that would skip sessions is saved: confirm saves it, close drops it.
 */
@Composable
fun ConfirmSessionSkippedDialog(
    sessionData: SessionData,
    onClose: () -> Unit,
    onConfirm: () -> Unit,
) = AlertDialog3(
    title = stringResource(R.string.reschedule_title),
    message = stringResource(R.string.reschedule_skipped_sessions_message, sessionData.sessionNumber),
    buttonPrimaryText = stringResource(R.string.action_confirm),
    buttonTertiaryText = stringResource(R.string.action_cancel),
    onPrimaryButtonClicked = onConfirm,
    onTertiaryButtonClicked = onClose,
)
