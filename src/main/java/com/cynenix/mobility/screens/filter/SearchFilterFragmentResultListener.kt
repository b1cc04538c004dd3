/*
 * Callback contract for being told that the search-filter fragment has produced a result.
 */
package com.cynenix.mobility.screens.filter

interface SearchFilterFragmentResultListener {
    fun onSearchFilterFragmentResult()
}
