package com.pg.victoria.feature.home.all_treatments

import androidx.compose.runtime.Composable
import com.pg.victoria.ui.common.components.buttonNavigationBack

/**
 * Content for the back button in the top bar.
 *
 * Displays a button to navigate back.
 *
 * @param onBackClicked Callback function when the back button is clicked.
 */
class BackButtonContent(
    private val onBackClicked: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        buttonNavigationBack(
            onBackClicked = onBackClicked
        )
    }

}
