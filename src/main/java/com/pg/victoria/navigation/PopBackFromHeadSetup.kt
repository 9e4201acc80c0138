package com.pg.victoria.navigation

import androidx.navigation.NavController

/**
 * Back callback for head setup; it delegates to navController.popBackStack().
 */
internal class PopBackFromHeadSetup(
    private val navController: NavController,
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
