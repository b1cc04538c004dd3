/*
 * Fetches the subscription items from the API and returns the outcome as a Result instead of
 * throwing.
 */
package com.meltarel.subscriptions.usecases

import com.meltarel.subscriptions.api.SubscriptionsApiService
import com.meltarel.subscriptions.model.SubscriptionItem
import com.cynenix.usecase.BaseUseCase
import java.io.IOException

class LoadSubscriptionsUseCase(
    private val api: SubscriptionsApiService,
) : BaseUseCase<List<SubscriptionItem>, Unit>() {

    override suspend fun run(params: Unit): Result<List<SubscriptionItem>> {
        return try {
            val response = api.subscriptionItems()
            val body = response.body()
            // A successful response with a null body still counts as failure, and an error status
            // such as 404 becomes an IOException carrying the code and message.
            if (response.isSuccessful && body != null) {
                Result.success(body)
            } else {
                Result.failure(
                    IOException("Error retrieving subscriptions content (${response.code()}): ${response.message()}")
                )
            }
        } catch (throwable: Throwable) {
            // Errors thrown by the call are returned as failures rather than propagated to the
            // caller.
            Result.failure(throwable)
        }
    }
}
