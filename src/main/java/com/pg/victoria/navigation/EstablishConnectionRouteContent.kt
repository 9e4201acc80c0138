package com.pg.victoria.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pg.victoria.feature.first_treatment.establish_connection.EstablishConnectionScreen

/**
 * Content for the establish-connection destination. Both callbacks are built anew on each
 * composition, and each one holds this navController.
 */
@Composable
internal fun NavController.establishConnectionContent() {
    EstablishConnectionScreen(
        navToBack = PopBackFromEstablishConnection(this),
        navToNext = NavigateToHeadSetupRoute(this),
    )
}
