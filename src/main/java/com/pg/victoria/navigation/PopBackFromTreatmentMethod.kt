package com.pg.victoria.navigation

import androidx.navigation.NavController

/**
 * Back callback for treatment method; it delegates to navController.popBackStack().
 */
internal class PopBackFromTreatmentMethod(
    private val navController: NavController,
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
