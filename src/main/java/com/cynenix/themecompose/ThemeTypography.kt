/*
 * Holds the theme's twelve text styles as Compose state, so composables reading a style recompose
 * when it changes. Styles change only through updateTypographyFrom, which copies every slot from
 * another instance, while copy takes a snapshot into a new one. localTypography passes an instance
 * down the tree, with default styles when none is provided, and themeTypography builds the set
 * from the base styles with one font family applied.
 */
package com.cynenix.themecompose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/**
 * The theme's text styles, observable like [ThemeColors].
 */
class ThemeTypography(
    headlineLarge: TextStyle = TextStyle.Default,
    headlineMedium: TextStyle = TextStyle.Default,
    headlineSmall: TextStyle = TextStyle.Default,
    titleLarge: TextStyle = TextStyle.Default,
    title: TextStyle = TextStyle.Default,
    titleMedium: TextStyle = TextStyle.Default,
    labelLarge: TextStyle = TextStyle.Default,
    labelMedium: TextStyle = TextStyle.Default,
    labelSmall: TextStyle = TextStyle.Default,
    bodyLarge: TextStyle = TextStyle.Default,
    bodyMedium: TextStyle = TextStyle.Default,
    bodySmall: TextStyle = TextStyle.Default,
) {
    /**
     * Backed by mutableStateOf, so a composable that reads a style is invalidated when
     * updateTypographyFrom replaces it; the private setter stops outside code from writing slots
     * one at a time.
     */
    var headlineLarge: TextStyle by mutableStateOf(headlineLarge)
        private set
    var headlineMedium: TextStyle by mutableStateOf(headlineMedium)
        private set
    var headlineSmall: TextStyle by mutableStateOf(headlineSmall)
        private set
    var titleLarge: TextStyle by mutableStateOf(titleLarge)
        private set
    var title: TextStyle by mutableStateOf(title)
        private set
    var titleMedium: TextStyle by mutableStateOf(titleMedium)
        private set
    var labelLarge: TextStyle by mutableStateOf(labelLarge)
        private set
    var labelMedium: TextStyle by mutableStateOf(labelMedium)
        private set
    var labelSmall: TextStyle by mutableStateOf(labelSmall)
        private set
    var bodyLarge: TextStyle by mutableStateOf(bodyLarge)
        private set
    var bodyMedium: TextStyle by mutableStateOf(bodyMedium)
        private set
    var bodySmall: TextStyle by mutableStateOf(bodySmall)
        private set

    /**
     * Arguments are passed by position, so their order must match the constructor's; swapping two
     * would swap those styles without any error.
     */
    fun copy(): ThemeTypography = ThemeTypography(
        headlineLarge, headlineMedium, headlineSmall, titleLarge, title, titleMedium,
        labelLarge, labelMedium, labelSmall, bodyLarge, bodyMedium, bodySmall,
    )

    /**
     * Writes the values into this instance instead of replacing it, so everyone holding this
     * object through localTypography sees the new styles; each assignment is its own state write,
     * and only readers of a style that changed are invalidated.
     */
    fun updateTypographyFrom(other: ThemeTypography) {
        headlineLarge = other.headlineLarge
        headlineMedium = other.headlineMedium
        headlineSmall = other.headlineSmall
        titleLarge = other.titleLarge
        title = other.title
        titleMedium = other.titleMedium
        labelLarge = other.labelLarge
        labelMedium = other.labelMedium
        labelSmall = other.labelSmall
        bodyLarge = other.bodyLarge
        bodyMedium = other.bodyMedium
        bodySmall = other.bodySmall
    }
}

/**
 * Static local: providing a different instance recomposes everything under the provider, while
 * changes made through updateTypographyFrom reach only the composables that read the changed
 * styles. With no provider, every slot is TextStyle.Default.
 */
val localTypography: ProvidableCompositionLocal<ThemeTypography> = staticCompositionLocalOf { ThemeTypography() }

/**
 * The theme's text styles in the given font family.
 */
@Composable
fun themeTypography(family: FontFamily): ThemeTypography = ThemeTypography(
    headlineLarge = headlineLargeTextStyle.copy(fontFamily = family),
    headlineMedium = headlineMediumTextStyle.copy(fontFamily = family),
    headlineSmall = headlineSmallTextStyle.copy(fontFamily = family),
    titleLarge = titleLargeTextStyle.copy(fontFamily = family),
    title = titleTextStyle.copy(fontFamily = family),
    titleMedium = titleMediumTextStyle.copy(fontFamily = family),
    labelLarge = labelLargeTextStyle.copy(fontFamily = family),
    labelMedium = labelMediumTextStyle.copy(fontFamily = family),
    labelSmall = labelSmallTextStyle.copy(fontFamily = family),
    bodyLarge = bodyLargeTextStyle.copy(fontFamily = family),
    bodyMedium = bodyMediumTextStyle.copy(fontFamily = family),
    bodySmall = bodySmallTextStyle.copy(fontFamily = family),
)
