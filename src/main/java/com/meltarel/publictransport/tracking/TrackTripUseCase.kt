/*
 * Contract for tracking a route search request and then its error or its results, all given the
 * same parameters and settings.
 */
package com.meltarel.publictransport.tracking

interface TrackTripUseCase {

    fun trackSearchRequest(requestParameters: RequestParameters, requestSettings: RequestSettings)
    fun trackSearchError(requestParameters: RequestParameters, requestSettings: RequestSettings, requestErrorMessage: RequestErrorMessage)
    fun trackSearchResults(requestParameters: RequestParameters, requestSettings: RequestSettings, requestResults: RequestResults)

}
