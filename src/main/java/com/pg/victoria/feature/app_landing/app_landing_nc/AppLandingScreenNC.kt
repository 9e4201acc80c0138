/*
 * Shows the onboarding pages for a device used without a connection: an image pager on top, a
 * device row, and a text card whose pager drives the images. The device model is parsed from
 * deviceName and mapped to its image, its NC header string and two color swatches. Back sends
 * ResetDeviceModelEvent and Next sends LandingDoneNcEvent. The screen moves to welcome only when
 * the view model emits its home navigation effect. The pages, titles and subtitles lists are
 * matched by index, so they must keep the same length.
 */
package com.pg.victoria.feature.app_landing.app_landing_nc

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.model.deviceImageRes
import com.pg.victoria.common.extensions.model.deviceNcStringRes
import com.pg.victoria.common.extensions.model.primaryColorRes
import com.pg.victoria.common.extensions.model.secondaryColorRes
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.app_landing.AppLandingEvent
import com.pg.victoria.feature.app_landing.AppLandingViewModel
import com.pg.victoria.feature.app_landing.BottomTextCard
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.ui.common.components.TextHeader5
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel

/**
 * Landing pages for a device used without a connection ([deviceName] is a [DeviceModel] name).
 * Next on the last page stores the landing as done with the default heads, then opens init.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun AppLandingScreenNC(
    viewModel: AppLandingViewModel = koinViewModel(),
    deviceName: String,
    navigateToWelcome: () -> Unit,
) {
    // System back is intercepted, so it does not pop the screen directly; it asks the view model
    // to reset the selected device model.
    BackHandler { viewModel.sendEvent(AppLandingEvent.ResetDeviceModelEvent) }
    val command = viewModel.collectCommandAsState()
    // Keyed on the command, so this runs once for each new command value; any other command is
    // ignored here.
    LaunchedEffect(command) {
        if (command == AppLandingViewModel.AppLandingEffect.NavigationEffect.HomeNavigationEffect) navigateToWelcome()
    }
    // valueOf throws IllegalArgumentException unless deviceName is exactly an enum constant name,
    // so callers must pass a DeviceModel name.
    val model = DeviceModel.valueOf(deviceName)
    val device = DeviceInfo(model.deviceImageRes(), stringResource(model.deviceNcStringRes()), model.primaryColorRes(), model.secondaryColorRes())
    // Each page pairs a cropped background with an overlay whose vertical bias places it: -1f at
    // the top, 0f in the centre, 0.7f towards the bottom. Each overlay also has its own extra
    // padding.
    val pages = listOf(
        R.drawable.victoria_landing_nc_image_1 to OverlayImageWithProperties(R.drawable.victoria_landing_nc_image_overlay_1, BiasAlignment(0f, -1f), PaddingValues(horizontal = Dimens.size20d)),
        R.drawable.victoria_landing_nc_image_2 to OverlayImageWithProperties(R.drawable.victoria_landing_nc_image_overlay_2, BiasAlignment(0f, 0f), PaddingValues(bottom = Dimens.size14)),
        R.drawable.victoria_landing_nc_image_3 to OverlayImageWithProperties(R.drawable.victoria_landing_nc_image_overlay_3, BiasAlignment(0f, 0.7f), PaddingValues(horizontal = Dimens.size14)),
    )
    val titles = listOf(R.string.app_landing_page_title_1_nc, R.string.app_landing_page_title_2_nc, R.string.app_landing_page_title_3_nc)
    val subtitles = listOf(R.string.app_landing_page_subtitle_1_nc, R.string.app_landing_page_subtitle_2_nc, R.string.app_landing_page_subtitle_3_nc)
    // There are two separate pager states: only textPagerState is moved by the user, and
    // imagePagerState is moved by code.
    val imagePagerState = rememberPagerState()
    val textPagerState = rememberPagerState()
    // The images follow the text pages, which the Next button and swipes move.
    LaunchedEffect(textPagerState.currentPage) { imagePagerState.scrollToPage(textPagerState.currentPage) }
    Column(modifier = Modifier.fillMaxSize()) {
        // Swiping is disabled here, so this pager changes only through the scrollToPage effect
        // above. Its count comes from pages, so titles and subtitles need the same size.
        HorizontalPager(count = pages.size, state = imagePagerState, userScrollEnabled = false, modifier = Modifier.fillMaxWidth().weight(1f)) { page ->
            val (image, overlay) = pages[page]
            Box(modifier = Modifier.fillMaxSize()) {
                Image(painterResource(image), null, Modifier.fillMaxSize(), Alignment.TopCenter, ContentScale.Crop)
                // Page-specific padding is applied after the status bar and fixed padding, so it
                // adds to them inside the full-size box.
                Image(painterResource(overlay.overlayImage), null, Modifier.statusBarsPadding().padding(Dimens.size20d).fillMaxSize().padding(overlay.paddingValues), overlay.biasAlignment)
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(Dimens.size14), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(Dimens.size14)) {
            Image(painterResource(device.imageResId), null, Modifier.size(Dimens.size48))
            TextHeader5(text = device.headerText, modifier = Modifier.weight(1f))
            Image(painterResource(device.firstColorResId), null, Modifier.size(Dimens.size24))
            Image(painterResource(device.secondColorResId), null, Modifier.size(Dimens.size24))
        }
        // Titles and subtitles are resolved to strings here in page order. Next sends
        // LandingDoneNcEvent, and leaving the screen waits for the resulting home navigation
        // effect.
        BottomTextCard(
            listTitle = titles.map { stringResource(it) },
            listSubtitle = subtitles.map { stringResource(it) },
            pagerState = textPagerState,
            modifier = Modifier.fillMaxWidth(),
            onNextButtonClicked = { viewModel.sendEvent(AppLandingEvent.LandingDoneNcEvent) },
        )
    }
}
