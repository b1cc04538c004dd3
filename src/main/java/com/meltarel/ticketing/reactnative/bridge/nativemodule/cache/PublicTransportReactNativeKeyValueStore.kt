/*
 * Declares a clearable asynchronous string store: put and clear(key) return Completable, and get
 * returns a Maybe that can complete without a value.
 */
package com.meltarel.ticketing.reactnative.bridge.nativemodule.cache

import com.cynenix.clearable.Clearable

import io.reactivex.Completable
import io.reactivex.Maybe

interface PublicTransportReactNativeKeyValueStore : Clearable {

  fun put(key: String, value: String): Completable

  fun get(key: String): Maybe<String>

  fun clear(key: String): Completable

}
