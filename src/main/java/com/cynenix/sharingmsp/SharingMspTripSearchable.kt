/*
 * Runs a sharing-provider trip search for the providers selected in a filter group and publishes
 * the outcome in two ways. The returned stream carries TripSearchResult values, and
 * tripBodyResource carries the matching trip bodies. provideFilterOptions builds that filter group
 * from the cached provider configuration with every provider selected. startTripSearch reads the
 * group back by the same filterGroupId and hands the joined ids to performTripSearch.
 * performTripSearch calls the subclass's fetchMspTrips and maps the response to a result.
 */
package com.cynenix.sharingmsp

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meltarel.filter.model.FilterItem
import com.meltarel.filter.model.FilterOption
import com.meltarel.filter.model.FilterSettingsGroupID
import com.meltarel.filter.model.ImageUrl
import com.cynenix.data.Place
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.search.MspCategoryType
import com.cynenix.search.trip.TripSearchResult
import com.cynenix.search.trip.TripSearchable
import com.cynenix.sharingmsp.io.SharingTripResponseProvider
import com.cynenix.sharingmsp.io.pointdetail.NoMspSelectedException
import com.cynenix.sharingmsp.model.trip.MspTripResponse
import com.cynenix.sharingmsp.model.trip.TripBody
import com.cynenix.theme.datepicker.PickerScheduledTime
import com.cynenix.tools.Resource
import dagger.Lazy
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import retrofit2.Response

abstract class SharingMspTripSearchable(
    private val application: Application,
    private val mspConfigProvider: Lazy<MspConfigurationProvider>,
    private val mainScheduler: Scheduler,
    private val ioScheduler: Scheduler,
) : TripSearchable, SharingTripResponseProvider {

    override val tripBodyResource: LiveData<Resource<List<TripBody>>>
        get() = _tripBodyResource
    /**
     * Subclasses and this class write here, and observers read it through tripBodyResource.
     */
    protected val _tripBodyResource = MutableLiveData<Resource<List<TripBody>>>()

    /**
     * The same id tags the group built in provideFilterOptions and selects it again in
     * startTripSearch, so the two must match.
     */
    protected abstract val filterGroupId: FilterSettingsGroupID
    protected abstract val categoryDisplayName: String

    override fun startTripSearch(
        origin: Place,
        destination: Place,
        viaStation: Place?,
        filterOptions: List<FilterOption>?,
        time: PickerScheduledTime?
    ): Observable<TripSearchResult> = Observable.just(filterOptions.orEmpty())
        .subscribeOn(ioScheduler)
        .observeOn(mainScheduler)
        .flatMap { configs ->
            val msps = configs.filterIsInstance<FilterOption.SharedMobilityFilterOption>()
                .find { option -> option.settingsGroupID == filterGroupId }
                ?.mobilityFilterItems
                ?.filter { item -> item.isSelected }
                ?.joinToString { item -> item.id }
                ?.replace("\\s".toRegex(), "")

            // A missing group or no selected item throws here, and flatMap turns it into an error
            // that doOnError publishes.
            if (msps.isNullOrEmpty()) {
                throw NoMspSelectedException("No providers selected")
            } else {
                performTripSearch(msps, origin, destination)
            }
        }
        .startWith(TripSearchResult.Loading)
        .doOnSubscribe {
            // setValue is used here, and LiveData requires it on the main thread, so subscribe
            // from the main thread.
            _tripBodyResource.value = Resource.loading()
        }
        .doOnError {
            // postValue is used because the error may arrive off the main thread.
            _tripBodyResource.postValue(Resource.error(it, places = listOf(origin, destination)))
        }

    protected fun performTripSearch(msps: String, origin: Place, destination: Place): Observable<TripSearchResult> =
        fetchMspTrips(msps, origin, destination)
        .flatMapObservable { response ->
            val filteredTrips = response.body()?.trips?.filter {
                it.type == "SHARING_PROVIDER"
            }
            // The resource depends only on the filtered list, so an empty or null list posts an
            // error carrying both places.
            if (filteredTrips != null && filteredTrips.isNotEmpty()) {
                _tripBodyResource.postValue(Resource.success(filteredTrips))
            } else {
                _tripBodyResource.postValue(Resource.error(null, places = listOf(origin, destination)))
            }
            // A result needs both an HTTP success and at least one matching trip, and only the
            // first trip becomes the success result.
            if (response.isSuccessful && !filteredTrips.isNullOrEmpty()) {
                Observable.just(
                    filteredTrips.first().toSuccessTripSearchResult(application),
                )
            } else {
                Observable.just(TripSearchResult.Failure(null))
            }
        }

    /**
     * Subclasses perform the provider request with the comma-joined provider ids.
     */
    protected abstract fun fetchMspTrips(
        msps: String,
        origin: Place,
        destination: Place
    ): Single<Response<MspTripResponse>>

    abstract override fun mspCategoryType(): MspCategoryType

    override fun provideFilterOptions(): List<FilterOption> {
        // Built from the cached configuration only, without a network call.
        val mspConfig = mspConfigProvider.get().getCachedMspConfiguration(mspCategoryType())
        val filterOptions = mutableListOf<FilterOption>()
        filterOptions.add(
            FilterOption.SharedMobilityFilterOption(
                settingsGroupID = filterGroupId,
                mobilityFilterItems = mspConfig.toFilterOptions()
            )
        )
        return filterOptions

    }

    private fun List<MspConfiguration>.toFilterOptions(): List<FilterItem.MobilityFilterItem> {
        val items = mutableListOf<FilterItem.MobilityFilterItem>()
        // Each configuration becomes one preselected item, so a search using these defaults
        // includes every provider; a category without an id gets an empty categoryTypeId.
        this.forEach { mspConfig ->
            items.add(
                FilterItem.MobilityFilterItem(
                    id = mspConfig.id,
                    displayName = mspConfig.displayName,
                    categoryDisplayName = categoryDisplayName,
                    categoryTypeId = mspCategoryType().id ?: "",
                    imageUrl = ImageUrl(
                        dark = mspConfig.mspIconUrl.dark,
                        light = mspConfig.mspIconUrl.light
                    ),
                    isSelected = true,
                )
            )
        }

        return items
    }
}
