/*
 * Calls PackageManager's activity query and service resolution with a long flag on any API level:
 * API 33 (TIRAMISU) and up take ResolveInfoFlags, while older levels take the int overloads.
 */
@file:JvmName("PackageManagerExtensionsKt")

package com.cynenix.extension

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

@Suppress("DEPRECATION", "INLINE_FROM_HIGHER_PLATFORM")
fun PackageManager.requestIntentActivities(intent: Intent, flag: Long): List<ResolveInfo> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flag))
        } else {
            // Older overloads accept only int, so the long flag is narrowed with toInt(), which
            // keeps its low 32 bits.
            queryIntentActivities(intent, flag.toInt())

        }

@Suppress("DEPRECATION", "INLINE_FROM_HIGHER_PLATFORM")
fun PackageManager.requestService(intent: Intent, flag: Long): ResolveInfo? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            resolveService(intent, PackageManager.ResolveInfoFlags.of(flag))
        } else {
            resolveService(intent, flag.toInt())
        }
