/*
 * Declares one authenticated GET for subscriptions, implemented by Retrofit. The Response wrapper
 * exposes non-2xx statuses without throwing an exception.
 */
package com.meltarel.subscriptions.api

import com.meltarel.subscriptions.model.SubscriptionItem
import com.cynenix.user.credentials.Authenticated
import retrofit2.Response
import retrofit2.http.GET

interface SubscriptionsApiService {

    @Authenticated
    @GET("/mi-pt-bookings/public/v1/subscriptions")
    suspend fun subscriptionItems(): Response<List<SubscriptionItem>>
}
