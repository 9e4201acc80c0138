/*
 * Renders the first-treatment recommendations screen: the recommended head, energy level and
 * treatment method for a body part, with a duration estimate and a start or mark-as-done button.
 * The public RecommendationsScreen collects state and one-off commands from
 * RecommendationsViewModel and StatusMessageBannerViewModel and turns commands into navigation
 * callbacks. It hands the states to a stateless private overload, which builds the layout and
 * dialogs and sends each user action back as a view-model event. RecommendationsScreenContent
 * builds the scrolling card, and the connected or non-connected device category decides which
 * rows, banners, button titles and analytics events appear.
 */
package com.pg.victoria.feature.first_treatment.recommendations

import androidx.annotation.StringRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.extensions.isNonConnected
import com.pg.victoria.common.extensions.model.getTitleRes
import com.pg.victoria.common.extensions.model.recommendationsTitleResId
import com.pg.victoria.common.extensions.model.getTwoSideMessageResId
import com.pg.victoria.common.extensions.model.getRecommendationIconRes
import com.pg.victoria.common.extensions.model.getNameRes
import com.pg.victoria.common.extensions.model.getWrongUseTitleRes
import com.pg.victoria.common.extensions.model.modeIconRes
import com.pg.victoria.common.extensions.model.energyNameRes
import com.pg.victoria.common.extensions.model.energyLevelRank
import com.pg.victoria.common.extensions.model.wrongEnergyUseStringRes
import com.pg.victoria.common.extensions.model.getThumbnailRes
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.core.CoreBase
import com.pg.victoria.feature.error.StatusMessageBannerViewModel
import com.pg.victoria.feature.error.status_bars.StatusMessageBannerByState
import com.pg.victoria.feature.first_treatment.components.DeviceHeadsInfoDialog
import com.pg.victoria.feature.first_treatment.components.EnergySettingsInfoDialog
import com.pg.victoria.feature.first_treatment.components.TreatmentMethodInfoDialog
import com.pg.victoria.feature.first_treatment.recommendations.RecommendationsEvent.ErrorEvent
import com.pg.victoria.feature.first_treatment.recommendations.RecommendationsEvent.FallbackEvent
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.feature.device_setup.DeviceCategory
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.common.components.Badge
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.CardTopMedia
import com.pg.victoria.ui.common.components.FadeGradientVertical
import com.pg.victoria.ui.common.components.InfoMessage
import com.pg.victoria.ui.common.components.TextDisplay2
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.TextNote
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.common.components.TreatmentPlanReviewListItem
import com.pg.victoria.ui.common.components.dialogs.CongratulationDialogForNC
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.common.utils.LifecycleEvent
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import org.koin.androidx.compose.koinViewModel

/**
 * Recommendations Screen Composable
 * This displays the recommended head, energy level and treatment method
 * This page displays info about device setup
 *
 * @see RecommendationsViewModel
 */
@Composable
fun RecommendationsScreen(
    viewModel: RecommendationsViewModel = koinViewModel(),
    statusMessageBannerViewModel: StatusMessageBannerViewModel = koinViewModel(),
    navToBack: () -> Unit,
    navToStartTreatment: () -> Unit,
    navToDeviceSetup: () -> Unit,
    navToWifiSettings: () -> Unit,
    navToProgress: () -> Unit
) {

    // Commands from the recommendations view model are read as Compose state, so a new command
    // value recomposes this function and restarts the effect below.
    val viewEffect = viewModel.collectCommandAsState()

    // The effect is keyed on the command, so it runs again only when a different command arrives.
    // Close maps to back navigation, session to start treatment and home to progress; any other
    // command, including none, does nothing.
    LaunchedEffect(key1 = viewEffect) {
        when (viewEffect) {
            RecommendationsViewModel.ViewEffect.Navigation.CloseScreen -> navToBack()
            RecommendationsViewModel.ViewEffect.Navigation.NavigateToSession -> {
                navToStartTreatment()
            }

            RecommendationsViewModel.ViewEffect.Navigation.NavigateToHome -> {
                navToProgress()
            }

            else -> {}
        }
    }

    // Commands from the status banner view model are collected separately, so banner actions can
    // navigate on their own without going through the recommendations view model.
    val viewEffect2 = statusMessageBannerViewModel.collectCommandAsState()

    // The email route holder command opens device setup and a connection event opens Wi-Fi
    // settings; every other banner command is ignored here.
    LaunchedEffect(key1 = viewEffect2) {
        when (viewEffect2) {
            is StatusMessageBannerViewModel.StatusMessageCommand.WifiEvent.ChangeEmailRouteHolder -> navToDeviceSetup()
            is StatusMessageBannerViewModel.StatusMessageCommand.WifiEvent.ConnectionEvent -> navToWifiSettings()
            else -> {

            }
        }
    }

    // Every UI callback becomes exactly one event on one of the two view models, so the stateless
    // overload never touches a view model. The pairing is fixed here: back sends LoadedEvent,
    // continue sends ApplyEvent, and the three question marks send CloseEvent, OpenDetailsEvent
    // and ContactEvent. The info dialog's done button sends ShareEvent and the congratulation
    // dialog sends RefreshEvent.
    RecommendationsScreen(
        recommendationsViewState = viewModel.collectStateAsState(),
        statusMessageBannerState = statusMessageBannerViewModel.collectStateAsState(),
        onBackClicked = { viewModel.sendEvent(RecommendationsEvent.LoadedEvent) },
        onContinueClicked = { viewModel.sendEvent(RecommendationsEvent.ApplyEvent) },
        onQuestionMarkHeadClicked = { viewModel.sendEvent(RecommendationsEvent.CloseEvent) },
        onQuestionMarkEnergyClicked = { viewModel.sendEvent(RecommendationsEvent.OpenDetailsEvent) },
        onQuestionMarkMethodClicked = { viewModel.sendEvent(RecommendationsEvent.ContactEvent) },
        onInfoDialogDoneClicked = { viewModel.sendEvent(RecommendationsEvent.ShareEvent) },
        onAlertDialogButtonClicked = { errorType -> viewModel.sendEvent(ErrorEvent(errorType)) },
        onStatusMessageBannerEvent = { statusMessageBannerViewModel.sendEvent(it) },
        onCongratulationDialogContinueClicked = { viewModel.sendEvent(RecommendationsEvent.RefreshEvent) }
    )

    // Lifecycle changes are sent as fallback events: resuming sends the dismiss event and pausing
    // sends the retry event.
    LifecycleEvent(
        onResume = { viewModel.sendEvent(FallbackEvent.FallbackDismissEvent) },
        onPause = { viewModel.sendEvent(FallbackEvent.FallbackRetryEvent) }
    )
}

/**
 * Scaffold for Recommendations Screen Composable
 */
@Composable
private fun RecommendationsScreen(
    recommendationsViewState: RecommendationsViewModel.State,
    statusMessageBannerState: StatusMessageBannerViewModel.State,
    onBackClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onQuestionMarkHeadClicked: () -> Unit,
    onQuestionMarkEnergyClicked: () -> Unit,
    onQuestionMarkMethodClicked: () -> Unit,
    onInfoDialogDoneClicked: () -> Unit,
    onAlertDialogButtonClicked: (ErrorType?) -> Unit,
    onStatusMessageBannerEvent: (CoreBase) -> Unit,
    onCongratulationDialogContinueClicked: () -> Unit
) {
    // The top bar title formats the session number into the overview subtitle string, and its back
    // arrow goes through onBackClicked rather than navigating directly.
    Scaffold(
        topBar = {
            TopAppBarWithTitleAndBackButton(
                title = stringResource(
                    R.string.first_treatment_overview_subtitle,
                    recommendationsViewState.sessionNumber
                ),
                onBackClicked = onBackClicked
            )
        },
        backgroundColor = MaterialTheme.colors.background
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
        ) {
            // The banner sits above the scrolling content in a Column, so it pushes the content
            // down instead of covering it.
            Column {
                // Status message banner is hidden for non connected devices
                if (recommendationsViewState.deviceCategory != DeviceCategory.NON_CONNECTED) {
                    // The banner takes only the Wi-Fi and BLE parts of the banner state, and its
                    // events go straight to the banner view model.
                    StatusMessageBannerByState(
                        wifiState = statusMessageBannerState.wifiState,
                        bleState = statusMessageBannerState.bleState,
                        onEvent = onStatusMessageBannerEvent
                    )
                }

                // Only the three question-mark callbacks are passed down; the content has no
                // access to continue, back or dialog callbacks.
                RecommendationsScreenContent(
                    viewState = recommendationsViewState,
                    onQuestionMarkHeadClicked = onQuestionMarkHeadClicked,
                    onQuestionMarkEnergyClicked = onQuestionMarkEnergyClicked,
                    onQuestionMarkMethodClicked = onQuestionMarkMethodClicked
                )
            }

            // session performance only visible for non connected
            if (recommendationsViewState.deviceCategory.isNonConnected()) {
                // The Box draws later children on top, so this message overlays the bottom of the
                // scrolling content. Its bottom padding of size56 lifts it above the button
                // anchored at the same edge.
                InfoMessage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(bottom = Dimens.size56),
                    text = stringResource(R.string.session_performance_on_finished)
                )
            }

            // The gradient fades the content into the background colour at the bottom edge, under
            // the button. Its height, size24e, matches the bottom padding of the content column.
            FadeGradientVertical(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                bottomColor = MaterialTheme.colors.background,
                height = Dimens.size24e
            )

            // Both string resources are resolved on every composition and getTitle picks one.
            // Non-connected devices get the mark-as-done label; all other categories get the start
            // label.
            val buttonTitle = recommendationsViewState.deviceCategory!!.getTitle(
                stringResource(R.string.action_start),
                stringResource(R.string.action_mark_as_done)
            )
            // The button is enabled for non-connected devices or when the BLE state reports an IPL
            // connection. A connected device that has lost BLE therefore shows a disabled start
            // button.
            buttonPrimary(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = Dimens.size24d),
                text = buttonTitle,
                isEnabled = recommendationsViewState.deviceCategory.isNonConnected()
                        || statusMessageBannerState.bleState.isIPLConnected(),
                onClick = {
                    onContinueClicked()
                    if (recommendationsViewState.deviceCategory.isNonConnected()) {
                        // Analytics are tracked after onContinueClicked runs. A non-connected
                        // device logs a mark-as-done event with body part, gender and session
                        // number, and any other category logs a start-session tap.
                        AnalyticsUtils.trackUIAnalyticsEvent(
                            UIAnalyticsEvent.MarkedDoneTapped(
                                eventPrefix = UIAnalyticsEvent.EventPrefix.Ftg,
                                bodyArea = recommendationsViewState.bodyPart,
                                gender = recommendationsViewState.gender,
                                sessionNumber = recommendationsViewState.sessionNumber,
                            )
                        )
                    } else {
                        AnalyticsUtils.trackUIAnalyticsEvent(
                            UIAnalyticsEvent.TappedStartSessionButton(eventPrefix = UIAnalyticsEvent.EventPrefix.Ftg)
                        )
                    }
                }
            )
        }
    }

    // Recommendation Dialogs
    when (recommendationsViewState.recommendationsDialogType) {
        // Each info dialog shares onInfoDialogDoneClicked for its confirm button, so dismissing
        // any of them sends the same event. These dialogs are composed outside the Scaffold, so
        // they are not constrained by its padding.
        RecommendationsViewModel.RecommendationsDialogType.METHOD -> {
            TreatmentMethodInfoDialog(onConfirmButtonClicked = onInfoDialogDoneClicked)
        }

        // The head dialog is the only one that takes state, namely the list of head types the user
        // owns.
        RecommendationsViewModel.RecommendationsDialogType.HEAD -> {
            DeviceHeadsInfoDialog(
                recommendationsViewState.ownedHeadTypes,
                onInfoDialogDoneClicked
            )
        }

        // Any other dialog type, or none, shows nothing, so the view model hides a dialog by
        // changing this value.
        RecommendationsViewModel.RecommendationsDialogType.ENERGY -> {
            EnergySettingsInfoDialog(
                onInfoDialogDoneClicked
            )
        }

        else -> {}
    }

    // Alert Dialog Error
    if (recommendationsViewState.errorDialogContent.visible) {
        // A missing title or message resource falls back to R.string.common_empty, so the dialog
        // still composes when only one of them is set. The confirm button returns the stored error
        // type, which may be null, as an ErrorEvent.
        showErrorAlertDialog(
            title = stringResource(
                recommendationsViewState.errorDialogContent.title ?: R.string.common_empty
            ),
            message = stringResource(
                recommendationsViewState.errorDialogContent.message ?: R.string.common_empty
            ),
            confirmButtonTitle = stringResource(R.string.action_ok),
            onConfirmButtonClicked = {
                onAlertDialogButtonClicked(recommendationsViewState.errorDialogContent.errorType)
            }
        )
    }

    // Congratulation Dialog
    if (recommendationsViewState.isCongratulationDialogVisible) {
        // This dialog depends only on the visibility flag in state. Its continue button sends
        // RefreshEvent through onCongratulationDialogContinueClicked.
        CongratulationDialogForNC(
            onContinueClicked = onCongratulationDialogContinueClicked
        )
    }
}

/**
 * Content for Recommendations Screen Composable
 */
@Composable
fun RecommendationsScreenContent(
    viewState: RecommendationsViewModel.State,
    onQuestionMarkHeadClicked: () -> Unit,
    onQuestionMarkEnergyClicked: () -> Unit,
    onQuestionMarkMethodClicked: () -> Unit,
) {
    // The column scrolls and animates size changes, for example when a wrong-setup card appears or
    // disappears. Its bottom padding equals the gradient height drawn over the bottom edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .animateContentSize()
            .padding(
                bottom = Dimens.size24e
            )
    ) {
        // Only the first video is used. With a null or empty list, the media URI and cache flag
        // are both null, and the card shows the thumbnail from the screen type.
        val asset = viewState.screenTypeContent.videos?.firstOrNull()

        CardTopMedia(
            modifier = Modifier.fillMaxWidth(),
            mediaUri = asset?.assetUri,
            isCached = asset?.isAssetCached(),
            thumbnail = viewState.screenType.getThumbnailRes(),
            content = {
                Column(
                    modifier = Modifier
                        .padding(bottom = Dimens.size22b)
                        .animateContentSize()
                ) {
                    // One horizontal inset is shared by the title, the duration row, the subtitle
                    // and the wrong-setup cards, so they line up.
                    val horizontalPadding = Dimens.size12

                    TextDisplay2(
                        text = stringResource(viewState.bodyPart.recommendationsTitleResId).capitalizeFirstChar(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = horizontalPadding, vertical = Dimens.size24d),
                        textAlign = TextAlign.Start
                    )
                    // Only whether the body part has a two-side message is checked; when it does,
                    // a generic left-and-right string is shown, not that message. A body part with
                    // no two-side message gets no subtitle.
                    DurationEstimateCard(
                        horizontalPadding = horizontalPadding,
                        duration = viewState.estimatedDuration,
                        subtitle = if (viewState.bodyPart.getTwoSideMessageResId() != null) {
                            R.string.recommendations_left_and_right_body_part
                        } else {
                            null
                        }
                    )
                    Spacer(
                        modifier = Modifier.height(
                            Dimens.size24d
                        )
                    )

                    TextNormal3(
                        text = stringResource(R.string.recommendations_subtitle),
                        modifier = Modifier.padding(horizontal = horizontalPadding)
                    )

                    // The head and energy rows, with their wrong-setup warnings, appear only for
                    // connected categories. The method row below is shown for every category.
                    if (!viewState.deviceCategory.isNonConnected()) {
                        TreatmentPlanReviewListItem(
                            itemImage = painterResource(viewState.recommendedHeadType.getRecommendationIconRes()),
                            itemTitle = stringResource(viewState.recommendedHeadType.getNameRes()).capitalizeFirstChar(),
                            itemActionIcon = painterResource(R.drawable.ic_question_mark_circle),
                            onReviewItemClicked = onQuestionMarkHeadClicked
                        )
                        // A warning built from the recommended head's wrong-use string follows the
                        // head row when the state marks the head as incorrect.
                        if (!viewState.isHeadCorrect) {
                            WrongSetupCard(
                                horizontalPadding = horizontalPadding,
                                text = stringResource(
                                    viewState.recommendedHeadType.getWrongUseTitleRes()
                                )
                            )
                        }

                        val energyIcon = painterResource(viewState.recommendedEnergyLevel.modeIconRes())
                        val energyName = stringResource(viewState.recommendedEnergyLevel.energyNameRes())
                        // The rank sets both the plural choice and the number formatted into the
                        // string. A rank of 3 gives the multiple-indicator string with 3; a rank
                        // of 1, or any value of 1 or less, uses the single-indicator string.
                        val indicatorCount = viewState.recommendedEnergyLevel.energyLevelRank()
                        val energyIndicator = stringResource(
                            if (indicatorCount > 1) {
                                R.string.energy_setup_indicator_multiple
                            } else {
                                R.string.energy_setup_indicator_single
                            },
                            indicatorCount
                        )
                        TreatmentPlanReviewListItem(
                            itemImage = energyIcon,
                            itemTitle = energyName,
                            itemSubtitle = energyIndicator,
                            itemActionIcon = painterResource(R.drawable.ic_question_mark_circle),
                            onReviewItemClicked = onQuestionMarkEnergyClicked
                        )
                        // The energy warning uses the wrong-use string of the recommended level,
                        // not of the level currently set.
                        if (!viewState.isEnergyLevelCorrect) {
                            WrongSetupCard(
                                horizontalPadding = horizontalPadding,
                                text = stringResource(
                                    viewState.recommendedEnergyLevel.wrongEnergyUseStringRes()
                                )
                            )
                        }
                    }
                    // Tapping the method row first sends the question-mark callback and then logs
                    // an info-button tap. Unlike the head and energy rows, this row also logs
                    // analytics.
                    TreatmentPlanReviewListItem(
                        itemImage = painterResource(viewState.recommendedMethod.getRecommendationIconRes()),
                        itemTitle = stringResource(viewState.recommendedMethod.getTitleRes()),
                        itemActionIcon = painterResource(R.drawable.ic_question_mark_circle),
                        onReviewItemClicked = {
                            onQuestionMarkMethodClicked()
                            AnalyticsUtils.trackUIAnalyticsEvent(
                                UIAnalyticsEvent.TappedInfoButton(UIAnalyticsEvent.EventPrefix.Ftg)
                            )
                        }
                    )
                }
            }
        )
    }
}

/**
 * Wrong set-up Card Composable
 */
@Composable
private fun WrongSetupCard(
    horizontalPadding: Dp,
    text: String
) {
    // Modifier order shapes the card. The first padding is an outer margin, then clip rounds the
    // corners, the background fills the clipped area with the error colour at ten percent alpha,
    // and the last padding insets the content inside the tint.
    Row(
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(MaterialTheme.colors.error.copy(alpha = 0.1f))
            .fillMaxWidth()
            .padding(horizontal = Dimens.cardHorizontalPadding, vertical = Dimens.size22b),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The exclamation badge is a literal string, so it is not localised.
        Badge(text = "!")

        TextNote(
            text = text,
            modifier = Modifier.padding(horizontal = Dimens.textHorizontalPadding),
            textAlign = TextAlign.Start
        )
    }
    // The trailing spacer is part of the card, so each warning brings its own gap before the next
    // row.
    Spacer(modifier = Modifier.height(Dimens.cardVerticalSpacing))
}

/**
 * Duration Estimate Card Composable
 */
@Composable
private fun DurationEstimateCard(
    horizontalPadding: Dp,
    duration: Int,
    @StringRes subtitle: Int? = null
) {
    // The row has a surface-coloured background across the full width, and the horizontal padding
    // is applied inside that background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .padding(horizontal = horizontalPadding, vertical = Dimens.cardVerticalSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clock icon has no content description, so accessibility services skip it and read
        // only the duration text.
        Image(
            painter = painterResource(id = R.drawable.ic_clock),
            contentDescription = null,
            modifier = Modifier.size(Dimens.iconSize)
        )
        // A weight of 1 lets the text column take all the width left after the icon, so long
        // localised text wraps rather than pushing the icon.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = Dimens.size24d,
                ),
            verticalArrangement = Arrangement.Center
        ) {
            // The duration integer is formatted into the session-duration string; its unit comes
            // from that resource.
            TextNormal3(
                text = stringResource(R.string.recommendations_session_duration, duration),
                isBold = true
            )
            // Inside apply, this is the resource id itself; a null subtitle skips the second line
            // entirely.
            subtitle?.apply {
                TextNormal3(
                    text = stringResource(this),
                    isBold = true
                )
            }
        }
    }
}

/** The action title for the device category: the non-connected one for non-connected devices. */
private fun DeviceCategory.getTitle(connectedTitle: String, nonConnectedTitle: String) =
    if (isNonConnected()) nonConnectedTitle else connectedTitle
