/*
 * Declares an abstract ConstraintLayout for a public transport connection item, which concrete
 * subclasses fill from a view data object.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.disposables.CompositeDisposable

abstract class PublicTransportConnectionItem(
        context: Context,
        attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    /**
     * Implementations receive the caller's CompositeDisposable along with the data to bind.
     */
    abstract fun setViewData(
            viewData: PublicTransportConnectionItemViewData,
            disposable: CompositeDisposable
    )
}
