/*
 * Tags a place suggestion's origin, passed along when it is selected.
 */
package com.meltarel.search.places

enum class PlaceType {
    SEARCHLOCATION,
    FAVORITE,
    RECENT
}
