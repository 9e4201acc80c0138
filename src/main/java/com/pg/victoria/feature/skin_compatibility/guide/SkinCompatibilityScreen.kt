package com.pg.victoria.feature.skin_compatibility.guide

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommand
import com.pg.victoria.common.extensions.collectViewState
import com.pg.victoria.common.extensions.dispatchEvent
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.core.CoreBase
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.error.StatusMessageBannerViewModel
import com.pg.victoria.feature.error.StatusMessageBannerViewModel.StatusMessageCommand
import com.pg.victoria.feature.error.StatusMessageBannerViewModel.StatusMessageViewState
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerCommand
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerViewState
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.FindSkinToneContent
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.TestAreaSelectionContent
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.TestSkinContent
import com.pg.victoria.feature.skin_compatibility.guide.screens.findSkinToneScreen
import com.pg.victoria.feature.skin_compatibility.guide.screens.GenderSelectionScreen
import com.pg.victoria.feature.skin_compatibility.guide.screens.HairColorScreen
import com.pg.victoria.feature.skin_compatibility.guide.screens.SkinCompatIntroScreen
import com.pg.victoria.feature.skin_compatibility.guide.screens.SkinCompleteScreen
import com.pg.victoria.feature.skin_compatibility.guide.screens.SkinPreparationScreen
import com.pg.victoria.feature.skin_compatibility.guide.screens.TestAreaSelectionScreen
import com.pg.victoria.feature.skin_compatibility.guide.screens.TestSkinScreen
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.ui.common.components.BottomAppBarPager
import com.pg.victoria.ui.common.components.dialogs.LightHairColorDialog
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun SkinCompatibilityScreen(
    statusMessageBannerViewModel: StatusMessageBannerViewModel = koinViewModel(),
    onNavigationFinish: () -> Unit,
    navToDeviceSetup: () -> Unit,
    onNavToVideo: () -> Unit
) {
    // The order of these enum values is the page order: page index i shows contentTypes[i], and
    // the ViewModel is built with their count. Reordering or adding a constant moves every page.
    val contentTypes = ContainerViewModel.ContentType.values()
    val contentSize = contentTypes.size
    // One pager state serves both the bottom bar and the command handler, so page moves from
    // commands and swipes stay in step.
    val pagerState = rememberPagerState()
    val viewModel: ContainerViewModel = koinViewModel(parameters = { parametersOf(contentSize) })
    val viewState = viewModel.collectViewState()
    val command = viewModel.collectCommand()

    // Keyed on the command, so this runs again only when a different command value arrives. The
    // page scroll is launched in this effect's scope, so a newer command cancels a scroll that is
    // still running.
    LaunchedEffect(command) {
        if (command != null) {
            // HandleScreenCommand is a plain function, not a composable. It runs inside the
            // coroutine, where the LaunchedEffect scope is the receiver that changeScreenContent
            // needs.
            HandleScreenCommand(
                command = command,
                onNavigationMove = { changeScreenContent(pagerState, it) },
                onNavigationFinish = onNavigationFinish,
                onNavToVideo = onNavToVideo
            )
        }
    }

    // handle status message banner command
    val statusCommand = statusMessageBannerViewModel.collectCommand()
    // Only the Wi-Fi banner effect is handled here, and it leaves for device setup. Every other
    // status command, including null, is ignored.
    LaunchedEffect(statusCommand) {
        when (statusCommand) {
            is StatusMessageCommand.StatusBarEffect.ShowWifiBannerEffect -> {
                navToDeviceSetup()
            }
            else -> {
                // do nothing
            }
        }
    }

    // Sends the analytics screen name for the current content; see TrackScreen for when it fires.
    TrackScreen(viewState)

    // The bottom-bar buttons map onto dialog actions: back sends DismissAction, skip sends
    // RetryAction and next sends CloseAction. Confirm sends the error type from the viewState of
    // the composition that built the lambda.
    SkinCompatibilityScreen(
        viewState = viewState,
        statusMessageBannerState = statusMessageBannerViewModel.collectViewState(),
        pagerState = pagerState,
        contents = contentTypes,
        onBackClicked = {
            viewModel.dispatchEvent(ScreenAction.DialogAction.DismissAction)
        },
        onSkipClicked = { viewModel.dispatchEvent(ScreenAction.DialogAction.RetryAction) },
        onNextClicked = { viewModel.dispatchEvent(ScreenAction.DialogAction.CloseAction) },
        onConfirmButtonClicked = {
            viewModel.dispatchEvent(
                ScreenAction.DialogAction.ErrorDialogAction(
                    viewState.errorDialogContent.errorType
                )
            )
        },
        onGenderSelected = {
            viewModel.dispatchEvent(ScreenAction.GenderAction.SelectGenderAction(it))
        },
        onTestAreaSelected = {
            viewModel.dispatchEvent(ScreenAction.BodyAreaAction.SelectBodyAreaAction(it))
        },
        viewTypeChanged = {
            viewModel.dispatchEvent(ScreenAction.BodyAreaAction.SelectViewTypeAction(it))
        },
        onHairColorSelected = {
            viewModel.dispatchEvent(
                ScreenAction.HairColorAction.SelectHairColorAction(
                    it
                )
            )
        },
        onContinueClicked = {
            viewModel.dispatchEvent(ScreenAction.HairColorAction.ContinueAction)
        },
        onNewAreaClickedInHairColor = {
            viewModel.dispatchEvent(ScreenAction.HairColorAction.NewAreaAction)
        },
        onFindSkinToneEvent = { viewModel.dispatchEvent(it) },
        onSkinTestEvent = { viewModel.dispatchEvent(it) },
        onStop = { viewModel.dispatchEvent(ScreenAction.StopAction) },
        onStatusMessageBannerEvent = {
            statusMessageBannerViewModel.dispatchEvent(it)
        },
    )
}

/**
 * Stateless overload: it takes only state and callbacks and holds no ViewModel.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun SkinCompatibilityScreen(
    viewState: ContainerViewState,
    statusMessageBannerState: StatusMessageViewState,
    pagerState: PagerState,
    contents: Array<ContainerViewModel.ContentType>,
    onBackClicked: () -> Unit,
    onSkipClicked: () -> Unit,
    onNextClicked: () -> Unit,
    onConfirmButtonClicked: () -> Unit,
    onGenderSelected: (Gender) -> Unit,
    onTestAreaSelected: (AreaSpec) -> Unit,
    viewTypeChanged: (TestAreaSelectionContent.ViewType) -> Unit,
    onHairColorSelected: (HairColor) -> Unit,
    onContinueClicked: () -> Unit,
    onNewAreaClickedInHairColor: () -> Unit,
    onFindSkinToneEvent: (ScreenAction.FindSkinToneAction) -> Unit,
    onSkinTestEvent: (ScreenAction.SkinTestAction) -> Unit,
    onStop: () -> Unit,
    onStatusMessageBannerEvent: (CoreBase) -> Unit
) {
    // Each pager page index is used directly to index contents, so the page count from viewState
    // must not exceed the number of ContentType values. The indicator is hidden only while finding
    // is in progress and cannot be cancelled. Swiping is allowed only when the current content is
    // ready to proceed.
    Scaffold(
        content = { contentPadding ->
            val context = LocalContext.current

            BottomAppBarPager(
                modifier = Modifier
                    .padding(contentPadding),
                bleConnectionState = statusMessageBannerState.bleState,
                startGuideButtonText = viewState.currentContent.isContinueVisible,
                pagerState = pagerState,
                pagerPage = viewState.containerContent.currentPage,
                pageSize = viewState.containerContent.pageCount,
                onStartIconClicked = { },
                isContinueButtonEnabled = viewState.currentContent.isSkipAllowed,
                indicatorImageRes = viewState.currentContent.indicatorImageRes,
                isInvalidIconVisible = viewState.currentContent.isInvalidIconShown(),
                isBackButtonVisible = viewState.currentContent.isBackEnabled,
                isIndicatorVisible = !viewState.currentContent.isFindingInProgress || viewState.currentContent.isCancellable,
                allowSwipeGestures = viewState.currentContent.isReadyToProceed,
                onBackClicked = onBackClicked,
                onSkipClicked = onSkipClicked,
                onNextClicked = onNextClicked,
                onStatusMessageBannerEvent = onStatusMessageBannerEvent,
                pagerComponent = {
                    val contentType = contents[it]
                    PagerContent(
                        contentType = contentType,
                        viewState = viewState,
                        onGenderSelected = onGenderSelected,
                        onTestAreaSelected = onTestAreaSelected,
                        viewTypeChanged = viewTypeChanged,
                        onHairColorSelected = onHairColorSelected,
                        onContinueClicked = onContinueClicked,
                        onNewAreaClickedInHairColor = onNewAreaClickedInHairColor,
                        onFindSkinToneEvent = onFindSkinToneEvent,
                        onSkinTestEvent = onSkinTestEvent,
                        onStop = onStop,
                        onStatusMessageBannerEvent = onStatusMessageBannerEvent,
                    )
                }
            )

            // error dialog
            if (viewState.errorDialogContent.isVisible) {
                // A null title or message falls back to R.string.common_empty, so stringResource
                // always gets a valid id.
                showErrorAlertDialog(
                    title = stringResource(viewState.errorDialogContent.titleRes ?: R.string.common_empty),
                    message = stringResource(viewState.errorDialogContent.messageRes ?: R.string.common_empty),
                    positiveText = stringResource(id = R.string.action_ok),
                    onConfirmButtonClicked = onConfirmButtonClicked
                )
            }

            // global loading dialog
            if (viewState.isLoading) {
                // This comes after the error dialog, so it is drawn over it when both are showing.
                ProgressDialog(stringResource(id = R.string.common_loading))
            }
        }
    )
}


/**
 * Exit goes to the video, not to the finish callback. Only Complete calls onNavigationFinish, and
 * null or other commands do nothing.
 */
private fun HandleScreenCommand(
    command: ContainerCommand?,
    onNavigationMove: (index: Int) -> Unit,
    onNavigationFinish: () -> Unit,
    onNavToVideo: () -> Unit
) {
    when (command) {
        is ContainerCommand.Navigation.GoToPage -> {
            onNavigationMove(command.newPage)
        }
        is ContainerCommand.Navigation.Exit -> {
            onNavToVideo()
        }
        is ContainerCommand.Navigation.Complete -> {
            onNavigationFinish()
        }
        else -> {
            // do nothing
        }
    }
}

@Composable
@OptIn(ExperimentalPagerApi::class)
private fun PagerContent(
    contentType: ContainerViewModel.ContentType,
    viewState: ContainerViewState,
    onGenderSelected: (Gender) -> Unit,
    onTestAreaSelected: (AreaSpec) -> Unit,
    viewTypeChanged: (TestAreaSelectionContent.ViewType) -> Unit,
    onHairColorSelected: (HairColor) -> Unit,
    onContinueClicked: () -> Unit,
    onNewAreaClickedInHairColor: () -> Unit,
    onFindSkinToneEvent: (ScreenAction.FindSkinToneAction) -> Unit,
    onSkinTestEvent: (ScreenAction.SkinTestAction) -> Unit,
    onStop: () -> Unit,
    onStatusMessageBannerEvent: (CoreBase) -> Unit,
) {
    when (contentType) {
        ContainerViewModel.ContentType.SKIN_COMPATIBILITY -> {
            SkinCompatIntroScreen()
        }

        ContainerViewModel.ContentType.GENDER_SELECTION -> {
            // The ViewModel gets the selection before the analytics event is sent.
            GenderSelectionScreen(
                content = viewState.genderSelectionContent,
                onGenderSelected = { gender ->
                    onGenderSelected(gender)
                    AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.GenderSelected(
                        prefix = UIAnalyticsEvent.EventPrefix.Skc, gender = gender))
                }
            )
        }

        ContainerViewModel.ContentType.AREA_SELECTION -> {
            // selectedGender may be null here; only the completion page substitutes a default.
            TestAreaSelectionScreen(
                gender = viewState.genderSelectionContent.selectedGender,
                content = viewState.testAreaSelectionContent,
                onTestAreaSelected = { testArea ->
                    onTestAreaSelected(testArea)
                    AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.BodyAreaSelected(
                        prefix = UIAnalyticsEvent.EventPrefix.Skd, testArea.getBodyPart()))
                },
                viewTypeChanged = viewTypeChanged
            )
        }

        ContainerViewModel.ContentType.HAIR_COLOR -> {
            HairColorScreen(
                content = viewState.hairColorContent,
                testArea = viewState.testAreaSelectionContent.selectedTestArea,
                onHairColorSelected = { hairColor ->
                    onHairColorSelected(hairColor)
                    AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.HairColorSelected(
                        prefix = UIAnalyticsEvent.EventPrefix.Ske, hairColor))
                }
            )

            // The dialog appears only when the color is flagged invalid and a hair color is set. A
            // null color shows nothing even if it is flagged.
            if (viewState.hairColorContent.isInvalidHairColor) {
                viewState.hairColorContent.hairColor?.let { hairColor ->
                    LaunchedEffect(key1 = hairColor) {
                        AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.HairColorIncompatibleAppeared(UIAnalyticsEvent.EventPrefix.Sky))
                    }
                    LightHairColorDialog(
                        hairColor = hairColor,
                        onContinueClicked = {
                            onContinueClicked()
                            AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.HairColorIncompatibleTappedContinue(UIAnalyticsEvent.EventPrefix.Sky))
                        },
                        onNewAreaClicked = {
                            onNewAreaClickedInHairColor()
                            AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.HairColorIncompatibleTappedNewArea(UIAnalyticsEvent.EventPrefix.Sky))
                        }
                    )
                }
            }
        }

        ContainerViewModel.ContentType.SKIN_PREPARATION -> {
            SkinPreparationScreen(R.drawable.img_razor_armpit)
        }

        ContainerViewModel.ContentType.FIND_SKIN_TONE -> {
            // Cancel and retry both dispatch ShowResultAction; the ViewModel tells them apart, if
            // at all, by its own state.
            findSkinToneScreen(
                content = viewState.findSkinToneContent,
                selectedTestArea = viewState.testAreaSelectionContent.selectedTestArea,
                onShowHelpClicked = {
                    onFindSkinToneEvent(ScreenAction.FindSkinToneAction.ShowHelpAction)
                },
                onCancellationClicked = {
                    onFindSkinToneEvent(ScreenAction.FindSkinToneAction.ShowResultAction)
                },
                onContinueClicked = {
                    onFindSkinToneEvent(ScreenAction.FindSkinToneAction.ShowIntroAction)
                },
                onRetryClicked = {
                    onFindSkinToneEvent(ScreenAction.FindSkinToneAction.ShowResultAction)
                },
                onFinishClicked = {
                    onFindSkinToneEvent(ScreenAction.FindSkinToneAction.ShowNextAction)
                },
                onStop = onStop
            )
        }

        ContainerViewModel.ContentType.TEST_SKIN -> {
            // Bluetooth events from the test page go to the status banner ViewModel, not to the
            // container ViewModel.
            TestSkinScreen(
                content = viewState.testSkinContent,
                onSkinTestFlashClicked = {
                    onSkinTestEvent(ScreenAction.SkinTestAction.SkinTestFlashAction)
                },
                onSkinTestFinishClicked = {
                    onSkinTestEvent(ScreenAction.SkinTestAction.SkinTestFinishAction)
                },
                onStop = onStop,
                onRetryClicked = {
                    onSkinTestEvent(ScreenAction.SkinTestAction.StartSkinTestAction)
                },
                onNextClicked = {
                    onSkinTestEvent(ScreenAction.SkinTestAction.SkinTestNextAction)
                },
                onBluetoothEvent = onStatusMessageBannerEvent
            )
        }

        ContainerViewModel.ContentType.SKIN_COMPLETE -> {
            // The pager can compose pages next to the current one, so this flag is true only when
            // the completion page is the actual current content. A missing gender falls back to
            // Gender.defaultValue.
            SkinCompleteScreen(
                isVisible = viewState.contentType == ContainerViewModel.ContentType.SKIN_COMPLETE,
                isSkippedTesting = viewState.testSkinContent.isSkippedTest,
                gender = viewState.genderSelectionContent.selectedGender
                    ?: Gender.defaultValue,
                skinCompatibility = viewState.skinCompleteContent.usersName
            )
        }

        else -> { }
    }
}

@Composable
private fun TrackScreen(viewState: ContainerViewState) {
    // The keys are the page count and the two progress values, spread into the vararg. A screen
    // event is sent only when one of these changes. A change of contentType alone, with the same
    // keys, does not send a new one.
    LaunchedEffect(
        *arrayOf(
            viewState.containerContent.pageCount,
            viewState.findSkinToneContent.progress,
            viewState.testSkinContent.progress,
        )
    ) {
        // This when is used as a value, so it must cover every ContentType. A new constant will
        // not compile until it gets a name here, unlike PagerContent, which has an else branch.
        val screen = when (viewState.contentType) {
            ContainerViewModel.ContentType.SKIN_COMPATIBILITY -> "SK-B"
            ContainerViewModel.ContentType.GENDER_SELECTION -> "SK-C"
            ContainerViewModel.ContentType.AREA_SELECTION -> "SK-D"
            ContainerViewModel.ContentType.HAIR_COLOR -> "SK-E"
            ContainerViewModel.ContentType.SKIN_PREPARATION -> "SK-F"
            ContainerViewModel.ContentType.SKIN_COMPLETE -> "SK-K"
            // The finding-skin-tone and skin-test pages report a different screen name for each
            // progress step.
            ContainerViewModel.ContentType.FIND_SKIN_TONE -> when(viewState.findSkinToneContent.progress) {
                FindSkinToneContent.ContentProgress.INSTRUCTIONS -> "SK-G"
                FindSkinToneContent.ContentProgress.FINDING_PROCESS -> "SK-8"
                FindSkinToneContent.ContentProgress.SKIN_COMPATIBILITY -> "SK-8.1"
            }
            ContainerViewModel.ContentType.TEST_SKIN -> when(viewState.testSkinContent.progress) {
                TestSkinContent.ContentProgress.INSTRUCTIONS -> "SK-I"
                TestSkinContent.ContentProgress.TESTING_PROCESS -> "SK-J"
            }
        }

        AnalyticsUtils.trackScreen(screen = screen)
    }
}

@OptIn(ExperimentalPagerApi::class)
private fun CoroutineScope.changeScreenContent(
    pagerState: PagerState,
    pageIndex: Int
) {
    // This runs in a new child coroutine so the caller does not suspend. Cancelling the scope also
    // cancels the page change.
    launch {
        pagerState.j(pageIndex)
    }
}
