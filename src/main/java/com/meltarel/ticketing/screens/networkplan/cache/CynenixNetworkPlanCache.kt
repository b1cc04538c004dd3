/*
 * Implements NetworkPlanCache over a KeyValueStore, saving plan responses and download-state
 * models as JSON strings produced by Moshi. Each caller key is joined with a type-specific prefix,
 * so a plan response and a download state stored under the same caller key never overwrite each
 * other. Writes return the store's Completable, and reads map the stored string back through the
 * matching Moshi adapter.
 */
package com.meltarel.ticketing.screens.networkplan.cache

import com.cynenix.injection.qualifiers.KeyValueStoreApplication
import com.meltarel.publictransport.model.networkplan.NetworkPlanDownloadCacheModel
import com.meltarel.publictransport.model.networkplan.NetworkPlanResponse
import com.cynenix.keyvaluestore.KeyValueStore
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject

class CynenixNetworkPlanCache @Inject constructor(
    @KeyValueStoreApplication private val keyValueStore: KeyValueStore,
    private val moshi: Moshi
) : NetworkPlanCache {

    override fun putNetworkPlanResponse(key: String, networkPlanResponse: NetworkPlanResponse): Completable =
        keyValueStore.put("$KEY_NETWORK_PLANS_PREFIX$key", moshi.adapter(NetworkPlanResponse::class.java).toJson(networkPlanResponse))

    /**
     * If the stored text is not valid JSON for NetworkPlanResponse, fromJson throws inside map,
     * and the returned Maybe ends with that error.
     */
    override fun getNetworkPlanResponse(key: String): Maybe<NetworkPlanResponse> =
        keyValueStore.getString("$KEY_NETWORK_PLANS_PREFIX$key")
            .map { moshi.adapter(NetworkPlanResponse::class.java).fromJson(it) }

    override fun getNetworkPlanDownload(key: String): Maybe<NetworkPlanDownloadCacheModel> =
        keyValueStore.getString("$KEY_NETWORK_PLAN_DOWNLOAD_PREFIX$key")
            .map { moshi.adapter(NetworkPlanDownloadCacheModel::class.java).fromJson(it) }

    companion object {
        /**
         * For example, caller key "berlin" is stored as "network_plans_berlin".
         */
        private const val KEY_NETWORK_PLANS_PREFIX = "network_plans_"
        private const val KEY_NETWORK_PLAN_DOWNLOAD_PREFIX = "network_plan_download_state_"
    }
}
