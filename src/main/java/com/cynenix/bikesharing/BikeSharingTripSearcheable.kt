/*
 * Makes bike sharing one trip-search category. It supplies the category's identity, display name,
 * filter group and search screen, and answers trip queries through the booking interactor. The
 * shared search behaviour lives in the superclass, which receives the application, the
 * configuration provider and both schedulers.
 */
package com.cynenix.bikesharing

import com.meltarel.flavor.injection.SchedulerMain
import android.app.Application
import androidx.fragment.app.Fragment
import com.meltarel.filter.model.FilterSettingsGroupID
import com.cynenix.bikesharing.io.booking.BookingInteractor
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
import javax.inject.Singleton
import com.cynenix.injection.qualifiers.SchedulerIo

/**
 * One injected instance is shared. The superclass takes the main scheduler before the IO
 * scheduler, which is the reverse of this constructor's parameter order.
 */
@Singleton
class BikeSharingTripSearcheable @Inject constructor(
    private val application: Application,
    private val bookingInteractor: BookingInteractor,
    mspConfigProvider: Lazy<MspConfigurationProvider>,
    @SchedulerIo ioScheduler: Scheduler,
    @SchedulerMain mainScheduler: Scheduler
) : SharingMspTripSearchable(application, mspConfigProvider, mainScheduler, ioScheduler) {
    /**
     * The identifier is the enum constant's name, so it stays in step with mspCategoryType().
     */
    override fun providerId(): String = MspCategoryType.BikeSharing.name

    override fun searchContent(): Fragment =
        SharingMspTripSearchFragment.newInstance(mspCategoryType())

    override fun mspCategoryType(): MspCategoryType = MspCategoryType.BikeSharing

    override fun bottomSheetState(): Int? = null

    /**
     * The msps string and both places pass through unchanged, and the booking interactor supplies
     * the whole response.
     */
    override fun fetchMspTrips(msps: String, origin: Place, destination: Place): Single<Response<MspTripResponse>> =
        bookingInteractor.trips(msps, origin, destination)

    override val categoryDisplayName: String
        get() = application.getString(R.string.mmp_search_searchFilter_bikesharingProvider_sectionHeader)

    override val filterGroupId: FilterSettingsGroupID
        get() = FilterSettingsGroupID.BIKE_SHARING
}
