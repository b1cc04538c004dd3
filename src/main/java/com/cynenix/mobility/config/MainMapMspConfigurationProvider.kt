/*
 * Looks up MSP configurations for the main map by taking the category list that the factory
 * exposes as LiveData, picking the category whose type matches and then its configs. The same
 * lookup is delivered four ways: as a callback tied to a lifecycle owner, as LiveData, as an
 * RxJava Observable and as a Flow. Only getCachedMspConfiguration reads the factory's cached
 * snapshot synchronously. The live variants re-run the lookup each time the factory's categories
 * emit.
 */
package com.cynenix.mobility.config

import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import com.meltarel.flavor.injection.SchedulerMain
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.search.MspCategoryType
import com.cynenix.utils.map
import io.reactivex.Observable
import io.reactivex.Scheduler
import kotlinx.coroutines.flow.Flow

class MainMapMspConfigurationProvider @Inject constructor(
    private val factory: MapMspCategoryFactory,
    @SchedulerMain private val mainScheduler: Scheduler
) : MspConfigurationProvider {
    /**
     * Both first calls throw NoSuchElementException if the category id or the provider id is not
     * found. A category whose mspConfigs is null passes null to the callback.
     */
    override fun getMspConfiguration(
        categoryId: String,
        providerId: String,
        owner: LifecycleOwner,
        configurationCallback: (MspConfiguration?) -> Unit
    ) {
        // The category is identified by its type's id, as the trip search hands it on
        factory.categories().map { categories ->
            categories.first { it.categoryItem.type.id == categoryId }
                .mspConfigs?.first { it.id == providerId }
        }.observe(owner, Observer {
            // This runs on every emission while the owner is at least started, not only once.
            configurationCallback.invoke(it)
        })
    }

    override fun getCachedMspConfiguration(type: MspCategoryType): List<MspConfiguration> {
        // A type not cached yet (the map's categories load apart from the trip search's) or a
        // category without configs yields an empty list.
        return factory.cachedCategories().firstOrNull { it.categoryItem.type == type }?.mspConfigs.orEmpty()
    }

    /**
     * A missing type or a null config list maps to an empty list rather than null.
     */
    override fun getMspConfiguration(type: MspCategoryType): LiveData<List<MspConfiguration>> {
        return factory.categories().map { categories ->
            categories.firstOrNull { it.categoryItem.type == type }
                ?.mspConfigs ?: emptyList()
        }
    }

    /**
     * Bridges the LiveData to Rx; the Observable never completes and ends only on disposal.
     */
    override fun getMspConfigurationObservable(type: MspCategoryType): Observable<List<MspConfiguration>> {
        return Observable.create<List<MspConfiguration>> { emitter ->
            val observer = Observer<List<MspConfiguration>> {
                emitter.onNext(it)
            }

            val data = factory
                .categories()
                .map { categories ->
                    categories.firstOrNull { it.categoryItem.type == type }
                        ?.mspConfigs ?: emptyList()
                }
            // observeForever must be called on the main thread, which is why the Observable
            // subscribes on mainScheduler.
            data.observeForever(observer)

            emitter.setCancellable {
                // unsubscribeOn(mainScheduler) makes this removal run on the main thread too.
                data.removeObserver(observer)
            }
        }
            .unsubscribeOn(mainScheduler)
            .subscribeOn(mainScheduler)
    }

    override fun getMspConfigurationFlow(type: MspCategoryType): Flow<List<MspConfiguration>> {
        return factory
            .categories()
            .map { categories ->
                categories.firstOrNull { it.categoryItem.type == type }
                    ?.mspConfigs ?: emptyList()
            }.asFlow()
    }

    /**
     * The result is null when the type is missing, and the lookup throws when the category lacks
     * providerId.
     */
    override fun getMspConfigurationFlow(type: MspCategoryType, providerId: String): Flow<MspConfiguration?> {
        return factory
            .categories()
            .map { categories ->
                categories.firstOrNull { it.categoryItem.type == type }
                    ?.mspConfigs?.first { it.id == providerId }
            }.asFlow()
    }
}
