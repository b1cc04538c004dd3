/*
 * Supplies the car-sharing variant of the shared-mobility trip search. It names the category,
 * filter group and search fragment, and fetches trips through the booking interactor.
 * startTripSearch reads the selected providers from the filter options and passes them to
 * performTripSearch. The resulting stream starts with Loading, and loading and error states are
 * also written to _tripBodyResource.
 */
package com.cynenix.carsharing.tripsearcheable

import com.meltarel.flavor.injection.SchedulerMain
import android.app.Application

import androidx.fragment.app.Fragment

import com.meltarel.filter.model.FilterOption
import com.meltarel.filter.model.FilterSettingsGroupID
import com.cynenix.carsharing.R
import com.cynenix.carsharing.io.reserve.BookingInteractor
import com.cynenix.data.Place
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.search.MspCategoryType
import com.cynenix.search.trip.TripSearchResult
import com.cynenix.sharingmsp.SharingMspTripSearchable
import com.cynenix.sharingmsp.io.pointdetail.NoMspSelectedException
import com.cynenix.sharingmsp.model.trip.MspTripResponse
import com.cynenix.sharingmsp.screens.tripsearch.SharingMspTripSearchFragment
import com.cynenix.theme.datepicker.PickerScheduledTime
import com.cynenix.tools.Resource

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single

import retrofit2.Response
import javax.inject.Inject
import javax.inject.Singleton
import com.cynenix.injection.qualifiers.SchedulerIo

@Singleton
class CarSharingTripSearcheable @Inject constructor(
    private val application: Application,
    private val mspConfigProvider: dagger.Lazy<MspConfigurationProvider>,
    private val bookingInteractor: BookingInteractor,
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerIo private val ioScheduler: Scheduler
) : SharingMspTripSearchable(application, mspConfigProvider, mainScheduler, ioScheduler) {

    /**
     * Uses the enum constant's name, so it is the text "CarSharing".
     */
    override fun providerId(): String = MspCategoryType.CarSharing.name

    override fun mspCategoryType(): MspCategoryType = MspCategoryType.CarSharing

    override fun searchContent(): Fragment = SharingMspTripSearchFragment.newInstance(mspCategoryType())

    /**
     * Forwards the provider id string and both places unchanged to the booking interactor.
     */
    override fun fetchMspTrips(msps: String, origin: Place, destination: Place): Single<Response<MspTripResponse>> = bookingInteractor.trips(msps, origin, destination)

    /**
     * Re-read from resources on every access.
     */
    override val categoryDisplayName: String get() = application.getString(R.string.mmp_search_searchFilter_carsharingProvider_sectionHeader)

    override val filterGroupId: FilterSettingsGroupID get() = FilterSettingsGroupID.CAR_SHARING

    /**
     * The filter list is wrapped in a one-item stream, subscribed on the io scheduler and observed
     * on the main scheduler, so the flatMap body runs on the main scheduler. Only the first
     * SharedMobilityFilterOption of this group is read, and only its selected items. The item id
     * "car2go" is replaced by "sharenow". For example, selected ids "car2go" and "x y" are joined
     * as "sharenow, x y", then stripped of all whitespace to "sharenow,xy".
     */
    override fun startTripSearch(
        origin: Place,
        destination: Place,
        viaStation: Place?,
        filterOptions: List<FilterOption>?,
        time: PickerScheduledTime?
    ): Observable<TripSearchResult> = Observable.just(filterOptions.orEmpty())
        .subscribeOn(ioScheduler)
        .observeOn(mainScheduler)
        .flatMap { selectedFilters ->
            val mspIds = selectedFilters
                .filterIsInstance<FilterOption.SharedMobilityFilterOption>()
                .firstOrNull { filter -> filter.settingsGroupID == filterGroupId }
                ?.mobilityFilterItems
                ?.filter { it.isSelected }
                ?.joinToString { if (it.id == "car2go") "sharenow" else it.id }
                ?.replace("\\s".toRegex(), "")

            // mspIds is null when no option of this group exists and empty when nothing is
            // selected. Both cases throw, and the throw becomes the stream's error.
            if (mspIds?.isNotEmpty() == true) {
                return@flatMap performTripSearch(mspIds, origin, destination)
            } else {
                throw NoMspSelectedException("No providers selected")
            }
        }.startWith(TripSearchResult.Loading).doOnError {
            _tripBodyResource.postValue(Resource.error(it, places = listOf(origin, destination)))
        }.doOnSubscribe {
            // Set when subscribed, before Loading or any result is emitted.
            _tripBodyResource.value = Resource.loading()
        }

    /**
     * Returns no bottom sheet state for this category.
     */
    override fun bottomSheetState(): Int? = null

}
