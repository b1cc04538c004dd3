/*
 * Base for leg row holders; each subclass must implement cleanup(), for example to cancel image
 * loads.
 */
package com.cynenix.publictransport.screens.trip.connections

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class UiLegViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    abstract fun cleanup()

}
