package com.pg.victoria.feature.home.all_treatments

import androidx.compose.runtime.Composable
import com.pg.victoria.ui.common.components.BackButton

/**
 * Content for the back button in the top bar.
 *
 * Displays a button to navigate back.
 *
 * @param onBackClicked Callback function when the back button is clicked.
 */
@Composable
fun BackButtonContent(
    onBackClicked: () -> Unit
) {
    BackButton(
        onClick = onBackClicked
    )
}
