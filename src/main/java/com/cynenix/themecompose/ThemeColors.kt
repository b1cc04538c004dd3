/*
 * Keeps a theme's named color roles as Compose snapshot state, so composables that read a role
 * during composition are recomposed when that role changes. Every role starts from a constructor
 * argument that defaults to black. After construction, a role can change only through
 * updateColorsFrom, which overwrites all roles from another instance. copy produces a separate
 * instance with chosen roles overridden, which suits being passed to updateColorsFrom. Because
 * localThemeColors is a static composition local, swapping the provided object would recompose
 * everything under the provider. Updating one provided instance in place limits recomposition to
 * readers of the roles that actually changed.
 */
package com.cynenix.themecompose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Encapsulates a complete [ThemeColors] instance using [State] objects and pre-defined default colors.
 */
public class ThemeColors(
    brandPrimary: Color = defaultColor,
    brandSecondary: Color = defaultColor,
    onBrand: Color = defaultColor,
    background: Color = defaultColor,
    backgroundSecondary: Color = defaultColor,
    onBackground: Color = defaultColor,
    onBackgroundSubdued: Color = defaultColor,
    surface: Color = defaultColor,
    onSurface: Color = defaultColor,
    onSurfaceSubdued: Color = defaultColor,
    surfaceVariant: Color = defaultColor,
    onSurfaceVariant: Color = defaultColor,
    surfaceVariantFloating: Color = defaultColor,
    onSurfaceVariantFloating: Color = defaultColor,
    disabled: Color = defaultColor,
    onDisabled: Color = defaultColor,
    border: Color = defaultColor,
    seeThrough: Color = defaultColor,
    surfaceAlert: Color = defaultColor,
    onSurfaceAlert: Color = defaultColor,
    surfaceConfirmation: Color = defaultColor,
    onSurfaceConfirmation: Color = defaultColor,
    surfaceInformation: Color = defaultColor,
    onSurfaceInformation: Color = defaultColor,
    surfaceWarning: Color = defaultColor,
    onSurfaceWarning: Color = defaultColor,
) {
    // Make colors observable
    public var brandPrimary: Color by mutableStateOf(brandPrimary)
        /**
         * The private setter keeps every write inside this class. Reads through the delegated
         * getter register the reading scope with the snapshot system, which is what makes in-place
         * updates visible to composables.
         */
        private set

    /**
     * Every role below follows the same pattern: the constructor argument of the same name seeds
     * its own state object, and updateColorsFrom is the only writer.
     */
    public var brandSecondary: Color by mutableStateOf(brandSecondary)
        private set

    public var onBrand: Color by mutableStateOf(onBrand)
        private set

    public var background: Color by mutableStateOf(background)
        private set

    public var backgroundSecondary: Color by mutableStateOf(backgroundSecondary)
        private set

    public var onBackground: Color by mutableStateOf(onBackground)
        private set

    public var onBackgroundSubdued: Color by mutableStateOf(onBackgroundSubdued)
        private set

    public var surface: Color by mutableStateOf(surface)
        private set

    public var onSurface: Color by mutableStateOf(onSurface)
        private set

    public var onSurfaceSubdued: Color by mutableStateOf(onSurfaceSubdued)
        private set

    public var surfaceVariant: Color by mutableStateOf(surfaceVariant)
        private set

    public var onSurfaceVariant: Color by mutableStateOf(onSurfaceVariant)
        private set

    public var surfaceVariantFloating: Color by mutableStateOf(surfaceVariantFloating)
        private set

    public var onSurfaceVariantFloating: Color by mutableStateOf(onSurfaceVariantFloating)
        private set

    public var disabled: Color by mutableStateOf(disabled)
        private set

    public var onDisabled: Color by mutableStateOf(onDisabled)
        private set

    public var border: Color by mutableStateOf(border)
        private set

    public var seeThrough: Color by mutableStateOf(seeThrough)
        private set

    public var surfaceAlert: Color by mutableStateOf(surfaceAlert)
        private set

    public var onSurfaceAlert: Color by mutableStateOf(onSurfaceAlert)
        private set

    public var surfaceConfirmation: Color by mutableStateOf(surfaceConfirmation)
        private set

    public var onSurfaceConfirmation: Color by mutableStateOf(onSurfaceConfirmation)
        private set

    public var surfaceInformation: Color by mutableStateOf(surfaceInformation)
        private set

    public var onSurfaceInformation: Color by mutableStateOf(onSurfaceInformation)
        private set

    public var surfaceWarning: Color by mutableStateOf(surfaceWarning)
        private set

    public var onSurfaceWarning: Color by mutableStateOf(onSurfaceWarning)
        private set

    /**
     * Returns a new instance whose roles come from the arguments, each defaulting to this
     * instance's current value, so copy(border = Color.Red) matches this one in every role except
     * border. The result owns new state objects, so later updates to either instance do not reach
     * the other. Every role must be passed in the constructor call below; a role left out would
     * fall back to the black default instead of the current value.
     */
    public fun copy(
        brandPrimary: Color = this.brandPrimary,
        brandSecondary: Color = this.brandSecondary,
        onBrand: Color = this.onBrand,
        background: Color = this.background,
        backgroundSecondary: Color = this.backgroundSecondary,
        onBackground: Color = this.onBackground,
        onBackgroundSubdued: Color = this.onBackgroundSubdued,
        surface: Color = this.surface,
        onSurface: Color = this.onSurface,
        onSurfaceSubdued: Color = this.onSurfaceSubdued,
        surfaceVariant: Color = this.surfaceVariant,
        onSurfaceVariant: Color = this.onSurfaceVariant,
        surfaceVariantFloating: Color = this.surfaceVariantFloating,
        onSurfaceVariantFloating: Color = this.onSurfaceVariantFloating,
        disabled: Color = this.disabled,
        onDisabled: Color = this.onDisabled,
        border: Color = this.border,
        seeThrough: Color = this.seeThrough,
        surfaceAlert: Color = this.surfaceAlert,
        onSurfaceAlert: Color = this.onSurfaceAlert,
        surfaceConfirmation: Color = this.surfaceConfirmation,
        onSurfaceConfirmation: Color = this.onSurfaceConfirmation,
        surfaceInformation: Color = this.surfaceInformation,
        onSurfaceInformation: Color = this.onSurfaceInformation,
        surfaceWarning: Color = this.surfaceWarning,
        onSurfaceWarning: Color = this.onSurfaceWarning,
    ): ThemeColors = ThemeColors(
        brandPrimary = brandPrimary,
        brandSecondary = brandSecondary,
        onBrand = onBrand,
        background = background,
        backgroundSecondary = backgroundSecondary,
        onBackground = onBackground,
        onBackgroundSubdued = onBackgroundSubdued,
        surface = surface,
        onSurface = onSurface,
        onSurfaceSubdued = onSurfaceSubdued,
        surfaceVariant = surfaceVariant,
        onSurfaceVariant = onSurfaceVariant,
        surfaceVariantFloating = surfaceVariantFloating,
        onSurfaceVariantFloating = onSurfaceVariantFloating,
        disabled = disabled,
        onDisabled = onDisabled,
        border = border,
        seeThrough = seeThrough,
        surfaceAlert = surfaceAlert,
        onSurfaceAlert = onSurfaceAlert,
        surfaceConfirmation = surfaceConfirmation,
        onSurfaceConfirmation = onSurfaceConfirmation,
        surfaceInformation = surfaceInformation,
        onSurfaceInformation = onSurfaceInformation,
        surfaceWarning = surfaceWarning,
        onSurfaceWarning = onSurfaceWarning,
    )

    /**
     * Writes each role of other into this instance's state. The default policy of mutableStateOf
     * compares the old and new values for equality, so a role whose color is unchanged does not
     * invalidate its readers. For example, updating from a copy that differs only in border
     * recomposes only composables that read border. Passing this instance itself changes nothing.
     */
    public fun updateColorsFrom(other: ThemeColors) {
        brandPrimary =
            other.brandPrimary
        brandSecondary =
            other.brandSecondary
        onBrand =
            other.onBrand
        background =
            other.background
        backgroundSecondary =
            other.backgroundSecondary
        onBackground =
            other.onBackground
        onBackgroundSubdued =
            other.onBackgroundSubdued
        surface =
            other.surface
        onSurface =
            other.onSurface
        onSurfaceSubdued =
            other.onSurfaceSubdued
        surfaceVariant =
            other.surfaceVariant
        onSurfaceVariant =
            other.onSurfaceVariant
        surfaceVariantFloating =
            other.surfaceVariantFloating
        onSurfaceVariantFloating =
            other.onSurfaceVariantFloating
        disabled =
            other.disabled
        onDisabled =
            other.onDisabled
        border =
            other.border
        seeThrough =
            other.seeThrough
        surfaceAlert =
            other.surfaceAlert
        onSurfaceAlert =
            other.onSurfaceAlert
        surfaceConfirmation =
            other.surfaceConfirmation
        onSurfaceConfirmation =
            other.onSurfaceConfirmation
        surfaceInformation =
            other.surfaceInformation
        onSurfaceInformation =
            other.onSurfaceInformation
        surfaceWarning =
            other.surfaceWarning
        // A role added to the class needs an assignment here as well; without one, updates would
        // leave that role at its previous value.
        onSurfaceWarning =
            other.onSurfaceWarning
    }

    public companion object {
        /**
         * Shared default for every constructor parameter, so ThemeColors() is all black. That is
         * also what localThemeColors yields when no provider supplies an instance, since its
         * factory calls ThemeColors() with no arguments.
         */
        private val defaultColor = Color.Black
    }
}

/**
 * Static local: the Theme composable provides one instance per composition and updates its values
 * in place.
 */
val localThemeColors: ProvidableCompositionLocal<ThemeColors> = staticCompositionLocalOf { ThemeColors() }
