/*
 * Writes dependencies straight into CarSharingDetailFragment's fields, using one static method per
 * field, so those fields must be visible from this package rather than private. Each method only
 * assigns: it does no null check and no lookup, so the caller chooses both the value and the order
 * of injection.
 */
package com.cynenix.carsharing.screen.details;

import dagger.internal.InjectedFieldSignature;
import com.meltarel.flavor.injection.SchedulerMain;
import com.cynenix.carsharing.mapsearcheable.CarSharingMapSearchable;
import com.cynenix.carsharing.ui.renderer.ReservationRenderer;
import com.cynenix.carsharing.ui.renderer.VehicleRenderer;
import com.cynenix.user.LoginManager;

import io.reactivex.Scheduler;

public final class CarSharingDetailFragment_MembersInjector {
    public static void injectRenderer(CarSharingDetailFragment carSharingDetailFragment, VehicleRenderer vehicleRenderer) {
        carSharingDetailFragment.renderer = vehicleRenderer;
    }

    public static void injectReservationRenderer(CarSharingDetailFragment carSharingDetailFragment, ReservationRenderer reservationRenderer) {
        carSharingDetailFragment.reservationRenderer = reservationRenderer;
    }

    public static void injectLoginManager(CarSharingDetailFragment carSharingDetailFragment, LoginManager loginManager) {
        carSharingDetailFragment.loginManager = loginManager;
    }

    public static void injectCarSharingMapSearchable(CarSharingDetailFragment carSharingDetailFragment, CarSharingMapSearchable carSharingMapSearchable) {
        carSharingDetailFragment.carSharingMapSearchable = carSharingMapSearchable;
    }

    /**
     * The SchedulerMain qualifier marks which Scheduler binding is injected here, and the
     * signature string ties this method to the mainScheduler field by its full name.
     */
    @InjectedFieldSignature("com.cynenix.carsharing.screen.details.CarSharingDetailFragment.mainScheduler")
    @SchedulerMain
    public static void injectMainScheduler(CarSharingDetailFragment carSharingDetailFragment, Scheduler scheduler) {
        carSharingDetailFragment.mainScheduler = scheduler;
    }
}
