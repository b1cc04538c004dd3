/*
 * Declares the Retrofit endpoints for profile, logout and consents. Rx-returning methods give
 * deferred Singles or a Completable, while suspend methods perform the request when called. The
 * consent lookup is the only method without @Authenticated.
 */
package com.cynenix.user

import com.cynenix.network.model.ProfileConfiguration
import com.cynenix.network.model.UserInfo
import com.cynenix.user.credentials.Authenticated
import com.cynenix.user.models.ConsentsWrapper
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST

internal interface UserApiService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL. The other paths are relative.
     */
    @Authenticated
    @POST("/login/v1/logout")
    fun logout(): Completable

    @Authenticated
    @GET("profiles/v1/me")
    fun personalData(): Single<UserInfo>

    /**
     * Response<Unit> hands back error statuses as a value instead of an exception, which lets
     * updateUserInfo inspect isSuccessful.
     */
    @Authenticated
    @PATCH("profiles/v1/me")
    suspend fun changePersonalData(@Body userInfo: UserInfo): Response<Unit>

    @Authenticated
    @GET("profile-configuration/v1/me")
    fun profileConfiguration(): Single<ProfileConfiguration>

    @GET("consents/v1/mandatory/current")
    suspend fun getCurrentConsents(): ConsentsWrapper
}
