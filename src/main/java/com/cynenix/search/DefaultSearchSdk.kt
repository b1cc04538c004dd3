package com.cynenix.search

import com.cynenix.data.Location
import com.cynenix.search.model.PlacesResponse
import io.reactivex.Single
import retrofit2.HttpException
import retrofit2.Response

/**
 * Thin proxy class to our SearchSDK endpoints.
 *
 * @property searchService The backing service running all network requests.
 */
class DefaultSearchSdk(private val searchService: SearchService) : SearchSdk {

    /**
     * @return location [String] as rendered by [Location.toString], or null if there is no location.
     */
    private fun getLocationString(location: Location?): String? = location?.toString()

    /**
     * A null location sends no location parameter, so the search is not centred.
     */
    override fun getPlaces(query: String, location: Location?): Single<PlacesResponse> =
        searchService
            .getPlaces(
                query = query,
                location = getLocationString(location)
            ).map(::getBody)

    override suspend fun getStations(query: String, location: Location?): PlacesResponse =
        getBody(
            searchService
                .getStations(query, getLocationString(location))
        )

    /**
     * A non-2xx status or an empty body throws HttpException, which the Single reports as an error
     * and getStations throws to the caller.
     */
    private fun getBody(response: Response<PlacesResponse>): PlacesResponse {
        val body = response.body()
        // Extract requestId from the response headers
        val requestId = response.headers()["X-Request-Id"]

        if (!response.isSuccessful || body == null)
            throw HttpException(response)
        else
            return body.copy(requestId = requestId)
    }
}
