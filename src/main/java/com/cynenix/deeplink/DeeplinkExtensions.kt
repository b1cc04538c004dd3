/*
 * Reduces tenant-prefixed deeplink paths to their tenant-independent remainder; other paths pass
 * through unchanged.
 */
package com.cynenix.deeplink

import android.net.Uri

fun Uri.tenantGenericPath(tenant: String): String? {
    return path
        ?.let {
            if (host == "deeplink" &&
                it.startsWith("/$tenant", true)
            ) {
                // Tenant "acme": "/acme/orders" becomes "/orders".
                it.split(tenant, ignoreCase = true).getOrNull(1)
            } else {
                it
            }
        } ?: path
}
