/*
 * Links a plan key and etag to a local file and a download; downloadId and the URI string fall
 * back to their defaults when the JSON omits them.
 */
package com.meltarel.publictransport.model.networkplan

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkPlanDownloadCacheModel(
        val key: String,
        val etag: String,
        val fileName: String,
        val downloadId: Long = -1,
        val downloadLocalUriString: String = "")
