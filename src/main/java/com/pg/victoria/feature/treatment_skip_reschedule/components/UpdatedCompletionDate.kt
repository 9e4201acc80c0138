/*
 * Shows a recalculated completion date, formatted with the shared full-date formatter in the
 * accent colour, above a caption taken from a string resource; the dialog calls it only for a
 * MultipleSessions result that carries a date.
 */
package com.pg.victoria.feature.treatment_skip_reschedule.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.utils.formatter.LocaleFormats
import com.pg.victoria.ui.common.components.TextHeader3
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.theme.accent
import java.time.LocalDate

@Composable
fun UpdatedCompletionDate(completionDate: LocalDate) {
  TextHeader3(
    LocaleFormats.formatters.fullDate.format(completionDate),
    color = MaterialTheme.colors.accent
  )
  // Both texts are emitted without a container of their own, so they stack inside the caller's
  // Column.
  TextNormal3(
    stringResource(R.string.reschedule_completion_estimated)
  )
}
