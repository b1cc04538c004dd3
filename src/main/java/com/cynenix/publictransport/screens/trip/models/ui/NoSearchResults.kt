package com.cynenix.publictransport.screens.trip.models.ui

import com.cynenix.publictransport.R
import com.cynenix.theme.widget.ThemeInfoMessageView

/**
 * Search did well but found no results
 */
data class NoSearchResults(
    override val imageRes: Int =
        R.drawable.theme_illustration_signpost,
    override val messageRes: Int =
        R.string.publictransport_connectionmaster_label_no_results_description,
    override val buttonLabel: Int =
        R.string.mmp_search_searchResults_errorMessage_buttonLabel_tryAgain,
    override val buttonAction: () -> Unit
) : ThemeInfoMessageView.Preset()
