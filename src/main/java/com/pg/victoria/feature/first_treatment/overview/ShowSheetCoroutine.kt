/*
 * Coroutine body that opens the bottom sheet; show() suspends, so ShowSheetLauncher runs it via
 * launch.
 */
package com.pg.victoria.feature.first_treatment.overview

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class ShowSheetCoroutine(
    private val sheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = sheetState.show()
}
