package com.cynenix.pay.webview

import com.cynenix.pay.webview.model.PaymentMethodSetupRequest
import com.cynenix.pay.webview.model.PaymentMethodSetupResponse
import com.cynenix.user.credentials.Authenticated

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface WebViewPaymentApiService {

    /**
     * Sent through the client that carries the payment error interceptor, so failures surface as
     * CynenixApiException subtypes.
     */
    @Authenticated
    @POST("pay/my/payment-profile-setups")
    fun setupPaymentMethod(
        @Body request: PaymentMethodSetupRequest
    ): Single<PaymentMethodSetupResponse>

}
