/*
 * Reuses a fragment found by tag while it is still attached and not being removed; otherwise it
 * builds a new one with the factory. It then places the fragment in the container under that tag.
 */
@file:JvmName("FragmentExtensions")

package com.cynenix.msp.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun <T : Fragment> T?.recreateFragmentIfRequired(factory: () -> T): T {
    val fragment = this
    return if (fragment == null
        || fragment.isRemoving
        || fragment.activity == null
        || fragment.isDetached
    ) {
        factory()
    } else {
        fragment
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : Fragment> FragmentManager.replaceFragment(
    rootId: Int,
    tag: String,
    factory: () -> T
): T {
    // commit() is asynchronous, so the returned fragment may not yet be added when this function
    // returns.
    val fragment = findFragmentByTag(tag).recreateFragmentIfRequired(factory)
    beginTransaction().replace(rootId, fragment, tag).commit()
    return fragment as T
}
