/*
 * Settings a host app supplies: a provider id, plus result cell styling that has a default.
 */
package com.cynenix.publictransport

interface PublictransportConfiguration {

    val providerId: String

    /**
     * The default getter creates a new instance on each read.
     */
    val searchResultCellConfiguration: SearchResultCellConfiguration
        get() = SearchResultCellConfiguration()

}
