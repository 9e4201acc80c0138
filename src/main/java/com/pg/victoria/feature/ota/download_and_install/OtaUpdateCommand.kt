/*
 * Defines the commands the OTA update screen sends to its view model: two navigation commands and
 * one error-dialog confirmation.
 */
package com.pg.victoria.feature.ota.download_and_install

import com.pg.victoria.core.CoreBase

sealed class OtaUpdateCommand : CoreBase {

    sealed class OtaNavigationCommand : OtaUpdateCommand() {

        object NavigateToComplete : OtaNavigationCommand()

        object NavigateBack : OtaNavigationCommand()
    }

    sealed class OtaErrorCommand : OtaUpdateCommand() {

        object ConfirmErrorDialog : OtaErrorCommand()
    }

}
