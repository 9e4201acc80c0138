/*
 * Wraps the platform TimePicker widget for Compose and builds a confirm/cancel dialog around it.
 * The dialog content keeps the selected (hour, minute) pair in remembered state, seeded from
 * defaultTime. Each change reported by the wrapped widget overwrites that state. The finish button
 * hands the latest pair to onSetClicked, while cancel calls onCancelClicked without any time.
 */
package com.pg.victoria.ui.common.components

import android.text.format.DateFormat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.Dimens

@Composable
fun TimePicker(
    defaultTime: Pair<Int, Int>,
    onTimeChanged: (Int, Int) -> Unit
) {
    // The factory runs only when the view is created, so defaultTime seeds the widget once and
    // later changes to it are not applied. The update block runs again on recomposition and
    // rebinds the listener, so the newest onTimeChanged lambda is used.
    AndroidView(
        modifier = Modifier.wrapContentSize(),
        factory = { context ->
            android.widget.TimePicker(context).apply {
                setIs24HourView(DateFormat.is24HourFormat(context))
                // The platform hour property takes 0–23 whether or not the 24-hour view is shown.
                hour = defaultTime.first
                minute = defaultTime.second
            }
        },
        update = {
            it.setOnTimeChangedListener { _, hour, minute ->
                onTimeChanged(hour, minute)
            }
        }
    )
}

@Composable
fun TimePickerDialog(
    defaultTime: Pair<Int, Int>,
    onCancelClicked: () -> Unit,
    onSetClicked: (Pair<Int, Int>) -> Unit,
) {
    // Dismissing from outside the dialog is ignored; only the buttons close it
    Dialog(
        onDismissRequest = {}
    ) {
        TimePickerDialogContent(defaultTime, onCancelClicked, onSetClicked)
    }
}

@Composable
private fun TimePickerDialogContent(
    defaultTime: Pair<Int, Int>,
    onCancelClicked: () -> Unit,
    onSetClicked: (Pair<Int, Int>) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(Dimens.size20d)
            .background(
                color = MaterialTheme.colors.surface,
                shape = RoundedCornerShape(Dimens.size16d)
            ),
        verticalArrangement = Arrangement.Center
    ) {
        // With no remember key, this keeps the first defaultTime across recompositions. If the
        // user never moves the picker, finishing returns defaultTime unchanged; for example, (9,
        // 30) changed to 10:15 becomes (10, 15).
        var time by remember { mutableStateOf(defaultTime) }

        Column {
            Spacer(modifier = Modifier.height(16.dp))

            TimePicker(
                defaultTime = defaultTime,
                onTimeChanged = { hour, minute ->
                    time = Pair(hour, minute)
                }
            )
        }

        Column {
            DividerItem()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                buttonTertiary(
                    text = stringResource(id = R.string.action_cancel),
                    onClick = onCancelClicked,
                )
                // This reads time when clicked, so it sends the latest selection and not the value
                // at composition.
                buttonPrimary(
                    text = stringResource(id = R.string.action_finish),
                    onClick = { onSetClicked(time) },
                )
            }
        }
    }
}
