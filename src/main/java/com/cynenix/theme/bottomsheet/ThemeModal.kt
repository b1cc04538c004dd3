/*
 * Contract for modals that receive a float scroll offset to react to.
 */
package com.cynenix.theme.bottomsheet

interface ThemeModal {
    fun onScroll(offset: Float)
}
