/*
 * Declares the one entry point that fills CarSharingDetailFragment's injected fields.
 */
package com.cynenix.carsharing.screen.details;

public interface CarSharingDetailFragment_GeneratedInjector {
    void injectCarSharingDetailFragment(CarSharingDetailFragment carSharingDetailFragment);
}
