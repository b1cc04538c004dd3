/*
 * Builds the trip-search categories and exposes them as LiveData, with the discovery and trip
 * lists also readable directly. When the LiveData object is created, a coroutine on the IO
 * dispatcher parses the "appStructure" remote configuration, keeps the visible categories that
 * have a matching local searchable, caches both lists and posts the trip list. If the
 * configuration is null or anything throws, local injected items paired with default
 * configurations are posted instead. Both cached lists stay empty until the remote load succeeds.
 */
package com.cynenix.mobility.config

import androidx.lifecycle.LiveData
import javax.inject.Singleton
import javax.inject.Named
import javax.inject.Inject
import com.meltarel.flavor.injection.IoDispatcher
import com.cynenix.conf.izanami.configuration.ConfigurationIzanami
import com.cynenix.mobility.config.model.MspCategoryItem
import com.cynenix.mobility.config.model.RemoteCategories
import com.cynenix.mobility.config.model.RemoteCategory
import com.cynenix.mobility.config.model.TripSearchMspCategory
import com.cynenix.mobility.config.model.getCategoryItem
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.search.trip.TripSearchable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class TripSearchMspCategoryFactory @Inject constructor(private val searchableMap: Map<String, @JvmSuppressWildcards TripSearchable>,
                                   private val defaultMspConfigs: Set<@JvmSuppressWildcards MspConfiguration>,
                                   @Named("trip") private val mapCategoriesItems: List<@JvmSuppressWildcards MspCategoryItem>,
                                   @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
                                   private val izanamiConfigs: ConfigurationIzanami) : CategoryFactory {

    /**
     * Filled only by a successful remote load; the local fallback never writes it.
     */
    private var cachedCategories = emptyList<TripSearchMspCategory>()
    private var cachedDiscoveryCategories = emptyList<TripSearchMspCategory>()


    /**
     * Loading starts once, when this singleton's property is initialised, not when the first
     * observer arrives.
     */
    private val categories = object: LiveData<List<TripSearchMspCategory>>() {
        private val disposables = CompositeDisposable()

        override fun onInactive() {
            super.onInactive()
            if(!hasObservers()) {
                disposables.clear()
            }
        }

        init {
            CoroutineScope(ioDispatcher).launch {
                try {
                    izanamiConfigs.getParsedConfiguration("appStructure", RemoteCategories::class.java)?.let {
                        // mapNotNull drops categories whose type has no searchable, so three
                        // visible remote categories with only two matching types yield two
                        // entries.
                        cachedCategories = it.categories.filter { categoryItem -> categoryItem.features.isVisibleOnTripSearch }
                                .mapNotNull { category -> category.toMspCategory(searchableMap.values) }
                        cachedDiscoveryCategories = it.categories.filter { categoryItem -> categoryItem.features.isVisibleOnDiscovery }
                                .mapNotNull { category -> category.toMspCategory(searchableMap.values) }

                        // Only the trip list is posted; the discovery list is reachable only
                        // through its getter.
                        postValue(cachedCategories)
                    } ?: publishLocalCategories()
                } catch(t: Throwable) {
                    // Any failure, including in parsing or mapping, falls through to the local
                    // list.
                    Timber.e(t)
                    publishLocalCategories()
                }
            }
        }

        private fun publishLocalCategories() {
            val items = mutableListOf<TripSearchMspCategory>()
            // The first searchable with the same type is used, items without one are skipped, and
            // configs keeps every default of that type, possibly none.
            this@TripSearchMspCategoryFactory.mapCategoriesItems.forEach { item ->
                this@TripSearchMspCategoryFactory.searchableMap.values.firstOrNull { it.mspCategoryType() == item.type }?.let { module ->
                    val configs = this@TripSearchMspCategoryFactory.defaultMspConfigs.filter { it.type == item.type }
                    items.add(TripSearchMspCategory(item, module, configs))
                }
            }
            postValue(items)
        }
    }

    override fun categories(): LiveData<List<TripSearchMspCategory>> = categories

    fun cachedCategories(): List<TripSearchMspCategory> = cachedCategories

    override fun cachedDiscoveryCategories(): List<TripSearchMspCategory> = cachedDiscoveryCategories

    internal fun RemoteCategory.toMspCategory(localSearchables: Collection<TripSearchable>): TripSearchMspCategory? {
        val item = this.type.getCategoryItem(this.iconUrl)
        // Returning null lets the caller drop this category, and its remote msps take the place of
        // default configurations.
        val searchable = localSearchables.firstOrNull { it.mspCategoryType() == this.type } ?: return null
        return TripSearchMspCategory(item, searchable, this.msps)
    }
}
