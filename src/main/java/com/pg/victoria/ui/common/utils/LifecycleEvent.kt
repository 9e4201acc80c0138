package com.pg.victoria.ui.common.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Two levels of a visual weight: Opaque for the full value, Translucent for a reduced one.
 */
enum class Alpha { Opaque, Translucent }

/**
 * Calls the matching callback on each lifecycle event of the screen's lifecycle owner while this
 * composable is in the composition. The latest callbacks are used, so recomposition never re-adds
 * the observer.
 */
@Composable
fun LifecycleEvent(
    onCreate: () -> Unit = {},
    onStart: () -> Unit = {},
    onResume: () -> Unit = {},
    onPause: () -> Unit = {},
    onStop: () -> Unit = {},
    onDestroy: () -> Unit = {},
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val callbacks by rememberUpdatedState(listOf(onCreate, onStart, onResume, onPause, onStop, onDestroy))
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> callbacks[0]()
                Lifecycle.Event.ON_START -> callbacks[1]()
                Lifecycle.Event.ON_RESUME -> callbacks[2]()
                Lifecycle.Event.ON_PAUSE -> callbacks[3]()
                Lifecycle.Event.ON_STOP -> callbacks[4]()
                Lifecycle.Event.ON_DESTROY -> callbacks[5]()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

/**
 * Keeps the screen on while this composable is shown.
 */
@Composable
fun ScreenOnKeeper() {
    val view = LocalView.current
    DisposableEffect(view) {
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }
}
