/*
 * Shows a centered "Debug Log" header above the log text held by DebugLogsViewModel. The public
 * composable gets the view model from Koin, collects its state and passes it to a private overload
 * that only renders it, so the layout can be drawn from any State value without a view model.
 */
package com.pg.victoria.feature.screen_guide.debug_logs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel

@Composable
fun DebugLogsScreen(
    viewModel: DebugLogsViewModel = koinViewModel()
) {
    // The collected state is what drives the private overload below.
    val viewState = viewModel.collectStateAsState()

    DebugLogsScreen(viewState)
}

@Composable
private fun DebugLogsScreen(viewState: DebugLogsViewModel.State) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // statusBarsPadding keeps the header below the system status bar before the extra top
        // spacing is added.
        TextHeader(
            text = "Debug Log",
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(top = Dimens.size16b),
            textAlign = TextAlign.Center
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = Dimens.size16b)
                .padding(horizontal = Dimens.size16b)
        ) {
            // Only the log text scrolls; the header stays fixed above it, and rememberScrollState
            // keeps the scroll position across recompositions.
            TextNormal3(
                text = viewState.log,
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
            )
        }
    }
}
