/*
 * Builds the booking token storage from the application, an I/O scheduler and a clock through the
 * ticketing module companion; a null result becomes an exception.
 */
package com.meltarel.ticketing.injection;

import android.app.Application;
import com.cynenix.clock.Clock;
import com.meltarel.ticketing.database.BookingTokenStorage;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

/**
 * Opens the booking token storage.
 */
public final class TicketingModule_Companion_ProvidesBookingTokenStorageFactory {
  public static BookingTokenStorage providesBookingTokenStorage(Application application, Scheduler ioScheduler, Clock clock) {
    return Preconditions.checkNotNullFromProvides(TicketingModule.Companion.providesBookingTokenStorage(application, ioScheduler, clock));
  }
}
