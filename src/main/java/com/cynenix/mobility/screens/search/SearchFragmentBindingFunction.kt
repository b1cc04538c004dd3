/*
 * A singleton function that binds a view to the places search layout binding, usable wherever a
 * (View) -> binding lambda is expected.
 */
package com.cynenix.mobility.screens.search

import android.view.View
import com.meltarel.search.places.databinding.SearchuiFragmentPlacesSearchBinding

@Suppress("FunctionName")
private object SearchFragmentBindingFunction : (View) -> SearchuiFragmentPlacesSearchBinding {
    override fun invoke(p1: View): SearchuiFragmentPlacesSearchBinding =
        SearchuiFragmentPlacesSearchBinding.bind(p1)
}
