package com.cynenix.themecompose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/**
 * Each getter resolves the resource on every read, so values follow configuration changes such as
 * night mode. They can only be read inside a composable.
 */
val theme_brand_primary: Color @Composable get() = colorResource(id = R.color.theme_brandPrimary)

/**
 * The Compose names do not always match the resource names. Here "secondary" maps to the brand
 * accent colour.
 */
val theme_brand_secondary: Color @Composable get() = colorResource(id = R.color.theme_brandAccent)

val theme_on_brand: Color @Composable get() = colorResource(id = R.color.theme_onBrandPrimary)

val theme_background: Color @Composable get() = colorResource(id = R.color.theme_layoutBackgroundMain)

val theme_backgroundSecondary: Color @Composable get() = colorResource(id = R.color.theme_layoutBackgroundSecondary)

val theme_on_background: Color @Composable get() = colorResource(id = R.color.theme_on_background)

/**
 * The subdued background colour is backed by a generic grey resource, not a semantic one. Changing
 * that grey also changes this colour.
 */
val theme_on_background_subdued: Color @Composable get() = colorResource(id = R.color.theme_lightGray2)

val theme_surface: Color @Composable get() = colorResource(id = R.color.theme_surface)

val theme_on_surface: Color @Composable get() = colorResource(id = R.color.theme_on_surface)

val theme_on_surface_subdued: Color @Composable get() = colorResource(id = R.color.theme_on_surface_subdued)

val theme_surface_variant: Color @Composable get() = colorResource(id = R.color.theme_surface_variant)

val theme_on_surface_variant: Color @Composable get() = colorResource(id = R.color.theme_on_surface_variant)

val theme_surface_variant_floating: Color @Composable get() = colorResource(id = R.color.theme_surface_variant_floating)

val theme_on_surface_variant_floating: Color
    @Composable get() = colorResource(id = R.color.theme_on_surface_variant_floating)

val theme_disabled: Color @Composable get() = colorResource(id = R.color.theme_disabled)

val theme_on_disabled: Color @Composable get() = colorResource(id = R.color.theme_on_disabled)

val theme_border: Color @Composable get() = colorResource(id = R.color.theme_border)

val theme_see_through: Color @Composable get() = colorResource(id = R.color.theme_see_through)

/**
 * The alert, confirmation, information and warning surfaces map to the support colour resources.
 * Each is paired with its matching "on" colour for content.
 */
val theme_surface_alert: Color @Composable get() = colorResource(id = R.color.theme_supportAlert)

val theme_on_surface_alert: Color @Composable get() = colorResource(id = R.color.theme_onSupportAlert)

val theme_surface_confirmation: Color @Composable get() = colorResource(id = R.color.theme_supportConfirmation)

val theme_on_surface_confirmation: Color @Composable get() = colorResource(id = R.color.theme_onSupportConfirmation)

val theme_surface_information: Color @Composable get() = colorResource(id = R.color.theme_supportInfo)

val theme_on_surface_information: Color @Composable get() = colorResource(id = R.color.theme_onSupportInfo)

val theme_surface_warning: Color @Composable get() = colorResource(id = R.color.theme_supportWarning)

val theme_on_surface_warning: Color @Composable get() = colorResource(id = R.color.theme_onSupportWarning)
