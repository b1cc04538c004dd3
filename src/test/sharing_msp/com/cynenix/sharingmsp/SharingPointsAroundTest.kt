/*
 * A Robolectric test that starts the stub backend and has Firebase Database use it as its
 * emulator. It then asks the GeoFire station and vehicle sources of one bike-sharing provider for
 * the points around a fixed centre. collect turns each source's stream of Entry<Point> into a
 * list, running main-looper tasks until entries arrive. metres measures each entry's distance from
 * the centre, so the test can check that every point lies inside the widened area and carries the
 * expected provider data.
 */
package com.cynenix.sharingmsp

import android.app.Application
import android.os.Looper
import com.cynenix.data.Location
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.msp.configuration.MspIconUrl
import com.cynenix.msp.injection.MspFirebaseConfiguration
import com.cynenix.network.environment.Environment
import com.cynenix.search.Entry
import com.cynenix.search.MspCategoryType
import com.cynenix.search.map.MapArea
import com.cynenix.search.model.Point
import com.cynenix.sharingmsp.injection.SharingMspModule
import com.cynenix.sharingmsp.model.firebase.StationPoint
import com.cynenix.sharingmsp.model.firebase.VehiclePoint
import com.cynenix.sharingmsp.model.firebase.getGeoFireStationsForConfig
import com.cynenix.sharingmsp.model.firebase.getGeoFireVehicleForConfig
import com.google.firebase.database.FirebaseDatabase
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend
import kotlin.math.cos
import kotlin.math.sqrt

/** The map's sharing points: each provider's stations and vehicles around the area the map shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharingPointsAroundTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * Backend.start returns the one server per JVM. The emulator host property is set to loopback
     * and Backend.PORT (18080 unless the backend.port property says otherwise) before
     * provideFirebaseDatabase builds the database.
     */
    private val database = Backend.start().let {
        System.setProperty(FirebaseDatabase.EMULATOR_HOST, "127.0.0.1:${Backend.PORT}")
        SharingMspModule.provideFirebaseDatabase(
            application,
            Environment("Local", it.url()),
            MspFirebaseConfiguration("debug-app", "production-app", "key")
        )
    }
    /**
     * The id "nextbike" is the provider asserted on every station below.
     */
    private val config = MspConfiguration("nextbike", MspCategoryType.BikeSharing, "Nextbike", MspIconUrl("", ""))
    private val center = Location(52.5200, 13.4050)

    @Test
    fun `stations and vehicles within the map area are shown, each with its provider`() {
        // Observable.just emits this single area and completes, so each source gets one area to
        // query.
        val area = Observable.just(MapArea(center, 600.0))
        val stations = collect(database.getGeoFireStationsForConfig(config).getOrUpdateData(area))
        val vehicles = collect(database.getGeoFireVehicleForConfig(config).getOrUpdateData(area))

        // Both lists must be non-empty, or the loop below would pass without checking anything.
        assertTrue(stations.isNotEmpty() && vehicles.isNotEmpty())
        // The area is widened by 30 percent: 600 m shows what lies within 780 m.
        for (entry in stations + vehicles) {
            assertEquals(0, entry.action)
            assertTrue(metres(entry.item.location) <= 780.0)
        }
        // The cast to StationPoint throws if a station source emits another kind of point.
        stations.map { it.item as StationPoint }.forEach {
            assertEquals("nextbike", it.provider)
            assertEquals(2, it.firebaseStationModel.availableVehicles)
        }
        vehicles.map { it.item as VehiclePoint }.forEach { assertTrue(it.id.endsWith("_1")) }
    }

    /**
     * Stops at the first check that finds any entry, so it returns whatever arrived up to then,
     * not necessarily every entry the source would emit. After 5000 ms with nothing it returns an
     * empty list, which fails the assertion at 57.
     */
    private fun collect(points: Observable<Entry<Point>>): List<Entry<Point>> {
        val entries = mutableListOf<Entry<Point>>()
        val subscription = points.subscribe { entries += it }
        val until = System.currentTimeMillis() + 5000
        while (entries.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            // Idling the main looper runs the tasks posted to it; without this, results delivered
            // on the main thread never reach the list.
            shadowOf(Looper.getMainLooper()).idle()
        }
        subscription.dispose()
        return entries
    }

    /**
     * A flat-earth approximation, close enough at these distances. A degree of latitude is taken
     * as 111,195 m. A degree of longitude is shrunk by cos(latitude), about 0.609 at 52.52°, so
     * 0.005° north is about 556 m and 0.005° east about 338 m.
     */
    private fun metres(at: Location): Double {
        val north = (at.latitude - center.latitude) * 111_195
        val east = (at.longitude - center.longitude) * 111_195 * cos(Math.toRadians(center.latitude))
        return sqrt(north * north + east * east)
    }
}
