/*
 * Side of a badge that gets the slanted edge: left or right.
 */
package com.cynenix.theme.breadcrumb

internal enum class Edge {
    LEFT,
    RIGHT
}
