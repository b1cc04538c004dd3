/*
 * Implements EventTracker on top of the shared Amplitude singleton. setUp configures that instance
 * once: it points it at an analytics host derived from the environment endpoint, routes its HTTP
 * calls through the given OkHttpClient, and attaches the installation ID and device and app user
 * properties. track requires setUp to have run first, otherwise it throws. Each event is
 * serialized to JSON with Moshi and logged under the event's name.
 */
package com.cynenix.amplitude.integration

import android.app.Application
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracker
import com.cynenix.eventtracking.toJson
import com.cynenix.network.Version
import com.cynenix.network.environment.Environment
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.net.URL
import java.util.Locale

class AmplitudeTracking(
    context: Application,
    private val version: Version,
    private val installationId: String,
    private val environment: Environment,
    private val moshi: Moshi,
    private val okHttpClient: OkHttpClient) : EventTracker {
    private val application = context

    private var isSetUp: Boolean = false

    override fun setUp() {
        if (isSetUp) {
            return
        }
        // The flag makes any later call to setUp return at once, so the singleton is configured
        // only once.
        isSetUp = true
        // For example, "api.staging.example.com" yields "staging" below; a host without a dot
        // gives a single label, and the index-1 lookup throws.
        val host = URL(environment.endpoint).host
        // The analytics host is derived from the second label of the environment endpoint's host
        val serverUrl = "https://analytics-api.${host.split('.')[1]}.meltarel.com/v1/events"
        // Passing a call factory makes Amplitude send its uploads through the injected
        // OkHttpClient.
        val amplitude = Amplitude.getInstance().initialize(
            application,
            "ApiKey",
            null,
            "Android",
            false,
            { request: Request -> okHttpClient.newCall(request) }).setServerUrl(serverUrl)
        amplitude.setDeviceId(installationId)
            .trackSessionEvents(false)
            .enableForegroundTracking(application)
            .identify(setUserProperties(application, version))
    }

    private fun setUserProperties(
        application: Application,
        version: Version
    ): Identify {
        val displayMetrics = DisplayMetrics()
        val windowManager = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // getRealMetrics reports the full display size, including areas used by system bars.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        val screenHeight = displayMetrics.heightPixels.toFloat()
        val screenWidth = displayMetrics.widthPixels.toFloat()
        val density = displayMetrics.density
        // Pixels divided by density give dp, truncated by toInt; for example, 1080 px at density
        // 2.625 gives 411.
        val dpScreenHeight = (screenHeight / density).toInt()
        val dpScreenWidth = (screenWidth / density).toInt()
        return Identify()
            .set("Full Version", "${version.version}-${version.versionCode}")
            .set("Pixel Size", "${displayMetrics.widthPixels} x ${displayMetrics.heightPixels}")
            .set("Viewport", "$dpScreenWidth x $dpScreenHeight")
            .set("AppID", version.appId)
            .set("UI Language", Locale.getDefault().displayLanguage)
            .set("BuildCommit", "ce1a4c2")
    }

    override fun track(event: Event<*>) {
        if (!isSetUp) throw IllegalStateException("AmplitudeTracking must be set up before tracking")
        // toJson yields a JSON string, which is parsed into the JSONObject Amplitude expects as
        // event properties.
        Amplitude.getInstance().logEvent(event.name, JSONObject(event.toJson(moshi)))
    }

    companion object
}
