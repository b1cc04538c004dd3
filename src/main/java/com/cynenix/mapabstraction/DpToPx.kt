/*
 * Converts dp to pixels using the system display metrics, not an activity's.
 */
package com.cynenix.mapabstraction

import android.content.res.Resources
import android.util.TypedValue

public fun Number.dpToPx(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
}
