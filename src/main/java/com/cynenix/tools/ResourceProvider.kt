package com.cynenix.tools

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

/**
 * Reads strings, plurals and colours of the app's resources, so view models need no Context.
 */
class ResourceProvider @Inject constructor(
    @ApplicationContext private val context: Context
) {

    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String = context.getString(id, *formatArgs)

    /**
     * The string in the given locale, whatever the device language is.
     */
    fun getStringByLocal(@StringRes id: Int, locale: Locale): String {
        val configuration = Configuration(context.resources.configuration).apply { setLocale(locale) }
        return context.createConfigurationContext(configuration).getString(id)
    }

    fun getQuantityString(@PluralsRes id: Int, quantity: Int): String =
        context.resources.getQuantityString(id, quantity)

    @ColorInt
    fun getColorInt(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    fun getDimensionPixelSize(@DimenRes id: Int): Int = context.resources.getDimensionPixelSize(id)
}
