/*
 * Keeps a composable lambda in a singleton so that it is built once and not rebuilt on each use.
 * The lambda extends ColumnScope, so it can only be invoked inside that scope. It draws a size72b
 * icon tinted with the theme's onSurface color.
 */
package com.pg.victoria.feature.settings.account_information.change_email

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.Dimens.size72b

/**
 * The object's property is created on first access, and every read returns that same lambda
 * instance. The null content description marks the icon as decorative to accessibility services.
 */
object ComposableSingletons {
    // Information icon shown in the change-email alert dialog.
    val informationIcon: @Composable ColumnScope.() -> Unit = {
        Icon(
            painterResource(id = R.drawable.ic_information),
            null,
            Modifier.size(size72b),
            MaterialTheme.colors.onSurface,
        )
    }
}
