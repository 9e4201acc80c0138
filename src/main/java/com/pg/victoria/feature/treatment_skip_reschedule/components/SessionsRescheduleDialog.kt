/*
 * Shows a blocking confirmation dialog after sessions are rescheduled. SessionsRescheduleDialog
 * wraps DialogLayout, which builds a title and message in plain helper functions with the current
 * Context, then lays out an icon, the texts, an optional updated completion date and a Done
 * button. For MultipleSessions the message depends on both the variant's own
 * allFollowingSessionsUpdateRequired and the separately passed flag. Closing depends entirely on
 * how the caller handles onDoneClicked.
 */
package com.pg.victoria.feature.treatment_skip_reschedule.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.rescheduleCompletionSessionMessageResId
import com.pg.victoria.common.extensions.model.rescheduleCompletionSessionResId
import com.pg.victoria.common.extensions.model.rescheduleCompletionSessionsResId
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.common.utils.formatter.LocaleFormats
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.dialogBackground
import com.pg.victoria.ui.theme.textPrimary
import java.time.format.TextStyle
import java.util.Locale

/**
 * Back press, outside taps and dismiss requests are all ignored, so the dialog stays on screen
 * until the caller stops composing it in response to onDoneClicked.
 */
@Composable
fun SessionsRescheduleDialog(
  rescheduleType: RescheduleType,
  allFollowingSessionsUpdateRequired: Boolean,
  onDoneClicked: () -> Unit) =
  Dialog(
    onDismissRequest = {},
    DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    content = {
      DialogLayout(
        rescheduleType,
        allFollowingSessionsUpdateRequired,
        onDoneClicked)
    })

@Composable
private fun DialogLayout(
  rescheduleType: RescheduleType,
  allFollowingSessionsUpdateRequired: Boolean,
  onDoneClicked: () -> Unit) {

  // Title and message use Context.getString in ordinary functions rather than stringResource, so
  // they are rebuilt on each recomposition of this layout.
  val context = LocalContext.current
  val title = completionTitle(context, rescheduleType)
  val message = completionMessage(context, rescheduleType, allFollowingSessionsUpdateRequired)
  // Modifier order matters: scrolling wraps the whole card, clipping comes before the background
  // so the fill follows the rounded corners, and padding sits inside the background.
  Column(
    Modifier
      .verticalScroll(rememberScrollState())
      .clip(RoundedCornerShape(Dimens.size16d))
      .background(MaterialTheme.colors.dialogBackground)
      .padding(Dimens.size24e),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Center) {
    Icon(painterResource(R.drawable.ic_check_circle_border), null, Modifier.size(Dimens.size72b), tint = MaterialTheme.colors.onBackground)
    Spacer(modifier = Modifier.height(Dimens.size24e))
    TextHeader(title, textAlign = TextAlign.Center, color = MaterialTheme.colors.textPrimary)
    Spacer(modifier = Modifier.height(Dimens.size24e))
    TextNormal(message, textAlign = TextAlign.Center)

    (rescheduleType as? RescheduleType.MultipleSessions)?.completionDate?.let {
      // Reached only for MultipleSessions with a non-null completionDate; otherwise neither this
      // spacer nor the date block is emitted.
      Spacer(modifier = Modifier.height(Dimens.size24e))
      UpdatedCompletionDate(it)
    }

    Spacer(modifier = Modifier.height(Dimens.size24e))
    buttonPrimary(text = stringResource(R.string.action_done), onClick = onDoneClicked)
  }
}

/**
 * Exhaustive over the sealed type, so a new variant forces this when to be updated; SingleSession
 * gets the singular title and MultipleSessions the plural one.
 */
private fun completionTitle(context: Context, rescheduleType: RescheduleType) =
  when (rescheduleType) {
    is RescheduleType.SingleSession -> context.getString(R.string.reschedule_completion_title_session)
    is RescheduleType.MultipleSessions -> context.getString(R.string.reschedule_completion_title_sessions)
  }

private fun completionMessage(
  context: Context,
  rescheduleType: RescheduleType,
  allFollowingSessionsUpdateRequired: Boolean): String {

  val bodyPart = rescheduleType.bodyPart
  val originalSession = rescheduleType.originalSession
  val rescheduledSession: SessionData = rescheduleType.rescheduledSession

  // MultipleSessions has three message shapes, tried in order: both flags true, only the variant
  // flag true, or the variant flag false, in which case the passed flag is ignored.
  return when (rescheduleType) {
    is RescheduleType.SingleSession -> {
      // SingleSession joins its two strings with a single space on one line, while the
      // multi-session branches separate paragraphs with blank lines.
      val messagePart1 = context.getString(bodyPart.rescheduleCompletionSessionMessageResId, originalSession.sessionNumber)
      val messagePart2 = context.getString(R.string.reschedule_completion_message_sessions_2)

      "$messagePart1 $messagePart2"
    }
    is RescheduleType.MultipleSessions ->
      if (rescheduleType.allFollowingSessionsUpdateRequired && allFollowingSessionsUpdateRequired) {
        // Weekday names use the device default locale in full form, so a session moved from a
        // Monday to a Wednesday gives Monday and Wednesday in English; they are passed with the
        // treatment area name and the original session number.
        val sessionPrefix = context.getString(bodyPart.getTreatmentAreaResId())
        val originalWeekday = originalSession.sessionStartTime.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
        val rescheduledWeekday = rescheduledSession.sessionStartTime.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
        val sessionPart =
          context.getString(R.string.reschedule_completion_message_sessions_with_skipped_2,
                            sessionPrefix,
                            originalWeekday,
                            rescheduledWeekday,
                            originalSession.sessionNumber)
        val completionPart = context.getString(R.string.reschedule_completion_message_sessions_with_completion)
        "$sessionPart\n\n$completionPart"
      } else if (rescheduleType.allFollowingSessionsUpdateRequired) {
        // Variant flag true but passed flag false: the result has three paragraphs (session,
        // keep-goals and completion), each separated by a blank line.
        val sessionPart =
          context.getString(bodyPart.rescheduleCompletionSessionResId,
                            originalSession.sessionNumber)
        val keepGoalsPart = context.getString(R.string.reschedule_completion_message_session_keep_goals)
        val completionPart = context.getString(R.string.reschedule_completion_message_sessions_with_completion)
        "$sessionPart\n\n$keepGoalsPart\n\n$completionPart"
      } else {
        val messagePart1 =
          context.getString(bodyPart.rescheduleCompletionSessionsResId,
                            LocaleFormats.formatters.fullDate.format(originalSession.sessionStartTime),
                            LocaleFormats.formatters.fullDate.format(rescheduledSession.sessionStartTime))
        // A non-null completionDate selects the completion text, matching the date block
        // DialogLayout then shows; a null date falls back to the generic second part.
        val messagePart2dateInfo = if (rescheduleType.completionDate != null) context.getString(R.string.reschedule_completion_message_sessions_with_completion) else null
        val messagePart2 = messagePart2dateInfo ?: context.getString(R.string.reschedule_completion_message_sessions_2)
        "$messagePart1\n\n$messagePart2"
      }

  }
}
