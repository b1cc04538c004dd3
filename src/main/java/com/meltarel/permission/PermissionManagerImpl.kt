/*
 * Wraps the KPermissions library in suspend and StateFlow form, with the last created or resumed
 * FragmentActivity as host. Activity callbacks, registered in onCreated, keep that activity behind
 * a weak reference, and each request or status check fails if none is held. requestPermissions
 * suspends until the library reports statuses, maps them to PermissionState, pushes them into
 * every cached flow and tracks a location consent event. permissionStatesFlow shares one flow per
 * distinct permission set.
 */
package com.meltarel.permission

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.builder.PermissionRequestBuilder
import com.fondesa.kpermissions.extension.checkPermissionsStatus
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.isGranted
import com.fondesa.kpermissions.isRequestRequired
import com.fondesa.kpermissions.shouldShowRationale
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.lifecycle.ActivityLifecycleCallbacksStub
import com.cynenix.lifecycle.ApplicationLifecycleCallback
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.LocationConsentConfirmProperties
import unnamed.LocationConsentDeclineProperties

@Singleton
internal class PermissionManagerImpl @Inject constructor(
    private val application: Application,
) : PermissionManager, ApplicationLifecycleCallback, ActivityLifecycleCallbacksStub {

    /**
     * Weak so a finished activity can still be collected; set on create, pre-resume and resume, so
     * it normally points at the foreground activity.
     */
    internal var currentActivity: Reference<FragmentActivity> = WeakReference(null)
        private set

    /**
     * Keyed by flowMapKey; existing flows get new values from notifyPermissionFlows instead of
     * being replaced.
     */
    private val permissionStatesFlows = ConcurrentHashMap<String, MutableStateFlow<Set<PermissionResult>>>()

    override fun launched() {}

    /**
     * Must run before any request or status check, or currentActivity stays empty and
     * requireNotNull throws.
     */
    override fun onCreated() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentActivity) {
            currentActivity = WeakReference(activity)
        }
    }

    override fun onActivityPreResumed(activity: Activity) {
        if (activity is FragmentActivity) {
            currentActivity = WeakReference(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is FragmentActivity) {
            currentActivity = WeakReference(activity)
        }
    }

    /**
     * Clears only when the destroyed activity is the held one, so a background activity dying
     * after a newer one resumed leaves the newer reference intact.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity.get() == activity) {
            currentActivity = WeakReference(null)
        }
    }

    /**
     * Flows and tracking run only after the request completes; if the call is cancelled, neither
     * happens.
     */
    override suspend fun requestPermissions(permissions: Array<out String>): Set<PermissionResult> {
        require(permissions.isNotEmpty()) { "You must request at least one permission." }
        return requestPermissionsImpl(*permissions)
            .toPermissionResult()
            .also { permissionResultSet ->
                notifyPermissionFlows(permissionResultSet)

                checkAndTrackPermissionRequestEvent(permissionResultSet)
            }
    }

    override fun getPermissionStates(vararg permissions: String): Set<PermissionResult> {
        require(permissions.isNotEmpty()) { "You must request at least one permission." }
        // Throws IllegalArgumentException when no FragmentActivity is held, for example before the
        // first one is created.
        val activity = requireNotNull(currentActivity.get())
        return getPermissionStatesImpl(
            activity,
            permissions
        )
    }

    override fun permissionStatesFlow(vararg permissions: String): StateFlow<Set<PermissionResult>> {
        require(permissions.isNotEmpty()) {
            "You must provide at least one permission to observe it."
        }
        return permissionStatesFlows.getOrCreateFlow(*permissions)
    }

    private suspend fun requestPermissionsImpl(vararg permissions: String): Set<PermissionStatus> =
        suspendCancellableCoroutine { continuation ->
            val activity = requireNotNull(currentActivity.get())
            val request = permissionRequestBuilderImpl(activity, permissions).build()
            // Resuming the continuation with the reported statuses is what lets the suspended
            // caller continue.
            request.addListener {
                continuation.resume(it.toSet())
            }
            request.send()
        }

    private fun MutableMap<String, MutableStateFlow<Set<PermissionResult>>>.getOrCreateFlow(vararg permissions: String): MutableStateFlow<Set<PermissionResult>> {
        // Order does not matter: (b, a) and (a, b) share key "a,b" and the same flow. A new flow
        // is seeded from getPermissionStates, so it also needs a held activity.
        return getOrPut(permissions.flowMapKey()) {
            MutableStateFlow(getPermissionStates(*permissions))
        }
    }

    private fun notifyPermissionFlows(permissionResults: Set<PermissionResult>) {
        val updatedPermissions = permissionResults.associateBy { it.permission }
        // Only entries whose permission has a new result are swapped: a flow on {a, b} given
        // results {b, c} keeps a, replaces b and ignores c. Flows with no overlap get an equal
        // set, which StateFlow does not re-emit.
        permissionStatesFlows.values.forEach { flow ->
            val updatedStates = flow.value.mapTo(mutableListOf()) { currentState ->
                when (currentState.permission) {
                    in updatedPermissions.keys -> updatedPermissions.getValue(currentState.permission)
                    else -> currentState
                }
            }
            flow.value = updatedStates.toSet()
        }
    }

    private fun checkAndTrackPermissionRequestEvent(permissionResults: Set<PermissionResult>) {
        // Only the first matching location permission decides, so a request tracks at most one
        // event, and any non-granted state counts as a decline.
        val locationConsentPermissionResult =
            permissionResults.firstOrNull { permissionResult -> permissionResult.permission in locationPermissions }
        if (locationConsentPermissionResult != null) {
            EventTracking.trackEvent(
                if (locationConsentPermissionResult.state == PermissionState.GRANTED)
                    Event(LocationConsentConfirmProperties())
                else
                    Event(LocationConsentDeclineProperties())
            )
        }
    }

    companion object {

        private fun Set<PermissionStatus>.toPermissionResult(): Set<PermissionResult> {
            return this.map { PermissionResult(permission = it.permission, state = it.toPermissionState()) }.toSet()
        }

        private fun Array<out String>.flowMapKey(): String {
            // For example, ["b", "a"] becomes "a,b".
            return sorted().joinToString(separator = ",")
        }

        private fun PermissionStatus.toPermissionState(): PermissionState {
            // Check order matters: granted wins, then rationale, then request-required; anything
            // left is treated as permanently denied.
            return when {
                isGranted() -> PermissionState.GRANTED
                shouldShowRationale() -> PermissionState.DENIED_SHOULD_SHOW_RATIONAL
                isRequestRequired() -> PermissionState.REQUEST_REQUIRED
                else -> PermissionState.DENIED_PERMANENTLY
            }
        }

        @VisibleForTesting
        internal fun permissionRequestBuilderImpl(activity: FragmentActivity, permissions: Array<out String>): PermissionRequestBuilder {
            // The builder takes the first permission apart from the rest, so [a, b, c] passes a
            // plus [b, c]; an empty array would throw in first(), which callers prevent with
            // require.
            return when (permissions.size) {
                1 -> activity.permissionsBuilder(permissions.first())
                else -> activity.permissionsBuilder(permissions.first(), *permissions.slice(1..permissions.lastIndex).toTypedArray())
            }
        }

        @VisibleForTesting
        internal fun getPermissionStatesImpl(activity: FragmentActivity, permissions: Array<out String>): Set<PermissionResult> {
            // Same first-plus-rest split as the request builder.
            val result = when (permissions.size) {
                1 -> activity.checkPermissionsStatus(permissions.first())
                else -> activity.checkPermissionsStatus(
                    permissions.first(),
                    *permissions.slice(1..permissions.lastIndex).toTypedArray()
                )
            }
            return result.toSet().toPermissionResult()
        }
    }

}
