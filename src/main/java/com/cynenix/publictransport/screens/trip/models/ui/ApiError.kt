package com.cynenix.publictransport.screens.trip.models.ui

import com.cynenix.publictransport.R
import com.cynenix.theme.widget.ThemeInfoMessageView

/**
 * an error which happens because of an api error.
 */
data class ApiError(
    override val imageRes: Int =
        R.drawable.theme_illustration_warning,
    override val messageRes: Int =
        R.string.mmp_search_searchResults_errorMessage_generic,
    override val buttonLabel: Int =
        R.string.mmp_search_searchResults_errorMessage_buttonLabel_tryAgain,
    override val buttonAction: () -> Unit
) : ThemeInfoMessageView.Preset()
