/*
 * Builds the main screen shell: a modal bottom sheet wraps a Scaffold whose bottom bar and body
 * share one remembered NavHostController, and a two-button dialog can be composed after them.
 * Global UI events arrive through globalUiType; a SheetEvent is stored as the sheet type, which
 * picks the sheet content, and its action decides through processBottomSheetState whether the
 * sheet shows or hides. Sheet buttons report back only through onGlobalEvent, with analytics
 * tracked alongside some of them. In debug builds a shake detector is started on each start
 * lifecycle event and stopped on stop, and a shake opens the screen guide route.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.pg.victoria.feature.main

import com.pg.victoria.ui.theme.TypographyStyles
import android.hardware.SensorManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.TrackNavigationRouteChange
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.common.utils.BuildFlags
import com.pg.victoria.core.CoreContract
import com.pg.victoria.core.CoreListener
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.analytics.ui.UIPropName
import com.pg.victoria.navigation.AppRoute
import com.pg.victoria.ui.common.components.bottom_sheet.BottomSheetAction
import com.pg.victoria.ui.common.components.bottom_sheet.SheetEvent
import com.pg.victoria.ui.common.components.bottom_sheet.SessionDetailsEvent
import com.pg.victoria.ui.common.components.bottom_sheet.SessionRescheduleEvent
import com.pg.victoria.ui.common.components.bottom_sheet.session.SessionDetailBottomSheetContent
import com.pg.victoria.ui.common.components.bottom_sheet.session.SessionRescheduleBottomSheet
import com.pg.victoria.ui.common.components.dialogs.showInfoAlertDialogWithTwoButtons
import com.pg.victoria.ui.common.utils.LifecycleEvent
import com.pg.victoria.ui.theme.sheetCornerRadius
import com.squareup.seismic.ShakeDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun MainContent(
    sensorManager: SensorManager,
    isBleDebugEnabled: Boolean,
    modifier: Modifier = Modifier,
    connectionStatus: String? = null,
    isRaspDialogVisible: Boolean,
    raspDialogContinueClicked: () -> Unit,
    raspDialogCloseAppClicked: () -> Unit,
    globalUiType: CoreListener?,
    onGlobalEvent: (CoreContract) -> Unit,
    onLifecycleEvent: (Dialog) -> Unit,
    onCommand: @Composable (NavHostController) -> Unit
) {
    // One controller for the whole shell, kept across recompositions, so the bottom bar, the shake
    // listener and the content all navigate the same back stack.
    val navController = rememberNavController()
    // The system navigation bar inset is read once per composition and passed both to the bottom
    // bar and to the sheet content, where its bottom value pads the session sheets.
    val navigationBarInset = WindowInsets.navigationBars.asPaddingValues()

    // This is remembered across recompositions. It is written only by the onStart callback, and
    // only in debug builds.
    var shakeDetector by remember { mutableStateOf<ShakeDetector?>(null) }

    // The order of this list is the left-to-right order of the tabs in the bottom bar.
    val bottomNavigationItems = listOf(
        AppRoute.ScreenRoutes.HomeRoute,
        AppRoute.ScreenRoutes.ProgressRoute,
        AppRoute.ScreenRoutes.SettingsRoute
    )

    // Runs on every composition of MainContent, and the caller gets the same controller each time.
    onCommand(navController)

    // Starts as an ActionEvent, so the sheet first shows the empty placeholder until a global
    // sheet event arrives.
    var bottomSheetUIType by remember { mutableStateOf<SheetEvent>(SheetEvent.ActionEvent()) }

    // Only SheetEvent values replace the stored sheet type; null or any other CoreListener keeps
    // the last one, so the sheet content survives unrelated global events.
    if (globalUiType is SheetEvent) {
        bottomSheetUIType = globalUiType
    }

    navController.TrackNavigationRouteChange()

    // On stop the debug detector is stopped and Dialog.Dismissed is sent; on destroy
    // Dialog.Confirmed is sent.
    LifecycleEvent(onStop = {
        if (BuildFlags.isDebug()) {
            shakeDetector?.stop()
        }
        onLifecycleEvent(Dialog.Dismissed)
    }, onStart = {
        if (BuildFlags.isDebug()) {
            // A new detector is built on every start, replacing the old reference, so the next
            // stop halts the detector from the latest start.
            shakeDetector = ShakeDetector {
                navController.navigate(route = AppRoute.ScreenRoutes.ScreenGuideRoute.route) {
                    // Pop up to the start destination of the graph to
                    // avoid building up a large stack of destinations
                    // on the back stack as users select items
                    popUpTo(route = AppRoute.ScreenRoutes.HomeRoute.route) {
                        saveState = true
                    }

                    // Avoid multiple copies of the same destination when
                    // re-selecting the same item
                    launchSingleTop = true

                    // Restore state when re-selecting a previously selected item
                    restoreState = true
                }
            }
            // SENSOR_DELAY_GAME asks the sensor manager for a faster sampling rate than the
            // default UI delay.
            shakeDetector?.start(sensorManager, SensorManager.SENSOR_DELAY_GAME)
        }

    }, onDestroy = {
        onLifecycleEvent(Dialog.Confirmed)
    })

    // With skipHalfExpanded the sheet moves only between hidden and fully expanded.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true)
    val coroutineScope = rememberCoroutineScope()

    // Back is intercepted only while the sheet is visible, so the first back press closes the
    // sheet and later presses reach navigation as usual.
    BackHandler(enabled = modalBottomSheetState.isVisible, onBack = {
        coroutineScope.launch { modalBottomSheetState.hide() }
    })

    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetContent(coroutineScope, modalBottomSheetState, bottomSheetUIType, navigationBarInset, onGlobalEvent)
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = sheetCornerRadius,
            topEnd = sheetCornerRadius,
        ),
    ) {
        // The Scaffold's inner padding is passed down so the body can keep clear of the bottom
        // bar.
        Scaffold(
            bottomBar = {
                renderNavigationBar(bottomNavigationItems, navController, navigationBarInset)
            }) { innerPadding ->
            // The nav host opens every screen; the BLE debug strip is drawn over it.
            renderContent(navController, modifier, isBleDebugEnabled, connectionStatus, innerPadding)
        }
    }
    // The dialog is present only while the caller's flag is true; hiding it is up to the caller
    // after a button click.
    if (isRaspDialogVisible) {
        RaspDialog(
            raspDialogContinueClicked = raspDialogContinueClicked,
            raspDialogCloseAppClicked = raspDialogCloseAppClicked
        )
    }
}

/**
 * A fixed 20dp grey strip across the full width, with the status text centered in caption style.
 */
@Composable
internal fun ConnectionStatusBar(status: String) {
    Box(
            modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(Color.Gray),
            contentAlignment = Alignment.Center
    ) {
        Text(
            text = status,
                    style = TypographyStyles.textCaption1()
        )
    }
}

@Composable
private fun BottomSheetContent(coroutineScope: CoroutineScope,
                       modalBottomSheetState: ModalBottomSheetState,
                       bottomSheetUIType: SheetEvent,
                       navigationBarInset: PaddingValues,
                       onGlobalEvent: (CoreContract) -> Unit) {

    // Crossfade is keyed on the sheet type value, so a new event fades the old content out and the
    // new one in; ActionEvent shows the placeholder, BaseEvent shows session content and any other
    // subtype shows nothing.
    Crossfade(targetState = bottomSheetUIType, label = "Crossfade") { contentType ->
        when (contentType) {
            is SheetEvent.ActionEvent -> {
                EmptyBottomSheetContent()
            }

            is SheetEvent.BaseEvent -> {
                TreatmentPlanGlobalBottomSheet(contentType = contentType, navigationBarInset = navigationBarInset, onGlobalEvent = onGlobalEvent)
            }

            else -> {
                // Do nothing
            }
        }

        // The effect restarts only when the action value changes, so a later event carrying an
        // equal action does not show or hide the sheet again; it reads the latest sheet type
        // passed in, not the crossfaded contentType.
        LaunchedEffect(key1 = bottomSheetUIType.action) {
            // The show or hide runs in the scope passed from MainContent, so that coroutine
            // belongs to that scope rather than to this effect.
            processBottomSheetState(coroutineScope, modalBottomSheetState, bottomSheetUIType.action)
        }
    }
}

@Composable
private fun TreatmentPlanGlobalBottomSheet(contentType: SheetEvent.BaseEvent, navigationBarInset: PaddingValues, onGlobalEvent: (CoreContract) -> Unit) {
    // Session details and reschedule each get their own content; other BaseEvent subtypes draw
    // nothing.
    when (contentType) {
        is SessionDetailsEvent -> {

            // Both buttons only send a fixed PreferenceDate event through onGlobalEvent; no
            // analytics are tracked here.
            SessionDetailBottomSheetContent(
                modifier = Modifier.padding(bottom = navigationBarInset.calculateBottomPadding()),
                selectedSession = contentType.sessionAndFullTreatment,
                onRescheduleClicked = {
                    onGlobalEvent(Preference.PreferenceChange.PreferenceDate.Reset)
                },
                onStartSessionClicked = {
                    onGlobalEvent(Preference.PreferenceChange.PreferenceDate.Cleared)
                },
            )
        }

        is SessionRescheduleEvent -> {
            // Taken from the second part of the session pair and captured by the appearance event
            // and the cancel event below.
            val bodyPart = contentType.sessionAndFullTreatment.second.treatmentPlan.bodyPart

            // Keyed on Unit, so the appearance is tracked once each time this branch enters
            // composition, not on every recomposition.
            LaunchedEffect(Unit) {
                AnalyticsUtils.trackUIAnalyticsEvent(
                    UIAnalyticsEvent.RescheduleAppeared(
                        eventPrefix = UIAnalyticsEvent.EventPrefix.Cli,
                        bodyPart = bodyPart
                    )
                )
            }

            // Cancel sends Unset and tracks a cancel with the body area; a chosen date sends the
            // date with its flag and then tracks the tap; the edits toggle and date picker opening
            // only forward their values.
            SessionRescheduleBottomSheet(
                modifier = Modifier.padding(bottom = navigationBarInset.calculateBottomPadding()),
                treatmentPlan = contentType.sessionAndFullTreatment,
                treatmentPlanStatuses = contentType.indicatedDays,
                datePickerLimits = contentType.sessionRescheduleRange,
                onCancel = {
                    onGlobalEvent(Preference.PreferenceChange.PreferenceValue.Unset)
                    AnalyticsUtils.trackUIAnalyticsEvent(
                        UIAnalyticsEvent.TappedCancel(
                            eventPrefix = UIAnalyticsEvent.EventPrefix.Cli,
                            mapOf(
                                UIPropName.BODY_AREA to bodyPart
                            )
                        )
                    )
                },
                onAllowEditsDisplay = { bool -> onGlobalEvent(Preference.PreferenceChange.PreferenceValue.BooleanValue(bool)) },
                onDatePickerOpen = { localDate -> onGlobalEvent(Preference.PreferenceChange.PreferenceValue.DateValue(localDate)) },
                onDateSelected = { newDate, affectOtherSessions ->
                    onGlobalEvent(Preference.PreferenceChange.PreferenceValue.DateWithFlag(newDate, affectOtherSessions))
                    AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.RescheduleTapped(eventPrefix = UIAnalyticsEvent.EventPrefix.Cli))
                }
            )
        }

        else -> {
            // Do nothing
        }
    }
}

@Composable
private fun EmptyBottomSheetContent() {
    // Placeholder content for the action event: a single white divider.
    Divider(
        color = Color.White
    )
}

@Composable
private fun RaspDialog(
    raspDialogContinueClicked: () -> Unit,
    raspDialogCloseAppClicked: () -> Unit
) {
    // The primary button continues and the tertiary button closes the app. Each one only forwards to the
    // caller's callback.
    showInfoAlertDialogWithTwoButtons(
        title = com.sydalio.android.a(R.string.security_violation_title),
        message = com.sydalio.android.a(R.string.security_violation_message),
        buttonPrimaryText = com.sydalio.android.a(R.string.action_continue),
        buttonTertiaryText = com.sydalio.android.a(R.string.app_landing_app_not_available_close_app_action),
        onPrimaryButtonClicked = raspDialogContinueClicked,
        onTertiaryButtonClicked = raspDialogCloseAppClicked
    )
}

/**
 * Each item is marked selected when any destination in the current destination's hierarchy has the
 * item's route, so a screen nested under a tab's graph still highlights that tab.
 */
@Composable
internal fun BottomNavigationBar(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    bottomNavigationItems: List<AppRoute.ScreenRoutes>
) {
    BottomNavigation(
        modifier = modifier,
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onSurface,
        elevation = 10.dp
    ) {
        // Observing the back stack entry as state recomposes the bar after every navigation,
        // including back presses, so selection follows the real destination.
        val navBackStackEntry by navController.currentBackStackEntryAsState()
        val currentDestination = navBackStackEntry?.destination
        val selectedRoute = remember { mutableStateOf("") }

        bottomNavigationItems.forEach { item ->
            val label = com.sydalio.android.a(item.title)
            val selected = (currentDestination?.hierarchy?.any { it.route == item.route } ?: false)
                .also {
                    if (it) {
                        selectedRoute.value = item.route
                    }
                }
            // Each of the three known routes gets its own test tag string; any other route falls
            // back to "not_specified".
            val testTag = when (item) {
                AppRoute.ScreenRoutes.HomeRoute -> com.sydalio.android.a(R.string.test_tag_button_bottom_navigation_plan)
                AppRoute.ScreenRoutes.ProgressRoute -> com.sydalio.android.a(R.string.test_tag_button_bottom_navigation_progress)
                AppRoute.ScreenRoutes.SettingsRoute -> com.sydalio.android.a(R.string.test_tag_button_bottom_navigation_settings)
                else -> {
                    "not_specified"
                }
            }
            // A tap uses the same navigation options as the shake listener, with the tapped item's
            // route as the target.
            BottomNavigationItem(selected = selected, onClick = {
                selectedRoute.value = item.route
                navController.navigate(item.route) {
                    // Pop up to the start destination of the graph to
                    // avoid building up a large stack of destinations
                    // on the back stack as users select items
                    popUpTo(route = AppRoute.ScreenRoutes.HomeRoute.route) {
                        saveState = true
                    }

                    // Avoid multiple copies of the same destination when
                    // re-selecting the same item
                    launchSingleTop = true

                    // Restore state when re-selecting a previously selected item
                    restoreState = true
                }
            }, icon = {
                Icon(painter = painterResource(id = item.icon),
                    contentDescription = null)
            }, label = {
                Text(
                    text = label, style = TypographyStyles.textCaption1(selected), maxLines = 1
                )
            }, modifier = Modifier.testTag(testTag)
            )
        }
    }
}

/**
 * Returns true when any destination in the current hierarchy has a route from screens, and false
 * when there is no back stack entry yet; for example, screens of only HomeRoute while Home is
 * shown gives true.
 */
@Composable
internal fun showBottomBarOnScreens(screens: List<AppRoute>, navController: NavHostController): Boolean {
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    return navBackStackEntry?.destination?.hierarchy?.any { destination ->
        screens.map { it.route }.contains(destination.route)
    } ?: false
}

/**
 * A null action does nothing; otherwise the show or hide animation is launched in the given scope
 * and this function returns at once.
 */
internal fun processBottomSheetState(
    scope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    bottomSheetAction: BottomSheetAction?
) {
    bottomSheetAction?.let {
        when (it) {
            // A session event comes with the cancel action and opens the sheet; the empty event's
            // confirm action closes it.
            is BottomSheetAction.CancelAction -> scope.launch { modalBottomSheetState.show() }
            is BottomSheetAction.ConfirmAction -> scope.launch { modalBottomSheetState.hide() }
        }
    }
}
