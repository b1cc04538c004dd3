/*
 * Adapts the generic sharing trip search to moped sharing. The base SharingMspTripSearchable
 * receives the application, configuration provider and schedulers, and calls back into this class.
 * The callbacks cover the category identity, the search fragment, the header text, the filter
 * group and the trip request. The trip request is delegated unchanged to BookingInteractor.trips
 * with the provider list and the two places.
 */
package com.meltarel.mopedsharing.searchables

import com.meltarel.flavor.injection.SchedulerMain
import android.app.Application

import androidx.fragment.app.Fragment

import com.meltarel.filter.model.FilterSettingsGroupID
import com.meltarel.mopedsharing.R
import com.meltarel.mopedsharing.booking.BookingInteractor
import com.cynenix.data.Place
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.search.MspCategoryType
import com.cynenix.sharingmsp.SharingMspTripSearchable
import com.cynenix.sharingmsp.model.trip.MspTripResponse
import com.cynenix.sharingmsp.screens.tripsearch.SharingMspTripSearchFragment

import dagger.Lazy

import io.reactivex.Scheduler
import io.reactivex.Single

import retrofit2.Response
import javax.inject.Inject
import com.cynenix.injection.qualifiers.SchedulerIo

class MopedSharingTripSearchable @Inject constructor(
        private val application: Application,
        private val bookingInteractor: BookingInteractor,
        private val mspConfigProvider: Lazy<MspConfigurationProvider>,
        @SchedulerIo private val ioScheduler: Scheduler,
        @SchedulerMain private val mainScheduler: Scheduler)
    : SharingMspTripSearchable(application, mspConfigProvider, mainScheduler, ioScheduler) {

    override fun providerId(): String = MspCategoryType.MopedSharing.name

    override fun mspCategoryType(): MspCategoryType = MspCategoryType.MopedSharing

    /**
     * The shared search fragment is created with this class's category, so it knows which provider
     * type it lists.
     */
    override fun searchContent(): Fragment = SharingMspTripSearchFragment.newInstance(mspCategoryType())

    override fun bottomSheetState(): Int? = null

    /**
     * The msps string is passed on as given; any splitting or validation is left to the
     * interactor.
     */
    override fun fetchMspTrips(msps: String, origin: Place, destination: Place): Single<Response<MspTripResponse>> = bookingInteractor.trips(msps, origin, destination)

    /**
     * Read through the application on every access, so the header follows the current resource
     * configuration.
     */
    override val categoryDisplayName: String get() = application.getString(R.string.mmp_search_searchFilter_scootersharingProvider_sectionHeader)

    override val filterGroupId: FilterSettingsGroupID
        get() = FilterSettingsGroupID.MOPED_SHARING
}
