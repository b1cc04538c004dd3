/*
 * Hilt module in the activity component that wires the moped sharing feature into shared maps and
 * builds its network service. The abstract @Binds map the concrete searchable, interactor and
 * renderer to their interfaces. The companion supplies activity-scoped renderers and the service.
 * Entries under the "mopedSharing" key join multibound maps, so a lookup by that string finds this
 * feature's searchable and renderers.
 */
package com.meltarel.mopedsharing.injection

import android.app.Application
import com.meltarel.mopedsharing.booking.MopedSharingErrorResponseHandler
import com.meltarel.mopedsharing.booking.MopedSharingService
import com.meltarel.mopedsharing.ui.renderer.MopedSharingTripResultsRenderer
import com.meltarel.mopedsharing.ui.renderer.MopedTripDetailRenderer
import com.cynenix.network.CynenixErrorInterceptor
import com.cynenix.sharingmsp.renderer.TripDetailRenderer
import com.cynenix.sharingmsp.renderer.TripResultsRenderer
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey
import dagger.Binds
import com.meltarel.mopedsharing.booking.BookingInteractor
import com.meltarel.mopedsharing.booking.MopedSharingBookingInteractor
import com.meltarel.mopedsharing.ui.renderer.MopedRenderer
import com.meltarel.mopedsharing.ui.renderer.RealMopedRenderer
import com.meltarel.mopedsharing.searchables.MopedSharingTripSearchable
import com.cynenix.sharingmsp.io.SharingTripResponseProvider

@InstallIn(ActivityComponent::class)
@Module
abstract class MopedSharingModule {

  /**
   * Uses the same "mopedSharing" key as both renderer providers below, so each map holds this
   * feature's entry under one string.
   */
  @Binds
  @IntoMap
  @StringKey("mopedSharing")
  abstract fun bindTripResponseProvider(impl: MopedSharingTripSearchable): SharingTripResponseProvider

  @Binds
  internal abstract fun bindBookingInteractor(impl: MopedSharingBookingInteractor): BookingInteractor

  @Binds
  internal abstract fun bindMopedRenderer(impl: RealMopedRenderer): MopedRenderer

  /**
   * Keeps generated signatures such as Map<String, TripResultsRenderer> free of wildcards, so
   * Dagger can match them to injection sites.
   */
  @JvmSuppressWildcards
  @Module
  companion object {

    /**
     * A new renderer is made once per activity scope and shared within it.
     */
    @Provides
    @ActivityScoped
    @IntoMap
    @StringKey("mopedSharing")
    internal fun providesTripResultsRenderer(application: Application): TripResultsRenderer =
      MopedSharingTripResultsRenderer(application)

    @Provides
    @ActivityScoped
    @IntoMap
    @StringKey("mopedSharing")
    internal fun providesTripDetailRenderer(application: Application): TripDetailRenderer =
      MopedTripDetailRenderer(application)

    /**
     * Builds the service from the shared Retrofit and OkHttp instances through newBuilder, which
     * leaves them unchanged. Only this service's client gets the CynenixErrorInterceptor, which
     * uses the feature's error handler and Moshi.
     */
    @Provides
    @ActivityScoped
    internal fun provideMopedSharingService(
      okHttpClient: OkHttpClient,
      retrofit: Retrofit,
      moshi: Moshi,
      errorHandler: MopedSharingErrorResponseHandler
    ): MopedSharingService =
      retrofit
        .newBuilder()
        .client(
          okHttpClient.newBuilder()
            .addInterceptor(CynenixErrorInterceptor(errorHandler, moshi))
            .build()
        )
        .build()
        .create(MopedSharingService::class.java)
  }
}
