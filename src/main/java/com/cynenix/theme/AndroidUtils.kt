/*
 * Standalone Kotlin extension helpers for Android resources, colors, drawables, views, keyboards
 * and text fields. The View and Fragment resource lookups forward to the Context versions, so
 * resource resolution stays in one place and they differ only in where the Context comes from. The
 * Fragment versions use requireContext(), which throws if the fragment is not attached. Some
 * helpers register listeners or callbacks that stay attached to their target, so calling them
 * twice attaches a second copy.
 */
package com.cynenix.theme

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.VectorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import kotlin.math.roundToInt

/**
 * Returning null when the attribute is unset keeps an explicit color of 0 (transparent) apart from
 * "no value".
 */
fun TypedArray.getColorOrNull(@StyleableRes res: Int): Int? {
    return if (hasValue(res)) getColor(res, 0) else null
}

/**
 * Uses the system display metrics rather than a Context's, then rounds to the nearest pixel; at
 * density 2.0, 8.dpToPx() gives 16, and 0.75 dp gives 1.5, which rounds to 2.
 */
fun Number.dpToPx(): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).roundToInt()

/**
 * The ViewGroup is always passed as the parent, so layout params from the XML root are built for
 * it even when attachToRoot is false.
 */
fun ViewGroup.inflate(@LayoutRes resId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(resId, this, attachToRoot)

@ColorInt
fun Context.getColorCompat(@ColorRes resId: Int): Int =
    ContextCompat.getColor(this, resId)

fun Context.getDrawableCompat(@DrawableRes resId: Int) =
    AppCompatResources.getDrawable(this, resId)

fun View.getDrawableCompat(@DrawableRes resId: Int) =
    context.getDrawableCompat(resId)

@ColorInt
fun View.getColorCompat(@ColorRes resId: Int) =
    context.getColorCompat(resId)

fun View.getString(@StringRes resId: Int): String = context.getString(resId)
fun View.getString(@StringRes resId: Int, vararg formatArgs: Any?): String = context.getString(resId, *formatArgs)

fun Fragment.getDrawableCompat(@DrawableRes resId: Int): Drawable? =
    requireContext().getDrawableCompat(resId)

@ColorInt
fun Fragment.getColorCompat(@ColorRes resId: Int) =
    requireContext().getColorCompat(resId)

/**
 * requireActivity() throws when the fragment is detached, and the cast throws ClassCastException
 * if the host is not an AppCompatActivity.
 */
fun Fragment.requireAppCompatActivity(): AppCompatActivity {
    return requireActivity() as AppCompatActivity
}

@SuppressLint("InternalInsetResource", "DiscouragedApi")
fun Context.getStatusBarHeight(): Int {
    val statusBarRes = "status_bar_height"
    // getIdentifier returns 0 when the platform has no such dimen, so the fallback to this
    // module's default height is taken.
    val statusBarHeightResId = resources.getIdentifier(statusBarRes, "dimen", "android")
    return resources.getDimensionPixelSize(if(statusBarHeightResId <= 0) R.dimen.theme_default_status_bar_height else statusBarHeightResId)
}

/**
 * An unknown name makes getIdentifier return 0, and getString(0) then throws
 * Resources.NotFoundException, which is caught so the function returns null.
 */
@SuppressLint("DiscouragedApi")
fun Context.getStringFrom(id: String): String? =
    try {
        getString(resources.getIdentifier(id, "string", packageName))
    } catch (e: Exception) {
        null
    }

@DrawableRes
fun Context.getDrawableResFromThemeAttribute(@AttrRes attributeId: Int): Int {
    val attrs = TypedValue()
    // If the attribute does not resolve, or resolves to a plain value rather than a resource, the
    // fresh TypedValue keeps resourceId 0, so 0 is returned.
    theme.resolveAttribute(attributeId, attrs, true)
    return attrs.resourceId
}

@ColorInt
fun Int.adjustAlpha(alpha: Int): Int {
    val baseRed = Color.red(this)
    val baseGreen = Color.green(this)
    val baseBlue = Color.blue(this)
    return Color.argb(alpha, baseRed, baseGreen, baseBlue)
}

/**
 * Only afterTextChanged reaches the callback. The watcher is never removed, so each call adds
 * another one.
 */
fun EditText.afterTextChange(callback: (editText: EditText, editable: Editable) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // not needed
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // not needed
        }

        override fun afterTextChanged(editable: Editable) {
            callback(this@afterTextChange, editable)
        }
    })
}

/**
 * Matches the exact runtime class, so subclasses of clazz are skipped. The walk goes up
 * recursively until a parent is no longer a View, and then returns null.
 */
fun <T> View.findParent(clazz: Class<T>): T? {
    val parent = this.parent
    if (parent is View) {
        return if (parent.javaClass == clazz) parent as T
        else
            (parent as View).findParent(clazz)
    }
    return null
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, 0)
}

fun View.hideKeyboard(): Boolean {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Returns the input method manager's own report of whether the keyboard was hidden.
    return imm.hideSoftInputFromWindow(windowToken, 0)
}

fun EditText.moveCursorToEnd() {
    // A null text places the cursor at 0.
    setSelection(text?.length ?: 0)
}

fun AnimatedVectorDrawableCompat.loopingAnimatedVectorDrawable() {
    // The callback restarts the drawable on every end, so the animation repeats until something
    // stops it. The callback is never unregistered.
    this.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            this@loopingAnimatedVectorDrawable.start()
        }
    })
    this.start()
}

/**
 * Type-specific setters recolor the fill of gradient, shape, color and vector drawables. Any other
 * type gets an SRC_IN filter, which keeps each pixel's alpha and replaces its color.
 */
fun Drawable.overrideColor(@ColorInt color: Int) {
    when (this) {
        is GradientDrawable -> this.setColor(color)
        is ShapeDrawable -> this.paint.color = color
        is ColorDrawable -> this.color = color
        is VectorDrawable -> this.let { DrawableCompat.setTint(it, color) }
        else -> this.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
    }
}

fun Context.isDarkModeOn(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/**
 * Resolves the attribute against the context's theme and returns 0 when it has no resource. The
 * TypedArray is recycled before returning so it is not reused afterwards.
 */
fun View.obtainResId(@AttrRes attributeRes: Int): Int {
    val attrs = intArrayOf(attributeRes)
    val ta = context.obtainStyledAttributes(attrs)
    val rID: Int = ta.getResourceId(0, 0)
    ta.recycle()
    return rID
}
