package com.meltarel.android.commons.storage.cache

/**
 * Process-lifetime store in front of the file cache: restore hands back the stored object when it
 * is of the asked type, else null.
 */
class InMemoryCache {

  private val entries = mutableMapOf<String, Any>()

  @Synchronized
  fun store(id: String, data: Any) {
    entries[id] = data
  }

  @Synchronized
  fun <T> restore(id: String, type: Class<T>): T? = entries[id]?.takeIf(type::isInstance)?.let(type::cast)

  @Synchronized
  fun remove(id: String) {
    entries.remove(id)
  }
}
