/*
 * Plugs the bike-sharing category into the shared sharing-map searchable. Dagger injects it once
 * as a singleton. It hands its configuration provider, Firebase database, schedulers, main
 * dispatcher, points interactor, search and location services, cities and area delegate to
 * SharingMspMapSearchable, which owns the map logic. It supplies only the category hooks below:
 * the content fragment, the provider id, the category type and how points are fetched.
 */
package com.cynenix.bikesharing

import com.meltarel.flavor.injection.SchedulerMain
import com.meltarel.flavor.injection.SchedulerComputation
import com.meltarel.flavor.injection.CoroutineImmediateMainDispatcher
import com.meltarel.flavor.injection.IoDispatcher
import android.app.Application
import com.google.firebase.database.FirebaseDatabase
import com.cynenix.bikesharing.screen.root.BikeSharingRootFragment
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.search.MspCategoryType
import com.cynenix.search.SearchService
import com.cynenix.search.map.city.City
import com.cynenix.sharingmsp.AreaMapDelegate
import com.cynenix.sharingmsp.SharingMspMapSearchable
import com.cynenix.sharingmsp.io.pointdetail.PointsDetailInteractor
import dagger.Lazy
import io.reactivex.Scheduler
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import com.cynenix.injection.qualifiers.SchedulerIo

/**
 * Map searchable for the bike sharing category, showing vehicles and stations on the map.
 */
@Singleton
class BikeSharingMapSearcheable @Inject constructor(
        private val application: Application,
        private val mspConfigProvider: Lazy<MspConfigurationProvider>,
        private val firebaseDatabase: FirebaseDatabase,
        pointsDetailInteractor: PointsDetailInteractor,
        searchService: SearchService,
        locationSource: LocationSource,
        areaMapDrawable: AreaMapDelegate,
        @SchedulerMain private val mainScheduler: Scheduler,
        @SchedulerIo private val ioScheduler: Scheduler,
        @SchedulerComputation private val computationScheduler: Scheduler,
        @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
        @CoroutineImmediateMainDispatcher private val mainImmediateDispatcher: CoroutineDispatcher,
        cities: MutableList<City>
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
     * A new root fragment instance is created on each call.
     */
    override fun content() = BikeSharingRootFragment()

    /**
     * The provider id is the enum constant's name, so it matches the category type returned by
     * mspCategoryType.
     */
    override fun providerId() = MspCategoryType.BikeSharing.name

    override fun mspCategoryType() = MspCategoryType.BikeSharing

    /**
     * Bike sharing loads both vehicles and stations, using the base class's combined fetch.
     */
    override fun fetchPointsOnMap() {
        fetchVehiclesAndStations()
    }
}
