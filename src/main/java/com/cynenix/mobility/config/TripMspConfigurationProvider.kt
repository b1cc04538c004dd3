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


    override fun getMspConfiguration(
        categoryId: String,
        providerId: String,
        owner: LifecycleOwner,
        configurationCallback: (MspConfiguration?) -> Unit
    ) {

        factory.categories().map { mspCategory ->
            mspCategory.first {
                // Category ids match providerId() ignoring case; first throws
                // NoSuchElementException when no category matches, inside the LiveData mapping.
                it.tripSearchable.providerId().equals(categoryId, true)
            }.let { mspCategoryItem ->
                mspCategoryItem.mspConfigs?.first {
                    it.id == providerId
                }
            }
        }.observe(owner) { configurationCallback(it) }
    }

    override fun getMspConfiguration(type: MspCategoryType): LiveData<List<MspConfiguration>> {
        return factory.categories().map { mspCategory ->
            val mspCategoryItem = mspCategory.find { it.categoryItem.type == type }

            // A missing category or null config list both map to an empty list, so observers never
            // receive null.
            mspCategoryItem?.mspConfigs ?: emptyList()
        }
    }

    override fun getCachedMspConfiguration(type: MspCategoryType): List<MspConfiguration> {
        // Reads the cached snapshot synchronously and throws when no cached category has this
        // type, whereas the live variants fall back to an empty list.
        return factory.cachedCategories().first { it.categoryItem.type == type }.mspConfigs ?: emptyList()
    }

    override fun getMspConfigurationObservable(type: MspCategoryType): Observable<List<MspConfiguration>> {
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
        return factory.categories().map { mspCategory ->
            val mspCategoryItem = mspCategory.find { it.categoryItem.type == type }

            mspCategoryItem?.mspConfigs ?: emptyList()
        }.asFlow()
    }

    override fun getMspConfigurationFlow(type: MspCategoryType, providerId: String): Flow<MspConfiguration?> {
        return factory.categories().map { mspCategory ->
            val mspCategoryItem = mspCategory.find { it.categoryItem.type == type }

            // Unlike the type lookup above, first throws when the category exists but lacks
            // providerId; a missing category or null list emits null.
            mspCategoryItem?.mspConfigs?.first {
                it.id == providerId
            }
        }.asFlow()
    }
}
