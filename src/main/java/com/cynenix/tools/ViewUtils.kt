package com.cynenix.tools

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The colour the context's theme gives the attribute [attr].
 */
@ColorInt
fun getThemeColor(context: Context, @AttrRes attr: Int): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
}

@ColorInt
@JvmName("themeColor")
fun Context.getThemeColor(@AttrRes attr: Int): Int = getThemeColor(this, attr)

/**
 * Size of the display in pixels.
 */
fun getDisplaySize(context: Context): Point {
    val metrics = context.resources.displayMetrics
    return Point(metrics.widthPixels, metrics.heightPixels)
}

/**
 * Runs [listener] on a click, and ignores further clicks for [delay] milliseconds.
 */
fun View.doOnSingleClick(delay: Long = 1000, listener: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= delay) {
            lastClick = now
            listener(view)
        }
    }
}

/**
 * Lets the window shrink for the keyboard while this fragment's activity shows it.
 */
@Suppress("DEPRECATION")
fun Fragment.softInputModeAdjustResize() {
    requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

/**
 * Runs [onChange] each time the app's language changes while this fragment lives.
 */
fun Fragment.listenToLanguageChange(onChange: () -> Unit) {
    val context = requireContext().applicationContext
    var locale = context.resources.configuration.locales[0]
    val callbacks = object : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            val newLocale = newConfig.locales[0]
            if (newLocale != locale) {
                locale = newLocale
                onChange()
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onLowMemory() {}
    }
    context.registerComponentCallbacks(callbacks)
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            context.unregisterComponentCallbacks(callbacks)
        }
    })
}
