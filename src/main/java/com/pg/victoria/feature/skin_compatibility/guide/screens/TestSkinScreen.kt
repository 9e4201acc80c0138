package com.pg.victoria.feature.skin_compatibility.guide.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.TestSkinContent
import com.pg.victoria.ui.common.components.CardTopMedia
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.InfoMessage
import com.pg.victoria.ui.common.components.TextHeader4
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.dialogs.showTwoButtonAlertDialog
import com.pg.victoria.ui.common.utils.LifecycleEvent
import com.pg.victoria.ui.common.utils.ScreenOnKeeper
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.common.extensions.model.getThumbnailRes
import com.sydalio.android.c

/**
 * The test-flash page: its instructions (video and how-to text), then the two test flashes, each
 * ticked once the device has counted it. The timeout dialog restarts the test
 * ([onSkinTestFlashClicked]) or skips it ([onSkinTestFinishClicked]); the too-few-flashes dialog
 * goes on testing ([onRetryClicked]) or finishes anyway ([onNextClicked]). [onStop] is called
 * when the screen stops while testing. [overlay] is drawn over the page.
 */
@Composable
fun TestSkinScreen(
    content: TestSkinContent,
    onSkinTestFlashClicked: () -> Unit,
    onSkinTestFinishClicked: () -> Unit,
    onStop: () -> Unit,
    onRetryClicked: () -> Unit,
    onNextClicked: () -> Unit,
    overlay: @Composable BoxScope.() -> Unit = {},
) {
    Box(modifier = Modifier.fillMaxSize()) {
        when (content.progress) {
            TestSkinContent.ContentProgress.INSTRUCTIONS -> {
                val video = content.screenTypeContent.videos?.firstOrNull()
                Box(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    CardTopMedia(
                        modifier = Modifier.fillMaxWidth(),
                        thumbnail = video?.screenType.getThumbnailRes(),
                        mediaUri = video?.assetUri,
                        isCached = video?.isAssetCached(),
                        content = ComposableSingletons.TestSkinScreenLambdas.lambda2,
                    )
                }
            }

            TestSkinContent.ContentProgress.TESTING_PROCESS -> {
                TestingProcess(flashes = content.totalSessions)
                ScreenOnKeeper()
                LifecycleEvent(onStop = onStop)
            }
        }
        overlay()
    }

    if (content.timeout) {
        showTwoButtonAlertDialog(
            title = c.a(R.string.alert_session_timeout_title),
            message = c.a(R.string.alert_session_timeout_subtitle),
            iconRes = R.drawable.ic_warning_red,
            buttonText = c.a(R.string.action_restart),
            buttonSecondaryText = c.a(R.string.action_skip),
            onConfirmButtonClicked = onSkinTestFlashClicked,
            onSecondaryButtonClicked = onSkinTestFinishClicked,
        )
    }

    if (content.isLowFlashDialogVisible) {
        showTwoButtonAlertDialog(
            title = c.a(R.string.skin_test_low_count_dialog_title),
            message = c.a(R.string.skin_test_low_count_dialog_message),
            iconRes = R.drawable.ic_warning_red,
            buttonText = c.a(R.string.action_continue),
            buttonSecondaryText = c.a(R.string.action_finish),
            onConfirmButtonClicked = onRetryClicked,
            onSecondaryButtonClicked = onNextClicked,
        )
    }
}

@Composable
private fun TestingProcess(flashes: Int) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Dimens.size40, vertical = Dimens.size24e)
    ) {
        TextHeader4(
            text = c.a(R.string.skin_test_testing_title),
            modifier = Modifier
                .fillMaxWidth()
                .semantics { heading() }
        )
        Spacer(modifier = Modifier.height(Dimens.size16b))
        DividerItem()
        Spacer(modifier = Modifier.height(Dimens.size24e))
        FlashStep(R.string.skin_test_first_title, R.string.skin_test_first, done = flashes >= 1)
        Spacer(modifier = Modifier.height(Dimens.size24e))
        FlashStep(R.string.skin_test_second_title, R.string.skin_test_second, done = flashes >= 2)
        Spacer(modifier = Modifier.height(Dimens.size24e))
        TextNormal(text = c.a(R.string.skin_test_instructions_message_title), isBold = true)
        Spacer(modifier = Modifier.height(Dimens.size8))
        TextNormal3(text = c.a(R.string.skin_test_instructions_message_subtitle))
        InfoMessage(text = c.a(R.string.skin_test_instructions_message_flash_brightness))
        InfoMessage(text = c.a(R.string.skin_test_instructions_message_warm_sensation))
    }
}

@Composable
private fun FlashStep(title: Int, text: Int, done: Boolean) {
    Row(modifier = Modifier.semantics(mergeDescendants = true) {}) {
        Icon(
            painter = painterResource(if (done) R.drawable.ic_counter_done else R.drawable.ic_check_circle_border),
            contentDescription = null,
            modifier = Modifier.size(Dimens.size24e),
            tint = if (done) MaterialTheme.colors.primary else MaterialTheme.colors.primary.copy(alpha = 0.3f)
        )
        Column(modifier = Modifier.padding(start = Dimens.size12)) {
            TextNormal(text = c.a(title), isBold = true)
            TextNormal3(text = c.a(text))
        }
    }
}
