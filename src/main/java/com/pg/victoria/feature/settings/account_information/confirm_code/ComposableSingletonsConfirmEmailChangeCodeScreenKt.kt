package com.pg.victoria.feature.settings.account_information.confirm_code

import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.r
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.size72b

object ComposableSingletonsConfirmEmailChangeCodeScreenKt {

    /**
     * The info icon has no content description, so screen readers skip it.
     */
    val alertIconLambda: @Composable h.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_information),
            contentDescription = null,
            modifier = Modifier.r(size72b),
            tint = MaterialTheme.colors.j()
        )
    }

    /**
     * Renders the content offline with a placeholder email. Every callback is a no-op, so no view
     * model or navigation is needed.
     */
    val infoLambda: @Composable () -> Unit = {
        ConfirmEmailChangeCodeContentForward(
            email = "preview@mail.example",
            state = ConfirmEmailChangeCodeViewModel.ConfirmEmailChangeCodeState().copy(
                isInternetAvailable = false
            ),
            onIntent = {},
            modalShown = {},
            resourceProvider = {},
            intentLauncher = {},
            onSmsListener = {},
            startIntent = {},
            navigate = {}
        )
    }

}
