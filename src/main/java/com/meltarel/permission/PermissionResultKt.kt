/*
 * Summarises permission results by state, with a fixed JVM class name for Java callers. On an
 * empty collection allGranted returns true and each any check returns false.
 */
@file:JvmName("PermissionResultKt")

package com.meltarel.permission

fun Collection<PermissionResult>.allGranted(): Boolean =
    all { it.state == PermissionState.GRANTED }

fun Collection<PermissionResult>.anyGranted(): Boolean =
    any { it.state == PermissionState.GRANTED }

fun Collection<PermissionResult>.anyDeniedPermanently(): Boolean =
    any { it.state == PermissionState.DENIED_PERMANENTLY }

fun Collection<PermissionResult>.anyShouldShowRational(): Boolean =
    any { it.state == PermissionState.DENIED_SHOULD_SHOW_RATIONAL }
