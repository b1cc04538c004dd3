/*
 * Callback interface with a single no-argument, no-result method for implementers.
 */
package com.cynenix.navigation

interface FragmentOnFrontListener {
    fun onBroughtToFront()
}
