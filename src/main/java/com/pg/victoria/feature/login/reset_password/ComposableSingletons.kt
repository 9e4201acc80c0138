/*
 * Holds two composable lambdas as fields of one object: an information icon drawn inside a
 * ColumnScope, and a preview that renders ResetPasswordContent with sample state.
 */
package com.pg.victoria.feature.login.reset_password

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.Dimens

/**
 * As a Kotlin object, both lambdas are built once, on first access, and the same instances are
 * shared by every caller.
 */
object ComposableSingletons {
    /**
     * The icon has no content description, so accessibility services skip it; it is sized by
     * Dimens.size16d and tinted with the theme's onSurface colour.
     */
    val alertIconContent: @Composable ColumnScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_information),
            contentDescription = null,
            modifier = Modifier.size(Dimens.size16d),
            tint = MaterialTheme.colors.onSurface,
        )
    }

    // Preview of the screen with only a sample e-mail set and no-op callbacks.
    val previewContent: @Composable (PaddingValues) -> Unit = {
        ResetPasswordContent(
            null,
            ResetPasswordViewModel.State(
                email = "tmp@tmp.com",
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }
}
