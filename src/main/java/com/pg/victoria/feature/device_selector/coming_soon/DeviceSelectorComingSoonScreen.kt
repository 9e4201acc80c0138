/*
 * Shows the device selector's coming-soon screen and wires its back actions to navigation. The
 * public composable gets its view model from Koin, watches the latest command and calls navBack
 * when that command is NavigateBack. It passes one back callback to the private overload, which
 * only draws the layout. The top bar's back icon and the Back button share that callback, so back
 * goes through the view model instead of calling navBack directly.
 */
package com.pg.victoria.feature.device_selector.coming_soon

import com.pg.victoria.ui.theme.TypographyStyles
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.device_selector.coming_soon.DeviceSelectorComingSoonViewModel.Command
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextLink
import com.pg.victoria.ui.common.components.TopAppBarWithLogoAndBackIcon
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.textPrimary
import org.koin.androidx.compose.koinViewModel

@Composable
fun DeviceSelectorComingSoonScreen(viewModel: DeviceSelectorComingSoonViewModel = koinViewModel(), navBack: () -> Unit) {

    // The effect below is keyed on this value, so it reruns only when the command changes; the
    // same command arriving twice without a change in between does not rerun it.
    val command = viewModel.collectCommandAsState()

    LaunchedEffect(command) {
        when (command) {
            Command.Navigation.NavigateBack -> navBack()
            // Null means no command has arrived yet; the when must cover it because the value is
            // nullable.
            null -> Unit
        }
    }

    DeviceSelectorComingSoonScreen(
        onBackClicked = remember(viewModel) { { viewModel.sendEvent(DeviceSelectorComingSoonEvent.BackClicked) } }
    )
}

@Composable
private fun DeviceSelectorComingSoonScreen(onBackClicked: () -> Unit) {
    Scaffold(
        topBar = { TopAppBarWithLogoAndBackIcon(navigationIconClicked = onBackClicked, isLogoVisible = false) },
        backgroundColor = MaterialTheme.colors.background,
    ) { contentPadding ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding)
                .padding(bottom = Dimens.size20d)
                .padding(horizontal = Dimens.size20d)
        ) {
            // The image is decorative; a null content description keeps screen readers from
            // announcing it.
            Image(painter = painterResource(id = R.drawable.ic_coming_soon), contentDescription = null)
            Spacer(modifier = Modifier.height(height = Dimens.size40))
            TextHeader(text = c.a(R.string.app_landing_coming_soon_title), textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(height = Dimens.size24e))
            // This is read here because a CompositionLocal cannot be read inside the onClick
            // lambda.
            val uriHandler = LocalUriHandler.current
            val uri = c.a(R.string.common_product_support_url)
            // The link is given the same string that is inserted into the message. onClick opens
            // the support URL resource, not that label.
            TextLink(
                text = c.b(R.string.app_landing_coming_soon_message_android, c.a(R.string.app_landing_coming_product_support_website)),
                link = c.a(R.string.app_landing_coming_product_support_website),
                textAlign = TextAlign.Center,
                style = TypographyStyles.textNormal3(false),
                color = MaterialTheme.colors.textPrimary,
                onClick = { uriHandler.openUri(uri) }
            )
            Spacer(modifier = Modifier.height(height = Dimens.size32))
            // This is the same callback as the top bar's back icon.
            buttonPrimary(text = c.a(R.string.action_back), onClick = onBackClicked)
        }
    }
}
