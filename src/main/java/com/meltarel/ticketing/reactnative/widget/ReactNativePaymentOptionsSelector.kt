package com.meltarel.ticketing.reactnative.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.cynenix.pay.views.paymentprofile.PaymentProfileSelector

import io.reactivex.disposables.CompositeDisposable

/**
 * Payment profile selector shown inside the vending machine. React Native lays out its native
 * views itself, so a layout request measures and lays this view out again at its current size.
 */
class ReactNativePaymentOptionsSelector(
    context: Context,
    attrs: AttributeSet?
) : PaymentProfileSelector(context, attrs) {

    /**
     * Subscriptions that live as long as the view; the view manager clears them when React drops
     * the view.
     */
    val disposables = CompositeDisposable()

    override fun requestLayout() {
        super.requestLayout()
        post(::measureAndLayout)
    }

    private fun measureAndLayout() {
        measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        layout(left, top, right, bottom)
    }
}
