/*
 * Builds a four-page onboarding screen with swipeable pictures on top and a card of title,
 * subtitle, page indicator and next button below. The view-model overload maps system back to
 * ResetDeviceModelEvent, maps the final next tap to LandingDoneEvent, and calls navToInit when a
 * HomeNavigationEffect command arrives. The stateless overload keeps one pager state for the
 * pictures and one for the text, and links them so that whichever pager the user is dragging moves
 * the other to the same position. Every page indexes the image, overlay, title and subtitle arrays
 * by the same page number, so those arrays must stay the same length.
 */
package com.pg.victoria.feature.app_landing

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.rememberSpacerMultiplier
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.PageIndicator
import com.pg.victoria.ui.common.components.TextHeader5
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TopAppBarWithContent
import com.pg.victoria.ui.theme.Dimens.size24 as nextButtonBottomPadding
import com.pg.victoria.ui.theme.Dimens.size16 as nextButtonTopPadding
import com.pg.victoria.ui.theme.Dimens.size40 as overlayBottomPadding
import com.pg.victoria.ui.theme.Dimens.size10c
import com.pg.victoria.ui.theme.Dimens.size14
import com.pg.victoria.ui.theme.Dimens.size20d
import com.pg.victoria.ui.theme.Dimens.size2b
import java.math.BigDecimal
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun AppLandingScreen(
    viewModel: AppLandingViewModel = koinViewModel(),
    navToInit: () -> Unit
) {
    // BackHandler takes over system back for this screen, so a back press sends the reset event.
    BackHandler {
        viewModel.sendEvent(AppLandingEvent.ResetDeviceModelEvent)
    }

    val command = viewModel.collectCommandAsState()
    // The effect is keyed on the command, so it reruns only when the command value changes. Only
    // the home navigation effect does anything; every other command is ignored.
    LaunchedEffect(command) {
        when (command) {
            AppLandingViewModel.AppLandingEffect.NavigationEffect.HomeNavigationEffect -> navToInit()
            else -> Unit
        }
    }

    // Kotlin picks the stateless overload by its named parameters. Both the back callback and
    // system back send the same reset event.
    AppLandingScreen(
        onNextButtonClicked = { viewModel.sendEvent(AppLandingEvent.LandingDoneEvent) },
        onBackClicked = { viewModel.sendEvent(AppLandingEvent.ResetDeviceModelEvent) },
    )
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun AppLandingScreen(
    onNextButtonClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    // The image pager's page count comes from the size of this array.
    val listImages = arrayOf(
        R.drawable.victoria_landing_image_1,
        R.drawable.victoria_landing_image_2,
        R.drawable.victoria_landing_image_3,
        R.drawable.victoria_landing_image_4
    )
    // Entries pair with listImages by index. A horizontal bias of 0 centres, and 0.8 moves toward
    // the right edge. A vertical bias of -1 pins to the top, 0 centres, and 0.7 sits most of the
    // way down. The padding of each entry shrinks the area that its bias places the overlay in.
    val listOverlayImages = arrayOf(
        OverlayImageWithProperties(
            R.drawable.victoria_landing_image_overlay_1,
            BiasAlignment(
                horizontalBias = 0.0f,
                verticalBias = -1.0f
            ),
            PaddingValues(horizontal = size20d)
        ),
        OverlayImageWithProperties(
            R.drawable.victoria_landing_image_overlay_2,
            BiasAlignment(
                horizontalBias = 0.0f,
                verticalBias = 0.0f
            ),
            PaddingValues(bottom = size14)
        ),
        OverlayImageWithProperties(
            R.drawable.victoria_landing_image_overlay_3,
            BiasAlignment(
                horizontalBias = 0.0f,
                verticalBias = 0.7f
            ),
            PaddingValues(horizontal = size14)
        ),
        OverlayImageWithProperties(
            R.drawable.victoria_landing_image_overlay_4,
            BiasAlignment(
                horizontalBias = 0.8f,
                verticalBias = 0.0f
            ),
            PaddingValues(bottom = overlayBottomPadding)
        ),
    )
    // The text pager's page count and the indicator come from this array, so listSubtitle must
    // hold at least as many entries.
    val listTitle = arrayOf(
        R.string.app_landing_page_title_1,
        R.string.app_landing_page_title_2,
        R.string.app_landing_page_title_3,
        R.string.app_landing_page_title_4,
    )
    val listSubtitle = arrayOf(
        R.string.app_landing_page_subtitle_1,
        R.string.app_landing_page_subtitle_2,
        R.string.app_landing_page_subtitle_3,
        R.string.app_landing_page_subtitle_4,
    )
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // zIndex 1 keeps the app bar drawn above the Column, which comes later in the same Box.
        // No back button is shown; system back sends the same event as onBackClicked.
        TopAppBarWithContent(
            modifier = Modifier.zIndex(1f),
            navigationIcon = {}
        )
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            //Image
            val firstPagerState = rememberPagerState()
            // Each HorizontalPager below owns one of these states. Neither follows the other by
            // itself; the effect below links them.
            val secondPagerState = rememberPagerState()

            // derivedStateOf produces a new pair only when a scroll starts or stops, not on every
            // frame. The first pager is checked first, so it leads if both report scrolling. The
            // result is null when neither pager is scrolling.
            val scrollingFollowingPair by remember {
                derivedStateOf {
                    when {
                        firstPagerState.isScrollInProgress -> firstPagerState to secondPagerState
                        secondPagerState.isScrollInProgress -> secondPagerState to firstPagerState
                        else -> null
                    }
                }
            }
            // Because the effect is keyed on the pair, a change of leader cancels the old
            // collection and starts a new one. A null pair returns at once, so nothing is synced
            // while both pagers are idle.
            LaunchedEffect(scrollingFollowingPair) {
                val (scrolling, following) = scrollingFollowingPair ?: return@LaunchedEffect

                // Splits currentPage + currentPageOffset of the scrolling pager into the page
                // and the page offset that the following pager scrolls to.
                snapshotFlow { scrolling.currentPage + scrolling.currentPageOffset }
                    .collect { scrollFraction ->
                        val pageAndOffset = BigDecimal.valueOf(scrollFraction.toDouble())
                            .divideAndRemainder(BigDecimal.ONE)
                        // For example, page 1 with offset 0.25 gives 1.25, which
                        // divideAndRemainder splits into 1 and 0.25 for scrollToPage(1, 0.25).
                        // Page 2 with offset -0.3 gives about 1.7, which becomes page 1 with
                        // offset about 0.7. The float-to-double widening can add tiny extra digits
                        // to the offset.
                        following.scrollToPage(pageAndOffset[0].toInt(), pageAndOffset[1].toFloat())
                    }
            }
            // weight(1f) gives the pictures all the height the text card leaves over.
            SwipeableImages(
                pagerState = firstPagerState,
                imagesArray = listImages,
                overlayImagesArray = listOverlayImages,
                modifier = Modifier.fillMaxWidth().weight(1f)
            )
            //Text
            BottomTextCard(
                listTitle = listTitle.map { stringResource(id = it) },
                listSubtitle = listSubtitle.map { stringResource(id = it)  },
                pagerState = secondPagerState,
                modifier = Modifier.fillMaxWidth(),
                onNextButtonClicked = { onNextButtonClicked() },
            )
        }
    }
}

/**
 * Stacks the page indicator, the text pager and the next button inside a flat elevated card. The
 * indicator and the button read the same pager state as the text pager, so they follow its page,
 * including when the picture pager drives it.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun BottomTextCard(
    listTitle: List<String>,
    listSubtitle: List<String>,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    onNextButtonClicked: () -> Unit
){
    // This multiplier scales most of the gaps and paddings below; the first spacer and the fixed
    // minimum pager height are not scaled.
    val spacerMultiplier = rememberSpacerMultiplier()

    Card(
        modifier = modifier,
        shape = RectangleShape,
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 10.dp,
    ){
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column {
                Spacer(modifier = Modifier.height(size14))

                // With a single page the indicator row is left out.
                if (listTitle.size > 1){
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.Top
                    ) {
                        PageIndicator(pagerState)
                    }
                }
                Spacer(modifier = Modifier.height(size2b * spacerMultiplier))
                // heightIn keeps the text area at least 160dp tall whatever the text length.
                HorizontalPager(
                    count = listTitle.size,
                    modifier = Modifier
                        .heightIn(min = 160.dp)
                        .fillMaxWidth()
                        .semantics {
                            // Accessibility sees the text as a grid of two rows, title and
                            // subtitle, with one column per page.
                            collectionInfo = CollectionInfo(2, pagerState.pageCount)
                        },
                    state = pagerState,
                    verticalAlignment = Alignment.Top
                ) { page ->
                    Column(
                        modifier = Modifier.padding(horizontal = size20d * spacerMultiplier)
                    ) {
                        TextHeader5(
                            text = listTitle[page],
                            modifier = Modifier
                                .fillMaxWidth()
                                .semantics {
                                    // Marks the title as row 0 in the column of the current page,
                                    // spanning one cell.
                                    collectionItemInfo = CollectionItemInfo(0, 1, page, 1)
                                }
                        )
                        Spacer(modifier = Modifier.height(size14 * spacerMultiplier))
                        TextNormal(
                            text = listSubtitle[page],
                            modifier = Modifier
                                .fillMaxWidth()
                                .semantics {
                                    // Marks the subtitle as row 1 in the same page column as its
                                    // title.
                                    collectionItemInfo = CollectionItemInfo(1, 1, page, 1)
                                },
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            // The top and bottom padding around the button also scale with the multiplier.
            Box(
                modifier = Modifier.padding(
                    top = nextButtonTopPadding * spacerMultiplier,
                    bottom = nextButtonBottomPadding * spacerMultiplier
                ),
                contentAlignment = Alignment.BottomCenter
            ) {
                Column {
                    NextButton(
                        pagerState = pagerState,
                        onNextButtonClicked = onNextButtonClicked,
                    )
                }
            }
        }
    }
}

/**
 * Moves the pager one page forward on each tap and reports completion only from the last page.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun NextButton(
    pagerState: PagerState,
    onNextButtonClicked: () -> Unit
){
    // scrollToPage is a suspend function, so the click starts it in a scope tied to this
    // composable.
    val coroutineScope = rememberCoroutineScope()
    //Button
    buttonPrimary(
        modifier = Modifier
            .padding(horizontal = size10c)
        ,
        text = stringResource(id = R.string.action_next),
        onClick = {
            coroutineScope.launch {
                // With four pages, a tap on page 2 (zero-based) jumps to page 3 without animation,
                // and a tap on page 3 calls onNextButtonClicked instead.
                if (pagerState.currentPage < pagerState.pageCount-1) {
                    pagerState.scrollToPage(pagerState.currentPage + 1)
                } else {
                    onNextButtonClicked()
                }
            }
        }
    )
}

/**
 * Each page draws a background picture and then an overlay picture inside one Box.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun SwipeableImages(
    pagerState: PagerState,
    imagesArray: Array<Int>,
    overlayImagesArray: Array<OverlayImageWithProperties>,
    modifier: Modifier = Modifier
){
    // The page count comes from imagesArray, and each page also reads overlayImagesArray at the
    // same index, so that array must be at least as long.
    HorizontalPager(
        count = imagesArray.size,
        modifier = modifier,
        state = pagerState
    ) { page ->
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The background fills the page and is cropped to cover it, keeping its top centre in
            // view.
            Image(
                painter = painterResource(id = imagesArray[page]),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop
            )
            // Being declared later in the Box, the overlay draws above the background. Status-bar
            // padding, then the 20d padding, then the page's own padding shrink the area, and the
            // page's bias alignment places the overlay within what remains.
            Image(
                painter = painterResource(id = overlayImagesArray[page].overlayImage),
                contentDescription = null,
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(size20d)
                    .fillMaxSize()
                    .padding(overlayImagesArray[page].paddingValues),
                alignment = overlayImagesArray[page].biasAlignment
            )
        }
    }
}
