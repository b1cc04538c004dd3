package com.cynenix.theme.banner

/**
 * Selects a banner's layout; BannerAdapter uses each constant's ordinal as the view type.
 */
enum class BannerType {
    TYPE_DEFAULT, TYPE_ADVERTISEMENT
}
