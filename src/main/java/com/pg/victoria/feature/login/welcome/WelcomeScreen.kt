/*
 * Shows a welcome screen that offers sign-up and log-in. It is split into a stateful entry that
 * talks to WelcomeScreenViewModel and a stateless overload that only draws. Taps in the stateless
 * layout call lambdas, which the stateful entry turns into WelcomeEvent values sent to the view
 * model. The view model's command state flows back, and a LaunchedEffect maps the two navigation
 * commands to the navToLogin and navToRegistration callbacks. One remembered spacer multiplier
 * scales the paddings and gaps and is passed down to the button block.
 */
package com.pg.victoria.feature.login.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.rememberSpacerMultiplier
import com.pg.victoria.ui.common.components.LinearGradientBackground
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel

/**
 * Stateful entry. The view model defaults to a Koin-provided instance, so callers normally supply
 * only the two navigation callbacks.
 */
@Composable
fun WelcomeScreen(
    viewModel: WelcomeScreenViewModel = koinViewModel(),
    navToLogin: () -> Unit,
    navToRegistration: () -> Unit,
) {
    val command = viewModel.collectCommandAsState()

    // The effect is keyed on command, so it reruns each time a different command value is
    // collected. Null means nothing has been emitted yet, so no navigation happens on first
    // composition. Any other command type falls into else and is ignored here.
    LaunchedEffect(command) {
        if (command != null) {
            when (command) {
                WelcomeScreenViewModel.WelcomeCommand.NavigationCommand.NavigateToNextScreen -> navToLogin()
                WelcomeScreenViewModel.WelcomeCommand.NavigationCommand.NavigateToAltScreen -> navToRegistration()
                else -> Unit
            }
        }
    }

    // The log-in tap sends ContinueEvent and the sign-up tap sends SkipEvent. Which command each
    // event leads to is decided in the view model, not here.
    WelcomeScreen(
        onLogInButtonClicked = { viewModel.sendEvent(WelcomeEvent.ContinueEvent) },
        onSignUpButtonClicked = { viewModel.sendEvent(WelcomeEvent.SkipEvent) }
    )
}

/**
 * Takes only callbacks, so it can be composed without a view model or Koin.
 */
@Composable
fun WelcomeScreen(
    onLogInButtonClicked: () -> Unit,
    onSignUpButtonClicked: () -> Unit,
) {
    val spacerMultiplier = rememberSpacerMultiplier()

    // Box draws its children in declaration order. The image is at the back, the gradient over it,
    // and the text and buttons on top. Reordering them would cover the white text.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Background image
        Image(
            painter = painterResource(id = R.drawable.welcome_screen_background_image),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Anchored to the bottom and filling half the height (0.5f), so the gradient sits behind
        // the lower content where the white text and buttons appear.
        LinearGradientBackground(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .fillMaxHeight(0.5f)
        )

        // The content column is pinned to the bottom of the screen. Its side padding scales with
        // the multiplier: with a multiplier of 1.2 it becomes Dimens.size30 × 1.2 on each side.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = Dimens.size30 * spacerMultiplier),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Texts
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TextHeader(
                    text = c.a(R.string.welcome_title),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    color = Color.White
                )
                // Gap between title and subtitle. It grows or shrinks with the multiplier like the
                // other spacings.
                Spacer(Modifier.height(Dimens.size74 * spacerMultiplier))

                TextNormal(
                    text = c.a(R.string.welcome_subtitle),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    color = Color.White
                )
            }

            // Button section
            Box(
                modifier = Modifier
                    .padding(
                        top = Dimens.size30 * spacerMultiplier,
                        bottom = Dimens.size40 * spacerMultiplier
                    ),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The wrapping Column lets LoginButtons stack its buttons inside the
                // bottom-aligned Box, which supplies the padding above and below.
                Column {
                    LoginButtons(
                        spacerMultiplier = spacerMultiplier,
                        onLogInButtonClicked = onLogInButtonClicked,
                        onSignUpButtonClicked = onSignUpButtonClicked
                    )
                }
            }
        }
    }
}

@Composable
private fun LoginButtons(
    spacerMultiplier: Float,
    onLogInButtonClicked: () -> Unit,
    onSignUpButtonClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Sign-up is the primary button and sits above log-in. Both buttons use widthIn with only
        // a minimum of Dimens.size174, so a longer label can widen a button but never shrink it
        // below that width.
        buttonPrimary(
            modifier = Modifier.widthIn(min = Dimens.size174),
            text = c.a(R.string.action_signup),
            testTag = R.string.test_tag_button_sign_up,
            onClick = onSignUpButtonClicked,
        )
        // Gap between the two buttons, scaled by the same multiplier as the outer layout.
        Spacer(modifier = Modifier.height(Dimens.size12b * spacerMultiplier))
        buttonSecondary(
            modifier = Modifier.widthIn(min = Dimens.size174),
            text = c.a(R.string.action_login),
            testTag = R.string.test_tag_button_log_in,
            onClick = onLogInButtonClicked
        )
    }
}
