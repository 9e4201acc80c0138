/*
 * Builds a developer-only screen that lists debug destinations, a BLE debug checkbox and a
 * Contentful environment picker, and turns user choices into events for ScreenGuideDevViewModel.
 * The public composable reads the view model's command and state. It maps navigation commands onto
 * the navigation lambdas the caller passes in, and hands the state to a stateless private
 * overload. That overload draws the list, and up to three dialogs and a progress dialog depending
 * on flags in the state. Clearing app data skips the view model and goes straight to
 * ActivityManager.
 */
package com.pg.victoria.feature.screen_guide.screen_guide_development

import android.app.ActivityManager
import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.screen_guide.components.DestinationCard
import com.pg.victoria.model.cms.EnvironmentType
import com.pg.victoria.ui.common.components.DropDownMenu
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.common.components.dialogs.showInfoAlertDialogWithTwoButtons
import com.pg.victoria.ui.theme.Dimens

import org.koin.androidx.compose.koinViewModel

@Composable
fun ScreenGuideDevScreen(
    viewModel: ScreenGuideDevViewModel = koinViewModel(),
    navToDebugLogs: () -> Unit,
    navToAppLanding: () -> Unit,
    navToTestingPlanCreation: () -> Unit,
    navToSkinTestDataUpdate: () -> Unit,
    navToOneTrustTesting: () -> Unit
) {
    val context = LocalContext.current
    // The manager is looked up on every recomposition, and it is only used by the "Yes" button of
    // the info dialog to wipe the app's user data.
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    val action = viewModel.collectCommandAsState()
    val viewState = viewModel.collectStateAsState()

    // Keyed on the collected action, so the effect restarts only when the action differs from the
    // previous key; a null action does nothing.
    LaunchedEffect(action) {
        action?.let { action ->
            when (action) {
                is ScreenGuideDevViewModel.Action.Navigation.NavigateToDestination -> {
                    // Destinations not named here fall to the else branch and cause no navigation,
                    // CLEAR_SESSIONS among them. Their work is done by the events sent from the
                    // click handler instead.
                    when (action.destination) {
                        ScreenGuideDevDestination.DEBUG_LOGS ->
                            navToDebugLogs()
                        ScreenGuideDevDestination.LOGOUT ->
                            navToAppLanding()
                        ScreenGuideDevDestination.TESTING_PLAN_CREATION ->
                            navToTestingPlanCreation()
                        // Shows a toast instead of navigating, so the user stays on this screen.
                        ScreenGuideDevDestination.LOGOUT_WITHOUT_CLEARING_LOCAL_DATA ->
                            Toast.makeText(context, "Logged out without routing.", Toast.LENGTH_LONG).show()

                        ScreenGuideDevDestination.SKIN_TEST_DATA_UPDATE ->
                            navToSkinTestDataUpdate()
                        ScreenGuideDevDestination.ONE_TRUST_TESTING ->
                            navToOneTrustTesting()
                        else -> {} // do nothing
                    }
                }
                else -> {} // do nothing
            }
        }
    }

    // onSecondaryButtonClicked goes to clearAppData instead of the view model.
    // onRestartAppDialogClicked passes the dialog's sub-event to the view model unchanged.
    ScreenGuideDevScreen(
        viewState = viewState,
        onDestinationClicked = { destination ->
            when (destination) {
                // For CLEAR_SESSIONS two events are sent in order: ClearSessionData first, then
                // the DevDestinationEvent that every destination click sends.
                ScreenGuideDevDestination.CLEAR_SESSIONS -> viewModel.sendEvent(ScreenGuideDevEvent.ClearSessionData)
                else -> {} // do nothing
            }
            viewModel.sendEvent(ScreenGuideDevEvent.DevDestinationEvent(destination))
        },
        onToggleDebugBle = { isChecked ->
            Toast.makeText(context, "Please restart the app", Toast.LENGTH_LONG).show()
            viewModel.sendEvent(ScreenGuideDevEvent.DevFlagEvent(isChecked))
        },
        onPrimaryButtonClicked = { viewModel.sendEvent(ScreenGuideDevEvent.DismissDialog) },
        onSecondaryButtonClicked = {
            manager.clearAppData()
        },
        onConfirmButtonClicked = { viewModel.sendEvent(ScreenGuideDevEvent.DismissAlertDialog) },
        newContentfulEnvironmentSelected = { viewModel.sendEvent(ScreenGuideDevEvent.EnvironmentChangedEvent(it)) },
        onRestartAppDialogClicked = { viewModel.sendEvent(it) }
    )
}

/**
 * Private overload with the same name, told apart by its parameter types. It holds no state of its
 * own and only draws viewState and forwards callbacks.
 */
@Composable
private fun ScreenGuideDevScreen(
    viewState: ScreenGuideDevViewModel.State,
    onDestinationClicked: (ScreenGuideDevDestination) -> Unit,
    onToggleDebugBle: (Boolean) -> Unit,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    onConfirmButtonClicked: () -> Unit,
    newContentfulEnvironmentSelected: (EnvironmentType) -> Unit,
    onRestartAppDialogClicked: (ScreenGuideDevEvent.DevSubEventBase) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TextHeader(
            text = "Development",
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(top = Dimens.size16b),
            textAlign = TextAlign.Center
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = Dimens.size16b)
                .padding(horizontal = Dimens.size16b),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(space = Dimens.size16b),
            ) {
                item {
                    // Only the checkbox reports changes, through onToggleDebugBle. A click on the
                    // card itself does nothing.
                    DestinationCard(
                        destinationName = "BLE Debug Bar Toggle",
                        checkBox = true,
                        checkBoxState = viewState.isBleDebugEnabled,
                        onCheckBoxPressed = onToggleDebugBle,
                        onDestinationClicked = {}
                    )
                }
                item {
                    // Drops the current environment so the menu lists only the alternatives. It is
                    // remembered per contentfulEnv, so it is rebuilt only when the environment
                    // changes. For example, if the values are A, B and C and B is current, the
                    // list is [A, C], and picking index 1 sends C.
                    val filteredList = remember(viewState.contentfulEnv) {
                        EnvironmentType.values().filter { it != viewState.contentfulEnv }
                    }
                    // allEnvStrings keeps the same order as filteredList, which is what lets
                    // onItemSelected turn the chosen index back into an EnvironmentType.
                    val allEnvStrings = filteredList.map { it.value }
                    DropDownMenu(
                        title = "Contentful environment selection:",
                        itemList = allEnvStrings,
                        selectedItem = viewState.contentfulEnv.value,
                        onItemSelected = { newContentfulEnvironmentSelected(filteredList[it]) }
                    )
                }
                // Adds one card per ScreenGuideDevDestination entry, in declaration order,
                // including entries that no handler acts on.
                items(ScreenGuideDevDestination.values()) { destination ->
                    DestinationCard(
                        destinationName = destination.destinationName,
                        onCheckBoxPressed = {},
                        onDestinationClicked = { onDestinationClicked(destination) }
                    )
                }
            }
        }
    }

    // The three dialogs have separate visibility flags, so more than one can show at the same
    // time. A null message or title is shown as empty text.
    if (viewState.dialogContent.isVisible) {
        // "No" asks the view model to dismiss this dialog. "Yes" erases the app's user data at
        // once, without sending an event.
        showInfoAlertDialogWithTwoButtons(
            message = viewState.dialogContent.message.orEmpty(),
            iconRes = R.drawable.ic_warning_red,
            buttonPrimaryText = "No",
            buttonTertiaryText = "Yes",
            onPrimaryButtonClicked = onPrimaryButtonClicked,
            onTertiaryButtonClicked = onSecondaryButtonClicked
        )
    }

    if (viewState.alertDialogContent.isVisible) {
        showErrorAlertDialog(
            title = viewState.alertDialogContent.title.orEmpty(),
            message = viewState.alertDialogContent.message.orEmpty(),
            confirmButtonTitle = stringResource(id = R.string.action_ok),
            onConfirmButtonClicked = onConfirmButtonClicked
        )
    }

    // "Not Now" sends DismissRestartAppDialog and "Restart App" sends ConfirmRestartApp, both
    // through onRestartAppDialogClicked.
    if (viewState.restartAppDialogContent.isVisible) {
        showInfoAlertDialogWithTwoButtons(
            title = "App restart needed.",
            message = "Switching environments requires app restart. Do you really want to restart the app?",
            buttonPrimaryText = "Not Now",
            buttonTertiaryText = "Restart App",
            onPrimaryButtonClicked = { onRestartAppDialogClicked(ScreenGuideDevEvent.DevSubEventBase.DismissRestartAppDialog) },
            onTertiaryButtonClicked = { onRestartAppDialogClicked(ScreenGuideDevEvent.DevSubEventBase.ConfirmRestartApp) },
            iconRes = R.drawable.ic_warning_red
        )
    }

    // The progress dialog depends only on isLoading, so it can show together with any of the
    // dialogs above.
    if (viewState.isLoading) {
        ProgressDialog(stringResource(id = R.string.common_loading))
    }
}

/**
 * ActivityManager.clearApplicationUserData erases the app's own data, and the platform stops the
 * app's process as part of that.
 */
private fun ActivityManager.clearAppData() {
    clearApplicationUserData()
}
