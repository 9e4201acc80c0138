/*
 * Material shape set for the theme: small components round their corners by 20dp, medium and large
 * ones by 16dp.
 */
package com.pg.victoria.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

object AppShapes {
    val shapes = Shapes(
        small = RoundedCornerShape(20.dp),
        medium = RoundedCornerShape(16.dp),
        large = RoundedCornerShape(16.dp)
    )
}
