package com.cynenix.search.model

import androidx.annotation.Keep

/**
 * Identity of the provider a [Point] comes from; providers extend it with their own data.
 */
@Keep
open class ProviderData(
    val id: String,
    val name: String
)
