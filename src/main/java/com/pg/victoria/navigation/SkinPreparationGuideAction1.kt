package com.pg.victoria.navigation

import androidx.navigation.NavController

/**
 * Back callback for the skin preparation guide; it delegates to navController.popBackStack().
 */
internal class SkinPreparationGuideAction1(
    private val navController: NavController,
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
