/*
 * Supplies trip search categories both as observable LiveData and as a cached list returned
 * synchronously.
 */
package com.cynenix.mobility.config

import androidx.lifecycle.LiveData
import com.cynenix.mobility.config.model.TripSearchMspCategory

interface CategoryFactory {
    fun categories(): LiveData<List<TripSearchMspCategory>>
    fun cachedDiscoveryCategories(): List<TripSearchMspCategory>
}
