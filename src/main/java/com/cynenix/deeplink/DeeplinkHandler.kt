/*
 * Acts on a deeplink URI matched to it, using the given activity.
 */
package com.cynenix.deeplink

import android.app.Activity
import android.net.Uri

interface DeeplinkHandler {
    fun handle(uri: Uri, activity: Activity)
}
