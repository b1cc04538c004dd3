/*
 * Declares one method for hiding or showing a bottom navigation view, optionally animated.
 */
package com.cynenix.theme.bottomnavigation

interface HasBottomNavigation {
    fun hideBottomNavigationView(isHide: Boolean, isAnimate: Boolean)
}
