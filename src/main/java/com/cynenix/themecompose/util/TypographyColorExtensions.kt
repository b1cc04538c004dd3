/*
 * Copies a text style, replacing only its color with the theme's subdued on-background color.
 */
package com.cynenix.themecompose.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.cynenix.themecompose.Theme

@Composable
fun TextStyle.onBackgroundSubdued() = copy(color = Theme.colors.onBackgroundSubdued)
