/*
 * Checks that PermissionManagerImpl reports permission states through the activity that is current
 * when it is asked. The manager's onCreated runs first, then a FragmentActivity is built and set
 * up. Only after that is one location permission granted and another denied on the shadow
 * application. The resulting list is checked per permission and through the anyGranted and
 * allGranted helpers.
 */
package com.meltarel.permission

import android.Manifest
import android.app.Application
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionManagerImplTest {

    @Test
    fun `the helper reports a granted and a denied location permission of the current activity`() {
        val application = RuntimeEnvironment.getApplication()
        val manager = PermissionManagerImpl(application)
        // onCreated runs before the activity is built, so the activity's creation happens after
        // it.
        manager.onCreated()
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Granting and denying on the shadow application sets what the permission checks return
        // from now on.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(application).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)

        val results = manager.getPermissionStates()
        val states = results.associate { it.permission to it.state }

        assertEquals(PermissionState.GRANTED, states[Manifest.permission.ACCESS_FINE_LOCATION])
        // A denied permission comes back as REQUEST_REQUIRED, not as a separate denied state.
        assertEquals(PermissionState.REQUEST_REQUIRED, states[Manifest.permission.ACCESS_COARSE_LOCATION])
        // One of the two is granted, so anyGranted is true while allGranted is false.
        assertTrue(results.anyGranted())
        assertFalse(results.allGranted())
    }
}
