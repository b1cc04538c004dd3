package com.meltarel.mi

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.Backend

/**
 * The start command (README): with stubs/backend running, launches the launcher activity under
 * Robolectric and drives nothing. It follows the activities the app starts by itself, then prints
 * the visible texts of the screen it reaches and saves a PNG of it (-Dstart.png, target/start.png by
 * default) where Robolectric's native graphics can draw. Skipped unless the system property start
 * is set.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val application: Application = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        assumeTrue(System.getProperty("start") != null)
        Backend.start()
        var activity = launch(application.packageManager.getLaunchIntentForPackage(application.packageName)!!)
        while (true) {
            activity = launch(nextStarted(activity) ?: break)
        }
        val screen = activity.window.decorView
        println("Screen: ${activity.javaClass.name}")
        visibleTexts(screen).forEach(::println)
        try {
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            val png = File(System.getProperty("start.png", "target/start.png"))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("PNG: ${png.absolutePath}")
        } catch (e: Throwable) {
            println("No PNG: native graphics can't draw here ($e)")
        }
    }

    /** Builds the activity the intent names (an alias resolves to its target) and shows it. */
    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity {
        val info = application.packageManager.resolveActivity(intent, 0)?.activityInfo
        val name = info?.targetActivity ?: info?.name ?: intent.component!!.className
        return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
    }

    /** The next activity the app starts by itself, or null when none follows within five seconds. */
    private fun nextStarted(activity: Activity): Intent? {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
