/*
 * Reducer function object that returns a copy of the given view state with connectionStatus set to
 * the captured message.
 */
package com.pg.victoria.feature.main

internal class UpdateConnectionStatusLambda(
    private val message: String
) : (MainViewModel.ViewState) -> MainViewModel.ViewState {
    override fun invoke(updatedState: MainViewModel.ViewState): MainViewModel.ViewState {
        return updatedState.copy(connectionStatus = message)
    }
}
