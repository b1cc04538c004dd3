/*
 * Checks how DeeplinkModule routes URIs of its scheme to handlers keyed either by host or by a
 * path after a tenant segment, and how it builds URIs of that scheme. The handlers only append
 * their name to a shared list, so the order of that list shows which links reached which handler.
 */
package com.cynenix.deeplink

import android.app.Activity
import android.app.Application
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeeplinkModuleTest {

    private val handled = mutableListOf<String>()
    private fun handler(name: String) = object : DeeplinkHandler {
        override fun handle(uri: Uri, activity: Activity) {
            handled += name
        }
    }
    /**
     * The key with a leading slash is matched against the path after the deeplink host and tenant;
     * the other key is matched as the host.
     */
    private val module = DeeplinkModule(
        "mobility-inside-acme",
        "acme",
        mapOf("app_discontinued_host" to handler("discontinued"), "/tickets" to handler("tickets"))
    )

    @Test
    fun linksGoToTheHandlerOfTheirHostOrTenantPath() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val discontinued = Uri.parse(module.buildUri("app_discontinued_host"))
        assertEquals("mobility-inside-acme://app_discontinued_host", discontinued.toString())
        module.handleDeeplink(discontinued, activity)
        // The tenant is written ACME here and acme in the canHandleDeeplink check below, and both
        // are accepted.
        module.handleDeeplink(Uri.parse("mobility-inside-acme://deeplink/ACME/tickets"), activity)
        // A host with no handler reaches no handler and throws nothing.
        module.handleDeeplink(Uri.parse("mobility-inside-acme://other/path"), activity)

        assertEquals(listOf("discontinued", "tickets"), handled)
        assertTrue(module.canHandleDeeplink(Uri.parse("mobility-inside-acme://deeplink/acme/tickets")))
        assertFalse(module.canHandleDeeplink(Uri.parse("mobility-inside-acme://other/path")))
        // Query pairs are appended in the order given, joined with an ampersand.
        assertEquals("mobility-inside-acme://search?a=1&b=2", module.buildUri("search", "a" to "1", "b" to "2"))
    }
}
