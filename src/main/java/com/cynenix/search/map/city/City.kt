package com.cynenix.search.map.city

import androidx.annotation.DrawableRes

/**
 * Cities presented in search
 */
data class City(
    val name: String,
    val longitude: Double,
    val latitude: Double,
    @DrawableRes val icon: Int
)
