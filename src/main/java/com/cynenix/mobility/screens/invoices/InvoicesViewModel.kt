/*
 * Exposes three one-shot payment requests: a download link, invoices and credits. Each one turns a
 * PaySdk call into a LiveData of Resource states. Each method makes a fresh event holder already
 * set to loading, subscribes to the SDK call on the IO scheduler, delivers success or error on the
 * main scheduler, and registers the subscription with autoDispose. Every call starts an
 * independent request, so the caller must observe the LiveData returned by that call.
 */
package com.cynenix.mobility.screens.invoices

import com.meltarel.flavor.injection.SchedulerMain
import com.cynenix.injection.qualifiers.SchedulerIo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cynenix.pay.PaySdk
import com.cynenix.pay.models.BalanceDetails
import com.cynenix.pay.models.DownloadLink
import com.cynenix.pay.models.MyBalances
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.Resource
import com.cynenix.tools.SingleLiveEvent

import io.reactivex.Scheduler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class InvoicesViewModel @Inject constructor(
    private val paySdk: PaySdk,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler
) : DisposableViewModel() {

    private val _balances = MutableLiveData<Resource<MyBalances>>(Resource.loading())

    fun getDownloadLink(type: String, id: String): LiveData<Resource<DownloadLink>> {
        // The holder starts at loading, so it already carries a state before the request finishes.
        val events = SingleLiveEvent<Resource<DownloadLink>>().apply {
            value = Resource.loading()
        }
        val disposable = paySdk.getDownloadLink(type, id)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                events.value = Resource.success(it)
            }, {
                events.value = Resource.error(it)
            })
        // The subscription is passed to autoDispose from DisposableViewModel rather than kept in a
        // field.
        autoDispose(disposable)
        return events
    }

    fun getInvoices(id: String): LiveData<Resource<BalanceDetails>> {
        val events = SingleLiveEvent<Resource<BalanceDetails>>().apply {
            value = Resource.loading()
        }
        val disposable = paySdk.getInvoices(id)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                events.value = Resource.success(it)
            }, {
                events.value = Resource.error(it)
            })
        autoDispose(disposable)
        return events
    }

    fun getCredits(id: String): LiveData<Resource<BalanceDetails>> {
        val events = SingleLiveEvent<Resource<BalanceDetails>>().apply {
            value = Resource.loading()
        }
        val disposable = paySdk.getCredits(id)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                events.value = Resource.success(it)
            }, {
                events.value = Resource.error(it)
            })
        autoDispose(disposable)
        return events
    }
}
