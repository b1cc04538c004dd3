/*
 * Loads the user's discounts and redeems coupons through PaySdk. Work runs on the io scheduler and
 * results arrive on the main thread as Resource states in two LiveData streams. The discounts
 * stream keeps the last loaded data through later loading and error states, so the list does not
 * blank out. errorCode reads a backend error code from a failed call.
 */
package com.cynenix.mobility.screens.coupons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynenix.network.errors.CynenixHttpException
import com.cynenix.pay.PaySdk
import com.cynenix.pay.models.MyDiscounts
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.Resource
import com.squareup.moshi.Moshi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
public class CouponsViewModel @Inject constructor(
    private val paySdk: PaySdk,
    private val moshi: Moshi
) : DisposableViewModel() {

    private val _coupons = MutableLiveData<Resource<MyDiscounts>>()
    private val _enterCoupon = MutableLiveData<Resource<Unit?>>()

    init {
        // Starting in LOADING lets the first observer show a spinner instead of the empty view
        // before refresh runs.
        _coupons.value = Resource.loading()
    }

    public val coupons: LiveData<Resource<MyDiscounts>>
        get() = _coupons

    public val enterCoupon: LiveData<Resource<Unit?>>
        get() = _enterCoupon

    public fun refresh() {
        // Keeps the previous data while reloading so the list stays on screen.
        _coupons.value = Resource.loading(_coupons.value?.data)

        paySdk.getMyDiscounts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ coupons ->
                _coupons.value = Resource.success(coupons)
            }, {
                // The error keeps the last successful discounts.
                _coupons.value = Resource.error(it, _coupons.value?.data)
            }).autoDispose()
    }

    public fun redeemCoupon(coupon: String) {
        _enterCoupon.value = Resource.loading()

        paySdk.redeemCoupon(coupon)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ newBalance ->
                _enterCoupon.value = Resource.success()
            }, {
                _enterCoupon.value = Resource.error(it)
            }).autoDispose()
    }

    // The backend error body travels as the exception message
    public fun errorCode(cause: Throwable): String? {
        // Null when the cause is not a CynenixHttpException, has no message, or its JSON does not
        // parse; runCatching turns a parse exception into null.
        return (cause as? CynenixHttpException)?.localizedMessage
            ?.let { runCatching { moshi.adapter(BackendError::class.java).fromJson(it) }.getOrNull() }
            ?.code
    }
}
