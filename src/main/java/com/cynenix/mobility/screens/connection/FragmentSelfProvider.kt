/*
 * Wraps a fragment as a producer that always returns that same fragment.
 */
package com.cynenix.mobility.screens.connection

import androidx.fragment.app.Fragment

class FragmentSelfProvider(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
