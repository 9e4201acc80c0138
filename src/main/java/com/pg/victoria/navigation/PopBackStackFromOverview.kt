/*
 * Callable that pops the controller's top back stack entry, returning from the overview to
 * whatever lies beneath it.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController

class PopBackStackFromOverview(
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        navController.popBackStack()
    }

}
