/*
 * Persists the whole ticket list as one JSON array string in private shared preferences, replacing
 * any earlier list on each save. Reads decode that string back into tickets, and clearing wipes
 * the file. Every operation runs only when subscribed, and writes commit synchronously before the
 * Completable finishes.
 */
package com.meltarel.ticketing.cache

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import com.meltarel.ticketing.model.Ticket
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.Completable
import io.reactivex.Maybe

import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class DefaultPublicTransitTicketListCache @Inject constructor(
    private val application: Application,
    moshi: Moshi
) : PublicTransitTicketListCache {

    private val preference: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        application.getSharedPreferences(
            PREFERENCE_KEY,
            Context.MODE_PRIVATE
        )
    }
    /**
     * The parameterized List<Ticket> type lets Moshi encode the list as a single array; the
     * adapter is built on first use.
     */
    private val moshiAdapter: JsonAdapter<List<Ticket>> by lazy(LazyThreadSafetyMode.NONE) {
        moshi.adapter(Types.newParameterizedType(List::class.java, Ticket::class.java))
    }

    @SuppressLint("ApplySharedPref")
    override fun savePublicTransitTickets(tickets: List<Ticket>): Completable =
        Completable.fromAction {
            preference.edit()
                .putString(
                    PUBLIC_TRANSIT_LIST_ITEM_KEY,
                    moshiAdapter.toJson(tickets)
                ).commit()
        }

    /**
     * A stored empty list succeeds with an empty list. Only a missing entry or a null parse
     * completes empty, and unparsable JSON surfaces as an error.
     */
    override fun getPublicTransitTickets(): Maybe<List<Ticket>> =
        Maybe.create { emitter ->
            val cachedTickets = preference.getString(PUBLIC_TRANSIT_LIST_ITEM_KEY, null)
            if (null != cachedTickets) {
                val tickets: List<Ticket>? = moshiAdapter.fromJson(cachedTickets)
                if (null != tickets) {
                    emitter.onSuccess(tickets)
                } else {
                    emitter.onComplete()
                }
            } else {
                emitter.onComplete()
            }
        }

    @SuppressLint("ApplySharedPref")
    override fun clear(): Completable = Completable.fromAction {
        // Drops everything in this preferences file, so a later read completes empty until tickets
        // are saved again.
        preference
            .edit()
            .clear()
            .commit()
    }

    companion object {
        const val PREFERENCE_KEY = "public-transit-list-shared-preference"
        const val PUBLIC_TRANSIT_LIST_ITEM_KEY = "cached-public-transit-list"
    }

}
