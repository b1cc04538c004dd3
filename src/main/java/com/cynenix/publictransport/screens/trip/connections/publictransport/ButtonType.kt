/*
 * Says which button a connection shows: a vending-machine button that carries a fare, or none.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

import com.meltarel.publictransport.model.api.Fare

sealed class ButtonType {
    /**
     * The fare is private, so it can only be read inside this class.
     */
    data class VendingMachine(private val fare: Fare) : ButtonType()
    object None : ButtonType()
}
