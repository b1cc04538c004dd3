package com.cynenix.navigation

/**
 * Implementations report whether they consumed the back press, so callers can fall back to default
 * handling.
 */
interface BackPressListener {
    /**
     * @return true, if the back press was handled or false if not
     */
    fun onBackPressed(): Boolean
}
