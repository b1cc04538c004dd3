/*
 * Starts web-based payment profile creation by building a deeplink back into the app and sending
 * it to the setup endpoint as the success and cancel redirect URLs. It then opens the returned
 * action URL in an in-app web view screen. The emitted response holds only the requested payment
 * method type, not data from the server. When the injected controller reports an active
 * add-payment flow, that flow's name travels in the deeplink.
 */
package com.cynenix.pay.webview

import android.app.Application
import javax.inject.Inject
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.cynenix.network.Version
import com.cynenix.pay.AddPaymentFlowController
import com.cynenix.pay.PayApiService
import com.cynenix.pay.PaymentMethodApiResponse
import com.cynenix.pay.PaymentProfileApiResponse
import com.cynenix.pay.PaymentServiceProvider
import com.cynenix.pay.SupportedPaymentMethod
import com.cynenix.pay.models.PaymentProfileCreator
import com.cynenix.pay.webview.model.PaymentMethodSetupRequest
import com.cynenix.pay.webview.model.Redirect
import com.cynenix.pay.webview.screens.WebViewPaymentLoadingActivity
import com.cynenix.pay.webview.screens.WebViewPaymentProfileCreationActivity
import com.cynenix.pay.webview.tools.updateQuery

import io.reactivex.Single

internal class WebViewPaymentServiceProvider @Inject constructor(
    private val application: Application,
    private val version: Version,
    private val service: WebViewPaymentApiService
) : PaymentServiceProvider {

    /**
     * Field-injected: it must be set before createPaymentProfile runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var addPaymentFlowController: AddPaymentFlowController

    override fun createPaymentProfile(
        activity: AppCompatActivity,
        profileCreator: PaymentProfileCreator,
        payApiService: PayApiService
    ): Single<PaymentProfileApiResponse> {
        val initUrlDeeplinkBuilder = Uri.Builder()
            .scheme(version.deeplinkScheme)
            .authority("add_payment_data")
            .appendQueryParameter("paymentMethodName", profileCreator.paymentMethod.trackName)
        // With no active flow the flow parameter is omitted entirely rather than sent empty.
        addPaymentFlowController.retrieveActiveFlow()?.let {
            initUrlDeeplinkBuilder.appendQueryParameter("flow", it.name)
        }
        val totalInitUrl = initUrlDeeplinkBuilder.appendQueryParameter("result", "ok").build()
        // The cancel URL is derived from that same URI through updateQuery with result and cancel.
        val cancelUrl = totalInitUrl.updateQuery("result", "cancel")

        return service.setupPaymentMethod(
            PaymentMethodSetupRequest(
                paymentMethodType = profileCreator.paymentMethod.type,
                redirect = Redirect(
                    cancelUrl = cancelUrl.toString(),
                    successUrl = totalInitUrl.toString()
                )
            )
        ).flatMap {
            // The web screen starts only as a side effect of a successful setup call; if the call
            // fails, nothing is launched and the error reaches the subscriber.
            launchUrl(
                url = it.action.url,
                activity = activity
            )
            Single.just(
                PaymentProfileApiResponse(
                    PaymentMethodApiResponse(type = profileCreator.paymentMethod.type)
                )
            )
        }
    }

    /**
     * Built from the application context, so no activity is needed to create this intent.
     */
    override fun paymentCreationIntent(paymentMethod: SupportedPaymentMethod): Intent {
        return WebViewPaymentLoadingActivity.createIntent(application, paymentMethod)
    }

    private fun launchUrl(url: String, activity: AppCompatActivity) {
        activity.startActivity(
            WebViewPaymentProfileCreationActivity.createIntent(activity, url)
        )
    }

}
