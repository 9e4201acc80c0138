/*
 * Holds two composable lambdas as fields of one object. One draws a 72-size information icon in a
 * column scope. The other renders the email-change code screen with a placeholder address and a
 * default view-model state copied with isInternetAvailable set to false.
 */
package com.pg.victoria.feature.settings.account_information.confirm_code

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.Dimens.size72b

object ComposableSingletonsConfirmEmailChangeCodeScreenKt {

    val alertIconLambda: @Composable ColumnScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_information),
            contentDescription = null,
            modifier = Modifier.size(size72b),
            tint = MaterialTheme.colors.onSurface
        )
    }

    /**
     * The seven empty lambdas fill the screen's callback parameters by position, so any change to
     * that parameter order shifts which slot each one fills.
     */
    val infoLambda: @Composable () -> Unit = {
        ConfirmEmailChangeCodeScreen(
            "preview@mail.example",
            ConfirmEmailChangeCodeViewModel.State().copy(
                isInternetAvailable = false
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }

}
