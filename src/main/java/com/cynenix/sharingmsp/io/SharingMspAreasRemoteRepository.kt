/*
 * Serves GeoJSON operation areas per provider and city. It returns an in-memory cached copy when
 * present, and otherwise fetches from SharingMspAreasService with retries, storing the result for
 * later calls.
 */
package com.cynenix.sharingmsp.io

import android.app.Application

import com.cynenix.geojson.FeatureCollection
import com.cynenix.msp.utils.retryUpToThreeTimesOnConnectionProblems

import io.reactivex.Maybe
import io.reactivex.Single

import java.util.WeakHashMap
import javax.inject.Inject

class SharingMspAreasRemoteRepository @Inject constructor(
    private val application: Application,
    private val service: SharingMspAreasService
) : SharingMspAreasRepository {

    /**
     * WeakHashMap entries can be dropped once their key string is no longer strongly referenced,
     * so a later call may fetch again.
     */
    private val areasCache: WeakHashMap<String, FeatureCollection> = WeakHashMap()

    override fun getAreasForCity(
        providerId: String,
        cityId: String
    ): Single<FeatureCollection> {
        val areaId: String = getAreaId(providerId, cityId)
        // A null lookup makes the Maybe complete empty, which switches to the network call. Only
        // successful fetches are cached, so failures are retried on the next call.
        return Maybe.fromCallable<FeatureCollection> { areasCache[areaId] }
            .switchIfEmpty(
                service.fetchAreasForCity(providerId, cityId)
                    .retryUpToThreeTimesOnConnectionProblems()
                    .doOnSuccess {
                        areasCache.put(areaId, it)
                    }
            )
    }

    private fun getAreaId(providerId: String, cityId: String): String {
        // For example, provider "p1" and city "c9" give the key "p1_c9".
        return "${providerId}_$cityId"
    }
}
