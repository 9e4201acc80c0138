/*
 * Returns a copy of any given State with contactUsUrl set to the URL captured at construction.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State

internal class ContactUsUrlUpdate(
    private val contactUsUrl: String
) : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(contactUsUrl = contactUsUrl)
    }
}
