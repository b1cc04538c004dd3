/*
 * Assigns CarSharingLvcActivity's bookingInteractor, cache and mainScheduler fields from values
 * supplied by the injector, doing nothing beyond the assignment.
 */
package com.cynenix.carsharing.screen.lvc;

import dagger.internal.InjectedFieldSignature;
import com.meltarel.flavor.injection.SchedulerMain;
import com.cynenix.carsharing.io.reserve.BookingInteractor;
import com.cynenix.msp.book.cache.BookCache;

import io.reactivex.Scheduler;

public final class CarSharingLvcActivity_MembersInjector {
    public static void injectBookingInteractor(CarSharingLvcActivity carSharingLvcActivity, BookingInteractor bookingInteractor) {
        carSharingLvcActivity.bookingInteractor = bookingInteractor;
    }

    public static void injectCache(CarSharingLvcActivity carSharingLvcActivity, BookCache bookCache) {
        carSharingLvcActivity.cache = bookCache;
    }

    /**
     * The SchedulerMain qualifier selects the Scheduler binding that fills mainScheduler, and the
     * signature string names that field in full.
     */
    @InjectedFieldSignature("com.cynenix.carsharing.screen.lvc.CarSharingLvcActivity.mainScheduler")
    @SchedulerMain
    public static void injectMainScheduler(CarSharingLvcActivity carSharingLvcActivity, Scheduler scheduler) {
        carSharingLvcActivity.mainScheduler = scheduler;
    }
}
