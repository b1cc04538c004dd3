/*
 * Creates a new, empty MutableLiveData for reservation states each time it is called.
 */
package com.cynenix.carsharing.screen.details

import androidx.lifecycle.MutableLiveData

private object ReservationStateLiveDataFactory : () -> MutableLiveData<ReservationState> {
    override fun invoke(): MutableLiveData<ReservationState> = MutableLiveData()
}
