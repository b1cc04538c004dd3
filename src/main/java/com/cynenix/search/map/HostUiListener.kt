package com.cynenix.search.map

interface HostUiListener {

    /**
     * True shows the back button placed outside the MSP; its clicks arrive as
     * HostUiAction.BackButtonClicked.
     */
    fun setBackButtonVisibility(visible: Boolean)

    /**
     * Set the filter button in the toolbar as visible
     * @param visible True to set it visible, false to set it gone (no space allocated)
     */
    fun setFilterButtonVisibility(visible: Boolean)

    /**
     * Set the station search box in the toolbar as visible
     * @param visible True to set it visible, false to set it gone (no space allocated)
     */
    fun setStationSearchVisibility(visible: Boolean)

    /**
     * Adjust the map attribution to be 'bottomPaddingInPx' pixels over the bottom of the map
     */
    fun adjustMapAttribution(bottomPaddingInPx: Int)

}
