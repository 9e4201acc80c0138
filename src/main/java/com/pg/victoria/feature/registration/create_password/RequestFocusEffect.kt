/*
 * Suspend block matching LaunchedEffect's type that requests focus on the bound FocusRequester;
 * requestFocus throws if that requester is not attached to a composable.
 */
package com.pg.victoria.feature.registration.create_password

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

private class RequestFocusEffect(private val focusRequester: FocusRequester) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
    }
}
