package com.cynenix.publictransport.screens.trip.models.ui

import com.cynenix.publictransport.R
import com.cynenix.theme.widget.ThemeInfoMessageView

/**
 * The search could not be finished because of a timeout
 */
data class ConnectionTimeout(
    override val imageRes: Int = R.drawable.theme_illustration_warning,
    override val messageRes: Int = R.string.mmp_search_searchResults_errorMessage_noRoutesFound,
    override val buttonLabel: Int = R.string.mmp_search_searchResults_errorMessage_buttonLabel_tryAgain,
    override val buttonAction: () -> Unit
) : ThemeInfoMessageView.Preset()
