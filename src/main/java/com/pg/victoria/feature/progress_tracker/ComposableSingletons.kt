/*
 * Keeps the progress screen's fixed composable lambdas as stored values on one object, so callers
 * such as QuestionMarkButton reuse the same lambda instance instead of creating a new one on each
 * composition.
 */
package com.pg.victoria.feature.progress_tracker

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.ui.common.components.TextNormal2

object `ComposableSingletons$ProgressScreenKt` {
	/**
	 * Draws nothing; use it where a slot must be filled but should stay empty.
	 */
	internal val emptyContent: @Composable () -> Unit = {}

	/**
	 * Shows the screen title upper-cased and bold; the BoxScope receiver lets it fill a box-scoped
	 * slot.
	 */
	internal val titleContent: @Composable BoxScope.() -> Unit = {
		TextNormal2(text = c.a(R.string.progress_screen_title).uppercase(), isBold = true)
	}

	internal val questionMarkIcon: @Composable () -> Unit = {
		Icon(
			painter = painterResource(R.drawable.ic_question_mark_circle),
			contentDescription = c.a(R.string.action_more_information),
			tint = MaterialTheme.colors.onBackground
		)
	}

	/**
	 * Fixed to the maintenance phase, so this is always the maintenance variant of the empty-list
	 * message.
	 */
	internal val maintenanceEmptyListMessage: @Composable () -> Unit = {
		InfoMessageEmptyList(treatmentPhase = TreatmentPhase.MAINTENANCE)
	}

	// onDoneClicked is empty, so closing this dialog content does nothing here.
	internal val sessionProgressDialogContent: @Composable () -> Unit = {
		SessionProgressDialogContent(onDoneClicked = {})
	}
}
