/*
 * Declares the entry point that injects fields into CarSharingRootFragment.
 */
package com.cynenix.carsharing.screen.root;

public interface CarSharingRootFragment_GeneratedInjector {
    void injectCarSharingRootFragment(CarSharingRootFragment carSharingRootFragment);
}
