/*
 * Models the result of a place-suggestion lookup as a closed set of cases, so that a `when` over
 * it can be exhaustive. One case carries data and five are singletons.
 */
package com.meltarel.search.places.model

import com.meltarel.search.places.PlacesAdapterViewModel
import com.cynenix.search.model.PlaceDataSource

sealed class SuggestionsState {

    /**
     * This is the only case with data. The dataSource and requestId fields default to null when
     * they are not given.
     */
    data class SuggestionsFound(
        val list: MutableList<PlacesAdapterViewModel>,
        val searchResults: Boolean,
        val dataSource: PlaceDataSource? = null,
        val requestId: String? = null
    ) : SuggestionsState()

    object SuggestionsNotFound : SuggestionsState()

    object ServerError : SuggestionsState()

    object ClientError : SuggestionsState()

    object Timeout : SuggestionsState()

    object NoConnection : SuggestionsState()
}
