/*
 * Holds composable lambdas for the confirm sign-up code screen as object properties. The preview
 * renders ConfirmSignUpCodeScreen with a sample e-mail, a default State and eight no-op callbacks.
 * The icon property is a ColumnScope extension, so it can only be called inside a column scope.
 */
package com.pg.victoria.feature.registration.confirm_signup_code

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.Dimens.size72b as dialogIconSize

/**
 * The dialog icon has a null contentDescription, so accessibility services skip it. It is tinted
 * with the theme's primary colour and sized to the dialog icon dimension.
 */
object ComposableSingletons {
    /**
     * Preview content of the confirm sign up code screen with a sample e-mail and the default state.
     */
    val confirmSignUpCodePreviewContent: @Composable (BoxScope) -> Unit = {
        ConfirmSignUpCodeScreen(
            "user@mail.example",
            ConfirmSignUpCodeViewModel.State(),
            { },
            { },
            { },
            { },
            { },
            { },
            { },
            { },
        )
    }

    /**
     * Information icon shown in the alert dialog.
     */
    val alertDialogIcon: @Composable ColumnScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_information),
            contentDescription = null,
            modifier = Modifier.size(dialogIconSize),
            tint = MaterialTheme.colors.primary,
        )
    }
}
