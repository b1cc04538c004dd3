package com.cynenix.mobility.screens.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.cynenix.R
import com.cynenix.mobility.screens.SignedInUser
import com.cynenix.mobility.screens.main.bottomnavigation.BottomNavigationActivity
import com.cynenix.mobility.screens.main.onboarding.OnboardingActivity
import com.cynenix.theme.widget.ThemeBottomNavigation
import com.google.android.gms.common.GoogleApiAvailability
import com.meltarel.integration.consentmanager.model.ConsentState
import com.meltarel.integration.consentmanager.model.ConsentType
import com.meltarel.mi.MiApplication
import net.norrorel.sdk.CMPConsentTool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.Backend
import java.time.Duration

/** The app's start from its launcher: consent, onboarding once, then the main screen's tabs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    private val application = RuntimeEnvironment.getApplication() as MiApplication

    init {
        Backend.start()
        // Play services reads the manifest's version once per process. Read it while this app is
        // installed, before Amplitude's device info reads it from its own thread, which may run on
        // into the teardown of a test, when the answer is "missing" and stays so.
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application)
    }

    @After
    fun acceptAgain() {
        CMPConsentTool.userAccepts = true
    }

    @Test
    fun `a first start goes through consent and onboarding to the main screen's tabs`() {
        val onboarding = launch(next(launch(launcher()).get().also { SignedInUser.checkScreen(it) }))
        assertEquals(OnboardingActivity::class.java, onboarding.get().javaClass)

        // The go button takes no click within a second of the device's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        SignedInUser.checkScreen(onboarding.get())
        val go = onboarding.get().findViewById<TextView>(R.id.goButton)
        assertEquals("Let's go", go.text.toString())
        SignedInUser.tapOnScreen(go)
        val main = launch(next(onboarding.get())).get()

        assertTrue(main is BottomNavigationActivity)
        val tabs = main.findViewById<ThemeBottomNavigation>(R.id.bottomNavigation).menu
        val shown = (0 until tabs.size()).map { tabs.getItem(it) }.filter { it.isVisible }.map { it.title.toString() }
        val always = listOf(R.string.mobility_tabbar_planner_title, R.string.mobility_tabbar_tickets_title, R.string.mobility_tabbar_account_title)
        assertTrue(shown.toString(), shown.containsAll(always.map(application::getString)))
    }

    @Test
    fun `a denied consent is kept and closes the splash, the next start asks again and keeps an acceptance`() {
        CMPConsentTool.userAccepts = false
        val denied = launch(launcher()).get()
        idleUntil { denied.isFinishing }
        assertNull(shadowOf(denied).nextStartedActivity)
        assertEquals(ConsentState.Denied, application.consentManager.retrieveConsentState(ConsentType.Tracking))

        CMPConsentTool.userAccepts = true
        val accepted = launch(launcher()).get()
        assertEquals(OnboardingActivity::class.java.name, target(next(accepted)))
        assertEquals(ConsentState.Granted, application.consentManager.retrieveConsentState(ConsentType.Tracking))
    }

    @Test
    fun `onboarding is shown once, a second start goes straight to the main screen`() {
        val onboarding = launch(next(launch(launcher()).get()))
        assertEquals(OnboardingActivity::class.java, onboarding.get().javaClass)
        // The user leaves the app during onboarding.
        onboarding.pause().stop().destroy()

        val second = next(launch(launcher()).get())
        assertEquals(BottomNavigationActivity::class.java.name, target(second))
    }

    private fun launcher(): Intent = application.packageManager.getLaunchIntentForPackage(application.packageName)!!

    /** The activity the intent names (an alias resolves to its target). */
    private fun target(intent: Intent): String {
        val info = application.packageManager.resolveActivity(intent, 0)?.activityInfo
        return info?.targetActivity ?: info?.name ?: intent.component!!.className
    }

    /** Builds and shows the activity the intent names. */
    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(target(intent)) as Class<Activity>, intent).setup()

    /** The activity the app starts next by itself. */
    private fun next(activity: Activity): Intent {
        var started: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivity.also { started = it } != null }
        return started!!
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
