/*
 * Frame view that hosts the alternative transportation leg layout, which is inflated and attached
 * to it during construction.
 */
package com.cynenix.theme.breadcrumb.transportleg

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cynenix.theme.breadcrumb.model.RouteUiLegData
import com.cynenix.theme.databinding.ThemeBreadcrumbAlternativeTransportationLegBinding

class AlternativeTransportLegView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    /**
     * Passing true for attachToParent adds the inflated layout as this view's child, so no addView
     * call is needed.
     */
    private val binding = ThemeBreadcrumbAlternativeTransportationLegBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun setData(data: RouteUiLegData.Transportation) {
        with(binding) {

            slashTransportationLeg
            throw NullPointerException()
        }
    }

    companion object
}
