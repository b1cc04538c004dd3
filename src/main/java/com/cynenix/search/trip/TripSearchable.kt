/*
 * Contract for a search mode that plans trips between places. It supplies its own fragment, filter
 * options and category, can hook into the map on attach and detach, and streams trip results as an
 * Observable of TripSearchResult.
 */
package com.cynenix.search.trip

import androidx.fragment.app.Fragment
import com.meltarel.filter.model.FilterOption
import com.meltarel.filter.provider.FilterOptionProvider
import com.cynenix.data.Place
import com.cynenix.search.MspCategoryType
import com.cynenix.search.Searchable
import com.cynenix.search.map.MapProvider
import com.cynenix.theme.datepicker.PickerScheduledTime
import io.reactivex.Observable

interface TripSearchable: Searchable, FilterOptionProvider {

    /**
     * The attach and detach hooks default to doing nothing, so implementers override them only
     * when they need map access.
     */
    suspend fun onAttach(mapProvider: MapProvider) {}

    suspend fun onDetach(mapProvider: MapProvider) {}

    fun searchContent() : Fragment

    /**
     * Via place, filters and scheduled time may each be null.
     */
    fun startTripSearch(
        origin: Place,
        destination: Place,
        via: Place?,
        filterOptions: List<FilterOption>?,
        scheduledTime: PickerScheduledTime?
    ): Observable<TripSearchResult>

    fun bottomSheetState(): Int?

    fun mspCategoryType(): MspCategoryType
}
