/*
 * Frame view that inflates the slash transportation leg layout into itself when constructed and
 * exposes nothing else.
 */
package com.cynenix.theme.breadcrumb.transportleg

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cynenix.theme.databinding.ThemeBreadcrumbSlashTransportationLegBinding

class SlashTransportationLegView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    /**
     * Passing true for attachToParent makes the layout this view's child immediately.
     */
    private val binding = ThemeBreadcrumbSlashTransportationLegBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
}
