/*
 * Loads the categories for the main map and exposes them both as LiveData and as a snapshot.
 * Loading starts when the factory is constructed: a coroutine on the IO dispatcher reads the
 * "appStructure" remote configuration and keeps only categories marked visible on the main map.
 * Each kept category is paired with a local searchable of the same category type, and categories
 * without a match are dropped. If the remote data is null or any step throws, categories are built
 * instead from the injected local items and default MSP configurations.
 */
package com.cynenix.mobility.config

import androidx.lifecycle.LiveData
import javax.inject.Singleton
import javax.inject.Named
import javax.inject.Inject
import com.meltarel.flavor.injection.IoDispatcher
import com.cynenix.conf.izanami.configuration.ConfigurationIzanami
import com.cynenix.mobility.config.model.MapMspCategory
import com.cynenix.mobility.config.model.MspCategoryItem
import com.cynenix.mobility.config.model.RemoteCategories
import com.cynenix.mobility.config.model.RemoteCategory
import com.cynenix.mobility.config.model.getCategoryItem
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.search.map.MapSearchable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class MapMspCategoryFactory @Inject constructor(
    private val searchableMap: Map<String, @JvmSuppressWildcards MapSearchable>,
    private val defaultMspConfigs: Set<@JvmSuppressWildcards MspConfiguration>,
    @Named("map") private val mapCategoriesItems: List<@JvmSuppressWildcards MspCategoryItem>,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val izanamiConfigs: ConfigurationIzanami
) {

    /**
     * Written only on the remote path, so it stays empty after a local fallback.
     */
    private var cachedCategories: List<MapMspCategory> = listOf()

    private val categories: LiveData<List<MapMspCategory>> = object : LiveData<List<MapMspCategory>>()  {
        private val disposables = CompositeDisposable()
        init {
            // postValue is used because this runs off the main thread.
            CoroutineScope(ioDispatcher).launch {
                try {
                    izanamiConfigs
                        .getParsedConfiguration("appStructure", RemoteCategories::class.java)
                        ?.categories
                        ?.filter { it.features.isVisibleOnMainMap }
                        ?.mapNotNull { it.toMspCategory(searchableMap.values) }
                        ?.let {
                            cachedCategories = it
                            postValue(cachedCategories)
                        }
                        ?: publishLocalCategories()
                } catch (t: Throwable) {
                    Timber.e(t)
                    publishLocalCategories()
                }

            }
        }

        override fun onInactive() {
            super.onInactive()
            // hasObservers also counts inactive observers, so clearing waits until none is
            // registered at all.
            if (!hasObservers()) {
                disposables.clear()
            }
        }

        private fun publishLocalCategories() {
            mapCategoriesItems.mapNotNull { item ->
                val searchable =
                    searchableMap.values.firstOrNull { it.mspCategoryType() == item.type }
                searchable?.let {
                    // If no default config matches the type, the category gets an empty list.
                    val mspConfigs = defaultMspConfigs.filter { it.type == item.type }
                    MapMspCategory(item, searchable, mspConfigs)
                }
            }.also(::postValue)
        }
    }

    fun cachedCategories(): List<MapMspCategory> = cachedCategories

    fun categories(): LiveData<List<MapMspCategory>> = categories

    /**
     * Returning null makes the caller's mapNotNull drop any remote type that has no local
     * searchable.
     */
    internal fun RemoteCategory.toMspCategory(localSearchables: Collection<MapSearchable>): MapMspCategory? {
        val categoryItem = type.getCategoryItem(iconUrl)
        localSearchables.firstOrNull { it.mspCategoryType() == this@toMspCategory.type }
            ?.let { return MapMspCategory(categoryItem, it, msps) }
            ?: return null
    }

}
