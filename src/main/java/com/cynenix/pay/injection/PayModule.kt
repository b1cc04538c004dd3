/*
 * Hilt module, installed in the singleton component, that wires the pay feature. It binds the
 * profile selector controller interface to its default class and provides a singleton PaySdk built
 * from PayApiService and PaymentServiceProvider. It also adds Moshi adapters to a multibound set
 * and builds PayApiService from the shared Retrofit and OkHttpClient with a PayErrorHandler-backed
 * error interceptor.
 */
package com.cynenix.pay.injection

import com.cynenix.network.CynenixErrorInterceptor
import com.cynenix.network.parse.BigDecimalAdapter
import com.cynenix.network.parse.MoshiAdapterWrapper
import com.cynenix.network.parse.ZonedDateTimeAdapter
import com.cynenix.pay.CynenixPaySdk
import com.cynenix.pay.PayApiService
import com.cynenix.pay.PaySdk
import com.cynenix.pay.PaymentOption
import com.cynenix.pay.PaymentServiceProvider
import com.cynenix.pay.views.paymentprofile.DefaultPaymentProfileSelectorController
import com.cynenix.pay.views.paymentprofile.PaymentProfileSelectorController
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import javax.inject.Singleton
import dagger.multibindings.ElementsIntoSet
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import dagger.Binds
import dagger.Provides
import dagger.Module

@Module
@InstallIn(SingletonComponent::class)
abstract class PayModule {

    /**
     * Wherever PaymentProfileSelectorController is injected, Hilt supplies
     * DefaultPaymentProfileSelectorController; no scope is declared on this binding.
     */
    @Binds
    internal abstract fun bindPaymentProfileSelectorController(
        controller: DefaultPaymentProfileSelectorController
    ): PaymentProfileSelectorController

    @Module
    companion object {

        @Provides
        @Singleton
        fun providePaySDK(
            apiService: PayApiService,
            serviceProvider: PaymentServiceProvider
        ): PaySdk = CynenixPaySdk(apiService, serviceProvider)

        @Provides
        @ElementsIntoSet
        fun provideMoshiAdapters(): Set<MoshiAdapterWrapper> {
            val adapterSet = mutableSetOf<MoshiAdapterWrapper>()

            adapterSet.add(
                    MoshiAdapterWrapper.Object(
                            ZonedDateTimeAdapter
                    )
            )

            adapterSet.add(
                MoshiAdapterWrapper.Object(
                    BigDecimalAdapter
                )
            )

            // The JSON field "type" picks the PaymentOption subtype: "PaymentProfile" gives
            // PaymentProfileOption and "GooglePay" gives GooglePayOption. No default is
            // registered, so any other label fails to parse.
            adapterSet.add(
                MoshiAdapterWrapper.AdapterFactory(
                    PolymorphicJsonAdapterFactory.of(PaymentOption::class.java, "type")
                        .withSubtype(PaymentOption.PaymentProfileOption::class.java, "PaymentProfile")
                        .withSubtype(PaymentOption.GooglePayOption::class.java, "GooglePay")
                )
            )

            return adapterSet
        }

        @Provides
        @Singleton
        fun providePayService(
                client: OkHttpClient,
                retrofit: Retrofit,
                moshi: Moshi,
                payErrorHandler: PayErrorHandler
        ): PayApiService {
            // newBuilder copies the existing configuration, so the error interceptor is added only
            // for PayApiService and the shared client and Retrofit stay unchanged.
            return retrofit.newBuilder()
                    .client(client
                            .newBuilder()
                            .addInterceptor(CynenixErrorInterceptor(payErrorHandler, moshi))
                            .build())
                    .build().create(PayApiService::class.java)
        }
    }
}
