/*
 * Click callback that sends the PrivacyDialogTerms event, the terms member of the privacy-dialog
 * events, to the supplied handler.
 */
package com.pg.victoria.feature.registration.create_password

private class TermsDialogOpen(
    private val onPrivacyDialogContentClicked: (CreatePasswordEvent.PrivacyDialogContentEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onPrivacyDialogContentClicked(
            CreatePasswordEvent.PrivacyDialogContentEvent.PrivacyDialogTerms
        )
    }
}
