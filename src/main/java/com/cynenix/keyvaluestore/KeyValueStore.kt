package com.cynenix.keyvaluestore

import com.cynenix.clearable.Clearable
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Reads complete without a value when the key is absent, so callers can tell missing from stored;
 * clear(key) removes one entry and the inherited clear() empties the store.
 */
interface KeyValueStore : Clearable {


    /**
     * Safely writes the [String] into a key value store asynchronously.
     */
    fun put(key: String, value: String): Completable


    /**
     * Safely writes the [Int] into a key value store asynchronously.
     * We do not use [Int.MAX_VALUE] to differentiate between a non-existent [Int] key-value and an [Int.MAX_VALUE]
     */
    fun put(key: String, value: Int): Completable


    /**
     * Safely writes the [Boolean] into a key value store asynchronously.
     */
    fun put(key: String, value: Boolean): Completable


    /**
     * Safely write the [Long] into a key value store asynchronously.
     * We do not use [Long.MAX_VALUE] to differentiate between a non-existent [Long] key-value and a [Long.MAX_VALUE]
     */
    fun put(key: String, value: Long): Completable

    /**
     *  Safely retrieves the [String] value attached to the key in the key value store.
     */
    fun getString(key: String): Maybe<String>

    /**
     *  Safely retrieves the [Int] value attached to the key in the key value store.
     */
    fun getInt(key: String): Maybe<Int>

    /**
     *  Safely retrieves the [Long] value attached to the key in the key value store.
     */
    fun getLong(key: String): Maybe<Long>

    /**
     *  Safely retrieves the [Boolean] value attached to the key in the key value store.
     */
    fun getBoolean(key: String): Maybe<Boolean>

    /**
     *  Safely deletes the value attached to the key in the key value store.
     */
    fun clear(key: String): Completable
}
