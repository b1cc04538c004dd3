/*
 * Defines the reactive cache contract for network plans, keyed by a caller-supplied string: a
 * Completable write of a plan response, and Maybe reads of either a plan response or a
 * download-state model.
 */
package com.meltarel.ticketing.screens.networkplan.cache

import com.meltarel.publictransport.model.networkplan.NetworkPlanDownloadCacheModel
import com.meltarel.publictransport.model.networkplan.NetworkPlanResponse
import io.reactivex.Completable
import io.reactivex.Maybe

interface NetworkPlanCache {

    fun putNetworkPlanResponse(key: String, networkPlanResponse: NetworkPlanResponse): Completable

    fun getNetworkPlanResponse(key: String): Maybe<NetworkPlanResponse>

    fun getNetworkPlanDownload(key: String): Maybe<NetworkPlanDownloadCacheModel>
}
