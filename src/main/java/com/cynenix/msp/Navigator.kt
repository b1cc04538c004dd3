/*
 * Builds Android Intents for navigation: a places search with optional prefilled places and
 * category, a trip search between two places, and a discontinued-app screen.
 */
package com.cynenix.msp

import android.content.Intent
import com.cynenix.data.Place
import com.cynenix.search.MspCategoryType

interface Navigator {

	fun placesSearchIntent(
		origin: Place? = null,
		destination: Place? = null,
		defaultToLocation: Boolean = false,
		categoryType: MspCategoryType? = null
	): Intent

	fun tripSearch(origin: Place, destination: Place, categoryType: MspCategoryType? = null, showFilterScreen: Boolean = false): Intent

	fun appDiscontinuedIntent(): Intent
}
