/*
 * Keeps a search header's origin and destination fields in step with chosen Suggestions and
 * reports what an input field holds. The setters store the suggestion first, then show its text
 * with the cursor at the end.
 */
package com.cynenix.mobility.screens.search

import com.meltarel.search.places.getSuggestionText
import com.meltarel.search.places.isHomeOrWork
import com.cynenix.data.Place
import com.cynenix.search.suggestions.CurrentLocationSuggestion
import com.cynenix.theme.model.Suggestion
import com.cynenix.theme.widget.ThemeSearchHeader
import com.cynenix.theme.widget.ThemeSearchInputField

fun ThemeSearchHeader.setOrigin(suggestion: Suggestion<out Place>?) {

    origin.suggestion = suggestion
    val text = (suggestion as Suggestion<Place>?).getSuggestionText()
    // When the text is null, the field keeps its old text even though the stored suggestion was
    // already replaced.
    if (text != null) {
        origin.inputField.setText(text)
        origin.inputField.setSelection(text.length)
    }
}

fun ThemeSearchInputField.isSuggestion(): Boolean {
    val text = inputField.text ?: return false
    // Exact string match with the suggestion's text, so any edit to the field makes this false.
    return text.toString() == (suggestion as? Suggestion<Place>).getSuggestionText()
}

fun ThemeSearchInputField.isCurrentLocation(): Boolean {
    return suggestion is CurrentLocationSuggestion
}

fun ThemeSearchInputField.isHomeOrWorkLocation(): Boolean {
    val suggestion = suggestion as? Suggestion<Place> ?: return false
    return suggestion.isHomeOrWork()
}

fun ThemeSearchHeader.setDestination(suggestion: Suggestion<out Place>?) {

    destination.suggestion = suggestion
    val text = (suggestion as Suggestion<Place>?).getSuggestionText()
    if (text != null) {
        destination.inputField.setText(text)
        destination.inputField.setSelection(text.length)
    }
}
