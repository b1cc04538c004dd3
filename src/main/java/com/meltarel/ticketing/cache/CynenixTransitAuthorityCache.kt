/*
 * Persists one preferred transit authority as a JSON string in private shared preferences, so each
 * save replaces the previous one. Saving, reading and clearing are deferred Rx sources that do
 * nothing until subscribed. Writes use a synchronous commit, so each Completable finishes only
 * after the write returns.
 */
package com.meltarel.ticketing.cache

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import com.meltarel.publictransport.model.transitauthority.TransitAuthority
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import io.reactivex.Completable
import io.reactivex.Maybe

import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class CynenixTransitAuthorityCache @Inject constructor(
    private val application: Application,
    moshi: Moshi
) : TransitAuthorityCache {

    /**
     * Opened on first use inside a subscribed operation, not when the cache is injected.
     */
    private val preference: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        application.getSharedPreferences(
            PREFERENCE_KEY,
            Context.MODE_PRIVATE
        )
    }
    private val transitAuthorityAdapter: JsonAdapter<TransitAuthority> = moshi.adapter(
        TransitAuthority::class.java
    )

    @SuppressLint("ApplySharedPref")
    override fun savePreferredTransitAuthority(transitAuthority: TransitAuthority): Completable =
        Completable.fromAction {
            preference.edit()
                .putString(
                    TRANSIT_AUTHORITY_ID_ITEM_KEY,
                    transitAuthorityAdapter.toJson(transitAuthority)
                ).commit()
        }

    /**
     * Completes empty both when nothing is stored and when the stored JSON parses to null.
     * Malformed JSON makes fromJson throw, which Maybe.create reports as an error instead of
     * completing.
     */
    override fun getPreferredTransitAuthority(): Maybe<TransitAuthority> =
        Maybe.create { emitter ->
            val cachedTransitAuthority = preference.getString(TRANSIT_AUTHORITY_ID_ITEM_KEY, null)

            if (null != cachedTransitAuthority) {
                val transitAuthority = transitAuthorityAdapter.fromJson(cachedTransitAuthority)

                if (null != transitAuthority) {
                    emitter.onSuccess(transitAuthority)
                } else {
                    emitter.onComplete()
                }
            } else {
                emitter.onComplete()
            }
        }

    @SuppressLint("ApplySharedPref")
    override fun clear(): Completable = Completable.fromAction {
        // Removes every key in this preferences file, not only the cached authority.
        preference.edit().clear().commit()
    }

    companion object {
        const val PREFERENCE_KEY = "transit-authority-cache-shared-preferences"
        const val TRANSIT_AUTHORITY_ID_ITEM_KEY = "cached-transit-authority"
    }
}
