/*
 * Size choices for a leading list icon, which OneLineIcon maps to theme dimensions.
 */
package com.cynenix.themecompose.components.listitem

enum class LeadingIconSize {
    NORMAL, BIG, IMAGE
}
