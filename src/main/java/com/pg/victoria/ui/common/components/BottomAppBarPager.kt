package com.pg.victoria.ui.common.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.core.CoreBase
import com.pg.victoria.feature.error.status_bars.StatusMessageBannerByState
import com.pg.victoria.model.bluetooth.BleConnectionState

/**
 * A wizard's pages above the [BottomAppBar]: the pager fills the free height, the status banner of
 * [bleConnectionState] (none when it is null) sits above the bar, and the bar's progress is the
 * share of pages up to and including [pagerPage].
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun BottomAppBarPager(
    modifier: Modifier = Modifier,
    bleConnectionState: BleConnectionState?,
    pagerState: PagerState,
    pageSize: Int,
    pagerPage: Int,
    screenTitle: () -> String = { "" },
    @StringRes continueButtonTextRes: Int = R.string.action_next,
    @DrawableRes indicatorImageRes: Int = R.drawable.ic_back_appbar_bottom,
    isBackButtonVisible: Boolean = true,
    isSkipButtonVisible: Boolean = false,
    isContinueButtonVisible: Boolean = true,
    isContinueButtonEnabled: Boolean = true,
    allowSwipeGestures: Boolean = false,
    onBackClicked: () -> Unit,
    onNextClicked: () -> Unit,
    onSkipClicked: () -> Unit,
    onStatusMessageBannerEvent: (CoreBase) -> Unit = {},
    pagerComponent: @Composable (page: Int) -> Unit
) {
    Column(modifier = modifier) {
        HorizontalPager(
            count = pageSize,
            state = pagerState,
            userScrollEnabled = allowSwipeGestures,
            modifier = Modifier
                .weight(1f)
                .semantics { paneTitle = screenTitle() }
        ) { page ->
            pagerComponent(page)
        }
        if (bleConnectionState != null) {
            StatusMessageBannerByState(bleState = bleConnectionState, onEvent = onStatusMessageBannerEvent)
        }
        BottomAppBar(
            backButtonIcon = indicatorImageRes,
            continueButtonTitle = com.sydalio.android.c.a(continueButtonTextRes),
            continueButtonEnabled = isContinueButtonEnabled,
            continueButtonVisible = isContinueButtonVisible,
            backButtonVisible = isBackButtonVisible,
            skipButtonVisible = isSkipButtonVisible,
            onBackButtonClicked = onBackClicked,
            onSkipButtonClicked = onSkipClicked,
            onContinueButtonClicked = onNextClicked,
            progress = (pagerPage + 1f) / pageSize
        )
    }
}
