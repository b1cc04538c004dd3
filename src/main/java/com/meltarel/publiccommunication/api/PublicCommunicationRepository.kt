package com.meltarel.publiccommunication.api

import com.meltarel.publiccommunication.model.ArticleGroup
import retrofit2.HttpException

class PublicCommunicationRepository(
    private val apiService: PublicCommunicationApiService
) {
    /**
     * A failed call or a response without a body is a failure.
     */
    suspend fun retrieveCommunicationChannel(channelId: String): Result<ArticleGroup> =
        runCatching {
            val response = apiService.communicationChannel(channelId)
            val body = response.body()
            if (!response.isSuccessful || body == null) throw HttpException(response)
            body
        }
}
