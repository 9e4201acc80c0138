package com.pg.victoria.feature.settings.legal

import com.pg.victoria.core.CoreBase

/**
 * Hidden, content and user actions share one sealed type, so one state holder can carry any of
 * them. value3 may be null.
 */
sealed class LegalDialogState : CoreBase {
    object HiddenState : LegalDialogState()
    class LegalDialogContent(val value1: String, val value2: String, val value3: String?) : LegalDialogState()

    sealed class DialogAction : LegalDialogState() {
        object DismissAction : DialogAction()
        object ConfirmAction : DialogAction()
        object RetryAction : DialogAction()
    }
}
