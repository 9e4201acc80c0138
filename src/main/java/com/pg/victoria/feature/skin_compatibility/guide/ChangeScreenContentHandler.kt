/*
 * Wraps a coroutine scope and a pager state into a page-index callback; each call forwards the
 * index to changeScreenContent on that scope, with the held pager state.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class ChangeScreenContentHandler(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) : (Int) -> Unit {

    override fun invoke(page: Int) {
        scope.changeScreenContent(
            pagerState = pagerState,
            pageIndex = page
        )
    }
}
