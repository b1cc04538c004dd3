/*
 * Resolves the fragment manager or hosting activity from a generic LifecycleOwner, accepting only
 * fragments and activities and throwing UnsupportedOperationException for any other owner.
 */
package com.cynenix.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * Fragment is checked first, so a fragment yields its child manager rather than its host's
 * manager.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun LifecycleOwner.fragmentManager(): FragmentManager = when (this) {
    is Fragment -> childFragmentManager
    is FragmentActivity -> supportFragmentManager
    else -> throw UnsupportedOperationException("Unsupported lifecycle owner: ${this::class.java}")
}

/**
 * requireActivity throws IllegalStateException for a fragment not attached to an activity.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun LifecycleOwner.activity(): Activity = when (this) {
    is Fragment -> requireActivity()
    is Activity -> this
    else -> throw UnsupportedOperationException("Unsupported lifecycle owner: ${this::class.java}")
}
