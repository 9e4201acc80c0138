/*
 * Shows a screen saying the app is not available and turns the view model's navigation commands
 * into caller-supplied navigation. The outer composable gets its view model from Koin and runs the
 * matching navigation callback for each command it collects. The inner overload only draws the UI
 * and reports clicks. Close and system back send LanguageChoice.SystemDefault, and a
 * non-production-only button sends LanguageChoice.SpecificLocale. Both events are handed to the
 * model through sendEvent.
 */
package com.pg.victoria.feature.discovery_service_not_available

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.sydalio.android.a
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.BuildFlags
import com.pg.victoria.feature.discovery_service_not_available.DiscoveryServiceNotAvailableViewModel.ScreenCommand
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel
import java.util.Locale

@Composable
fun DiscoveryServiceNotAvailableScreen(
    model: DiscoveryServiceNotAvailableViewModel = koinViewModel(),
    navBack: () -> Unit,
    navToInit: () -> Unit
) {
    // The null branch covers the state before any command arrives. Keying LaunchedEffect on
    // command restarts the effect, and so navigates again, only when the command value changes.
    val command = model.collectCommandAsState()
    LaunchedEffect(command) {
        when (command) {
            ScreenCommand.NavigationCommand.NavigateBack -> navBack()
            ScreenCommand.NavigationCommand.NavigateToInit -> navToInit()
            null -> Unit
        }
    }

    // This overload takes only plain callbacks and has no tie to the view model. The wiring here
    // decides which LanguageChoice each click becomes.
    DiscoveryServiceNotAvailableScreen(
        onCloseClicked = {
            model.sendEvent(LanguageChoice.SystemDefault)
        },
        onTryAgainClicked = { locale ->
            model.sendEvent(LanguageChoice.SpecificLocale(locale))
        }
    )
}

@Composable
fun DiscoveryServiceNotAvailableScreen(
    onCloseClicked: () -> Unit,
    onTryAgainClicked: (Locale) -> Unit
) {
    // System back is routed to the same handler as the close button. Both therefore emit
    // SystemDefault, which the view model turns into NavigateBack and then navBack.
    BackHandler { onCloseClicked() }
    Scaffold(
        backgroundColor = MaterialTheme.colors.background,
        content = { contentPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .padding(Dimens.size20d),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null contentDescription means accessibility services skip this image, since it
                // adds nothing to the text below.
                Image(
                    painter = painterResource(id = R.drawable.app_unavailable),
                    contentDescription = null,
                )

                Spacer(modifier = Modifier.height(Dimens.size40))

                TextHeader(text = a(R.string.app_landing_app_not_available_title), textAlign = TextAlign.Center)

                Spacer(modifier = Modifier.height(Dimens.size24e))

                TextNormal(
                    text = a(R.string.app_landing_app_not_available_message),
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(Dimens.size48))

                buttonPrimary(
                    text = a(R.string.app_landing_app_not_available_close_app_action),
                    onClick = onCloseClicked
                )

                // This retry path is compiled into every build but shown only when the build is
                // not the production flavor.
                if (!BuildFlags.isProductionFlavor()) {
                    // Java's Locale stores the country upper-cased, so the button label ends in
                    // "IE" rather than "ie".
                    val locale = Locale("en", "ie")
                    Spacer(modifier = Modifier.height(Dimens.size14))
                    buttonSecondary(
                        text = "Try again with a country code: ${locale.country}",
                        onClick = { onTryAgainClicked(locale) }
                    )
                }
            }
        }
    )
}
