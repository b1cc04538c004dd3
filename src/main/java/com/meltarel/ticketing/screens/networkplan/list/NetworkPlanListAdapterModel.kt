/*
 * Holds one network plan row for the list adapter: its key, asset and thumbnail URLs, texts, ETag,
 * file name and download state.
 */
package com.meltarel.ticketing.screens.networkplan.list

data class NetworkPlanListAdapterModel(
    val key: String,
    val thumbnailUrl: String,
    val assetUrl: String,
    val title: String,
    val description: String,
    val eTag: String,
    val fileName: String,
    val state: NetworkPlanListItemState,
) {
    /**
     * Declared in the class body, so the data class equals, hashCode and copy ignore it, and only
     * this class can assign it.
     */
    var downloadId: Long? = null
        private set
}
