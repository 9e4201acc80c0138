/*
 * Shows a scrollable card for every ScreenGuideDestination, plus the device locale and the
 * LocaleType it maps to. A card tap is not handled here directly: it sends a navigate event to the
 * view model, which answers with a command collected as state. A LaunchedEffect keyed on that
 * command then maps its destination to one of the navigation lambdas passed in. So the only path
 * from a tap to navigation runs through the view model.
 */
package com.pg.victoria.feature.screen_guide.screen_guide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.screen_guide.components.DestinationCard
import com.pg.victoria.model.cms.LocaleType
import com.pg.victoria.ui.common.components.TextCaption1
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel
import java.util.Locale

@Composable
fun ScreenGuideScreen(
    viewModel: ScreenGuideViewModel = koinViewModel(),
    navToAppLanding: () -> Unit,
    navToDeviceSelector: () -> Unit,
    navToLogin: () -> Unit,
    navToPrivacyPolicy: () -> Unit,
    navToMultiSku: () -> Unit,
    navToDeviceSetup: () -> Unit,
    navToSkinCompatibility: () -> Unit,
    navToHome: () -> Unit,
    navToSettings: () -> Unit,
    navToTreatmentPlanCreation: () -> Unit,
    navToDevelopment: () -> Unit
) {
    // Before any command arrives this may be null. Each new value recomposes the screen and,
    // because it is the effect key below, restarts the effect.
    val command = viewModel.collectCommandAsState()

    // The effect restarts only when the key changes, so navigation fires once per distinct command
    // value rather than on every recomposition.
    LaunchedEffect(command) {
        // A null command and any state other than ScreenGuideNavigateState are ignored, so nothing
        // navigates until the view model answers an event.
        command?.let { command ->
            if (command is ScreenGuideViewModel.ScreenGuideState.ScreenGuideStateBase.ScreenGuideNavigateState) {
                // Each enum constant is matched to exactly one callback. A new
                // ScreenGuideDestination needs a branch here as well as a parameter on this
                // function.
                when (command.destination) {
                    ScreenGuideDestination.APP_LANDING -> navToAppLanding.invoke()
                    ScreenGuideDestination.DEVICE_SELECTOR -> navToDeviceSelector.invoke()
                    ScreenGuideDestination.LOGIN -> navToLogin.invoke()
                    ScreenGuideDestination.PRIVACY_POLICY -> navToPrivacyPolicy.invoke()
                    ScreenGuideDestination.MULTI_SKU -> navToMultiSku.invoke()
                    ScreenGuideDestination.DEVICE_SETUP -> navToDeviceSetup.invoke()
                    ScreenGuideDestination.SKIN_COMPATIBILITY -> navToSkinCompatibility.invoke()
                    ScreenGuideDestination.HOME -> navToHome.invoke()
                    ScreenGuideDestination.SETTINGS -> navToSettings.invoke()
                    ScreenGuideDestination.TREATMENT_PLAN_CREATION -> navToTreatmentPlanCreation.invoke()
                    ScreenGuideDestination.DEVELOPMENT -> navToDevelopment.invoke()
                }
            }
        }
    }
    // Keying remember on viewModel keeps the lambda the same object across recompositions.
    // ScreenGuideContent therefore gets a stable parameter, and a new lambda is built only when
    // the view model instance changes.
    val handleClick: (ScreenGuideDestination) -> Unit = remember(viewModel) {
        { destination ->
            viewModel.sendEvent(ScreenGuideEvent.ScreenGuideNavigateEvent(destination))
        }
    }
    // The content only reports clicks; it never calls a navigation lambda itself.
    ScreenGuideContent(handleClick)
}

@Composable
private fun ScreenGuideContent(
    onDestinationClicked: (ScreenGuideDestination) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        TextHeader(text = "Screen Guide", Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(top = Dimens.size16b), textAlign = TextAlign.Center)
        TextCaption1(
            text = "Version: 2.0.1 (5196)",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
        // The locale is read on each composition of this content. Showing the raw language tag
        // next to the LocaleType that fromLocale picks for it makes any mapping mismatch visible
        // on screen.
        val deviceLanguage = Locale.getDefault()
        val contentfulLocale = LocaleType.fromLocale(deviceLanguage)
        TextCaption1(
            text = "Phone locale: ${deviceLanguage.toLanguageTag()}\nContentful locale: $contentfulLocale",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = Dimens.size16b)
                .padding(horizontal = Dimens.size16b)
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(bottom = Dimens.size16b),
                verticalArrangement = Arrangement.spacedBy(Dimens.size16b)
            ) {
                // Cards follow the enum's declaration order, and every constant gets one,
                // including DEVELOPMENT.
                val destinations = ScreenGuideDestination.values()
                // Each card's click forwards its own constant to the caller, which turns it into a
                // view-model event.
                items(destinations) { destination ->
                    DestinationCard(
                        destination.destinationName,
                        onCheckBoxPressed = {
                        },
                        onDestinationClicked = {
                            onDestinationClicked(destination)
                        }
                    )
                }
            }
        }
    }
}
