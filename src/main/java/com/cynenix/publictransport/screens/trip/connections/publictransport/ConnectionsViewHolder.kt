/*
 * Base holder for connection rows: the adapter calls bind with each item and the shared listener,
 * and dispose when the view is recycled.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

 @StabilityInferred(parameters = 0)
abstract class ConnectionsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(
        connectionAdapterViewModel: ConnectionAdapterViewModel,
        listener: OnTripListener
    )

    abstract fun dispose()
}
