/*
 * Click callback that sends the singleton SubmitClicked event to the view model through the
 * sendEvent extension.
 */
package com.pg.victoria.feature.registration.create_password

import com.pg.victoria.common.extensions.sendEvent

private class SubmitClickHandler(private val viewModel: CreatePasswordViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sendEvent(CreatePasswordEvent.SubmitClicked)
    }
}
