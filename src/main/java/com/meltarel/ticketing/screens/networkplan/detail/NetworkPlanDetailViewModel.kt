/*
 * Passes the activity's key lookup straight to the injected NetworkPlanCache and returns its Maybe
 * of the cached download unchanged, keeping the cache in a ViewModel that outlives configuration
 * changes.
 */
package com.meltarel.ticketing.screens.networkplan.detail

import androidx.lifecycle.ViewModel
import com.meltarel.publictransport.model.networkplan.NetworkPlanDownloadCacheModel
import com.meltarel.ticketing.screens.networkplan.cache.NetworkPlanCache
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Maybe
import javax.inject.Inject

@HiltViewModel
class NetworkPlanDetailViewModel @Inject constructor(
    private val networkPlanCache: NetworkPlanCache
) : ViewModel() {

    fun fetchNetworkPlanUriFromCache(key: String): Maybe<NetworkPlanDownloadCacheModel> {
        return networkPlanCache.getNetworkPlanDownload(key = key)
    }
}
