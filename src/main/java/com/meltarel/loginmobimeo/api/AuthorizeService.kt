/*
 * Declares the Retrofit calls of a login flow. authorize posts a code challenge and its method
 * with a phone number or email and returns a session. token then trades the code, verifier and
 * session for ApiCredentials. A second token overload posts to the same endpoint with client and
 * scope fields instead.
 */
package com.meltarel.loginmobimeo.api

import com.meltarel.login.ApiCredentials
import com.cynenix.network.ErrorType
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthorizeService {
    @FormUrlEncoded
    @POST("login/v1/authorize")
    suspend fun authorize(
        @Field("response_type") responseType: String,
        @Field("phone_number") phone: String?,
        @Field("email") email: String?,
        @Field("code_challenge") codeChallenge: String,
        @Field("code_challenge_method") codeChallengeMethod: String
    ): Response<AuthorizeResponse>

    /**
     * Marks LoginErrorResponse as the error body type for this call; the overload below carries no
     * such mark.
     */
    @FormUrlEncoded
    @ErrorType(type = LoginErrorResponse::class)
    @POST("login/v1/token")
    suspend fun token(
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("session") session: String,
        @Field("state") state: String? = null
    ): Response<ApiCredentials>

    /**
     * The token call of a magic login link: its code is exchanged for the client and the session
     * scope it was issued for.
     */
    @FormUrlEncoded
    @POST("login/v1/token")
    suspend fun token(
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("client") client: String,
        @Field("scope") scope: String
    ): Response<ApiCredentials>
}
