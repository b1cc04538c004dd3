/*
 * Trip-search searchable for scooter sharing, built on SharingMspTripSearchable. It reports the
 * ScooterSharing category and id. It shows a generic SharingMspTripSearchFragment for that
 * category. Trip requests are forwarded to BookingInteractor.trips. The filter group and a
 * localized category header come from fixed values.
 */
package com.cynenix.scootersharing

import com.meltarel.flavor.injection.SchedulerMain
import android.app.Application

import androidx.fragment.app.Fragment

import com.meltarel.filter.model.FilterSettingsGroupID
import com.cynenix.data.Place
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.scootersharing.io.interactor.BookingInteractor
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

@Singleton
class ScooterSharingTripSearchable @Inject constructor(
    private val application: Application,
    private val mspConfigProvider: Lazy<MspConfigurationProvider>,
    private val bookingInteractor: BookingInteractor,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler)
    : SharingMspTripSearchable(
    application,
    mspConfigProvider,
    mainScheduler,
    ioScheduler
) {

  /**
   * Same id string as ScooterSharingMapSearchable.providerId.
   */
  override fun providerId() = MspCategoryType.ScooterSharing.name

  override fun mspCategoryType() = MspCategoryType.ScooterSharing

  /**
   * Returns null, so no specific bottom sheet state is requested.
   */
  override fun bottomSheetState(): Int? = null

  /**
   * Creates a new fragment on each call, parameterized by this searchable's category.
   */
  override fun searchContent(): Fragment {
    return SharingMspTripSearchFragment.newInstance(mspCategoryType())
  }

  override fun fetchMspTrips(
      msps: String,
      origin: Place,
      destination: Place
  ): Single<Response<MspTripResponse>> {
    // Arguments are passed through unchanged. The returned Single is not assigned any scheduler
    // here.
    return bookingInteractor.trips(msps, origin, destination)
  }

  /**
   * Because this is a getter, the string is resolved from application resources on every access
   * instead of being cached.
   */
  override val categoryDisplayName: String get() =
      application.getString(R.string.mmp_search_searchFilter_kickscooterProvider_sectionHeader)

  override val filterGroupId: FilterSettingsGroupID get() = FilterSettingsGroupID.SCOOTER_SHARING
}
