/*
 * Abstract ConstraintLayout base for a row that shows one public transport step.
 */
package com.cynenix.theme.tripdetails.publictransportstep

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

public abstract class BasePublicTransportStepDetailListItem(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Each subclass fills the row from viewData and receives a no-argument callback for the
     * warning action.
     */
    abstract fun setViewData(viewData: ThemePublicTransportStepDetailListItemViewData, onWarningAction: () -> Unit)
}
