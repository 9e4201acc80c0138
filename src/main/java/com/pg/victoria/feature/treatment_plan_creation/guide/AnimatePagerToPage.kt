/*
 * Adapts a (page, animate) callback into a changeScreenContent call on the scope and pager state
 * held at construction.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

private class AnimatePagerToPage(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) : Function2<Int, Boolean, Unit> {

    override operator fun invoke(page: Int, animate: Boolean) {
        // The page index is passed through unchanged, with no range check here.
        scope.changeScreenContent(
            pagerState = pagerState,
            pageIndex = page,
            animate = animate,
        )
    }
}
