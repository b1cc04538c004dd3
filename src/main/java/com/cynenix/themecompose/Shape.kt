/*
 * Supplies the theme's default Material shapes and a composition local that returns them when no
 * provider overrides it.
 */
package com.cynenix.themecompose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

/**
 * Corner radii grow with size: 3, 4 and 8 dp.
 */
val themeShapes = Shapes(
    small = RoundedCornerShape(3.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(8.dp),
)

/**
 * Being static, changing the provided value recomposes the whole provided subtree rather than only
 * its readers.
 */
val localShapes: ProvidableCompositionLocal<Shapes> = staticCompositionLocalOf { themeShapes }
