package com.cynenix.publictransport.screens.trip.models.ui

import com.cynenix.publictransport.R
import com.cynenix.theme.widget.ThemeInfoMessageView

/**
 * There is a problem with the given search filter regarding missing filter
 */
data class ErrorFilterMissing(
    override val imageRes: Int = R.drawable.msp_ic_pin,
    override val messageRes: Int = R.string.mmp_search_searchResults_errorMessage_filter,
    override val buttonLabel: Int = R.string.mmp_search_searchResults_errorMessage_filter_cta,
    override val buttonAction: () -> Unit
) : ThemeInfoMessageView.Preset()
