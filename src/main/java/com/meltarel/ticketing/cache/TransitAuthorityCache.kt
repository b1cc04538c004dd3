package com.meltarel.ticketing.cache

import com.meltarel.publictransport.model.transitauthority.TransitAuthority
import com.cynenix.clearable.Clearable

import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * persistence repository for Transit Authority details
 */
interface TransitAuthorityCache : Clearable {

    /**
     * persist the given Transit Authority in a static storage.
     * @return [Completable] which emits success/error response.
     */
    fun savePreferredTransitAuthority(transitAuthority: TransitAuthority): Completable

    /**
     * Fetch cached [Maybe] item from the static storage.
     * @return [Maybe] which emits [TransitAuthority] if available
     */
    fun getPreferredTransitAuthority(): Maybe<TransitAuthority>
}
