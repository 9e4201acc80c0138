/*
 * Callable that pops the controller's top back stack entry, returning from the plan screen to
 * whatever lies beneath it.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController

class PopBackStackFromPlan(
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        navController.popBackStack()
    }

}
