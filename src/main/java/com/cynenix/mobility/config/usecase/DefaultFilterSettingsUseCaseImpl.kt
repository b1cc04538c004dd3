/*
 * Gives the default filter options by waiting for the first category list from the
 * CategoryFactory. It turns that LiveData-style callback into a suspend result. In discovery mode
 * it uses the factory's cached discovery categories in place of the emitted list. It then joins
 * every category's filter options into one list.
 */
package com.cynenix.mobility.config.usecase

import androidx.lifecycle.Observer
import com.meltarel.filter.model.FilterOption
import com.meltarel.filter.usecase.DefaultFilterSettingsUseCase
import com.cynenix.mobility.config.CategoryFactory
import com.cynenix.mobility.config.model.TripSearchMspCategory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DefaultFilterSettingsUseCaseImpl(
    private val factory: CategoryFactory
) : DefaultFilterSettingsUseCase {
    override suspend fun getDefaultFilterOptions(isDiscoveryFilter: Boolean): List<FilterOption> =
        suspendCoroutine<List<FilterOption>?> { continuation ->
            // Waits for the first category emission, then stops observing.
            factory.categories().observeForever(object : Observer<List<TripSearchMspCategory>?> {
                override fun onChanged(mspCategories: List<TripSearchMspCategory>?) {
                    // The observer is removed before resuming, because a later emission would
                    // resume the same continuation a second time, and Kotlin throws
                    // IllegalStateException on a second resume.
                    factory.categories().removeObserver(this)
                    // In discovery mode the emitted list is ignored and serves only as the signal
                    // to proceed.
                    val selectedCategories = if (isDiscoveryFilter) {
                        factory.cachedDiscoveryCategories()
                    } else {
                        mspCategories
                    }

                    // The options are kept in category order. For example, two categories with 3
                    // options each give a flat list of 6.
                    val filterOptions = selectedCategories?.map {
                        it.tripSearchable.provideFilterOptions()
                    }?.flatten()
                    // A null category list resumes with null, and orEmpty below turns that into an
                    // empty list.
                    continuation.resume(filterOptions)
                }
            })
        }.orEmpty()
}
