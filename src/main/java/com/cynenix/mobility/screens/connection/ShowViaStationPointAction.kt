/*
 * Wraps the header's showViaStationPoint call as a no-argument action that runs each time it is
 * invoked.
 */
package com.cynenix.mobility.screens.connection

import com.cynenix.theme.widget.SearchHeader

internal class ShowViaStationPointAction(
    private val header: SearchHeader,
) : () -> Unit {

    override fun invoke() {
        header.showViaStationPoint()
    }
}
