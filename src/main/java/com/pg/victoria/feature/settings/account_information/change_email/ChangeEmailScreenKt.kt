/*
 * Renders ChangeEmailScreen in the IDE preview from a default State with isInternetAvailable
 * forced false, passing six empty callbacks.
 */
package com.pg.victoria.feature.settings.account_information.change_email

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
    fun ChangeEmailContentPreview() {
        ChangeEmailScreen(
            ChangeEmailViewModel.State().copy(isInternetAvailable = false),
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }
