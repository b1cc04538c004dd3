/*
 * Distinguishes the start field from the destination field of the search.
 */
package com.cynenix.mobility.screens.search

enum class SelectedInputField {
    START, DESTINATION
}
