/*
 * Creates a new, empty MutableLiveData for view states each time it is called.
 */
package com.cynenix.carsharing.screen.details

import androidx.lifecycle.MutableLiveData

private object ViewStateLiveDataFactory : () -> MutableLiveData<ViewState> {
    override fun invoke(): MutableLiveData<ViewState> = MutableLiveData()
}
