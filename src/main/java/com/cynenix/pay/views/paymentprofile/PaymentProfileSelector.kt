/*
 * Renders the payment profile row in one of five looks: a chosen option, loading, no profiles,
 * load failure, or logged out. Each state setter rewrites the texts, icons, progress and
 * clickability it handles. setSelectedPaymentOption leaves the trailing icon untouched and turns
 * clicks off, so setMultiplePaymentOptionAvailable has to run after it to set clickability and the
 * caret.
 */
package com.cynenix.pay.views.paymentprofile

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.cynenix.pay.R
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.overrideColor
import com.cynenix.theme.widget.ThemeMultiLineListItem

open class PaymentProfileSelector(
    context: Context,
    attrs: AttributeSet?
) :
    ThemeMultiLineListItem(context, attrs) {

    internal fun setSelectedPaymentOption(
        primaryText: String,
        secondaryText: String,
        panelText: String?,
        iconUrl: String
    ) {
        // Starts non-clickable; setMultiplePaymentOptionAvailable may turn clicks and the caret on
        // afterwards.
        this.isClickable = false
        setLeadingIconBig(iconUrl)
        // Clears the small alert icon that the empty, error or logged-out states put there.
        this.leadingIcon = null
        this.primaryText = primaryText
        this.secondaryText = secondaryText
        this.panelText = panelText
        this.showProgress = false
    }

    internal fun setLoadingState() {
        isClickable = false
        // The cast picks the Drawable overload, since a bare null would also match the String
        // overload used above.
        setLeadingIconBig(null as Drawable?)
        leadingIcon = null
        primaryText = context.getString(R.string.pay_paymentprofile_loading_payment_profile)
        secondaryText = null
        panelText = null
        // Loading is the only state setter here that turns the progress indicator on.
        showProgress = true
        trailingIcon = null
    }

    internal fun setEmptyState() {
        isClickable = true
        setLeadingIconBig(null as Drawable?)
        // If the drawable can't be resolved the icon is null and tinting is skipped.
        leadingIcon = getDrawableCompat(R.drawable.theme_ic_alert)
            ?.apply {
                overrideColor(
                    getColorCompat(R.color.theme_supportWarning)
                )
            }
        primaryText = context.getString(R.string.pay_paymentprofile_no_payment_profiles_title)
        secondaryText = context.getString(R.string.pay_paymentprofile_no_payment_profiles_subtitle)
        panelText = null
        showProgress = false
        trailingIcon = getDrawableCompat(R.drawable.theme_ic_chevron_forward)
    }

    internal fun setErrorState() {
        isClickable = true
        setLeadingIconBig(null as Drawable?)
        leadingIcon = getDrawableCompat(R.drawable.theme_ic_alert)
            ?.apply {
                overrideColor(
                    getColorCompat(R.color.theme_supportAlert)
                )
            }
        primaryText = context.getString(R.string.pay_paymentprofile_failed_to_load_title)
        secondaryText = context.getString(R.string.pay_paymentprofile_failed_to_load_subtitle)
        panelText = null
        showProgress = false
        // The error state ends with a refresh icon instead of the chevron used by the empty and
        // logged-out states.
        trailingIcon = getDrawableCompat(R.drawable.theme_ic_refresh)
    }

    internal fun setLoggedOutState() {
        isClickable = true
        setLeadingIconBig(null as Drawable?)
        leadingIcon = getDrawableCompat(R.drawable.theme_ic_alert)
            ?.apply {
                overrideColor(
                    getColorCompat(R.color.theme_supportWarning)
                )
            }
        primaryText = context.getString(R.string.pay_paymentprofile_logged_out_title)
        secondaryText = context.getString(R.string.pay_paymentprofile_logged_out_subtitle)
        panelText = null
        showProgress = false
        trailingIcon = getDrawableCompat(R.drawable.theme_ic_chevron_forward)
    }

    fun setMultiplePaymentOptionAvailable(isAvailable: Boolean) {
        // When false, taps are disabled and the trailing icon is removed.
        isClickable = isAvailable
        trailingIcon = if (isAvailable) {
            getDrawableCompat(R.drawable.theme_ic_caret_down)
        } else {
            null
        }
    }
}
