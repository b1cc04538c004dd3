/*
 * Drives the shared LocationSource and GpsStatusChanges with fixes and location switch changes
 * simulated through Robolectric's LocationManager shadow. A simulated change reaches listeners
 * only once the main looper is idled, so each change is followed by an idle before results are
 * read.
 */
package com.cynenix.mapabstraction

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationSourceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Reports a GPS fix at the given latitude with a fixed longitude and runs pending main-thread
     * work so listeners see it before the call returns.
     */
    private fun report(latitude: Double) {
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            longitude = 13.4
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `reports device locations while listened to`() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // LocationSource is fetched by an indexed get on the application rather than constructed.
        val source = LocationSource[app]
        val received = mutableListOf<Double>()
        val listener: (Location) -> Unit = { received += it.latitude }
        val next = mutableListOf<Double>()

        source.addListener(listener)
        // onNextLocation fires once: next ends with only 52.5 although 52.6 follows.
        source.onNextLocation { next += it.latitude }
        report(52.5)
        report(52.6)
        source.removeListener(listener)
        // With the listener removed, 52.7 reaches neither list and lastLocation stays at 52.6.
        report(52.7)

        assertEquals(listOf(52.5, 52.6), received)
        assertEquals(listOf(52.5), next)
        assertEquals(52.6, source.lastLocation!!.latitude, 0.0)
    }

    @Test
    fun `reports the location switch as it changes`() {
        shadowOf(locationManager).setLocationEnabled(true)
        val values = mutableListOf<Boolean>()
        // The unconfined dispatcher starts collecting at once on this thread, so the current state
        // is collected before the switch is turned off.
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            GpsStatusChanges(app).statusChanges.collect { values += it }
        }

        shadowOf(locationManager).setLocationEnabled(false)
        shadowOf(Looper.getMainLooper()).idle()
        job.cancel()

        // distinct drops repeats, so the check fixes only the order of values: on first, then off.
        assertEquals(listOf(true, false), values.distinct())
    }
}
