/*
 * Holds the screen's Rx subscriptions in a CompositeDisposable that is disposed when the ViewModel
 * is cleared. It also keeps a single-delivery event carrying a TransitAuthority for dismissing the
 * fragment. Both are created lazily on first access.
 */
package com.meltarel.ticketing.screens.transitauthority

import android.app.Application

import androidx.lifecycle.ViewModel

import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import com.meltarel.publictransport.model.transitauthority.TransitAuthority
import com.meltarel.ticketing.cache.TransitAuthorityCache
import com.cynenix.deeplink.DeeplinkModule
import com.cynenix.shortcuts.Shortcuts
import com.cynenix.tools.SingleLiveEvent

import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@HiltViewModel
class TransitAuthorityListViewModel @Inject constructor(
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerIo private val ioScheduler: Scheduler,
    private val transitAuthorityCache: TransitAuthorityCache,
    private val shortcuts: Shortcuts,
    private val deeplinkModule: DeeplinkModule,
    private val application: Application
) : ViewModel() {

    /**
     * Because it is lazy, onCleared creates this container if nothing has used it yet, then
     * disposes it.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }
    private val dismissFragmentEvent by lazy { SingleLiveEvent<TransitAuthority>() }

    /**
     * super.onCleared runs first, and the disposal after it ends every subscription added to the
     * container.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

}
