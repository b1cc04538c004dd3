package com.cynenix.themecompose

import androidx.compose.foundation.LocalIndication
import androidx.compose.material.Shapes
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontFamily
import com.cynenix.themecompose.util.getActivity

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

// remember default values to make equality checks stable when not overridden
private var defaultThemeColors: ThemeColors? = null
private var defaultThemeColorsUiMode: Int? = null
private var defaultTypography: ThemeTypography? = null

/**
 * This composable initializes the theme props from values of other composition locals in order to
 * propagate the theme props throughout the composition hierarchy.
 */
// rememberRipple is kept: the material library in the build deprecates it at error level.
@Suppress("DEPRECATION_ERROR")
@Composable
fun Theme(
    family: FontFamily = defaultFontFamily,
    colors: ThemeColors = getDefaultThemeColors(),
    typography: ThemeTypography = getDefaultThemeTypography(family),
    dimensions: Dimensions = Theme.dimensions,
    shapes: Shapes = Theme.shapes,
    content: @Composable () -> Unit
) {

    // create a new instance to identify a particular composition
    val newColors = remember {
        // The copy is made once per composition; later recompositions reuse it and only overwrite
        // its values, so readers holding the instance see updates without a new object.
        colors.copy()
        // keep copying the passed colors into the remembered instance, which stays the same
        // instance in the scope of this composition
    }.apply { updateColorsFrom(colors) }

    val newTypography = remember {
        typography.copy()
    }.apply { updateTypographyFrom(typography) }

    val view = LocalView.current
    // Edit mode (layout previews) skips the window update, since a preview may have no activity
    // window to change.
    if (!view.isInEditMode) {
        val context = LocalContext.current
        SideEffect {
            context.getActivity()?.run {
                // Uses the passed colors rather than the remembered copy; both hold the same
                // values after the update above.
                window.navigationBarColor = colors.surfaceVariant.toArgb()
            }
        }
    }

    CompositionLocalProvider(
        localThemeColors provides newColors,
        localDimensions provides dimensions,
        localShapes provides shapes,
        localTypography provides newTypography,
        LocalIndication provides rememberRipple(
            color = newColors.onBackgroundSubdued,
        )
    ) {
        content()
    }
}

@Composable
private fun getDefaultThemeColors(): ThemeColors {
    // Caches the default for the current ui mode in a process-wide field so every Theme call without
    // explicit colors shares one instance and equality checks stay stable.
    val uiMode = LocalConfiguration.current.uiMode
    val cached = defaultThemeColors
    return if (cached != null && defaultThemeColorsUiMode == uiMode) cached
    else themeColors().also {
        defaultThemeColors = it
        defaultThemeColorsUiMode = uiMode
    }
}

@Composable
private fun getDefaultThemeTypography(family: FontFamily): ThemeTypography {
    // Only the default family is cached; any other family builds fresh typography on each call.
    return if (family == defaultFontFamily) {
        defaultTypography
            ?: themeTypography(family = family).also { defaultTypography = it }
    } else themeTypography(family = family)
}
