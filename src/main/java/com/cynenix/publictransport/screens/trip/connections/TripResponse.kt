/*
 * Models the states of a trip load: progress, success with the trip list and the extra calls for
 * earlier and later results, and failure with its throwable. showProgress is fixed by each
 * subtype, and type records the LoadMoreType the state belongs to, null by default for progress
 * and failure.
 */
package com.cynenix.publictransport.screens.trip.connections

import android.annotation.SuppressLint

import com.meltarel.publictransport.model.api.ExtraCall
import com.cynenix.publictransport.screens.trip.connections.publictransport.LoadMoreType
import com.cynenix.publictransport.screens.trip.models.ui.TripUI

@SuppressLint("SyntheticAccessor")
sealed class TripResponse(val showProgress: Boolean, open val type: LoadMoreType?) {
    data class Progress(override val type: LoadMoreType? = null) : TripResponse(showProgress = true, type = type)
    data class Success(
            val trips: List<TripUI>,
            override val type: LoadMoreType?,
            val earlierExtraCall: ExtraCall?,
            val laterExtraCall: ExtraCall?
    ) : TripResponse(showProgress = false, type = type)

    data class Failure(val throwable: Throwable, override val type: LoadMoreType? = null) : TripResponse(showProgress = false, type = type)

}
