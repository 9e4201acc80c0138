package com.pg.victoria.feature.progress_tracker

import androidx.compose.foundation.layout.g0
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Wraps the click callback in an object usable where a composable lambda with a g0 receiver is
 * expected.
 */
internal class QuestionMarkButton(private val onQuestionMarkClicked: () -> Unit) : (g0, Composer, Int) -> Unit {
	/**
	 * scope is not read; only the callback and the shared icon content are used.
	 */
	fun renderContent(scope: g0, composer: Composer, changed: Int) {
		val `$dirty` = changed
		// Skips to the group end only when the caller reports no change and the composer is
		// skipping.
		if (`$dirty` and 0b01010001 != 0b00010000 || !composer.skipping) {
			if (isTraceInProgress()) {
				traceEventStart(
					128164742,
					`$dirty`,
					-1,
					"com.pg.victoria.feature.progress_tracker.ProgressScreen.<anonymous>.<anonymous> (ProgressScreen" +
							".kt:189)"
				)
			}
			IconButton(
				onClick = onQuestionMarkClicked,
				modifier = null,
				enabled = false,
				interactionSource = null,
				content = `ComposableSingletons$ProgressScreenKt`.questionMarkIcon,
				composer,
				24576,
				14
			)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		} else {
			composer.skipToGroupEnd()
		}
	}

	override fun invoke(scope: g0, composer: Composer, changed: Int) {
		renderContent(scope, composer, changed)
	}
}
