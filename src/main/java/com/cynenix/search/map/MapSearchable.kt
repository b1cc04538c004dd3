package com.cynenix.search.map

import androidx.fragment.app.Fragment
import com.cynenix.data.Place
import com.cynenix.search.MspCategoryType
import com.cynenix.search.Searchable

/**
 * Every member except content has a default body, so an implementation only overrides the map
 * hooks it needs.
 */
interface MapSearchable : Searchable {
    /**
     * Narrows the top-level MapProvider under this name so onAttach and onDetach accept only this
     * subtype.
     */
    interface MapProvider : com.cynenix.search.map.MapProvider {
    }

    /**
     * Set a listener to respond to host ui manipulation requests
     */
    fun hostUiListener(hostUiListener: HostUiListener?) {

    }

    /**
     * Executes code on activity attached to the view
     *
     * @param mapProvider instance necessary to interact with map
     *
     */
    suspend fun onAttach(mapProvider: MapProvider) {}

    /**
     * Executes code on activity detach from view
     *
     * @param mapProvider instance necessary to interact with map
     *
     */
    suspend fun onDetach(mapProvider: MapProvider) {}
    /**
     * Fragment for the content.
     */
    fun content(): Fragment

    /**
     * Allow for listening to bottom sheet state change.
     * @see [clearBottomSheetStateListener]
     */
    fun addBottomSheetStateListener(listener: BottomSheetStateListener) {

    }

    /**
     * Will clear reference to state listener, use as cleanup
     * @see [addBottomSheetStateListener]
     */
    fun clearBottomSheetStateListener(listener: BottomSheetStateListener) {

    }

    /**
     * When a map feature is selected in some and if this MapSearchable should present
     * an alternative feature selection method, register it using [listener].
     * @see addBottomSheetStateListener
     */
    fun setFeatureSelectedListener(listener: FeatureSelectedListener) {

    }

    /**
     * Clears the alternative feature selection method like in [setFeatureSelectedListener]
     */
    fun clearFeatureSelectedListener(listener: FeatureSelectedListener) {

    }

    /**
     * Should present the MSP search header.
     */
    fun showSearchHeader(): Boolean {
        // By default the MSP search header is not shown.
        return false
    }

    /**
     * Forces the selection of the given [place].
     */
    fun forceSelectPlace(place: Place) {

    }

    /**
     * Return the category type
     */
    fun mspCategoryType(): MspCategoryType {
        // Unspecified is the default when an implementation declares no category.
        return MspCategoryType.Unspecified
    }

    /**
     * Gets the callback to interact with the hosting activity
     *
     * @return callback or null if nothing is required to be called back in the activity
     */
    fun hostUiActionCallback(): ((HostUiAction) -> Unit)? {
        // A null callback means the host has nothing to report back, so BackButtonClicked goes
        // nowhere.
        return null
    }
}
