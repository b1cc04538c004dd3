package com.meltarel.search.places.favorites.model

/**
 * These constant names are what ProviderType reports as analytics type names.
 */
enum class FavoriteType {
    Home,
    Work,
    Favorite
}
