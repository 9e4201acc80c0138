/*
 * Shows the privacy notice as markdown and sends back navigation through the view model. The
 * public composable gets its view model from Koin and collects both its command and its state. It
 * passes the notice text to a private overload, which renders MarkdownScaffold. A back click sends
 * BackPressedEvent. The view model answers with NavigateBackCommand, and the LaunchedEffect turns
 * that command into a navToBack call.
 */
package com.pg.victoria.feature.privacy_notice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.sydalio.android.a
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.getMarkdownCustomActionsDefaults
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.ui.common.components.markdown.MarkdownCustomActionType
import com.pg.victoria.ui.common.components.markdown.MarkdownScaffold
import org.koin.androidx.compose.koinViewModel

@Composable
fun PrivacyNoticeScreen(
    viewModel: PrivacyNoticeViewModel = koinViewModel(),
    navToBack: () -> Unit
) {
    val command = viewModel.collectCommandAsState()
    // Reacts to navigation commands emitted by the view model
    LaunchedEffect(command) {
        // The effect restarts each time the collected command changes, and a null command is
        // skipped.
        if (command != null) {
            when (command) {

                PrivacyNoticeViewModel.PrivacyNoticeCommand.PrivacyNoticeNavigation.NavigateBackCommand -> {
                    navToBack.invoke()
                }
            }
        }
    }
    val viewState = viewModel.collectStateAsState()
    // The argument types select the private overload below rather than this function.
    PrivacyNoticeScreen(
        viewState, { viewModel.getMarkdownCustomActionsDefaults(it) }) {
        viewModel.sendEvent(PrivacyNoticeEvent.BackPressedEvent)
    }
}

@Composable
private fun PrivacyNoticeScreen(
    viewState: PrivacyNoticeViewModel.State,
    marketingMarkdownActions: (Array<out MarkdownCustomActionType>) -> Map<MarkdownCustomActionType, () -> Unit>,
    onBackClicked: () -> Unit,
) {
    MarkdownScaffold(
        textWithMarkdown = viewState.noticeText,
        screenTitle = a(R.string.privacy_notice_dialog_title),
        onBackClicked = onBackClicked,
        markdownCustomActions = marketingMarkdownActions
    )
}
