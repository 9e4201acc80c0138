/*
 * Flags the skin test as timed out after a fixed wait, then cancels the given scope.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

private suspend fun ContainerViewModel.awaitSkinTestTimeout(scope: CoroutineScope) {
    // If the scope is cancelled during these 50 seconds, delay throws, so neither the flag nor the
    // cancel below runs.
    delay(50_000L)
    updateState {
        copy(
            testSkinContent = testSkinContent.copy(
                timeout = true
            ),
        )
    }
    // Timeout reached -> cancel the current skin test coroutine.
    scope.cancel("Timeout was reached, cancel the skin test job.")
}
