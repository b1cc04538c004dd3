/*
 * Retrofit declaration of one suspending GET that loads a communication channel's ArticleGroup by
 * id. It returns the raw Response so the caller can check the status and body itself.
 */
package com.meltarel.publiccommunication.api

import com.meltarel.publiccommunication.model.ArticleGroup
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface PublicCommunicationApiService {

    @GET("/mi-public-communication/public/v1/channels/{channelId}")
    suspend fun communicationChannel(@Path("channelId") channelId: String): Response<ArticleGroup>
}
