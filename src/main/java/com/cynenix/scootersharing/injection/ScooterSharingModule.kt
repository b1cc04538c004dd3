/*
 * Hilt module, installed in the singleton component, that wires the scooter sharing feature into
 * shared infrastructure. The abstract bindings and two providers add entries under the map key
 * "scooterSharing", so code that looks up that key gets this feature's trip provider, searchables
 * and renderers alongside entries from other modules. The companion object builds the concrete
 * services. It builds the Retrofit service with an error-intercepting client, then the booking
 * interactor on top of that service. Next comes the payment options interactor, built from the
 * wallet client factory. Last is the prerequisites use case, which combines the interactor, user
 * and login managers, payment options and the map searchable. It also adds the ZonedDateTime
 * adapter to the shared set of Moshi adapter wrappers.
 */
package com.cynenix.scootersharing.injection

import com.cynenix.search.trip.TripSearchable
import com.cynenix.search.map.MapSearchable
import dagger.hilt.android.qualifiers.ApplicationContext
import com.meltarel.flavor.injection.IoDispatcher
import android.app.Application
import android.content.Context

import com.cynenix.network.CynenixErrorInterceptor
import com.cynenix.network.Version
import com.cynenix.network.parse.MoshiAdapterWrapper
import com.cynenix.network.parse.ZonedDateTimeAdapter
import com.cynenix.pay.PaySdk
import com.cynenix.scootersharing.ScooterSharingMapSearchable
import com.cynenix.scootersharing.io.ScooterSharingErrorResponseHandler
import com.cynenix.scootersharing.io.ScooterSharingService
import com.cynenix.scootersharing.io.interactor.BookingInteractor
import com.cynenix.scootersharing.io.interactor.ScooterSharingBookingInteractor
import com.cynenix.scootersharing.renderer.ScooterSharingTripDetailRenderer
import com.cynenix.scootersharing.renderer.ScooterSharingTripResultsRenderer
import com.cynenix.scootersharing.screen.detail.domain.PreRequisitesUseCase
import com.cynenix.scootersharing.screen.detail.domain.PreRequisitesUseCaseImpl
import com.cynenix.scootersharing.screen.detail.domain.pay.PaymentOptionsInteractor
import com.cynenix.scootersharing.screen.detail.domain.pay.PaymentOptionsInteractorImpl
import com.cynenix.scootersharing.screen.detail.domain.pay.WalletPaymentsClientFactory
import com.cynenix.scootersharing.screen.detail.domain.pay.WalletPaymentsClientFactoryImpl
import com.cynenix.sharingmsp.renderer.TripDetailRenderer
import com.cynenix.sharingmsp.renderer.TripResultsRenderer
import com.cynenix.user.LoginManager
import com.cynenix.user.UserManager
import com.cynenix.user.UserSdk
import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides
import dagger.Reusable

import kotlinx.coroutines.CoroutineDispatcher

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey
import dagger.Binds
import com.cynenix.scootersharing.renderer.VehicleRenderer
import com.cynenix.scootersharing.renderer.RealVehicleRenderer
import com.cynenix.scootersharing.ScooterSharingTripSearchable
import com.cynenix.sharingmsp.io.SharingTripResponseProvider

@Module
@InstallIn(SingletonComponent::class)
abstract class ScooterSharingModule {

    /**
     * ScooterSharingTripSearchable is bound twice under the same key, here as a
     * SharingTripResponseProvider and below as a TripSearchable, in two separate maps.
     */
    @Binds
    @IntoMap
    @StringKey("scooterSharing")
    abstract fun bindTripResponseProvider(impl: ScooterSharingTripSearchable): SharingTripResponseProvider

    @Binds
    @IntoMap
    @StringKey("scooterSharing")
    internal abstract fun bindMapSearchable(impl: ScooterSharingMapSearchable): MapSearchable

    @Binds
    @IntoMap
    @StringKey("scooterSharing")
    internal abstract fun bindTripSearchable(impl: ScooterSharingTripSearchable): TripSearchable

    /**
     * This binding has no map key, so every request for VehicleRenderer in this component resolves
     * to RealVehicleRenderer.
     */
    @Binds
    internal abstract fun bindVehicleRenderer(impl: RealVehicleRenderer): VehicleRenderer

    @Module
    companion object {
        @Provides
        @Reusable
        @IntoMap
        @StringKey("scooterSharing")
        internal fun providesTripResultsRenderer(application : Application) :
            TripResultsRenderer = ScooterSharingTripResultsRenderer(application)

        @Provides
        @Reusable
        @IntoMap
        @StringKey("scooterSharing")
        internal fun providesTripDetailRenderer(application : Application) :
            TripDetailRenderer = ScooterSharingTripDetailRenderer(application)

        /**
         * BookingInteractor is bound without a key, and providesPreRequisitesUseCase below
         * receives this instance as its scooterSharingInteractor.
         */
        @Provides
        @Reusable
        internal fun provideBookingInteractor(
            service : ScooterSharingService,
            application : Application
        ) : BookingInteractor = ScooterSharingBookingInteractor(service, application)

        @Provides
        @IntoSet
        fun provideMoshiAdapter() : MoshiAdapterWrapper =
            MoshiAdapterWrapper.Object(ZonedDateTimeAdapter)

        /**
         * Arguments go to PreRequisitesUseCaseImpl by position and in a different order from this
         * parameter list: loginManager second, mapSearchable third, dispatcher last. Edit the two
         * together. The map searchable is requested as the concrete class, not through the keyed
         * map.
         */
        @Provides
        @Reusable
        internal fun providesPreRequisitesUseCase(
            scooterSharingInteractor : BookingInteractor,
            @IoDispatcher dispatcher : CoroutineDispatcher,
            userManager : UserManager,
            userSdk : UserSdk,
            loginManager : LoginManager,
            paymentOptionsInteractor : PaymentOptionsInteractor,
            mapSearchable : ScooterSharingMapSearchable,
        ) : PreRequisitesUseCase = PreRequisitesUseCaseImpl(
            scooterSharingInteractor,
            loginManager,
            mapSearchable,
            userSdk,
            userManager,
            paymentOptionsInteractor,
            dispatcher
        )

        /**
         * The factory gets the application context through the Hilt qualifier and the app Version,
         * and providesPaymentOptionInterector below consumes it.
         */
        @Provides
        @Reusable
        internal fun providesWalletPaymentsClientFactory(
            @ApplicationContext context : Context,
            version : Version,
        ) : WalletPaymentsClientFactory = WalletPaymentsClientFactoryImpl(context, version)

        /**
         * Builds the PaymentOptionsInteractor from the wallet client factory above, PaySdk and
         * Moshi, and providesPreRequisitesUseCase then consumes it.
         */
        @Provides
        @Reusable
        internal fun providesPaymentOptionInterector(
            walletPaymentsClientFactory : WalletPaymentsClientFactory,
            paySdk : PaySdk,
            moshi : Moshi,
        ) : PaymentOptionsInteractor =
            PaymentOptionsInteractorImpl(walletPaymentsClientFactory, paySdk, moshi)


        /**
         * newBuilder derives both a Retrofit and an OkHttpClient from the shared instances, which
         * keeps their existing configuration. CynenixErrorInterceptor is added only to this copy,
         * so only ScooterSharingService calls pass through ScooterSharingErrorResponseHandler, and
         * the shared client is left as it was.
         */
        @Provides
        @Reusable
        internal fun provideInterface(
            okHttpClient : OkHttpClient,
            retrofit : Retrofit,
            moshi : Moshi,
            errorHandler : ScooterSharingErrorResponseHandler,
        ) : ScooterSharingService =
            retrofit
                .newBuilder()
                .client(
                    okHttpClient
                        .newBuilder()
                        .addInterceptor(CynenixErrorInterceptor(errorHandler, moshi))
                        .build()
                ).build()
                .create(ScooterSharingService::class.java)
    }
}
