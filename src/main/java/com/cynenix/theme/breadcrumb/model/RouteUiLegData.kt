package com.cynenix.theme.breadcrumb.model

/**
 * Leg types a route breadcrumb can show.
 */
sealed class RouteUiLegData {

    class Transportation() : RouteUiLegData()
}
