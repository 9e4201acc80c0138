/*
 * Shows a blocking prompt that says the app must be updated, with a button that opens the store
 * listing. The public composable gets its view model from Koin by default, watches its commands,
 * and hands a close callback to the private overload, which only draws the layout. Closing the
 * screen, including with the system back gesture, sends Dismiss to the view model instead of
 * leaving directly. The screen leaves only when the view model answers with
 * ShowUpdateDialogAction, which calls navBack. The update button does not go through the view
 * model at all.
 */
package com.pg.victoria.feature.force_update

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.openPlayStoreListing
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.BuildFlags
import com.pg.victoria.ui.common.components.BodyText
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.HeadlineText
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel

@Composable
fun ForceUpdateScreen(
    viewModel: ForceUpdateViewModel = koinViewModel(),
    navBack: () -> Unit,
) {
    val command = viewModel.collectCommandAsState()

    // The effect is keyed on the command, so it restarts whenever a different command arrives. Any
    // command other than ShowUpdateDialogAction is ignored.
    LaunchedEffect(command) {
        when (command) {
            ForceUpdateViewModel.ForceUpdateViewEvent.ForceUpdateAction.ShowUpdateDialogAction -> {
                navBack()
            }
            else -> {}
        }
    }

    ForceUpdateScreen(
        onCloseClicked = { viewModel.sendEvent(ForceUpdateEvent.Dismiss) },
    )
}

@Composable
private fun ForceUpdateScreen(
    onCloseClicked: () -> Unit,
) {
    // Catches the system back press so that it takes the same Dismiss path as the close action
    // instead of popping the screen.
    BackHandler(onBack = { onCloseClicked() })
    Scaffold(
        backgroundColor = MaterialTheme.colors.background,
        content = { paddingValues ->
            val context = LocalContext.current
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(Dimens.size20d),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.app_update_required),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.height(Dimens.size40))
                HeadlineText(
                    text = c.a(R.string.app_landing_app_needs_update_title),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(Dimens.size24e))
                // The app name is wrapped in a one-element array and spread into the call's vararg
                // argument list.
                BodyText(
                    text = c.b(
                        R.string.app_landing_app_needs_update_message,
                        *arrayOf<Any>(c.a(R.string.app_name)),
                    ),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(Dimens.size32))
                // The click lambda is not composable, so it uses the context read from
                // LocalContext at the top of the content block, because CompositionLocals can only
                // be read during composition.
                buttonPrimary(
                    text = c.a(R.string.action_update),
                    onClick = {
                        // The store listing to open depends on the build flavor
                        val packageName = if (BuildFlags.isProductionFlavor()) {
                            "com.example.firstapp"
                        } else {
                            "com.example.secondapp"
                        }
                        context.openPlayStoreListing(packageName)
                    },
                )
            }
        },
    )
}
