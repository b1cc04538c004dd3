/*
 * Declares the entry point that injects fields into CarSharingLvcActivity.
 */
package com.cynenix.carsharing.screen.lvc;

public interface CarSharingLvcActivity_GeneratedInjector {
    void injectCarSharingLvcActivity(CarSharingLvcActivity carSharingLvcActivity);
}
