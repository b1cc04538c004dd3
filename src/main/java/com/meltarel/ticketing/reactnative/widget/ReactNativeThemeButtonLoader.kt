package com.meltarel.ticketing.reactnative.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.cynenix.theme.widget.ThemeButtonLoader

/**
 * Buy button shown inside the vending machine. React Native lays out its native views itself, so
 * a layout request measures and lays this view out again at its current size.
 */
class ReactNativeThemeButtonLoader(
    context: Context,
    attrs: AttributeSet?
) : ThemeButtonLoader(context, attrs) {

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
