/*
 * Shows the home screen's headline greeting with the user's first name, with fixed spacing above
 * and below, or shows nothing when hidden.
 */
package com.pg.victoria.feature.home.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.TextDisplay

@Composable
fun HomeGreetings(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    firstname: String?,
    horizontalPadding: Dp
) {
    // When isVisible is false nothing is emitted, so the greeting takes no space at all.
    if (isVisible) {
        // Padding comes before fillMaxWidth, so the column fills the width left after the
        // horizontal padding.
        Column(
            modifier = modifier
                .padding(horizontal = horizontalPadding)
                .fillMaxWidth()
        ) {
            Spacer(Modifier.height(30.dp))
            // A null firstname becomes an empty string before it goes along with the home_title
            // resource.
            TextDisplay(c.b(R.string.home_title, firstname ?: ""))
            // Gap of 20dp below the headline, paired with 30dp above it.
            Spacer(Modifier.height(20.dp))
        }
    }
}
