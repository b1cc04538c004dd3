/*
 * Builds the ticketing REST API by passing the client, Retrofit, Moshi and error handler to the
 * ticketing module companion, and throws instead of returning null if that provider yields null.
 */
package com.meltarel.ticketing.injection;

import com.meltarel.ticketing.TicketingErrorHandler;
import com.meltarel.ticketing.TicketingRestApi;
import com.squareup.moshi.Moshi;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Creates the ticketing API with its error interceptor.
 */
public final class TicketingModule_Companion_CreatePublicTransportServiceFactory {
  public static TicketingRestApi createPublicTransportService(OkHttpClient client, Retrofit retrofit, Moshi moshi, TicketingErrorHandler errorHandler) {
    return Preconditions.checkNotNullFromProvides(TicketingModule.Companion.createPublicTransportService(client, retrofit, moshi, errorHandler));
  }
}
