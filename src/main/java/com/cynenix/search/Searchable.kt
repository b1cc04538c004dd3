package com.cynenix.search

/**
 * Interface that enforces a searchable object to return a [providerId], which can be used to
 * determine where the object comes from.
 */
interface Searchable {

    /**
     * Returns a [String] which represents the provider id the searchable object
     * belongs to.
     */
    fun providerId(): String
}
