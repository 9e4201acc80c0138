/*
 * Shows the start screen of the skin compatibility feature, a full-screen picture with a bottom
 * card holding a start button. Tapping the button sends SkinCompatEvent.BeginClicked to
 * GetReadyViewModel, which answers with the NavigateToSkinCompat command, and the effect here
 * turns that command into a call to navToSkinCompat.
 */
package com.pg.victoria.feature.skin_compatibility

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.ContentCardWithTextContent
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun GetReadyScreen(
    viewModel: GetReadyViewModel = koinViewModel(),
    navToSkinCompat: () -> Unit,
) {
    // `collectCommandAsState`: A helper function that exposes the latest command of the view model.
    val command = viewModel.collectCommandAsState()

    // An effect to handle navigation commands.
    LaunchedEffect(command) {
        // Command is null until the view model has issued one, so nothing navigates on first
        // composition.
        command?.let { cmd ->
            when (cmd) {
                // Any new ReadyCommand subclass needs its own branch here, or that command is
                // never acted on.
                GetReadyViewModel.ReadyCommand.ReadyNavigation.NavigateToSkinCompat -> navToSkinCompat()
            }
        }
    }

    // Keyed on viewModel so the click lambda keeps one identity across recompositions and is
    // rebuilt only for a different view model.
    val onBeginClicked = remember(viewModel) {
        { viewModel.sendEvent(SkinCompatEvent.BeginClicked) }
    }

    ReadyCardContent(
        onBeginClicked = onBeginClicked
    )
}

@Composable
private fun ReadyCardContent(
    onBeginClicked: () -> Unit,
) {
    Box(Modifier.fillMaxSize()) {
        // Cropped to fill the whole box; a null content description marks the picture as
        // decorative for accessibility services.
        Image(
            modifier = Modifier.align(Alignment.TopCenter).fillMaxSize(),
            painter = painterResource(R.drawable.victoria_skincompat_start),
            contentScale = ContentScale.Crop,
            contentDescription = null,
        )
        // Declared after the image, so the card is drawn over it along the bottom edge.
        Box(
            modifier = Modifier.align(Alignment.BottomCenter)
        ) {
            ContentCardWithTextContent(
                modifier = Modifier.align(Alignment.BottomCenter),
                title = c.a(R.string.begin_skin_compatibility_title),
                message = c.a(R.string.begin_skin_compatibility_message),
                bottomContent = {
                    buttonPrimary(
                        modifier = Modifier.align(Alignment.BottomCenter).padding(top = Dimens.size14),
                        text = c.a(R.string.action_start),
                        onClick = onBeginClicked,
                    )
                },
            )
        }
    }
}
