/*
 * Shows the prefix hint, followed by a space, in front of the search field while it holds text,
 * and clears it when the text is null or empty. The before and after hooks do nothing.
 */
package com.cynenix.mobility.screens.search

import android.text.Editable
import android.text.TextWatcher
import com.cynenix.theme.widget.ThemeSearchInputField

class SearchFragmentTextWatcher(
    private val searchInputField: ThemeSearchInputField, private val prefixHint: String
) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        val prefix = if (p0?.isNotEmpty() == true) "${prefixHint} " else ""
        searchInputField.setPrefixHintText(prefix)
    }

    override fun afterTextChanged(p0: Editable?) = Unit
}
