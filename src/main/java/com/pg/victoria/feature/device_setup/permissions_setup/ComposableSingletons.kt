/*
 * Holds fixed composable lambdas for the permissions setup screen: a help icon and the screen's
 * content built from a default state. Each lambda is stored once as a val in an object, so every
 * caller reuses the same instance instead of creating a new lambda.
 */
package com.pg.victoria.feature.device_setup.permissions_setup

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R

object ComposableSingletons {

    object PermissionsSetupScreenKt {

        /**
         * The icon takes its tint from MaterialTheme's onBackground colour, so it follows the
         * current theme without needing a colour parameter.
         */
        val iconComposable: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.ic_question_mark_circle),
                contentDescription = stringResource(id = R.string.action_more_information),
                tint = MaterialTheme.colors.onBackground
            )
        }

        // Renders the permissions screen with the default state and no-op callbacks
        val contentComposable: @Composable (PaddingValues) -> Unit = {
            PermissionsSetup(
                viewState = PermissionsSetupViewModel.State(),
                onNextClicked = { },
                onHowToDialogButtonClicked = { },
                onQuestionMarkIconClicked = { },
                onHowToDialogAccountInformationClicked = { },
                onScreenStateChanged = { },
                onAlertDialogButtonClicked = { }
            )
        }
    }
}
