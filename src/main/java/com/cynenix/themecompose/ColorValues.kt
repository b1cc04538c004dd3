/*
 * Exposes each theme colour resource as a top-level composable property, and themeColors()
 * collects all twenty-six into one ThemeColors value. Every getter calls colorResource, which
 * reads the current composition's context, so these values can only be read during composition and
 * follow the active configuration, such as a night-mode resource set. The properties store
 * nothing, so each read resolves its resource again.
 */
package com.cynenix.themecompose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/**
 * Property names use snake case while the resource ids mix styles, so each pairing is fixed only
 * by the id passed in the getter, not by matching names.
 */
val theme_brand_primary: Color @Composable get() = colorResource(id = R.color.theme_brandPrimary)

/**
 * The secondary brand colour reads the accent resource, so editing the accent colour in resources
 * also changes this value.
 */
val theme_brand_secondary: Color @Composable get() = colorResource(id = R.color.theme_brandAccent)

val theme_on_brand: Color @Composable get() = colorResource(id = R.color.theme_onBrandPrimary)

val theme_background: Color @Composable get() = colorResource(id = R.color.theme_layoutBackgroundMain)

val theme_backgroundSecondary: Color @Composable get() = colorResource(id = R.color.theme_layoutBackgroundSecondary)

val theme_on_background: Color @Composable get() = colorResource(id = R.color.theme_on_background)

/**
 * Subdued content on the background reads a plain grey resource rather than a role-named one, so
 * it does not follow theme_on_background.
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
 * The alert, confirmation, information and warning pairs read the support colour resources, each
 * surface colour paired with the on-colour used for content drawn over it.
 */
val theme_surface_alert: Color @Composable get() = colorResource(id = R.color.theme_supportAlert)

val theme_on_surface_alert: Color @Composable get() = colorResource(id = R.color.theme_onSupportAlert)

val theme_surface_confirmation: Color @Composable get() = colorResource(id = R.color.theme_supportConfirmation)

val theme_on_surface_confirmation: Color @Composable get() = colorResource(id = R.color.theme_onSupportConfirmation)

val theme_surface_information: Color @Composable get() = colorResource(id = R.color.theme_supportInfo)

val theme_on_surface_information: Color @Composable get() = colorResource(id = R.color.theme_onSupportInfo)

val theme_surface_warning: Color @Composable get() = colorResource(id = R.color.theme_supportWarning)

/**
 * Last value passed to themeColors(), which hands each property to the ThemeColors parameter of
 * the same role by name, so a new colour needs both a property here and an argument there.
 */
val theme_on_surface_warning: Color @Composable get() = colorResource(id = R.color.theme_onSupportWarning)

/**
 * The theme's colours as read from the resources of the current configuration.
 */
@Composable
fun themeColors(): ThemeColors = ThemeColors(
    brandPrimary = theme_brand_primary,
    brandSecondary = theme_brand_secondary,
    onBrand = theme_on_brand,
    background = theme_background,
    backgroundSecondary = theme_backgroundSecondary,
    onBackground = theme_on_background,
    onBackgroundSubdued = theme_on_background_subdued,
    surface = theme_surface,
    onSurface = theme_on_surface,
    onSurfaceSubdued = theme_on_surface_subdued,
    surfaceVariant = theme_surface_variant,
    onSurfaceVariant = theme_on_surface_variant,
    surfaceVariantFloating = theme_surface_variant_floating,
    onSurfaceVariantFloating = theme_on_surface_variant_floating,
    disabled = theme_disabled,
    onDisabled = theme_on_disabled,
    border = theme_border,
    seeThrough = theme_see_through,
    surfaceAlert = theme_surface_alert,
    onSurfaceAlert = theme_on_surface_alert,
    surfaceConfirmation = theme_surface_confirmation,
    onSurfaceConfirmation = theme_on_surface_confirmation,
    surfaceInformation = theme_surface_information,
    onSurfaceInformation = theme_on_surface_information,
    surfaceWarning = theme_surface_warning,
    onSurfaceWarning = theme_on_surface_warning,
)
