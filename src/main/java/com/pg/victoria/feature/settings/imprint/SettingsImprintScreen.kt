/*
 * Shows the imprint text as a markdown page with a title and a back action. The public composable
 * gets its view model from Koin and collects state and commands from it. It sends back presses to
 * the view model as ImprintEvent.BackClicked. The private overload only builds the scaffold from
 * plain values and callbacks.
 */
package com.pg.victoria.feature.settings.imprint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.getMarkdownCustomActionsDefaults
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.ui.common.components.markdown.MarkdownCustomActionType
import com.pg.victoria.ui.common.components.markdown.MarkdownScaffold

import org.koin.androidx.compose.koinViewModel

@Composable
fun SettingsImprintScreen(
    viewModel: SettingsImprintViewModel = koinViewModel(),
    navBack: () -> Unit,
) {
    val command = viewModel.collectCommandAsState()
    // The effect is keyed on the command, so it runs again for each new command collected, and
    // only NavigateBack triggers navBack.
    LaunchedEffect(command) {
        if (command == SettingsImprintViewModel.Command.Navigation.NavigateBack) {
            navBack()
        }
    }
    val viewState = viewModel.collectStateAsState()

    SettingsImprintScreen(
        viewState = viewState,
        marketingMarkdownActions = { action ->
            viewModel.getMarkdownCustomActionsDefaults(action)
        },
        onBackClicked = { viewModel.sendEvent(ImprintEvent.BackClicked) },
    )
}

@Composable
private fun SettingsImprintScreen(
    viewState: SettingsImprintViewModel.State,
    marketingMarkdownActions: (markdownActions: Array<out MarkdownCustomActionType>) -> Map<MarkdownCustomActionType, () -> Unit>,
    onBackClicked: () -> Unit,
) {
    MarkdownScaffold(
        textWithMarkdown = viewState.imprintText,
        screenTitle = c.a(R.string.settings_legal_title_imprint),
        onBackClicked = onBackClicked,
        markdownCustomActions = marketingMarkdownActions,
    )
}
