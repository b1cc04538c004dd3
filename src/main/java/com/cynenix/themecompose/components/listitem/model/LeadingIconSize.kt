/*
 * Leading icon size choices used by MultiLineListItemComponentModel in this package.
 */
package com.cynenix.themecompose.components.listitem.model

enum class LeadingIconSize {
    NORMAL, BIG, IMAGE
}
