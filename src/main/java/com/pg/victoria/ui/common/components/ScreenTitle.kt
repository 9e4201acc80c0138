/*
 * Renders a full-width, start-aligned header and marks it in the semantics tree as a heading
 * described by its own title text.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign

/**
 * Screen title
 */

@Composable
fun ScreenTitle(title: String) {
    TextHeader(
        text = title,
        modifier = Modifier.fillMaxWidth().semantics {
            contentDescription = title
            // Lets screen readers navigate to this text as a heading.
            heading()
        },
        textAlign = TextAlign.Start
    )
}
