/*
 * A lambda object that always returns the fragment it was built with.
 */
package com.cynenix.mobility.screens.search

import androidx.fragment.app.Fragment

@Suppress("FunctionName")
private class SearchFragmentFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
