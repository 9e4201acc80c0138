/*
 * Non-dismissible Compose dialogs for the outcomes of a skin test: a 24-hour wait, test complete,
 * contact support, a yes/no question after the countdown ends, a running countdown, and a
 * repeat-test guide. Each public entry point wraps a private content composable in a Dialog, or in
 * the 24-hour case the wrapper itself. Nearly all content goes through
 * SkinTestResultDialogContentWrapper, which draws a rounded, scrollable column with an icon and
 * title and then runs the caller's slot inside that column. User actions leave only through the
 * callback parameters. The only state kept here is the flag in the running countdown that brings
 * up the notification permission handler.
 */
package com.pg.victoria.feature.home.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.SkinTestPhaseType
import com.pg.victoria.common.extensions.areNotificationsEnabled
import com.pg.victoria.common.extensions.model.modeIconRes
import com.pg.victoria.common.extensions.model.nextEnergyLevel
import com.pg.victoria.common.extensions.model.skinTestStepDescriptionRes
import com.pg.victoria.feature.common.CountdownType
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonTertiary
import com.pg.victoria.ui.common.components.DividerItem
import androidx.compose.material.Text
import com.pg.victoria.ui.common.components.TextHeader2
import com.pg.victoria.ui.common.components.TextLink
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.dialogs.DialogTwoLineItemWithIcon
import com.pg.victoria.ui.common.components.permission.NotificationPermissionHandler
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.dialogBackground
import com.pg.victoria.ui.theme.textPrimary

import java.time.Duration
import java.time.LocalTime

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Builds the wrapper directly rather than through a separate content function. It tints the tested
 * body-part icon with the theme's error color under the redness title, and the slot adds the
 * 24-hour text and a single Done button.
 */
@Composable
fun SkinTestResult24HoursWaitingDialog(
    @DrawableRes testedBodyPartIcon: Int,
    onDoneClicked: () -> Unit,
) {
    // Back press and outside taps are turned off and the dismiss handler does nothing, so the
    // dialog stays on screen for as long as the caller keeps composing it; the same holds for
    // every dialog in this group.
    Dialog(
        onDismissRequest = {

        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
    ) {
        SkinTestResultDialogContentWrapper(
            R.string.skin_test_redness_title,
            testedBodyPartIcon,
            iconTint = MaterialTheme.colors.error
        ) {
            DialogContentRepeatTestAfter24Hours(onDoneClicked)
        }
    }
}

/**
 * Shows the completion message with the device icon in the default tint; onTestDoneClicked is the
 * only way out.
 */
@Composable
fun SkinTestResultCompleteDialog(onTestDoneClicked: () -> Unit) {
    Dialog(
        onDismissRequest = {

        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
    ) {
        DialogContentTestComplete(onTestDoneClicked)
    }
}

/**
 * Both callbacks pass straight through: onContactClicked to the primary button and onDoneClicked
 * to the tertiary "not now" button.
 */
@Composable
fun SkinTestResultContactSupportDialog(
    @DrawableRes testedBodyPartIcon: Int,
    onContactClicked: () -> Unit,
    onDoneClicked: () -> Unit,
) {
    Dialog(
        onDismissRequest = {

        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
    ) {
        DialogContentContactSupport(
            testedBodyPartIcon,
            onContactClicked,
            onDoneClicked
        )
    }
}

/**
 * onPositiveResponse is bound to the Yes button and onNegativeResponse to the No button inside the
 * finished-countdown content.
 */
@Composable
fun SkinTestResultCountdownFinishedDialog(
    onPositiveResponse: () -> Unit,
    onNegativeResponse: () -> Unit
) {
    Dialog(
        onDismissRequest = {

        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
    ) {
        DialogContentWhenCountdownFinished(onPositiveResponse, onNegativeResponse)
    }
}

/**
 * The remaining time is not counted down here; the displayed value changes only when the caller
 * recomposes with a new Duration.
 */
@Composable
fun SkinTestResultCountdownRunningDialog(
    countdownType: CountdownType,
    remainingTime: Duration,
    onDoneClicked: () -> Unit,
) {
    Dialog(
        onDismissRequest = {

        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
    ) {
        DialogContentWithCountDown(countdownType, remainingTime, onDoneClicked)
    }
}

/**
 * Shared frame for the dialog bodies: icon first, then the title, then content in the same column.
 * Because of that, every slot is centred horizontally and scrolls with the header. The icon tint
 * defaults to onBackground unless the caller passes another color.
 */
@Composable
private fun SkinTestResultDialogContentWrapper(
    @StringRes title: Int,
    @DrawableRes icon: Int,
    iconTint: Color = MaterialTheme.colors.onBackground,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Clip comes before background so the fill takes the rounded corners. Padding comes after
    // verticalScroll, so the inset sits inside the scrolling content rather than around the
    // viewport.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(Dimens.dialogCornerRadius))
            .background(MaterialTheme.colors.dialogBackground)
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = Dimens.size24e,
                vertical = Dimens.size24e + Dimens.size8,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Icon(
            modifier = Modifier
                .size(Dimens.size48),
            painter = painterResource(id = icon),
            tint = iconTint,
            contentDescription = null
        )

        // The title gets 16 above and 8 below, so the first slot element sits close beneath it.
        Text(
            text = c.a(title),
            modifier = Modifier.padding(
                top = Dimens.size16,
                bottom = Dimens.size8
            ),
            color = MaterialTheme.colors.textPrimary,
        )

        // Runs the slot with this ColumnScope as receiver, so the slot's children are laid out by
        // the same Column as the icon and title.
        content.invoke(this)
    }
}

@Composable
private fun DialogContentContactSupport(
    @DrawableRes testedBodyPartIcon: Int,
    onContactClicked: () -> Unit,
    onDoneClicked: () -> Unit,
) {
    SkinTestResultDialogContentWrapper(
        title = R.string.skin_test_redness_title,
        icon = testedBodyPartIcon,
        iconTint = MaterialTheme.colors.error
    ) {
        val descriptionText1 = c.a(R.string.skin_test_contact_support_description)
        val descriptionText2 = c.a(R.string.skin_test_contact_support_description_2)
        // The two description resources are joined with a blank line between them and shown as a
        // single centred text block.
        val testResultInfo = "$descriptionText1\n\n$descriptionText2"

        TextNormal(
            text = testResultInfo,
            textAlign = TextAlign.Center,
        )

        // The bottom padding uses buttonSpacing to separate the primary contact button from the
        // tertiary button below it.
        buttonPrimary(
            modifier = Modifier
                .padding(
                    top = Dimens.size16,
                    bottom = Dimens.buttonSpacing
                ),
            text = c.a(R.string.action_contact_us),
            onClick = onContactClicked,
        )

        buttonTertiary(
            text = c.a(R.string.action_not_now),
            onClick = onDoneClicked,
        )
    }
}

@Composable
private fun DialogContentTestComplete(onTestDoneClicked: () -> Unit) {
    SkinTestResultDialogContentWrapper(
        title = R.string.skin_test_complete,
        icon = R.drawable.ic_device_usage_padded,
    ) {
        TextNormal(
            text = c.a(R.string.skin_test_description_3),
            textAlign = TextAlign.Center,
        )

        buttonPrimary(
            modifier = Modifier
                .padding(
                    top = Dimens.size16
                ),
            text = c.a(R.string.action_done),
            onClick = onTestDoneClicked,
        )
    }
}

/**
 * Shows the remaining time, a description, an Okay button and, only for long countdowns, an option
 * to enable notifications.
 */
@Composable
private fun DialogContentWithCountDown(
    countdownType: CountdownType,
    remainingTime: Duration,
    onDoneClicked: () -> Unit,
) {
    SkinTestResultDialogContentWrapper(
        title = R.string.skin_test_title,
        icon = R.drawable.ic_device_usage_padded
    ) {
        val context = LocalContext.current
        // Worked example: 3725 s gives toHours 1 and toMinutes 62. Then 62 % 60 = 2 minutes and
        // 3725 % 60 = 5 seconds, so the parts are 1, 2 and 5.
        val hours = remainingTime.toHours()
        val remainingMinutes = remainingTime.toMinutes()
        val minutes = remainingMinutes % 60
        val seconds = remainingTime.seconds % 60 % 60

        // The first positive unit picks the format. 3725 s uses the hours branch with 1, 2, 5; 125
        // s uses minutes and seconds with 2, 5; 45 s uses seconds only. Zero gives the completed
        // text, and so does a negative value such as -30 s, because every part is zero or
        // negative.
        val timeText = when {
            hours > 0 ->
                c.b(
                    R.string.common_hours_minutes_seconds_format,
                    hours,
                    minutes,
                    seconds
                )

            minutes > 0 ->
                c.b(R.string.common_minutes_seconds_format, minutes, seconds)

            seconds > 0 ->
                c.b(R.string.common_seconds_format, seconds)

            else -> c.a(R.string.common_completed)
        }

        // clearAndSetSemantics replaces the text's own semantics, so screen readers hear only the
        // contentDescription set in this block.
        TextHeader2(
            text = timeText,
            color = MaterialTheme.colors.onBackground,
            modifier = Modifier.clearAndSetSemantics {
                // Takes the total seconds of the Duration here, not the 0–59 remainder computed
                // above, so the whole time is read out.
                val seconds = remainingTime.seconds
                // ofSecondOfDay accepts only 0 to 86399 seconds, so it runs only when remainingTime
                // is within that range.
                // LocalTime.toString gives "01:02:05" for 3725 seconds and drops zero seconds, so
                // 3600 gives "01:00". Outside the range the visible text is read instead.
                val text = if (seconds in 1L..LocalTime.MAX.toSecondOfDay()) {
                    LocalTime.ofSecondOfDay(seconds).toString()
                } else { timeText }
                contentDescription = text
            }
        )

        val descriptionText1 = c.a(R.string.skin_test_description_1)
        val descriptionText2 = c.a(R.string.skin_test_description_4)
        val testResultInfo = "$descriptionText1\n\n$descriptionText2"

        TextNormal(
            text = testResultInfo,
            modifier = Modifier
                .padding(
                    top = Dimens.size16,
                    bottom = Dimens.size24
                ),
            textAlign = TextAlign.Center,
        )

        buttonPrimary(
            testTag = R.string.test_tag_button_okay,
            text = c.a(R.string.action_okay),
            onClick = onDoneClicked,
        )

        // The divider and notification link appear only when countdownType is LONG and the context
        // extension areNotificationsEnabled returns false.
        if (countdownType == CountdownType.LONG && !context.areNotificationsEnabled()) {
            DividerItem(
                modifier = Modifier.padding(
                    vertical = Dimens.size16
                )
            )

            val enableText = c.a(R.string.action_allow_notification)

            // The flag decides whether NotificationPermissionHandler is composed; remember keeps
            // it across recompositions of this content.
            var notificationPermissionState by remember { mutableStateOf(false) }

            val coroutineScope = rememberCoroutineScope()
            TextLink(
                onClick = {
                    coroutineScope.launch {
                        // Reset first so the permission handler is shown again on each click
                        if (notificationPermissionState) {
                            notificationPermissionState = false
                        }

                        // The pause gives a recomposition with the false value time to remove the
                        // handler before true adds it again as a fresh instance.
                        delay(100)
                        notificationPermissionState = true
                    }
                },
                text = c.a(R.string.skin_test_notification) + " " + enableText,
                link = enableText,
                textAlign = TextAlign.Center,
            )

            // Nothing here sets the flag back to false after the handler appears; only the reset
            // at the start of the next click does that.
            if (notificationPermissionState) {
                NotificationPermissionHandler {

                }
            }
        }
    }
}

/**
 * Asks a yes/no question once the countdown has finished; both answers use the primary button
 * style.
 */
@Composable
private fun DialogContentWhenCountdownFinished(
    onPositiveResponse: () -> Unit,
    onNegativeResponse: () -> Unit
) {
    SkinTestResultDialogContentWrapper(
        title = R.string.skin_test_title,
        icon = R.drawable.ic_device_usage_padded
    ) {
        TextNormal(
            text = c.a(R.string.skin_test_description_2),
            textAlign = TextAlign.Center,
        )

        // No comes first, with buttonSpacing below it, so Yes sits underneath as the second
        // primary button.
        buttonPrimary(
            modifier = Modifier
                .padding(
                    top = Dimens.size16,
                    bottom = Dimens.buttonSpacing
                ),
            text = c.a(R.string.action_no),
            onClick = onNegativeResponse,
        )
        buttonPrimary(
            text = c.a(R.string.action_yes),
            onClick = onPositiveResponse,
        )
    }
}

/**
 * Frames the repeat guide with the tested body-part icon in the error tint under the repeat title.
 */
@Composable
private fun DialogContentRepeatTest(
    @DrawableRes testedBodyPartIcon: Int,
    usedEnergyLevelForLastTest: EnergyLevel,
    onRepeatTestClicked: () -> Unit,
    onSkipClicked: () -> Unit,
) {
    SkinTestResultDialogContentWrapper(
        title = R.string.skin_test_repeat_title,
        icon = testedBodyPartIcon,
        iconTint = MaterialTheme.colors.error
    ) {
        // Only NORMAL and SENSITIVE go on to the steps. Any other level is logged, and the return
        // exits the slot lambda only, after the wrapper has already drawn the icon and title.
        if (usedEnergyLevelForLastTest != EnergyLevel.NORMAL &&
            usedEnergyLevelForLastTest != EnergyLevel.SENSITIVE
        ) {
            Timber.d("Unsupported energy level: $usedEnergyLevelForLastTest")
            return@SkinTestResultDialogContentWrapper
        }

        DialogContentRepeatSkinTest(
            usedEnergyLevelForLastTest,
            onRepeatTestClicked,
            onSkipClicked
        )
    }
}

/**
 * Lists two steps: switch to the next energy level, then the device-usage step. The Repeat and
 * Skip buttons follow.
 */
@Composable
private fun DialogContentRepeatSkinTest(
    usedEnergyLevelForLastTest: EnergyLevel,
    onRepeatTestClicked: () -> Unit,
    onSkipClicked: () -> Unit
) {
    // The step icon and step description both come from the level after the one last used, not
    // from the last level itself.
    val newEnergyLevel = usedEnergyLevelForLastTest.nextEnergyLevel
    val newEnergyLevelDrawable = newEnergyLevel.modeIconRes()

    TextNormal(
        text = c.a(R.string.skin_test_repeat_description),
        textAlign = TextAlign.Center,
    )
    DividerItem(
        modifier = Modifier.padding(
            vertical = Dimens.size16
        )
    )

    // The first step shows the next level's mode icon at size48 with that level's skin-test step
    // description.
    DialogTwoLineItemWithIcon(
        icon = newEnergyLevelDrawable,
        iconSize = Dimens.size48,
        title = c.a(R.string.skin_test_repeat_step_1_title),
        description = c.a(newEnergyLevel.skinTestStepDescriptionRes()),
    )

    Spacer(
        modifier = Modifier
            .height(Dimens.size16)
    )

    // The second step is fixed: the device-usage drawable with the step-2 title and description
    // resources.
    DialogTwoLineItemWithIcon(
        icon = R.drawable.ic_device_usage,
        iconSize = Dimens.size48,
        title = c.a(R.string.skin_test_repeat_step_2_title),
        description = c.a(R.string.skin_test_repeat_step_2_description),
    )

    // Repeat uses the primary style with buttonSpacing below, and Skip follows as the tertiary
    // button.
    buttonPrimary(
        modifier = Modifier
            .padding(
                top = Dimens.size16,
                bottom = Dimens.buttonSpacing
            ),
        text = c.a(R.string.action_repeat_test),
        onClick = onRepeatTestClicked,
    )

    buttonTertiary(
        text = c.a(R.string.action_skip),
        onClick = onSkipClicked,
    )
}

/**
 * The literal 24 is passed as the argument for the repeat description resource, alongside a Done
 * button padded 16 from the text.
 */
@Composable
private fun DialogContentRepeatTestAfter24Hours(
    onDoneClicked: () -> Unit,
) {
    TextNormal(
        text = c.b(R.string.skin_test_repeat_description_2, 24),
        textAlign = TextAlign.Center,
    )

    buttonPrimary(
        modifier = Modifier
            .padding(
                top = Dimens.size16
            ),
        text = c.a(R.string.action_done),
        onClick = onDoneClicked,
    )
}

/**
 * @param skinTestPhaseType The phase type of skin test, the dialog is only shown for SKIN_TEST_REDNESS_WITH_REPEAT
 * @param usedEnergyLevelForLastTest The energy level used for the last skin test
 * */
@Composable
fun SkinTestResultRepeatTestDialog(
    @DrawableRes testedBodyPartIcon: Int,
    usedEnergyLevelForLastTest: EnergyLevel,
    skinTestPhaseType: SkinTestPhaseType,
    onRepeatTestClicked: () -> Unit,
    onSkipClicked: () -> Unit,
) {
    // Composes nothing, not even the Dialog, unless the phase is SKIN_TEST_REDNESS_WITH_REPEAT,
    // the single entry in the list.
    if(skinTestPhaseType !in (
            listOf(
                SkinTestPhaseType.SKIN_TEST_REDNESS_WITH_REPEAT
            )
    )) {
        return
    }

    // Like the other entry points, this dialog ignores dismiss requests and can be left only
    // through onRepeatTestClicked or onSkipClicked.
    Dialog(
        onDismissRequest = { /* noop */ },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
    ) {
        DialogContentRepeatTest(
            testedBodyPartIcon,
            usedEnergyLevelForLastTest,
            onRepeatTestClicked,
            onSkipClicked
        )
    }
}
