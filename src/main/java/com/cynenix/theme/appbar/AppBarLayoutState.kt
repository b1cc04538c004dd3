/*
 * Three states an app bar can be in: fully expanded, fully collapsed, or between.
 */
package com.cynenix.theme.appbar

enum class AppBarLayoutState {
    EXPANDED,
    COLLAPSED,
    IDLE
}
