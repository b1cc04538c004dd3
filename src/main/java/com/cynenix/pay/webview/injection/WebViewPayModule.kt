/*
 * Hilt module in the singleton component. It binds WebViewPaymentServiceProvider as the
 * PaymentServiceProvider and builds the web-view payment API on copies of the shared Retrofit and
 * OkHttp setup, with the payment error handler added. It also supplies one shared add-payment flow
 * controller.
 */
package com.cynenix.pay.webview.injection

import android.app.Application

import com.cynenix.network.CynenixErrorInterceptor
import com.cynenix.pay.AddPaymentFlowController
import com.cynenix.pay.webview.WebAddPaymentFlowController
import com.cynenix.pay.webview.WebViewPaymentApiService
import com.squareup.moshi.Moshi

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import dagger.Provides
import dagger.Binds
import dagger.Module
import com.cynenix.pay.PaymentServiceProvider
import com.cynenix.pay.webview.WebViewPaymentServiceProvider
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class WebViewPayModule {

    @Binds
    internal abstract fun bindPaymentServiceProvider(provider: WebViewPaymentServiceProvider): PaymentServiceProvider

    @Module
    companion object {
        @Provides
        fun provideWebViewPaymentApiService(
            app: Application,
            retrofit: Retrofit,
            okHttpClient: OkHttpClient,
            moshi: Moshi
        ): WebViewPaymentApiService {
            // Both newBuilder calls copy the shared instances, so the payment error interceptor
            // applies only to this API and the injected Retrofit and client stay unchanged.
            val api = retrofit
                .newBuilder()
                .client(
                    okHttpClient
                        .newBuilder()
                        .addInterceptor(CynenixErrorInterceptor(PaymentErrorHandler(app), moshi))
                        .build()
                )
                .build()
            return api.create(WebViewPaymentApiService::class.java)
        }

        /**
         * Singleton scope matters because the controller holds flow state: the provider and every
         * other user must get the same instance to see each other's flows.
         */
        @Provides
        @Singleton
        fun provideAddPaymentFlowController(): AddPaymentFlowController {
            return WebAddPaymentFlowController()
        }
    }

}
