/*
 * Connects the test-skin result view model to a stateless screen, turning user actions into events
 * and selected view-model commands into navigation. The public overload collects state and one-off
 * commands, maps three dialog commands to the navBack, navNext and navHome callbacks, and passes
 * viewModel::sendEvent down. The private overload draws the test-skin content, top bar, done
 * button and an optional error dialog. Each of these sends a fixed SkinTestState value instead of
 * navigating itself.
 */
package com.pg.victoria.feature.skin_compatibility.test_results.test_skin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.skin_compatibility.guide.screens.TestSkinScreen
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.common.components.TopAppBarWithLogo
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel

@Composable
fun TestSkinResultScreen(
  viewModel: TestSkinResultViewModel = koinViewModel(),
  navBack: () -> Unit,
  navNext: () -> Unit,
  navHome: () -> Unit,
) {
  // The command is read as state so that LaunchedEffect restarts for each new command; any command
  // besides the three dialog ones falls to else and does nothing here.
  val event = viewModel.collectCommandAsState()
  LaunchedEffect(event) {
    when (event) {
      TestSkinResultViewModel.ScreenEvent.DialogEvent.LowFlashesDismissed -> navBack()
      TestSkinResultViewModel.ScreenEvent.DialogEvent.ExitRequested -> navNext()
      TestSkinResultViewModel.ScreenEvent.DialogEvent.FinishRequested -> navHome()
      else -> Unit
    }
  }
  // System back sends the same NotStartedState as the top-bar icon, so both paths leave navigation
  // to the view model.
  BackHandler {
    viewModel.sendEvent(SkinTestState.ErrorState.NotStartedState)
  }
  // All three callbacks go to the same sendEvent; the separate typed parameters limit each one to
  // a single SkinTestState subtype.
  TestSkinResultScreen(
    viewState = viewModel.collectStateAsState(),
    onTestSkinEvent = viewModel::sendEvent,
    onDialogSessionTimeoutEvent = viewModel::sendEvent,
    onDialogLowFlashCountEvent = viewModel::sendEvent
  )
}

@Composable
private fun TestSkinResultScreen(
  viewState: TestSkinResultViewModel.State,
  onTestSkinEvent: (SkinTestState.ErrorState) -> Unit,
  onDialogSessionTimeoutEvent: (SkinTestState.SkippedState) -> Unit,
  onDialogLowFlashCountEvent: (SkinTestState.FailedState) -> Unit
) {
  Box(modifier = Modifier.fillMaxSize()) {
    // Each action sends one fixed state, for example next sends FailedState.PassedState through
    // the low-flash-count callback.
    TestSkinScreen(
      content = viewState.testSkinContent,
      onSkinTestFlashClicked = { onDialogSessionTimeoutEvent(SkinTestState.SkippedState.CancelledState) },
      onSkinTestFinishClicked = { onDialogSessionTimeoutEvent(SkinTestState.SkippedState.TimedOutState) },
      onStop = { onTestSkinEvent(SkinTestState.ErrorState.EmptyState) },
      onRetryClicked = { onDialogLowFlashCountEvent(SkinTestState.FailedState.UnsupportedState) },
      onNextClicked = { onDialogLowFlashCountEvent(SkinTestState.FailedState.PassedState) },
    ) {
      TopAppBarWithLogo(
        navigationIconClicked = {
          onTestSkinEvent(SkinTestState.ErrorState.NotStartedState)
        },
      )
      buttonSecondary(
        text = c.a(R.string.action_done),
        modifier = Modifier
          .padding(bottom = Dimens.size24e, top = Dimens.size16b)
          .align(Alignment.BottomCenter)
      ) {
        onTestSkinEvent(SkinTestState.ErrorState.RunningState)
      }
    }
  }

  // Drawn outside the Box so the dialog overlays the whole screen while visible holds;
  // dismissing it sends StaleState.
  if (viewState.errorDialogContent.visible) {
    // A null title or message falls back to common_empty, so the dialog still renders when either
    // is missing.
    val title = viewState.errorDialogContent.title ?: R.string.common_empty
    val message = viewState.errorDialogContent.message ?: R.string.common_empty
    showErrorAlertDialog(
      title = c.a(title),
      message = c.a(message),
      confirmButtonTitle = c.a(R.string.action_ok),
      onConfirmButtonClicked = {
        onTestSkinEvent(SkinTestState.ErrorState.StaleState)
      }
    )
  }
}
