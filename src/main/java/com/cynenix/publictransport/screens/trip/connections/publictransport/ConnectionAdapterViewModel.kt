/*
 * Open base class for connection entries that holds an overridable item view type.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

open class ConnectionAdapterViewModel(open val itemViewType: Int)
