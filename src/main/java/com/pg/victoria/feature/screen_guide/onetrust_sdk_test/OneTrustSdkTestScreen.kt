/*
 * Renders a test screen whose buttons open the consent SDK's banner and preference center, and
 * print its current consent status into a text panel. The public composable gets the SDK and view
 * model from Koin and holds the status text. It maps each OneTrustTestEvent coming from the
 * private stateless layout to an action. Leaving the screen is a round trip: the back button sends
 * OneTrustTestOpened to the view model, and navBack runs only once the collected command equals
 * OneTrustTestReady.
 */
package com.pg.victoria.feature.screen_guide.onetrust_sdk_test

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.pg.victoria.MainActivity
import com.pg.victoria.common.extensions.buildConsentStatusReport
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.screen_guide.onetrust_sdk_test.OneTrustTestEvent.OneTrustTestOpened
import com.pg.victoria.feature.screen_guide.onetrust_sdk_test.OneTrustTestEvent.PrintStatus
import com.pg.victoria.feature.screen_guide.onetrust_sdk_test.OneTrustTestEvent.ShowBanner
import com.pg.victoria.feature.screen_guide.onetrust_sdk_test.OneTrustTestEvent.ShowPreferenceCenter
import com.pg.victoria.feature.screen_guide.onetrust_sdk_test.ScreenGuideOneTrustViewModel.OneTrustTestState.OneTrustTestStateBase.OneTrustTestReady
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.theme.Dimens

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Both dependencies default to Koin lookups, so callers normally pass only navBack; passing
 * explicit arguments skips the injection.
 */
@Composable
fun OneTrustSdkTestScreen(
    oneTrustPublisher: OTPublishersHeadlessSDK = koinInject(),
    viewModel: ScreenGuideOneTrustViewModel = koinViewModel(),
    navBack: () -> Unit
) {
    // COMMANDS
    val command = viewModel.collectCommandAsState()
    // Keyed on command, so the effect reruns only when the collected value changes; the same
    // OneTrustTestReady arriving twice does not call navBack again.
    LaunchedEffect(command) {
        if (command == OneTrustTestReady) navBack()
    }
    val context = LocalContext.current
    // Kept with remember rather than rememberSaveable, so the report goes back to the "EMPTY"
    // placeholder after a configuration change or when the screen leaves composition.
    val otInfoText: MutableState<String> = remember { mutableStateOf(value = "EMPTY") }
    OneTrustSdkTestScreen(
        otInfoText = otInfoText.value,
        onClick = {
            when (it) {
                // Only this event reaches the view model; the other three act on the SDK directly
                // here in the UI layer.
                OneTrustTestOpened -> viewModel.sendEvent(OneTrustTestOpened)
                // The report is built once per press, so the panel shows a snapshot that stays
                // until the next PRINT STATUS press.
                PrintStatus -> otInfoText.value = oneTrustPublisher.buildConsentStatusReport()
                ShowBanner -> {
                    // Precondition: the composition must be hosted by MainActivity, otherwise this
                    // cast throws ClassCastException at click time, as does the same cast for the
                    // preference center.
                    oneTrustPublisher.showBannerUI(context as MainActivity)
                }

                ShowPreferenceCenter -> {
                    oneTrustPublisher.showPreferenceCenterUI(context as MainActivity)
                }
            }
        }
    )
}

/**
 * Stateless layout that only renders otInfoText and reports presses through onClick, so it never
 * touches the SDK or the view model.
 */
@Composable
private fun OneTrustSdkTestScreen(
    otInfoText: String,
    onClick: (OneTrustTestEvent) -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBarWithTitleAndBackButton(
                title = "OneTrust testing",
                onBackClicked = {
                    onClick(OneTrustTestOpened)
                },
            )
        },
        content = { contentPadding ->
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .padding(horizontal = Dimens.size20b)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                buttonPrimary(
                    text = "BANNER",
                    onClick = { onClick(ShowBanner) }
                )
                buttonPrimary(
                    text = "PREFERENCE CENTER",
                    onClick = { onClick(ShowPreferenceCenter) }
                )
                buttonPrimary(
                    text = "PRINT STATUS",
                    onClick = { onClick(PrintStatus) }
                )
                // Placed inside the scrolling column below the buttons, so a long status report
                // scrolls together with them instead of being cut off.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .background(MaterialTheme.colors.onSurface)
                ) {
                    TextNormal3(
                        modifier = Modifier
                            .padding(8.dp),
                        text = otInfoText
                    )
                }
            }
        }
    )
}
