/*
 * Declares the Retrofit call that trades a refresh token for new credentials, sent as a
 * form-encoded POST.
 */
package com.cynenix.user.credentials

import com.meltarel.login.ApiCredentials
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CredentialsService {

    /**
     * The call returns Retrofit's Response rather than the bare body, so callers can check the
     * status code and handle a null body.
     */
    @FormUrlEncoded
    @POST("login/v1/token")
    suspend fun token(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
    ): Response<ApiCredentials>
}
