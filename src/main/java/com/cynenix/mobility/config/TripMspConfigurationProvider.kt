/*
 * Looks up MSP configurations from the categories built by TripSearchMspCategoryFactory and
 * exposes them as a callback, LiveData, a synchronous cached list, an RxJava Observable and Flows.
 * Each live variant maps the factory's categories LiveData, picks the first category matching the
 * request, and yields its mspConfigs, with an empty list or null when nothing matches. Only the
 * cached read uses cachedCategories instead.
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

class TripMspConfigurationProvider @Inject constructor(
    private val factory: TripSearchMspCategoryFactory,
    @SchedulerMain private val mainScheduler: Scheduler
) :
    MspConfigurationProvider {


    /**
     * The callback fires on every emission of the mapped LiveData while owner is active, so it can
     * run many times, including with null. categoryId is compared with the category's
     * providerId(), and providerId with each config's id.
     */
    override fun getMspConfiguration(
        categoryId: String,
        providerId: String,
        owner: LifecycleOwner,
        configurationCallback: (MspConfiguration?) -> Unit
    ) {

        factory.categories().map { mspCategory ->
            mspCategory.find {
                // Category ids match providerId() ignoring case; a missing category or
                // provider maps to null inside the LiveData mapping.
                it.tripSearchable.providerId().equals(categoryId, true)
            }?.let { mspCategoryItem ->
                mspCategoryItem.mspConfigs?.find {
                    // Unlike the category match, the config id match is case-sensitive, and the
                    // first matching config wins.
                    it.id == providerId
                }
            }
        }.observe(owner) { configurationCallback(it) }
    }

    /**
     * Each call builds a new mapped LiveData, so every caller gets its own mapping over the
     * factory's categories.
     */
    override fun getMspConfiguration(type: MspCategoryType): LiveData<List<MspConfiguration>> {
        return factory.categories().map { mspCategory ->
            val mspCategoryItem = mspCategory.find { it.categoryItem.type == type }

            mspCategoryItem?.mspConfigs ?: emptyList()
        }
    }

    override fun getCachedMspConfiguration(type: MspCategoryType): List<MspConfiguration> {
        // Reads the cached snapshot synchronously and, like the live variants, falls back to an
        // empty list when no cached category has this type.
        return factory.cachedCategories().find { it.categoryItem.type == type }?.mspConfigs ?: emptyList()
    }

    override fun getMspConfigurationObservable(type: MspCategoryType): Observable<List<MspConfiguration>> {
        // The LiveData is observed forever rather than tied to a lifecycle, so the stream never
        // completes by itself and only disposal stops it.
        return Observable.create<List<MspConfiguration>> { emitter ->
            val observer = Observer<List<MspConfiguration>> {
                emitter.onNext(it)
            }

            val mspConfigurationLiveData = factory.categories().map { mspCategory ->
                val mspCategoryItem = mspCategory.find { it.categoryItem.type == type }

                mspCategoryItem?.mspConfigs ?: emptyList()
            }

            mspConfigurationLiveData.observeForever(observer)
            // Stop observing the LiveData once the subscription is disposed
            emitter.setCancellable {
                mspConfigurationLiveData.removeObserver(observer)
            }
        }.unsubscribeOn(mainScheduler).subscribeOn(mainScheduler)
    }

    override fun getMspConfigurationFlow(type: MspCategoryType): Flow<List<MspConfiguration>> {
        // asFlow observes the LiveData while the flow is collected and re-emits each mapped list.
        return factory.categories().map { mspCategory ->
            val mspCategoryItem = mspCategory.find { it.categoryItem.type == type }

            mspCategoryItem?.mspConfigs ?: emptyList()
        }.asFlow()
    }

    override fun getMspConfigurationFlow(type: MspCategoryType, providerId: String): Flow<MspConfiguration?> {
        return factory.categories().map { mspCategory ->
            val mspCategoryItem = mspCategory.find { it.categoryItem.type == type }

            // A missing category, a null list or a list lacking providerId
            // emits null.
            mspCategoryItem?.mspConfigs?.find {
                it.id == providerId
            }
        }.asFlow()
    }
}
