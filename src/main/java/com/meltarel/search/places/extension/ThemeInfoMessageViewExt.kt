/*
 * Extension that fills an info message view from a SearchErrorMessage.
 */
package com.meltarel.search.places.extension

import com.meltarel.search.places.R
import com.meltarel.search.places.model.SearchErrorMessage
import com.cynenix.theme.widget.ThemeInfoMessageView

fun ThemeInfoMessageView.setSearchErrorMessage(searchErrorMessage: SearchErrorMessage) {
    setMessageResource(searchErrorMessage.message)
    setImageResource(R.drawable.ic_no_internet_warning)

    // The button is hidden unless reload is allowed.
    if (searchErrorMessage.allowReload) {
        setButtonVisible(true)
        setButtonLabelResource(searchErrorMessage.reloadMessage)
        setButtonAction {
            // When reloadAction is null, tapping the button does nothing.
            searchErrorMessage.reloadAction?.invoke()
        }
    } else {
        setButtonVisible(false)
    }
}
