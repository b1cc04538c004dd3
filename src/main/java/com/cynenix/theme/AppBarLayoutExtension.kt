/*
 * Sets the app bar's top padding to the status bar height and keeps the other sides. Repeated
 * calls do not stack.
 */
package com.cynenix.theme

import com.google.android.material.appbar.AppBarLayout

fun AppBarLayout.applyStatusBarPadding() =
    this.setPadding(
        this.paddingLeft,
        this.context.getStatusBarHeight(),
        this.paddingRight,
        this.paddingBottom
    )
