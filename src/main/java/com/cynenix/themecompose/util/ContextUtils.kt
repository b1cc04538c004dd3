/*
 * Finds the AppCompatActivity behind a Context, or null if there is none.
 */
package com.cynenix.themecompose.util

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity

/**
 * Recurses through each wrapper's baseContext, and stops with null at the first context that is
 * neither an activity nor a wrapper.
 */
fun Context.getActivity(): AppCompatActivity? = when (this) {
    is AppCompatActivity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}
