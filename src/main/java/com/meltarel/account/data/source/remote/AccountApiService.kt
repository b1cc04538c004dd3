/*
 * Declares the Retrofit DELETE request to account/v1/me, whose response carries no parsed body.
 */
package com.meltarel.account.data.source.remote

import com.cynenix.user.credentials.Authenticated

import retrofit2.Response
import retrofit2.http.DELETE

internal interface AccountApiService {

    @Authenticated
    @DELETE("account/v1/me")
    suspend fun requestDeleteAccount(): Response<Void>
}
