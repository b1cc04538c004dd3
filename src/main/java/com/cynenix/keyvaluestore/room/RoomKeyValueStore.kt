/*
 * Keeps typed values as strings in a Room table and exposes every operation as a lazy Rx stream
 * run on scheduler. Typed puts convert with toString and share the string put; typed gets read the
 * string and parse it back, so reading with the wrong type emits an error.
 */
package com.cynenix.keyvaluestore.room

import android.content.Context
import androidx.room.Room
import com.cynenix.keyvaluestore.KeyValueStore
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * [KeyValueStore] implementation using a Sqlite database (Room Persistence Library)
 */
class RoomKeyValueStore(
    applicationContext: Context,
    name: String,
    private val scheduler: Scheduler = Schedulers.io()
) : KeyValueStore {
    /**
     * Built once per store; name selects the database file.
     */
    private val database: KeyValueDao =
        Room.databaseBuilder(applicationContext, KeyValueDatabase::class.java, name)
            .build()
            .keyValueDao()

    /**
     * Nothing runs until subscription; then the insert runs on scheduler and overwrites any
     * earlier value for key.
     */
    override fun put(key: String, value: String): Completable =
        Completable.fromAction {
            database.insert(KeyValueEntry(key, value))
        }.subscribeOn(scheduler)

    override fun put(key: String, value: Boolean): Completable {
        return put(key, value.toString())
    }

    override fun put(key: String, value: Int): Completable {
        return put(key, value.toString())
    }

    override fun put(key: String, value: Long): Completable {
        return put(key, value.toString())
    }

    /**
     * Completes empty when no row has key; otherwise emits the stored string.
     */
    override fun getString(key: String): Maybe<String> =
        database.getValue(key).subscribeOn(scheduler).map { it.value }

    override fun getInt(key: String): Maybe<Int> {
        // A stored "true" makes toInt throw NumberFormatException, which arrives as an error.
        return getString(key).map { it.toInt() }
    }

    override fun getLong(key: String): Maybe<Long> {
        return getString(key).map { it.toLong() }
    }

    override fun getBoolean(key: String): Maybe<Boolean> {
        // Only exactly "true" or "false" parse; "TRUE" or "1" emit ClassCastException.
        return getString(key).map {
            it.toBooleanStrictOrNull() ?: throw ClassCastException("Value is not a Boolean!")
        }
    }

    /**
     * The deleted-row count is discarded; it completes even when nothing was deleted.
     */
    override fun clear(): Completable =
        Completable.fromCallable {
            database.clear()
        }.subscribeOn(scheduler)

    override fun clear(key: String): Completable =
        Completable.fromCallable {
            database.clear(key)
        }.subscribeOn(scheduler)
}
