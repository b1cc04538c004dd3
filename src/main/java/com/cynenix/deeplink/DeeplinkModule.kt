/*
 * Routes deeplink URIs to handlers keyed by host, path or tenant-free path, and builds URIs with
 * its own scheme.
 */
package com.cynenix.deeplink

import android.app.Activity
import android.net.Uri

class DeeplinkModule(
    val scheme: String,
    private val tenant: String,
    private val deeplinkHandler: Map<String, DeeplinkHandler>
) {

    fun handleDeeplink(uri: Uri, activity: Activity) {
        // The first matching entry in map iteration order handles the URI; with no match nothing
        // happens.
        deeplinkHandler.entries.firstOrNull {
            (uri.host == it.key ||
                    uri.path == it.key ||
                    uri.tenantGenericPath(tenant) == it.key)
        }?.value?.handle(uri, activity)
    }

    fun canHandleDeeplink(uri: Uri): Boolean {
        // Throws if the URI has no host, or has no path when its host matches no key.
        return deeplinkHandler.containsKey(requireNotNull(uri.host)) ||
                deeplinkHandler.containsKey(requireNotNull(uri.path)) ||
                deeplinkHandler.containsKey(uri.tenantGenericPath(tenant))
    }

    /** Builds a deeplink URI for the provided [host] and [params]. */
    fun buildUri(host: String, vararg params: Pair<String, String>): String {
        return when {
            params.isEmpty() -> {
                scheme + "://" + host
            }
            else -> {
                val paramsString = params.joinToString("&") { it.first + "=" + it.second }
                "$scheme://$host?$paramsString"
            }
        }
    }

}
