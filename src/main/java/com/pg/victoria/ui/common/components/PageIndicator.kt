/*
 * Draws a dot indicator for the given PagerState, so it tracks the pager's current page. The
 * active dot uses the theme primary color and the other dots use primaryDisabled.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.pg.victoria.ui.theme.primaryDisabled

@Composable
fun PageIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
) {
    val colors = MaterialTheme.colors

    HorizontalPagerIndicator(
        pagerState = pagerState,
        modifier = modifier,
        activeColor = colors.primary,
        inactiveColor = colors.primaryDisabled
    )
}
