package com.pg.victoria.feature.progress_tracker

import androidx.compose.foundation.layout.d
import androidx.compose.material.Icon
import androidx.compose.material.o0
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.ui.common.components.TextSubtitle1

/**
 * Holds each composable lambda once, so every call site gets the same instance instead of a new
 * lambda per recomposition.
 */
object `ComposableSingletons$ProgressScreenKt` {
	/**
	 * Draws nothing and only emits trace events; use it where a slot must be filled but should
	 * stay empty.
	 */
	private val emptyContentInstance =
		composableLambdaInstance(-1406950693, false) { composer: Composer, changed: Int ->
			if (changed and 0b1011 != 0b0010 || !composer.skipping) {
				// Start and end are each guarded separately so the trace events stay paired when
				// tracing is active.
				if (isTraceInProgress()) {
					traceEventStart(
						-1406950693, changed, -1, "com.pg.victoria.feature.progress_tracker.ComposableSingletons" +
								"\$ProgressScreenKt.lambda-1.<anonymous> (ProgressScreen.kt:187)"
					)
				}
				if (isTraceInProgress()) {
					traceEventEnd()
				}
			} else {
				composer.skipToGroupEnd()
			}
		}
	/**
	 * Unchecked cast; the instance was built with this exact parameter list.
	 */
	internal val emptyContent: (Composer, Int) -> Unit
		get() = emptyContentInstance as (Composer, Int) -> Unit
	private val titleContentInstance =
		composableLambdaInstance(899593267, false) { scope: d, composer: Composer, changed: Int ->
			if (changed and 0b01010001 != 0b00010000 || !composer.skipping) {
				if (isTraceInProgress()) {
					traceEventStart(
						899593267, changed, -1, "com.pg.victoria.feature.progress_tracker.ComposableSingletons" +
								"\$ProgressScreenKt.lambda-2.<anonymous> (ProgressScreen.kt:182)"
					)
				}
				// The title text is uppercased.
				TextSubtitle1(
					text = c.a(R.string.progress_screen_title, composer, 6),
					textAlign = null,
					isAllCaps = true,
					0,
					0L,
					composer = composer,
					changed = 384,
					flags = 26
				)
				if (isTraceInProgress()) {
					traceEventEnd()
				}
			} else {
				composer.skipToGroupEnd()
			}
		}
	internal val titleContent: (d, Composer, Int) -> Unit
		get() = titleContentInstance as (d, Composer, Int) -> Unit
	private val questionMarkIconInstance =
		composableLambdaInstance(965002090, false) { composer: Composer, changed: Int ->
			if (changed and 0b1011 != 0b0010 || !composer.skipping) {
				if (isTraceInProgress()) {
					traceEventStart(
						965002090, changed, -1, "com.pg.victoria.feature.progress_tracker.ComposableSingletons" +
								"\$ProgressScreenKt.lambda-3.<anonymous> (ProgressScreen.kt:190)"
					)
				}
				// The tint is read from the theme at composition time, so the icon follows theme
				// changes.
				Icon(
					painter = painterResource(R.drawable.ic_question_mark_circle, composer, 6),
					contentDescription = c.a(
						R.string.action_more_information,
						composer,
						6
					),
					modifier = null,
					tint = o0.a.a(composer, o0.b).j(),
					composer,
					8,
					4
				)
				if (isTraceInProgress()) {
					traceEventEnd()
				}
			} else {
				composer.skipToGroupEnd()
			}
		}
	internal val questionMarkIcon: (Composer, Int) -> Unit
		get() = questionMarkIconInstance as (Composer, Int) -> Unit
	private val maintenanceEmptyListMessageInstance =
		composableLambdaInstance(1877933351, false) { composer: Composer, changed: Int ->
			if (changed and 0b1011 != 0b0010 || !composer.skipping) {
				if (isTraceInProgress()) {
					traceEventStart(
						1877933351, changed, -1, "com.pg.victoria.feature.progress_tracker" +
								"" + ".ComposableSingletons\$ProgressScreenKt.lambda-4.<anonymous> " +
								"(ProgressScreen.kt:731)"
					)
				}
				infoMessageEmptyListEntry(
					phase = TreatmentPhase.MAINTENANCE,
					composer = composer,
					changed = 6
				)
				if (isTraceInProgress()) {
					traceEventEnd()
				}
			} else {
				composer.skipToGroupEnd()
			}
		}
	internal val maintenanceEmptyListMessage: (Composer, Int) -> Unit
		get() = maintenanceEmptyListMessageInstance as (Composer, Int) -> Unit
	private val sessionProgressDialogContentInstance =
		composableLambdaInstance(-1490843189, false) { composer: Composer, changed: Int ->
			if (changed and 0b1011 != 0b0010 || !composer.skipping) {
				if (isTraceInProgress()) {
					traceEventStart(
						-1490843189, changed, -1, "com.pg.victoria.feature.progress_tracker" +
								"" + ".ComposableSingletons\$ProgressScreenKt.lambda-5.<anonymous> " +
								"(ProgressScreen.kt:739)"
					)
				}
				// onClose is empty, so closing this dialog content does nothing here.
				sessionProgressDialogContentEntry(
					onClose = {
					},
					composer = composer,
					changed = 6
				)
				if (isTraceInProgress()) {
					traceEventEnd()
				}
			} else {
				composer.skipToGroupEnd()
			}
		}
	internal val sessionProgressDialogContent: (Composer, Int) -> Unit
		get() = sessionProgressDialogContentInstance as (Composer, Int) -> Unit
}
