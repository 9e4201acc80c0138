package com.pg.victoria.navigation

import androidx.navigation.NavController

/**
 * Back callback for establish connection; it delegates to navController.popBackStack().
 */
internal class PopBackFromEstablishConnection(
    private val navController: NavController,
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
