/*
 * Contract for requesting permissions and reading their results, either once or as a StateFlow;
 * both reading methods default to the location permissions.
 */
package com.meltarel.permission

import kotlinx.coroutines.flow.StateFlow

interface PermissionManager {

  suspend fun requestPermissions(vararg permissions: String): Set<PermissionResult>

  fun getPermissionStates(vararg permissions: String = locationPermissions): Set<PermissionResult>

  fun permissionStatesFlow(vararg permissions: String = locationPermissions): StateFlow<Set<PermissionResult>>

}
