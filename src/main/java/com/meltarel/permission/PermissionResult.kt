/*
 * Pairs one permission name with its resolved state; equality compares both.
 */
package com.meltarel.permission

data class PermissionResult(
    val permission: String,
    val state: PermissionState,
)
