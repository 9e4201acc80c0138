package com.pg.victoria.feature.progress_tracker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

/**
 * The question-mark action of the progress top bar: the shared icon in an icon button.
 */
@Composable
internal fun RowScope.QuestionMarkButton(onQuestionMarkClicked: () -> Unit) {
	IconButton(
		onClick = onQuestionMarkClicked,
		content = `ComposableSingletons$ProgressScreenKt`.questionMarkIcon,
	)
}
