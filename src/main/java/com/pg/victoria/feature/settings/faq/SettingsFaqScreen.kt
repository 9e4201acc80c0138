/*
 * Shows the FAQ markdown held by SettingsFaqViewModel inside a MarkdownScaffold titled with the
 * FAQ string resource. Back navigation makes a round trip: a back click is sent to the view model
 * as FaqEvent.BackPressed. The view model replies with a NavigateBack command, and the effect here
 * turns that command into the caller's navBack.
 */
package com.pg.victoria.feature.settings.faq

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
fun SettingsFaqScreen(
    viewModel: SettingsFaqViewModel = koinViewModel(),
    navBack: () -> Unit,
) {
    val navBackCommand = viewModel.collectCommandAsState()
    // The effect is keyed on the collected command, so it runs again only when that value changes.
    // A null command, meaning none has been sent yet, does nothing.
    LaunchedEffect(navBackCommand) {
        navBackCommand?.let {
            if (it == SettingsFaqViewModel.Command.NavigationCommand.NavigateBack) {
                navBack()
            }
        }
    }

    FaqContent(
        viewState = viewModel.collectStateAsState(),
        marketingMarkdownActions = { viewModel.getMarkdownCustomActionsDefaults(it) },
        onBackClicked = {
            viewModel.sendEvent(FaqEvent.BackPressed)
        }
    )
}

@Composable
private fun FaqContent(
    viewState: SettingsFaqViewModel.State,
    marketingMarkdownActions: ((Array<out MarkdownCustomActionType>) -> Map<MarkdownCustomActionType, () -> Unit>),
    onBackClicked: () -> Unit
) {
    MarkdownScaffold(
        textWithMarkdown = viewState.faqText,
        screenTitle = stringResource(R.string.settings_faq_title),
        onBackClicked = onBackClicked,
        markdownCustomActions = marketingMarkdownActions,
    )
}
