package com.cynenix.carsharing.screen.details;

/**
 * Supplies the key under which the view model is registered for Hilt.
 */
public final class CarSharingReservationViewModel_HiltModules$KeyModule {
    public static String provide() {
        // Must match the view model's fully qualified class name, so renaming or moving the class
        // requires changing this string.
        return "com.cynenix.carsharing.screen.details.CarSharingReservationViewModel";
    }
}
