/*
 * Checks that formattedDuration turns a minute count given as a string into localized hours and
 * minutes text.
 */
package com.cynenix.search

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExtentionsTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    @Test
    fun `trip durations are written in hours and minutes`() {
        // 135 minutes is 2 hours and 15 minutes; below 60 the hour part is left out.
        assertEquals("2 h 15 min", formattedDuration(application, "135"))
        assertEquals("45 min", formattedDuration(application, "45"))
    }
}
