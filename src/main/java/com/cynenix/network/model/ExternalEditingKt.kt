@file:JvmName("ExternalEditingKt")

package com.cynenix.network.model

/**
 * Determines the common external editing URL across all configured providers.
 *
 * @receiver the collection of external editing providers
 * @return the [ExternalEditing.url] shared by all entries, or null if the URLs differ or the collection is empty
 */
fun Collection<ExternalEditing>.commonUrl() = takeIf {
        // Each url is compared with the first entry's url. Example: urls ["a","a"] give "a", while
        // ["a","b"] give null. An empty collection passes all() vacuously, and firstOrNull then
        // yields null.
        it.all { editing ->
            editing.url == firstOrNull()?.url
        }
    }
        ?.firstOrNull()
        ?.url
