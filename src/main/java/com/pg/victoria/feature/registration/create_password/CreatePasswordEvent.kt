/*
 * Closed set of events for the create-password screen, all implementing CoreBase. Events that
 * carry data are classes, and those without data are singleton objects. Because the hierarchy is
 * sealed, a when over it can be exhaustive without an else branch.
 */
package com.pg.victoria.feature.registration.create_password

import com.pg.victoria.core.CoreBase

sealed class CreatePasswordEvent : CoreBase {
    class ConsentChanged(val allowed: Boolean) : CreatePasswordEvent()
    class PasswordChanged(val value: String) : CreatePasswordEvent()
    class FocusChanged(val isFocused: Boolean) : CreatePasswordEvent()
    /**
     * Nested sealed groups let a callback accept only marketing events or only privacy-dialog
     * events.
     */
    sealed class MarketingContentEvent : CreatePasswordEvent() {
        class MarketingOptOut(val optId: String) : MarketingContentEvent()
        object MarketingNone : MarketingContentEvent()
        class MarketingOptIn(val optId: String) : MarketingContentEvent()
    }

    sealed class PrivacyDialogContentEvent : CreatePasswordEvent() {
        object PrivacyDialogTerms : PrivacyDialogContentEvent()
        object PrivacyDialogPolicy : PrivacyDialogContentEvent()
    }

    object SubmitClicked : CreatePasswordEvent()
    object RetryClicked : CreatePasswordEvent()
    object ShowPasswordEvent : CreatePasswordEvent()
    object ClearFocus : CreatePasswordEvent()
    object NavigateBack : CreatePasswordEvent()
    object Dismiss : CreatePasswordEvent()
}
