/*
 * Runs the skin compatibility guide as a paged flow. The public composable gets a
 * ContainerViewModel and a StatusMessageBannerViewModel from Koin, then passes their state and
 * event lambdas to a stateless overload that draws a BottomAppBarPager plus error and loading
 * dialogs. Each pager page shows one ContainerViewModel.ContentType through PagerContent, and user
 * actions become ScreenAction events sent back to the view model. Navigation runs the other way:
 * the view model emits ContainerEffect commands, and HandleScreenCommand turns them into a pager
 * scroll or a callback. TrackScreen reports a screen name to analytics whenever the content type,
 * page count or a progress value changes.
 */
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
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.core.CoreBase
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.error.StatusMessageBannerViewModel
import com.pg.victoria.feature.error.StatusMessageBannerViewModel.StatusMessageCommand
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerEffect
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.FindSkinToneContent
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.TestAreaSelectionContent
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.TestSkinContent
import com.pg.victoria.feature.skin_compatibility.guide.screens.FindSkinToneScreen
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

/**
 * Stateful entry point that owns the view models and the pager state. The three navigation
 * callbacks are the only way this screen leaves the flow: onNavigationFinish on Complete,
 * onNavToVideo on Exit, and navToDeviceSetup on the banner command.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun SkinCompatibilityScreen(
    statusMessageBannerViewModel: StatusMessageBannerViewModel = koinViewModel(),
    onNavigationFinish: () -> Unit,
    navToDeviceSetup: () -> Unit,
    onNavToVideo: () -> Unit
) {
    // The declaration order of ContentType is the page order, because the pager composes page i as
    // contentTypes[i]; reordering the enum reorders the guide.
    val contentTypes = ContainerViewModel.ContentType.values()
    val contentSize = contentTypes.size
    // The pager state is remembered across recompositions and is only moved by
    // changeScreenContent; the view model's selectedPage is passed separately to the pager.
    val pagerState = rememberPagerState()
    // The view model receives the number of ContentType values through Koin parameters, so its
    // page bookkeeping matches the size of the array used to index pages below.
    val viewModel: ContainerViewModel = koinViewModel(parameters = { parametersOf(contentSize) })
    val viewState = viewModel.collectViewState()
    val command = viewModel.collectCommand()

    // Keyed on the command value, so the effect restarts only when a command not equal to the
    // previous one arrives. A restart cancels the previous effect scope, including any page scroll
    // still animating in it.
    LaunchedEffect(command) {
        if (command != null) {
            // HandleScreenCommand runs inside the effect's CoroutineScope, so the onNavigationMove
            // lambda calls changeScreenContent on that scope and the scroll coroutine becomes a
            // child of this effect.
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
    // Only the ChangeEmailRouteHolder command reacts here, by leaving for device setup; any other
    // banner command, or null, is ignored.
    LaunchedEffect(statusCommand) {
        when (statusCommand) {
            is StatusMessageCommand.WifiEvent.ChangeEmailRouteHolder -> {
                navToDeviceSetup()
            }
            else -> {
                // do nothing
            }
        }
    }

    // Called on every recomposition, but its effect only runs again when one of its keys changes.
    TrackScreen(viewState)

    // Calls the private overload with the same name; Kotlin picks it because the argument list
    // matches its parameters, not those of the public one. Each lambda wraps a single sendEvent
    // call. The confirm lambda reads errorType from the viewState of the latest recomposition,
    // because it is rebuilt each time.
    SkinCompatibilityScreen(
        viewState = viewState,
        statusMessageBannerState = statusMessageBannerViewModel.collectViewState(),
        pagerState = pagerState,
        contents = contentTypes,
        onBackClicked = {
            viewModel.sendEvent(ScreenAction.DialogAction.DismissAction)
        },
        onSkipClicked = { viewModel.sendEvent(ScreenAction.DialogAction.RetryAction) },
        onNextClicked = { viewModel.sendEvent(ScreenAction.DialogAction.CloseAction) },
        onConfirmButtonClicked = {
            viewModel.sendEvent(
                ScreenAction.DialogAction.ErrorDialogAction(
                    viewState.errorDialogContent.errorType
                )
            )
        },
        onGenderSelected = {
            viewModel.sendEvent(ScreenAction.GenderAction.SelectGenderAction(it))
        },
        onTestAreaSelected = {
            viewModel.sendEvent(ScreenAction.BodyAreaAction.SelectBodyAreaAction(it))
        },
        viewTypeChanged = {
            viewModel.sendEvent(ScreenAction.BodyAreaAction.SelectViewTypeAction(it))
        },
        onHairColorSelected = {
            viewModel.sendEvent(
                ScreenAction.HairColorAction.SelectHairColorAction(
                    it
                )
            )
        },
        onContinueClicked = {
            viewModel.sendEvent(ScreenAction.HairColorAction.ContinueAction)
        },
        onNewAreaClickedInHairColor = {
            viewModel.sendEvent(ScreenAction.HairColorAction.NewAreaAction)
        },
        onFindSkinToneEvent = { viewModel.sendEvent(it) },
        onSkinTestEvent = { viewModel.sendEvent(it) },
        onStop = { viewModel.sendEvent(ScreenAction.StopAction) },
        onStatusMessageBannerEvent = {
            statusMessageBannerViewModel.sendEvent(it)
        },
    )
}

/**
 * Stateless overload that only reads ContainerState and reports clicks through the given lambdas,
 * which keeps it free of view model and Koin lookups.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun SkinCompatibilityScreen(
    viewState: ContainerState,
    statusMessageBannerState: StatusMessageBannerViewModel.State,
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
    // must not exceed the number of ContentType values. The continue button is hidden only while
    // finding is in progress and cannot be cancelled, and is enabled only when the current content
    // is ready to proceed.
    Scaffold(
        content = { contentPadding ->
            val context = LocalContext.current

            BottomAppBarPager(
                modifier = Modifier
                    .padding(contentPadding),
                bleConnectionState = statusMessageBannerState.bleState,
                pagerState = pagerState,
                pagerPage = viewState.containerContent.selectedPage,
                pageSize = viewState.containerContent.screenCount,
                screenTitle = ScreenTitleProvider(context, viewState),
                continueButtonTextRes = viewState.currentContent.buttonTextRes,
                // The view model offers skip on the scan and test pages only, never on the last one.
                isSkipButtonVisible = viewState.currentContent.isSkipAllowed && viewState.contentType != ContainerViewModel.ContentType.SKIN_COMPLETE,
                isContinueButtonVisible = !viewState.currentContent.isFindingInProgress || viewState.currentContent.isCancellable,
                isContinueButtonEnabled = viewState.currentContent.isReadyToProceed,
                isBackButtonVisible = viewState.currentContent.isBackEnabled,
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
            if (viewState.errorDialogContent.visible) {
                // A null title or message id falls back to R.string.common_empty, because
                // stringResource needs a non-null resource id. The dialog stays composed for as
                // long as visible is true in the state.
                showErrorAlertDialog(
                    title = stringResource(viewState.errorDialogContent.title ?: R.string.common_empty),
                    message = stringResource(viewState.errorDialogContent.message ?: R.string.common_empty),
                    confirmButtonTitle = stringResource(id = R.string.action_ok),
                    onConfirmButtonClicked = onConfirmButtonClicked
                )
            }

            // global loading dialog
            if (viewState.isLoading) {
                // Drawn last inside the Scaffold content, after the pager and any error dialog,
                // and shown whenever isLoading is true, whatever the current page.
                ProgressDialog(stringResource(id = R.string.common_loading))
            }
        }
    )
}


/**
 * A plain function despite its capitalised name; it is called from a coroutine, not from
 * composition. A null command, or any effect other than the three navigation cases, falls through
 * to else and does nothing.
 */
private fun HandleScreenCommand(
    command: ContainerEffect?,
    onNavigationMove: (index: Int) -> Unit,
    onNavigationFinish: () -> Unit,
    onNavToVideo: () -> Unit
) {
    when (command) {
        is ContainerEffect.Navigation.GoToPage -> {
            // newPage is the target pager index. For example, GoToPage(3) scrolls to the page that
            // shows the fourth ContentType value.
            onNavigationMove(command.newPage)
        }
        is ContainerEffect.Navigation.Exit -> {
            // Exit does not end the flow through onNavigationFinish; it goes to the video route
            // instead.
            onNavToVideo()
        }
        is ContainerEffect.Navigation.Complete -> {
            onNavigationFinish()
        }
        else -> {
            // do nothing
        }
    }
}

/**
 * Chooses the page body for one ContentType and forwards its callbacks. On the selection pages
 * each callback first sends the event to the view model and then records an analytics event, in
 * that order.
 */
@Composable
@OptIn(ExperimentalPagerApi::class)
internal fun PagerContent(
    contentType: ContainerViewModel.ContentType,
    viewState: ContainerState,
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
    // The else branch means a new ContentType value with no case here compiles and renders an
    // empty page.
    when (contentType) {
        ContainerViewModel.ContentType.SKIN_COMPATIBILITY -> {
            SkinCompatIntroScreen()
        }

        ContainerViewModel.ContentType.GENDER_SELECTION -> {
            // Analytics is recorded with the Skc prefix after the selected gender has been
            // forwarded.
            GenderSelectionScreen(
                content = viewState.genderSelectionContent,
                onGenderSelected = { gender ->
                    onGenderSelected(gender)
                    AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.GenderSelected(
                        eventPrefix = UIAnalyticsEvent.EventPrefix.Skc, gender = gender))
                }
            )
        }

        ContainerViewModel.ContentType.AREA_SELECTION -> {
            // The gender may be null here when none has been chosen yet; it is passed through
            // unchanged.
            TestAreaSelectionScreen(
                gender = viewState.genderSelectionContent.selectedGender,
                content = viewState.testAreaSelectionContent,
                onTestAreaSelected = { testArea ->
                    onTestAreaSelected(testArea)
                    AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.BodyAreaSelected(
                        eventPrefix = UIAnalyticsEvent.EventPrefix.Skd, testArea.bodyPart))
                },
                viewTypeChanged = viewTypeChanged
            )
        }

        ContainerViewModel.ContentType.HAIR_COLOR -> {
            HairColorScreen(
                content = viewState.hairColorContent,
                gender = viewState.testAreaSelectionContent.selectedTestArea,
                onHairColorSelected = { hairColor ->
                    onHairColorSelected(hairColor)
                    AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.HairColorSelected(
                        eventPrefix = UIAnalyticsEvent.EventPrefix.Ske, hairColor))
                }
            )

            // The light-hair dialog appears only when the state flags the colour as invalid and a
            // hairColor is also set; with a null colour nothing is shown.
            if (viewState.hairColorContent.invalidHairColor) {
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
            // This page always uses the same fixed drawable, whatever the gender or test area
            // selected.
            SkinPreparationScreen(R.drawable.img_razor_armpit)
        }

        ContainerViewModel.ContentType.FIND_SKIN_TONE -> {
            // Both the invalid-result and timeout retries send ShowResultAction. Choosing a new
            // area after an invalid result sends ShowIntroAction, and skipping after a timeout
            // sends ShowNextAction.
            FindSkinToneScreen(
                viewState = viewState.findSkinToneContent,
                genderBodyArea = viewState.testAreaSelectionContent.selectedTestArea,
                onSensorsInfoClick = {
                    onFindSkinToneEvent(ScreenAction.FindSkinToneAction.ShowHelpAction)
                },
                onInvalidDialogRetryClick = {
                    onFindSkinToneEvent(ScreenAction.FindSkinToneAction.ShowResultAction)
                },
                onInvalidDialogNewAreaClick = {
                    onFindSkinToneEvent(ScreenAction.FindSkinToneAction.ShowIntroAction)
                },
                onTimeoutDialogRetryClick = {
                    onFindSkinToneEvent(ScreenAction.FindSkinToneAction.ShowResultAction)
                },
                onTimeoutDialogSkipClick = {
                    onFindSkinToneEvent(ScreenAction.FindSkinToneAction.ShowNextAction)
                },
                onStop = onStop
            )
        }

        ContainerViewModel.ContentType.TEST_SKIN -> {
            // The connection banner of this page is the pager's, whose events go to the status banner
            // ViewModel.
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
            )
        }

        ContainerViewModel.ContentType.SKIN_COMPLETE -> {
            // startAnimation is true only when the view model's current content is SKIN_COMPLETE.
            // This lets the page be composed while another page is current without starting its
            // animation. With no gender selected, Gender.defaultValue is used.
            SkinCompleteScreen(
                startAnimation = viewState.contentType == ContainerViewModel.ContentType.SKIN_COMPLETE,
                skippedTest = viewState.testSkinContent.skippedTest,
                gender = viewState.genderSelectionContent.selectedGender
                    ?: Gender.defaultValue,
                userName = viewState.skinCompleteContent.userName
            )
        }

        else -> { }
    }
}

/**
 * Sends analytics screen views separately from the pager, based only on ContainerState.
 */
@Composable
private fun TrackScreen(viewState: ContainerState) {
    // The keys are the content type, the page count and the two progress values, spread into the
    // vararg. A screen event is sent only when one of these changes.
    LaunchedEffect(
        *arrayOf(
            viewState.contentType,
            viewState.containerContent.screenCount,
            viewState.findSkinToneContent.progress,
            viewState.testSkinContent.progress,
        )
    ) {
        // The when is used as an expression with no else, so any new ContentType or progress value
        // must get a branch here before the code compiles. For FIND_SKIN_TONE and TEST_SKIN, the
        // progress value picks the name. For example, TEST_SKIN with TESTING_PROCESS reports
        // "SK-J", while TEST_SKIN with INSTRUCTIONS reports "SK-I".
        val screen = when (viewState.contentType) {
            ContainerViewModel.ContentType.SKIN_COMPATIBILITY -> "SK-B"
            ContainerViewModel.ContentType.GENDER_SELECTION -> "SK-C"
            ContainerViewModel.ContentType.AREA_SELECTION -> "SK-D"
            ContainerViewModel.ContentType.HAIR_COLOR -> "SK-E"
            ContainerViewModel.ContentType.SKIN_PREPARATION -> "SK-F"
            ContainerViewModel.ContentType.SKIN_COMPLETE -> "SK-K"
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

        // Runs once for each change of the effect keys. A progress change within the same page
        // therefore produces a new screen event.
        AnalyticsUtils.trackScreen(screenName = screen)
    }
}

/**
 * Returns as soon as the scroll is started; the animation runs in a coroutine launched on the
 * receiver scope. That coroutine is cancelled along with the scope, for example when the command
 * effect restarts.
 */
@OptIn(ExperimentalPagerApi::class)
internal fun CoroutineScope.changeScreenContent(
    pagerState: PagerState,
    pageIndex: Int
) {
    launch {
        pagerState.animateScrollToPage(pageIndex)
    }
}
