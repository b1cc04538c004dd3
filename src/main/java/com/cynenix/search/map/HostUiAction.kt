package com.cynenix.search.map

/**
 * Actions the hosting screen reports back to the search through the callback from
 * hostUiActionCallback.
 */
sealed class HostUiAction {
    /**
     * The back button placed outside the MSP was clicked
     */
    object BackButtonClicked : HostUiAction()
}
