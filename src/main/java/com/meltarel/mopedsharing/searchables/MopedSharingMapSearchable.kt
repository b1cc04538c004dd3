/*
 * Binds the generic sharing map search to the moped-sharing category. Nearly every injected
 * dependency is forwarded to SharingMspMapSearchable, which holds the shared map behaviour. This
 * subclass only supplies the category identity, the fragment shown as content and what to load
 * onto the map. Being a singleton, one instance is shared by everything that injects it. That
 * includes its selectedPointDetail state, which the content viewmodel reads when the rent button
 * is tapped.
 */
package com.meltarel.mopedsharing.searchables

import com.meltarel.flavor.injection.SchedulerMain
import com.meltarel.flavor.injection.SchedulerComputation
import com.meltarel.flavor.injection.CoroutineImmediateMainDispatcher
import com.meltarel.flavor.injection.IoDispatcher
import android.app.Application

import androidx.fragment.app.Fragment

import com.google.firebase.database.FirebaseDatabase
import com.meltarel.mopedsharing.screens.MopedSharingRootFragment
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

@Singleton
class MopedSharingMapSearchable @Inject constructor(
        private val mspConfigProvider: Lazy<MspConfigurationProvider>,
        private val application: Application,
        private val firebaseDatabase: FirebaseDatabase,
        @SchedulerMain private val mainScheduler: Scheduler,
        @SchedulerComputation private val computationScheduler: Scheduler,
        @SchedulerIo private val ioScheduler: Scheduler,
        @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
        @CoroutineImmediateMainDispatcher private val mainImmediateDispatcher: CoroutineDispatcher,
        pointsDetailInteractor: PointsDetailInteractor,
        cities: List<City>,
        locationSource: LocationSource,
        searchService: SearchService,
        areaMapDrawable: AreaMapDelegate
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
        areaMapDrawable) {

    /**
     * The id is the enum constant's name, so it always agrees with mspCategoryType(); renaming the
     * constant changes the id.
     */
    override fun providerId(): String = MspCategoryType.MopedSharing.name

    override fun mspCategoryType(): MspCategoryType = MspCategoryType.MopedSharing

    /**
     * Each call builds a new root fragment instance.
     */
    override fun content(): Fragment = MopedSharingRootFragment()

    /**
     * For this category, map points are loaded through the base class's fetchVehicles.
     */
    override fun fetchPointsOnMap() {
        fetchVehicles()
    }
}
