/*
 * Defines the app's text scale as Compose text styles. Every style shares one font family and one
 * text color, and differs only in size, weight, line height and, once, letter spacing. Each getter
 * is @Composable, so it can be read only during composition and builds a new TextStyle on every
 * read.
 */
package com.cynenix.themecompose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * A plain top-level value, created once, so every style below uses this same family object.
 */
val defaultFontFamily: FontFamily = fontsRoboto

/**
 * A composable getter, so the color is fetched from theme_on_background each time a style is built
 * rather than fixed when the file loads.
 */
private val defaultTextColor
    @Composable get() = theme_on_background

/**
 * Headline sizes step down by 8sp (48, 40, 32), and each line height is 8sp above its font size.
 */
val headlineLargeTextStyle
    @Composable get() = TextStyle(
        color = defaultTextColor,
        fontSize = 48.sp,
        fontWeight = FontWeight.W400,
        fontFamily = defaultFontFamily,
        lineHeight = 56.sp,
    )

val headlineMediumTextStyle
    @Composable get() = TextStyle(
        color = defaultTextColor,
        fontSize = 40.sp,
        fontWeight = FontWeight.W400,
        fontFamily = defaultFontFamily,
        lineHeight = 48.sp,
    )

val headlineSmallTextStyle
    @Composable get() = TextStyle(
        color = defaultTextColor,
        fontSize = 32.sp,
        fontWeight = FontWeight.W400,
        fontFamily = defaultFontFamily,
        lineHeight = 40.sp,
    )

val titleLargeTextStyle
    @Composable get() = TextStyle(
        color = defaultTextColor,
        fontSize = 24.sp,
        fontWeight = FontWeight.W500,
        fontFamily = defaultFontFamily,
        lineHeight = 32.sp,
    )

/**
 * This is the only style with letter spacing. At 18sp and W700 it falls between titleMedium (20sp)
 * and labelLarge (16sp) in size, but it is heavier than both other titles.
 */
val titleTextStyle
    @Composable get() = TextStyle(
        color = defaultTextColor,
        fontSize = 18.sp,
        fontWeight = FontWeight.W700,
        fontFamily = defaultFontFamily,
        letterSpacing = 0.5.sp,
        lineHeight = 23.sp,
    )

val titleMediumTextStyle
    @Composable get() = TextStyle(
        color = defaultTextColor,
        fontSize = 20.sp,
        fontWeight = FontWeight.W500,
        fontFamily = defaultFontFamily,
        lineHeight = 28.sp,
    )

/**
 * Label styles use the same size and line-height pairs as the body styles (16/24, 14/18, 12/16)
 * and differ only in weight, W700 against W400.
 */
val labelLargeTextStyle
    @Composable get() = TextStyle(
        color = defaultTextColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.W700,
        fontFamily = defaultFontFamily,
        lineHeight = 24.sp,
    )

val labelMediumTextStyle
    @Composable get() = TextStyle(
        color = defaultTextColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.W700,
        fontFamily = defaultFontFamily,
        lineHeight = 18.sp,
    )

val labelSmallTextStyle
    @Composable get() = TextStyle(
        color = defaultTextColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.W700,
        fontFamily = defaultFontFamily,
        lineHeight = 16.sp,
    )

val bodyLargeTextStyle
    @Composable get() = TextStyle(
        color = defaultTextColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
        fontFamily = defaultFontFamily,
        lineHeight = 24.sp,
    )

val bodyMediumTextStyle
    @Composable get() = TextStyle(
        color = defaultTextColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.W400,
        fontFamily = defaultFontFamily,
        lineHeight = 18.sp,
    )

val bodySmallTextStyle
    @Composable get() = TextStyle(
        color = defaultTextColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.W400,
        fontFamily = defaultFontFamily,
        lineHeight = 16.sp,
    )
