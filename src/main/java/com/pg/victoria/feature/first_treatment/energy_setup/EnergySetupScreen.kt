/*
 * Builds the energy setup screen shown during a first treatment. A stateful entry point wires two
 * view models to a stateless layout, which draws the device image for the selected head, a status
 * banner, a card with the recommended energy level and a Next button, plus optional info and error
 * dialogs. UI actions reach the energy setup view model as EnergySetupState events through
 * sendEvent, and lifecycle start and stop send busy-state events as well. Commands coming back
 * from the view models become calls to the three navigation callbacks. The measured top bar height
 * is kept in shared Dp state so the device image can be shifted up by it.
 */
package com.pg.victoria.feature.first_treatment.energy_setup

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.HelpOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.model.energyLevelRank
import com.pg.victoria.common.extensions.model.energyModeNameRes
import com.pg.victoria.common.extensions.model.energyNameRes
import com.pg.victoria.common.extensions.model.modeIconRes
import com.pg.victoria.common.extensions.model.wrongEnergyDescriptionRes
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.feature.error.status_bars.StatusMessageEvent
import com.pg.victoria.model.error.General
import com.pg.victoria.feature.error.StatusMessageBannerViewModel
import com.pg.victoria.feature.error.status_bars.StatusMessageBannerByState
import com.pg.victoria.feature.first_treatment.components.TreatmentSetupItem
import com.pg.victoria.feature.first_treatment.components.EnergySettingsInfoDialog
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.ui.common.components.TopAppBarWithLogoAndBackIcon
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.DeviceHeadImage
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.VictoriaDevice
import com.pg.victoria.ui.common.utils.LifecycleEvent
import com.pg.victoria.ui.theme.BrandColors
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.StatusSchemeColors

import org.koin.androidx.compose.koinViewModel

import timber.log.Timber

/**
 * Stateful entry point that collects commands and state from both view models, maps commands to
 * navigation, and passes state and event-sending lambdas to the internal overload below. The
 * banner view model comes from Koin unless a caller passes one.
 */
@Composable
fun EnergySetupScreen(
    energySetupViewModel: EnergySetupViewModel,
    statusMessageBannerViewModel: StatusMessageBannerViewModel = koinViewModel(),
    navToBack: () -> Unit,
    navToNext: () -> Unit,
    navToDeviceSetup: () -> Unit,
) {
    val command = energySetupViewModel.collectCommandAsState()
    // The effect is keyed on the collected command, so it restarts only when that value changes.
    // An equal command collected twice in a row does not navigate a second time.
    LaunchedEffect(command) {
        if (command != null) {
            // Any event other than the two observation events is ignored.
            when (command) {
                EnergySetupViewModel.ScreenEvent.ObservationEvent.StopObservation -> {
                    navToBack()
                }

                EnergySetupViewModel.ScreenEvent.ObservationEvent.StartObservation -> {
                    navToNext()
                }

                else -> Unit
            }
        }
    }

    // Banner commands are handled on their own. Only ChangeEmailRouteHolder navigates, here to
    // device setup, and any other command is logged at debug level and dropped.
    val command2 = statusMessageBannerViewModel.collectCommandAsState()
    LaunchedEffect(command2) {
        if (command2 != null) {
            when (val effect = command2) {
                is StatusMessageBannerViewModel.StatusMessageCommand.WifiEvent.ChangeEmailRouteHolder -> {
                    navToDeviceSetup()
                }

                else -> {
                    Timber.d("$effect not handled.")
                }
            }
        }
    }

    // UI actions map to view model events as follows: back sends Dismissed, Next sends Confirmed,
    // the alert button sends ErrorState with the dialog's error type, closing the info dialog
    // sends Skipped, and the question mark icon sends Retried.
    EnergySetupScreen(
        energySetupViewState = energySetupViewModel.collectStateAsState(),
        statusMessageBannerState = statusMessageBannerViewModel.collectStateAsState(),
        onBackClicked = { energySetupViewModel.sendEvent(EnergySetupState.Dismissed) },
        onContinueClicked = { energySetupViewModel.sendEvent(EnergySetupState.Confirmed) },
        onAlertDialogButtonClicked = {
            energySetupViewModel.sendEvent(EnergySetupState.ErrorState(it))
        },
        onDeviceEnergyInfoDialogDoneClicked = {
            energySetupViewModel.sendEvent(EnergySetupState.Skipped)
        },
        onQuestionMarkIconClicked = {
            energySetupViewModel.sendEvent(EnergySetupState.Retried)
        },
        onStatusMessageBannerEvent = {
            statusMessageBannerViewModel.sendEvent(it)
        }
    )

    // Connected is sent on every start and Connecting on stop, so each return to the screen
    // starts collecting again.
    LifecycleEvent(
        onStart = {
            energySetupViewModel.sendEvent(EnergySetupState.BusyState.Connected)
        },
        onStop = {
            energySetupViewModel.sendEvent(EnergySetupState.BusyState.Connecting)
        }
    )
}

/**
 * Stateless layout that renders only from the two state objects and reports every user action
 * through the callbacks, without touching a view model.
 */
@Composable
internal fun EnergySetupScreen(
    energySetupViewState: EnergySetupViewModel.ViewState,
    statusMessageBannerState: StatusMessageBannerViewModel.State,
    onBackClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onAlertDialogButtonClicked: (ErrorType) -> Unit,
    onDeviceEnergyInfoDialogDoneClicked: () -> Unit,
    onQuestionMarkIconClicked: () -> Unit,
    onStatusMessageBannerEvent: (StatusMessageEvent) -> Unit,
) {
    val localDensity = LocalDensity.current
    // Holds the top bar height in dp and is remembered across recompositions. It starts at 0, so
    // the first frame draws the device with no offset; the measured value is written after layout,
    // and a changed value triggers a recomposition.
    val topBarHeight = remember { mutableStateOf(0.dp) }
    Scaffold(
        topBar =
            {
                TopAppBarWithLogoAndBackIcon(
                    modifier =
                        Modifier.onGloballyPositioned { coordinates ->
                            val height = with(localDensity) { coordinates.size.height.toDp() }
                            // The pixel height is converted to dp with the current density before
                            // it is stored. For example, 168 px at density 3.0 gives 56 dp, which
                            // is later applied as a -56 dp offset.
                            topBarHeight.setTopBarHeight(height.value)
                        },
                    navigationIconClicked = onBackClicked,
                ) {
                    // Tapping help sends the Retried event first and then records an info-button
                    // analytics event with the Fte prefix.
                    IconButton(
                        modifier = Modifier
                            .padding(end = Dimens.size16b),
                        onClick = {
                            onQuestionMarkIconClicked()
                            AnalyticsUtils.trackUIAnalyticsEvent(
                                UIAnalyticsEvent.TappedInfoButton(UIAnalyticsEvent.EventPrefix.Fte)
                            )
                        },
                        content = {
                            Icon(
                                imageVector = Icons.Outlined.HelpOutline,
                                contentDescription = c.a(R.string.screen_title_energy_info_dialog),
                            )
                        },
                    )
                }
            },
        content = {
            Box(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background)
            ) {
                val offsetY = topBarHeight.getTopBarHeight()
                // Each head type picks the fade variant of its device image. The when expression
                // must be exhaustive, so a new head type needs a branch here before the code
                // compiles.
                val head =
                    when (energySetupViewState.selectedHeadType) {
                        HeadType.NORMAL -> DeviceHeadImage.StandardHead.StandardFadeHead
                        HeadType.PRECISION -> DeviceHeadImage.PrecisionHead.PrecisionFadeHead
                        HeadType.WIDE -> DeviceHeadImage.WideHead.WideFadeHead
                    }
                // The negative offset moves the device image up by the measured top bar height
                // inside the padded content box, so the image overlaps the area above that
                // padding.
                VictoriaDevice(
                    modifier = Modifier
                        .offset(y = -offsetY.dp),
                    deviceType = head,
                    energyLevel = energySetupViewState.selectedEnergyLevel,
                )
                Column(modifier = Modifier) {
                    // zIndex 1 makes the banner draw above its sibling card where the two overlap.
                    StatusMessageBannerByState(
                        modifier = Modifier.zIndex(1f),
                        bleState = statusMessageBannerState.bleState,
                        onEvent = onStatusMessageBannerEvent
                    )
                    // The Next handler sends Confirmed first and then logs EnergySettingCorrect.
                    // Its flag is true only when the recommended level equals the selected level
                    // as of the composition that built this lambda.
                    DeviceEnergySetupProgressCard(
                        isProgress = energySetupViewState.isProgress,
                        canContinue = energySetupViewState.canContinue,
                        recommendedEnergyLevel = energySetupViewState.recommendedEnergyLevel,
                        onContinueClicked = {
                            onContinueClicked()
                            AnalyticsUtils.trackUIAnalyticsEvent(
                                UIAnalyticsEvent.EnergySettingCorrect(
                                    UIAnalyticsEvent.EventPrefix.Fte,
                                    energySetupViewState.recommendedEnergyLevel == energySetupViewState.selectedEnergyLevel
                                )
                            )
                        },
                    )
                }
            }

            if (energySetupViewState.showDeviceEnergyInfoDialog) {
                // Shown while the view state flag is set. Done sends Skipped, and the dialog stays
                // until a new state clears the flag.
                EnergySettingsInfoDialog(onConfirmButtonClicked = { onDeviceEnergyInfoDialogDoneClicked() })
            }

            if (energySetupViewState.errorDialogContent.visible) {
                // A null title or message resource falls back to R.string.common_empty, so the
                // dialog can still be built when the state carries only part of its content.
                val energySettingRecommendationDialogTitle =
                    c.a(
                        energySetupViewState.errorDialogContent.title ?: R.string.common_empty
                    )
                val energySettingRecommendationDialogText =
                    c.a(
                        energySetupViewState.errorDialogContent.message ?: R.string.common_empty
                    )
                val energySettingRecommendationDialogActionText = c.a(R.string.action_ok)
                // The confirm button reports the dialog's error type, or General.Unknown when the
                // state has none, so the ErrorState event always carries a type.
                showErrorAlertDialog(
                    title = energySettingRecommendationDialogTitle,
                    message = energySettingRecommendationDialogText,
                    confirmButtonTitle = energySettingRecommendationDialogActionText,
                    onConfirmButtonClicked = {
                        onAlertDialogButtonClicked(
                            energySetupViewState.errorDialogContent.errorType ?: General.Unknown
                        )
                    },
                )
            }
        },
    )
}

/**
 * Bottom card with the recommended level's title, a rank-based subtitle, a description and the
 * Next button, which is enabled only while canContinue is true. The column animates its size when
 * the content changes, such as when switching between the two item variants.
 */
@Composable
private fun DeviceEnergySetupProgressCard(
    isProgress: Boolean,
    canContinue: Boolean,
    recommendedEnergyLevel: EnergyLevel,
    onContinueClicked: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .fillMaxWidth()
                .padding(bottom = Dimens.cardBottomPadding)
                .align(Alignment.BottomCenter)
                .animateContentSize()
        ) {
            val title = c.a(recommendedEnergyLevel.energyNameRes())
            // The rank chooses between two string resources and is passed to c.b along with the
            // choice. Rank 3 uses energy_setup_indicator_multiple with 3, while rank 1, or any
            // rank of 0 or below, uses energy_setup_indicator_single.
            val subtitle = recommendedEnergyLevel.energyLevelRank().let { rank ->
                c.b(
                    if (rank > 1) R.string.energy_setup_indicator_multiple else R.string.energy_setup_indicator_single,
                    rank
                )
            }
            // While isProgress is true the description comes from wrongEnergyDescriptionRes,
            // otherwise from energyModeNameRes. The same text feeds both the visible item and the
            // accessibility state description.
            val energySetupStateDescription = c.a(
                if (isProgress) recommendedEnergyLevel.wrongEnergyDescriptionRes() else recommendedEnergyLevel.energyModeNameRes()
            )
            Box(
                modifier = Modifier.clearAndSetSemantics {
                    contentDescription = "$title $subtitle"
                    stateDescription = energySetupStateDescription
                }
            ) {
                if (isProgress) {
                    DeviceEnergySetupWrongEnergy(
                        icon = recommendedEnergyLevel.modeIconRes(),
                        title = title,
                        description = energySetupStateDescription,
                        subtitle = subtitle
                    )
                } else {
                    DeviceEnergySetupCorrectEnergy(
                        icon = recommendedEnergyLevel.modeIconRes(),
                        title = title,
                        subtitle = subtitle,
                        description = energySetupStateDescription
                    )
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                buttonPrimary(
                    text = c.a(R.string.action_next),
                    isEnabled = canContinue,
                    onClick = onContinueClicked,
                )
            }
        }
    }
}

/**
 * Item variant used while isProgress is true. Its trailing icon is the info drawable tinted with
 * the warning status color.
 */
@Composable
private fun DeviceEnergySetupWrongEnergy(
    icon: Int,
    title: String,
    description: String,
    subtitle: String
) {
    TreatmentSetupItem(
        icon = icon,
        title = title,
        subtitle = subtitle,
        description = description,
    ) {
        Icon(
            modifier = Modifier.size(Dimens.size24b),
            tint = StatusSchemeColors.warning,
            painter = painterResource(id = R.drawable.ic_info),
            contentDescription = c.a(R.string.screen_title_energy_info_dialog),
        )
    }
}

/**
 * Item variant used when isProgress is false. Its trailing icon is the success drawable tinted
 * with the primary teal brand color.
 */
@Composable
private fun DeviceEnergySetupCorrectEnergy(
    icon: Int,
    title: String,
    subtitle: String,
    description: String,
) {
    TreatmentSetupItem(
        icon = icon,
        title = title,
        subtitle = subtitle,
        description = description,
    ) {
        Icon(
            modifier = Modifier.size(Dimens.size24b),
            tint = BrandColors.primaryTeal,
            painter = painterResource(id = R.drawable.ic_success_icon),
            contentDescription = c.a(R.string.screen_title_energy_info_dialog),
        )
    }
}

/**
 * Returns the stored height as a raw dp number, not pixels, and callers turn it back into Dp with
 * .dp.
 */
private fun MutableState<Dp>.getTopBarHeight(): Float {
    return this.value.value
}

/**
 * The argument must already be in dp, as it is in the onGloballyPositioned callback, because it is
 * wrapped with .dp unchanged.
 */
private fun MutableState<Dp>.setTopBarHeight(
    height: Float
) {
    this.value = height.dp
}
