/*
 * Shows the terms-of-use text as a markdown screen and sends back navigation through the view
 * model. The public composable collects state and commands from an injected
 * SettingsTermsOfUseViewModel and turns back clicks into TermsOfUseEvent.BackClicked. It calls
 * navBack only after the view model answers with NavigateBack, while the private overload just
 * renders.
 */
package com.pg.victoria.feature.settings.terms_of_use

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.getMarkdownCustomActionsDefaults
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.ui.common.components.markdown.MarkdownCustomActionType
import com.pg.victoria.ui.common.components.markdown.MarkdownScaffold
import org.koin.androidx.compose.koinViewModel

@Composable
fun SettingsTermsOfUseScreen(
	viewModel: SettingsTermsOfUseViewModel = koinViewModel(),
	navBack: () -> Unit,
) {

	val command = viewModel.collectCommandAsState()

	// Keyed on the collected command, so the block reruns when that value changes; any command
	// other than NavigateBack is ignored.
	LaunchedEffect(command) {
		if (command == SettingsTermsOfUseViewModel.TermsOfUseCommand.NavigationCommand.NavigateBack) {
			navBack()
		}
	}

	val state = viewModel.collectStateAsState()

	SettingsTermsOfUseScreen(
		viewState = state,
		marketingMarkdownActions = { viewModel.getMarkdownCustomActionsDefaults(it) },
		onBackClicked = { viewModel.sendEvent(TermsOfUseEvent.BackClicked) },
	)
}

/**
 * Takes only state and callbacks, so rendering does not depend on the view model.
 */
@Composable
private fun SettingsTermsOfUseScreen(
	viewState: SettingsTermsOfUseViewModel.State,
	marketingMarkdownActions: (Array<out MarkdownCustomActionType>) -> Map<MarkdownCustomActionType, () -> Unit>,
	onBackClicked: () -> Unit,
) {
	MarkdownScaffold(
		textWithMarkdown = viewState.touText,
		screenTitle = stringResource(R.string.settings_legal_title_terms_of_use),
		onBackClicked = onBackClicked,
		markdownCustomActions = marketingMarkdownActions,
	)
}
