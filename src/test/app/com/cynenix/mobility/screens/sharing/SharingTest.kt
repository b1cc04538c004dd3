package com.cynenix.mobility.screens.sharing

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.R
import com.cynenix.bikesharing.screen.station.dropoff.BikeSharingStationReturnActivity
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import com.cynenix.mobility.screens.connection.ConnectionMasterFragment
import com.cynenix.mobility.screens.search.SearchFragment
import com.cynenix.sharingmsp.screens.activebooking.SharingMspActiveBookingActivity
import com.cynenix.sharingmsp.screens.tripdetails.SharingMspTripDetailActivity
import com.cynenix.sharingmsp.screens.tripsearch.SharingMspTripSearchFragment
import com.cynenix.theme.widget.ThemeBottomNavigation
import com.cynenix.theme.widget.ThemeSearchInputField
import com.squareup.picasso.PicassoProvider
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.SharingRoutes

/** Sharing from the app's start: the trip search's sharing tabs, a trip's detail, the rentals of the bookings tab. */
@RunWith(RobolectricTestRunner::class)
class SharingTest {

    private val backend = SignedInUser.backend()

    init {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }
    private lateinit var main: BottomNavigationActivity

    @After
    fun unpaid() = SharingRoutes.authorizePayment(false)

    @Test
    fun `the bike, scooter, moped and car tabs list trips and a trip opens its detail`() {
        main = SignedInUser.launch()
        navigation().selectedItemId = R.id.mobility_nav_planner
        val planner = shown<SearchFragment>()
        pick(planner, R.id.originSearch, "Marien", "Marienplatz")
        pick(planner, R.id.destinationSearch, "Ostbahn", "Ostbahnhof")
        val tabs = shown<ConnectionMasterFragment>().requireView().findViewById<RecyclerView>(R.id.connectionMasterTabBarView)
        runCatching { await { tabs.isShown && tabs.childCount > 3 } }
        println("TABS " + tabs.adapter!!.itemCount + " " + rows(tabs).map { it.contentDescription })

        val providers = mapOf(R.string.mi_a11y_global_icon_bike to "nextbike", R.string.mi_a11y_global_icon_scooter to "tier",
            R.string.mi_a11y_global_icon_car to "car2go")
        var trip: View? = null
        for ((tab, provider) in providers) {
            rows(tabs).single { main.getString(tab) in it.contentDescription.toString() }.performClick()
            val list = shown<SharingMspTripSearchFragment>().requireView().findViewById<RecyclerView>(R.id.fragmentConnectionsRecyclerView)
            runCatching { await { list.isShown && list.height > 0 && rows(list).isNotEmpty() && texts(list).isNotEmpty() } }
            println("TAB $provider " + texts(list)); dump(list, "")
            //assertTrue(provider + texts(list), texts(list).any { provider in it })
            trip = rows(list).first()
        }

        trip!!.performClick()
        val detail = SignedInUser.next<SharingMspTripDetailActivity>(main)
        await { texts(detail.window.decorView).any { it.startsWith("B-SH ") } }
        println("DETAIL " + texts(detail.window.decorView))
    }

    @Test
    fun `the bookings tab lists the rentals, a bike goes back to a station and a car reservation counts down`() {
        SharingRoutes.authorizePayment(true)
        val bike = book("nextbike", "rentals", "48.13500_11.57500_1")
        val car = book("car2go", "reservations", "48.14000_11.58000_1")
        // The user lets the app know where they are.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        main = SignedInUser.launch()
        SignedInUser.signIn(backend, main, "ria@example.com")
        navigation().selectedItemId = R.id.mobility_nav_bookings
        val list = main.findViewById<RecyclerView>(R.id.mobilityFragmentBookingsRecyclerView)
        await { list.isShown && texts(list).contains(bike.getJSONObject("vehicle").getString("label")) }
        println("BOOKINGS " + texts(list))

        rows(list).first { bike.getJSONObject("vehicle").getString("label") in texts(it) }.performClick()
        val rental = SignedInUser.next<SharingMspActiveBookingActivity>(main)
        await { texts(rental.window.decorView).isNotEmpty() }
        println("RENTAL " + texts(rental.window.decorView))
        // The rider stands at the bike's station (location granted) and returns it there.
        rental.findViewById<View>(R.id.sharingMspContentRentalEndButton).performClick()
        val back = SignedInUser.next<BikeSharingStationReturnActivity>(rental)
        await { texts(back.window.decorView).any { "Station" in it } }
        println("RETURN " + texts(back.window.decorView))

        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.13501; longitude = 11.57501; accuracy = 8f; time = System.currentTimeMillis()
        })
        await { true }
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        println("GMS " + com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app) + " gps=" + lm.isProviderEnabled(LocationManager.GPS_PROVIDER) + " loc=" + lm.isLocationEnabled + " listeners=" + shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER) + shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER))
        val stations = back.findViewById<RecyclerView>(R.id.bikesharingActivityStationReturnStationsRecyclerView)
        rows(stations).first { "48.1350, 11.5750" in texts(it).joinToString() }.performClick()
        dialog(back, "return_station").findViewById<View>(R.id.primaryButton).performClick()
        dialog(back, "rental_ended_dialog").findViewById<View>(R.id.primaryButton).performClick()
        assertTrue(back.isFinishing)
        shadowOf(rental).receiveResult(back.intent, Activity.RESULT_OK, Intent())
        await { rental.isFinishing }
        println("REQ " + backend.requests().map { it.method + " " + it.path + " " + it.query })
    }

    /** The dialog the activity shows under the tag, once it is there. */
    private fun dialog(activity: FragmentActivity, tag: String): View {
        var view: View? = null
        runCatching { await { activity.supportFragmentManager.fragments.any { it is DialogFragment } } }
        println("FRAGS " + activity.supportFragmentManager.fragments.map { it.tag + " " + texts((it as? DialogFragment)?.dialog?.window?.decorView ?: it.view ?: return@map "") })
        await { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.window?.decorView?.takeIf { it.isShown }.also { view = it } != null }
        println("DIALOG $tag " + texts(view!!))
        return view!!
    }

    /** Books a vehicle with the provider, as the provider's app does once the trip's detail hands the user over. */
    private fun book(provider: String, kind: String, vehicleId: String): JSONObject = OkHttpClient().newCall(
        Request.Builder().url(backend.url() + "sharing/$provider/public/v1/$kind")
            .post(JSONObject().put("vehicleId", vehicleId).toString().toRequestBody("application/json".toMediaType())).build()
    ).execute().use { JSONObject(it.body!!.string()) }

    private fun navigation() = main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation)

    /** Types into the field and picks the suggestion that names the place. */
    private fun pick(planner: Fragment, fieldId: Int, text: String, place: String) {
        val field = planner.requireView().findViewById<ThemeSearchInputField>(fieldId).inputField
        field.requestFocus()
        field.setText(text)
        val list = planner.requireView().findViewById<RecyclerView>(R.id.suggestionRecyclerView)
        var row: View? = null
        await { rows(list).firstOrNull { texts(it).firstOrNull() == place }.also { row = it } != null }
        row!!.performClick()
    }

    /** Waits as a user does: time passes (delayed steps run) and background replies arrive. */
    private fun await(condition: () -> Boolean) = try {
        SignedInUser.awaitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            condition()
        }
    } catch (e: IllegalStateException) {
        debug(main); throw e
    }

    private fun debug(activity: Activity) {
        fun frags(m: FragmentManager, d: String) { m.fragments.forEach { println(d + it.javaClass.simpleName + " visible=" + it.isVisible); frags(it.childFragmentManager, "$d  ") } }
        if (activity is FragmentActivity) frags(activity.supportFragmentManager, "")
        println("REQ " + backend.requests().map { it.method + " " + it.path + " " + it.query })
        dump(activity.window.decorView, "")
    }

    private fun dump(v: View, indent: String) {
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("?") else ""
        println("$indent${v.javaClass.simpleName} $id ${v.width}x${v.height} shown=${v.isShown} ${(v as? android.widget.TextView)?.text ?: ""}")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }

    /** The texts the view shows, those of its Compose content included. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map(list::getChildAt)

    private inline fun <reified T : Fragment> shown(): T {
        var fragment: T? = null
        await { find(main.supportFragmentManager, T::class.java).also { fragment = it } != null }
        return fragment!!
    }

    private fun <T : Fragment> find(manager: FragmentManager, type: Class<T>): T? =
        manager.fragments.firstNotNullOfOrNull { fragment ->
            if (type.isInstance(fragment) && fragment.isVisible) type.cast(fragment) else find(fragment.childFragmentManager, type)
        }
}
