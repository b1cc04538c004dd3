package com.meltarel.ticketing.reactnative.bridge.nativemodule.cache

import com.meltarel.flavor.injection.KeyValueStoreUser
import com.cynenix.keyvaluestore.KeyValueStore

import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject

/**
 * Prefixes every key with the class name, so entries here cannot collide with other users of the
 * same KeyValueStore; "token" is stored as "ReactNativeVendingMachineKeyValueStoretoken".
 */
class ReactNativeVendingMachineKeyValueStore @Inject constructor(
  @KeyValueStoreUser private val keyValueStore: KeyValueStore
) : PublicTransportReactNativeKeyValueStore {

  override fun put(key: String, value: String): Completable {
    return keyValueStore.put("ReactNativeVendingMachineKeyValueStore$key", value)
  }

  override fun get(key: String): Maybe<String> {
    return keyValueStore.getString("ReactNativeVendingMachineKeyValueStore$key")
  }

  override fun clear(key: String): Completable {
    return keyValueStore.clear("ReactNativeVendingMachineKeyValueStore$key")
  }

  /**
   * The keys written are not listed anywhere, so nothing is removed here; they live in the user
   * store, which goes with the user's data.
   */
  override fun clear(): Completable = Completable.complete()

  companion object

}
