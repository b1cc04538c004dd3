/*
 * Map-side scooter-sharing searchable, which passes its injected services and schedulers straight
 * to SharingMspMapSearchable. It reports the ScooterSharing category. For its map content it
 * supplies RootFragment. When asked to fetch points, it delegates to the inherited fetchVehicles.
 * It also keeps a selectedVehicle point that is cleared whenever a point is deselected.
 */
package com.cynenix.scootersharing

import com.meltarel.flavor.injection.SchedulerMain
import com.meltarel.flavor.injection.SchedulerComputation
import com.meltarel.flavor.injection.CoroutineImmediateMainDispatcher
import com.meltarel.flavor.injection.IoDispatcher
import android.app.Application

import com.google.firebase.database.FirebaseDatabase
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.scootersharing.screen.root.RootFragment
import com.cynenix.search.MspCategoryType
import com.cynenix.search.SearchService
import com.cynenix.search.map.city.City
import com.cynenix.search.model.Point
import com.cynenix.sharingmsp.AreaMapDelegate
import com.cynenix.sharingmsp.SharingMspMapSearchable
import com.cynenix.sharingmsp.io.SharingMspRepository
import com.cynenix.sharingmsp.io.pointdetail.PointsDetailInteractor

import dagger.Lazy

import io.reactivex.Scheduler

import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import com.cynenix.injection.qualifiers.SchedulerIo

/**
 * Singleton, so the selectedVehicle state is shared by every consumer of this searchable.
 */
@Singleton
class ScooterSharingMapSearchable @Inject constructor(
  private val application: Application,
  private val mspConfigProvider: Lazy<MspConfigurationProvider>,
  pointsDetailInteractor: PointsDetailInteractor,
  private val firebaseDatabase: FirebaseDatabase,
  locationSource: LocationSource,
  private val areaMapDrawable: AreaMapDelegate,
  searchService: SearchService,
  private val sharingMspRepository: SharingMspRepository,
  @SchedulerMain private val mainScheduler: Scheduler,
  @SchedulerIo private val ioScheduler: Scheduler,
  @SchedulerComputation private val computationScheduler: Scheduler,
  @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
  @CoroutineImmediateMainDispatcher private val mainImmediateDispatcher: CoroutineDispatcher,
  cities: List<City>
) : SharingMspMapSearchable(
  mspConfigProvider,
  application,
  firebaseDatabase,
  mainScheduler,
  computationScheduler,
  ioScheduler,
  mainImmediateDispatcher,
  pointsDetailInteractor,
  searchService,
  locationSource,
  cities,
  areaMapDrawable
) {

  /**
   * Returns a new RootFragment on each call. Callers that need the same instance must keep it
   * themselves.
   */
  override fun content() = RootFragment()

  /**
   * The provider id is the enum constant name, "ScooterSharing". The trip searchable uses the same
   * string.
   */
  override fun providerId() = MspCategoryType.ScooterSharing.name

  override fun mspCategoryType() = MspCategoryType.ScooterSharing


  /**
   * Reset to null in deselectPoint.
   */
  private var selectedVehicle: Point? = null


  override fun deselectPoint(isRemoved: Boolean) {
    // The superclass deselection runs first, and only after it has finished is the local selection
    // cleared.
    super.deselectPoint(isRemoved)
    this.selectedVehicle = null
  }

  /**
   * Map point loading for this category is just the inherited vehicle fetch.
   */
  override fun fetchPointsOnMap() {
    fetchVehicles()
  }
}
