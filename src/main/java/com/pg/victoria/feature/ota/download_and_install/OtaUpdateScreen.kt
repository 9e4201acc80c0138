/*
 * Shows a firmware update's download and install progress. The public composable gets its view
 * model from Koin and collects that view model's state and commands. It turns two command values
 * into the navigation callbacks. It reports lifecycle changes and error-dialog confirmation back
 * as OtaUpdateCommand events. It then passes the progress type and error flag to the private
 * overload. That overload chooses the texts and device animation by progress type and draws a
 * progress bar from the type's current progress.
 */
package com.pg.victoria.feature.ota.download_and_install

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.LaunchedCommand
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.ota.OTAUpdateFailedDialog
import com.pg.victoria.ui.common.components.TextHeader4
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.DeviceAnimationSpec
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.DeviceHeadImage
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.VictoriaDevice
import com.pg.victoria.ui.common.utils.LifecycleEvent
import com.pg.victoria.ui.theme.linearProgressBarBackground
import com.pg.victoria.ui.theme.linearProgressBarColor
import com.pg.victoria.ui.theme.Dimens.size20d as padding
import com.pg.victoria.ui.theme.Dimens.size8b
import com.pg.victoria.ui.theme.Dimens.sectionSpacing as spaceL
import com.pg.victoria.ui.theme.Dimens.spacingExtraSmall as spaceXS

import org.koin.androidx.compose.koinViewModel

@Composable
fun OtaUpdateScreen(
    viewModel: OtaUpdateViewModel = koinViewModel(),
    navToComplete: () -> Unit,
    navToBack: () -> Unit
) {


    val state = viewModel.collectStateAsState()
    // Navigation is driven by commands emitted from the view model
    LaunchedCommand(viewModel.collectCommandAsState()) { command ->
        if (command == OtaUpdateViewModel.OtaSideEffect.UpdateAction.StartUpdate) {
            navToComplete()
        } else if (command == OtaUpdateViewModel.OtaSideEffect.UpdateAction.NavigateBack) {
            navToBack()
        }
    }

    // Forwards resume and pause as navigation commands to the view model; what each one leads to
    // is decided there.
    LifecycleEvent(
        onResume = { viewModel.sendEvent(OtaUpdateCommand.OtaNavigationCommand.NavigateToComplete) },
        onPause = { viewModel.sendEvent(OtaUpdateCommand.OtaNavigationCommand.NavigateBack) }
    )
    // Calls the stateless overload, so the layout below depends only on these three values.
    OtaUpdateScreen(
        otaType = state.progressType,
        showOtaErrorDialog = state.showOtaErrorDialog,
        onErrorDialogConfirmClicked = { viewModel.sendEvent(OtaUpdateCommand.OtaErrorCommand.ConfirmErrorDialog) }
    )
}

@Composable
private fun OtaUpdateScreen(
        otaType: OtaUpdateViewModel.ProgressType,
        showOtaErrorDialog: Boolean,
        onErrorDialogConfirmClicked: () -> Unit
) {

    // The dialog is composed on top of the screen for as long as the flag stays true. Confirming
    // only sends an event, so hiding it depends on the view model updating the state.
    if (showOtaErrorDialog) {
        OTAUpdateFailedDialog(onErrorDialogConfirmClicked)
    }

    // These when expressions compile without an else branch, so adding another ProgressType
    // subtype will fail to compile until all three mappings handle it.
    val titleRes = when (otaType) {
        is OtaUpdateViewModel.ProgressType.Percentage -> R.string.ota_downloading_title
        is OtaUpdateViewModel.ProgressType.Rebooting -> R.string.ota_installing_title
    }
    val messageRes = when (otaType) {
        is OtaUpdateViewModel.ProgressType.Percentage -> R.string.ota_downloading_message
        is OtaUpdateViewModel.ProgressType.Rebooting -> R.string.ota_installing_message
    }
    // Percentage shows a short half-fade outline animation, while Rebooting passes null and so
    // gives the device no fade spec.
    val outlinedWifiType = when(otaType){
        is OtaUpdateViewModel.ProgressType.Percentage -> DeviceAnimationSpec.FadeSpec.ShortHalfFade
        is OtaUpdateViewModel.ProgressType.Rebooting ->  null
    }


    // Modifiers apply in order: system bar insets, the Scaffold's content padding, padding on all
    // sides, then extra bottom padding, so the bottom edge receives padding twice.
    Scaffold(
            backgroundColor = MaterialTheme.colors.background,
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(contentPadding)
                .padding(padding)
                .padding(bottom = padding)
        ) {
            Spacer(Modifier.height(spaceL))
            TextHeader4(
                    text = stringResource(id = titleRes),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(size8b))
            TextNormal3(
                    text = stringResource(id = messageRes),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
            )
            // With weight(1f), the device image fills whatever height the texts and progress bar
            // leave free, which keeps the bar at the bottom.
            VictoriaDevice(
                modifier = Modifier
                    .padding(bottom = spaceL)
                    .weight(1f, fill = true),
                deviceType = DeviceHeadImage.StandardHead.StandardOnlyHead,
                outlinedWifiType = outlinedWifiType,
            )
            // RoundedCornerShape(50) means 50 percent corners, so on the 8.dp-high bar each corner
            // radius is 4.dp and the ends are fully round. Clipping comes after the padding, so
            // only the bar itself is rounded.
            val modifier = Modifier
                    .padding(horizontal = padding, vertical = spaceXS)
                    .height(8.dp)
                    .clip(RoundedCornerShape(50))
                    .fillMaxWidth()

            // LinearProgressIndicator treats progress as a fraction from 0 to 1, so this value
            // fills the bar in that range.
            val percentage = otaType.currentProgress()
            LinearProgressIndicator(
                    progress = percentage,
                    modifier = modifier,
                    color = MaterialTheme.colors.linearProgressBarColor,
                    backgroundColor = MaterialTheme.colors.linearProgressBarBackground
            )
        }
    }
}
