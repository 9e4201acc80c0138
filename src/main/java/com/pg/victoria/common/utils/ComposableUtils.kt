/*
 * Compose helpers that use remember to keep state or derived values across recompositions. They
 * cover click throttling, lifecycle-gated flow collection, a spacing factor chosen from screen
 * height, and a shared activity launcher.
 */
package com.pg.victoria.common.utils

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.pg.victoria.ui.common.utils.Alpha
import com.pg.victoria.ui.theme.Dimens
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

/**
 * Simple UI utility to disable multiple item clicks
 * @param debounceTime minimal interval between two handled clicks, in ms
 *
 */
@Composable
inline fun debouncedClick(
    noinline onClick: () -> Unit,
    debounceTime: Long = 600L
): () -> Unit {
    // Remembered so the last handled time survives recomposition; starting at 0 lets the first
    // click always pass.
    var lastClickTime by remember { mutableLongStateOf(0L) }
    // The check is strict: with 600 ms, clicks at 1000 and 1600 run only the first (600 is not >
    // 600), while a click at 1601 runs.
    val onClickLambda = {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime > debounceTime) {
            lastClickTime = currentTimeMillis
            onClick()
        }
    }
    return onClickLambda
}

/**
 * Allows to collect flows in the lifecycle-aware manner
 */
@Composable
fun <T> rememberFlowWithLifecycle(
    flow: Flow<T>,
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    stateLifecycle: Lifecycle.State = Lifecycle.State.STARTED
): Flow<T> = remember(flow, lifecycle) {
    // Keyed only on flow and lifecycle, so changing stateLifecycle alone does not rebuild the
    // wrapped flow.
    flow.flowWithLifecycle(
        lifecycle = lifecycle,
        minActiveState = stateLifecycle,
    )
}

@Composable
fun rememberSpacerMultiplier(): Float {
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Recomputed only when height changes: heights below Dimens.size660 give 0.4, others give 1.
    return remember(screenHeight) {
        val alpha = if (screenHeight < Dimens.size660) {
            Alpha.Translucent
        } else {
            Alpha.Opaque
        }
        when (alpha) {
            Alpha.Opaque -> 1f
            Alpha.Translucent -> 0.4f
        }
    }
}

@Composable
fun getActivityResultLauncher(): ManagedActivityResultLauncher<Intent, ActivityResult> {
    // The result is only logged, so callers get no result value back from this launcher.
    return rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            Timber.d("Activity launch result OK")
        } else {
            Timber.d("Activity launch result code: ${result.resultCode}")
        }
    }
}
