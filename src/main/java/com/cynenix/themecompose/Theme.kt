package com.cynenix.themecompose

import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Entry point for theme values; each getter reads the nearest provided composition local, so it
 * only works inside composition.
 */
object Theme {
    /**
     * ReadOnlyComposable lets callers read this without creating a restartable group.
     */
    val colors: ThemeColors
        @Composable
        @ReadOnlyComposable
        get() = localThemeColors.current

    val typography: ThemeTypography
        @Composable
        @ReadOnlyComposable
        get() = localTypography.current

    val dimensions: Dimensions
        @Composable
        @ReadOnlyComposable
        get() = localDimensions.current

    val shapes: Shapes
        @Composable
        @ReadOnlyComposable
        get() = localShapes.current
}
