/*
 * Fills CarSharingStationFragment's five injected fields through one static setter each: its
 * StationAdapter, VehicleRenderer, PointsDetailInteractor, CarSharingMapSearchable and main
 * Scheduler. The setters only assign, so a null argument is stored as it is.
 */
package com.cynenix.carsharing.screen.station;

import dagger.internal.InjectedFieldSignature;
import com.meltarel.flavor.injection.SchedulerMain;
import com.cynenix.carsharing.mapsearcheable.CarSharingMapSearchable;
import com.cynenix.carsharing.ui.renderer.VehicleRenderer;
import com.cynenix.sharingmsp.io.pointdetail.PointsDetailInteractor;

import io.reactivex.Scheduler;

public final class CarSharingStationFragment_MembersInjector {
    public static void injectStationAdapter(CarSharingStationFragment carSharingStationFragment, StationAdapter stationAdapter) {
        carSharingStationFragment.stationAdapter = stationAdapter;
    }

    public static void injectVehicleRenderer(CarSharingStationFragment carSharingStationFragment, VehicleRenderer vehicleRenderer) {
        carSharingStationFragment.vehicleRenderer = vehicleRenderer;
    }

    public static void injectPointsDetailInteractor(CarSharingStationFragment carSharingStationFragment, PointsDetailInteractor pointsDetailInteractor) {
        carSharingStationFragment.pointsDetailInteractor = pointsDetailInteractor;
    }

    public static void injectCarSharingMapSearchable(CarSharingStationFragment carSharingStationFragment, CarSharingMapSearchable carSharingMapSearchable) {
        carSharingStationFragment.carSharingMapSearchable = carSharingMapSearchable;
    }

    /**
     * This is the only setter in this class with a qualifier: SchedulerMain picks the Scheduler
     * binding, and the signature string names the mainScheduler field it writes.
     */
    @InjectedFieldSignature("com.cynenix.carsharing.screen.station.CarSharingStationFragment.mainScheduler")
    @SchedulerMain
    public static void injectMainScheduler(CarSharingStationFragment carSharingStationFragment, Scheduler scheduler) {
        carSharingStationFragment.mainScheduler = scheduler;
    }
}
