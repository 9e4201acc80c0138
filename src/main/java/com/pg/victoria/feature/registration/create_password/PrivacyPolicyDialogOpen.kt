/*
 * Click callback that sends the PrivacyDialogPolicy event, the policy member of the privacy-dialog
 * events, to the supplied handler.
 */
package com.pg.victoria.feature.registration.create_password

private class PrivacyPolicyDialogOpen(
    private val onPrivacyDialogContentClicked: (CreatePasswordEvent.PrivacyDialogContentEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onPrivacyDialogContentClicked(
            CreatePasswordEvent.PrivacyDialogContentEvent.PrivacyDialogPolicy
        )
    }

}
