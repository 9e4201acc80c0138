/*
 * Shows the completed skin-test view with a finish button and connects it to the view model. A
 * click is sent as a FinishClicked event, and the view model answers with a NavigateNextEffect
 * command that is collected here and turned into a call to navNext. The public overload gets the
 * view model from Koin and owns this event and command wiring. The private overload only draws the
 * given state.
 */
package com.pg.victoria.feature.skin_compatibility.test_results.test_finished

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.skin_compatibility.guide.screens.SkinCompleteScreen
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.theme.Dimens

import org.koin.androidx.compose.koinViewModel

@Composable
fun TestSkinFinishedScreen(
    viewModel: TestSkinFinishedViewModel = koinViewModel(),
    navNext: () -> Unit,
) {
    val effect = viewModel.collectCommandAsState()
    // The effect restarts whenever the collected command value changes, and a null value means
    // there is no pending command, so nothing happens.
    LaunchedEffect(effect) {
        if (effect != null) {
            when (effect) {
                TestSkinFinishedViewModel.TestSkinFinishedEffect.NavigationEffect.NavigateNextEffect -> {
                    navNext()
                }
            }
        }
    }
    val state = viewModel.collectStateAsState()
    TestSkinFinishedScreen(state, onFinishClicked = {
        viewModel.sendEvent(TestSkinFinishedEvent.FinishClicked)
    })
}

@Composable
private fun TestSkinFinishedScreen(
    viewState: TestSkinFinishedViewModel.State,
    onFinishClicked: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // The animation is started immediately and the second positional flag is false; the finish
        // button is passed as content and pinned to the bottom centre.
        SkinCompleteScreen(startAnimation = true, false, gender = viewState.gender, userName = viewState.userName) {
            buttonSecondary(
                text = com.sydalio.android.a(R.string.action_finish),
                modifier = Modifier.padding(vertical = Dimens.size24e).align(Alignment.BottomCenter),
                onClick = onFinishClicked,
            )
        }
    }
}
