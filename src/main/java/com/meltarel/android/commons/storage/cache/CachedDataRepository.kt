/*
 * Keeps values under string ids in two layers: an in-memory cache that is asked first, and a file
 * store that is written in the background. store and remove update both layers. restore uses the
 * file store only when the in-memory result is not an instance of the requested type.
 */
package com.meltarel.android.commons.storage.cache

import com.meltarel.android.commons.storage.file.FastFileStorage

import io.reactivex.Scheduler

import timber.log.Timber

class CachedDataRepository(
  cache: FileCache,
  ioThread: Scheduler
) {

  private val inMemoryCache = InMemoryCache()
  private val largeDataStorage = FastFileStorage(cache, ioThread)

  fun store(id: String, data: Any) {
    Timber.i("store $id ${data.javaClass}")
    inMemoryCache.store(id, data)
    // This returns before the file exists, because the write runs later on ioThread.
    largeDataStorage.storeAsync(id, data)
  }

  /**
   * A null from the memory layer fails isInstance and goes on to disk. Any exception from either
   * layer, such as a cast failure, is logged and becomes null, so callers see a miss.
   */
  suspend fun <T> restore(id: String, type: Class<T>): T? {
    Timber.i("restore $id $type")
    return try {
      val cached = inMemoryCache.restore(id, type)
      if (type.isInstance(cached)) {
        type.cast(cached)
      } else {
        largeDataStorage.restoreAsync(id, type)
      }
    } catch (exception: Exception) {
      Timber.e(exception)
      null
    }
  }

  fun remove(id: String) {
    Timber.i("remove $id")
    inMemoryCache.remove(id)
    largeDataStorage.removeAsync(id)
  }
}
