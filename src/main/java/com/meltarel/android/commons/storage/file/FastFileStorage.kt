/*
 * Serializes arbitrary objects with Kryo into FileCache entries keyed by id. Writes and deletes
 * run as RxJava Completables on the given scheduler, and their Disposables are tracked per id so
 * that a remove can cancel an earlier action. Reads are suspend calls on the coroutine IO
 * dispatcher.
 */
package com.meltarel.android.commons.storage.file

import com.esotericsoftware.kryo.Kryo
import com.esotericsoftware.kryo.io.Input
import com.esotericsoftware.kryo.io.Output
import com.meltarel.android.commons.storage.cache.FileCache

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.objenesis.strategy.StdInstantiatorStrategy

import timber.log.Timber

class FastFileStorage(
  private val cache: FileCache,
  private val ioThread: Scheduler
) {

  /**
   * References are held weakly, so tracking does not keep an action alive, and a newer action for
   * the same id replaces the entry.
   */
  private val asyncActions = mutableMapOf<String, WeakReference<Disposable>>()

  fun storeAsync(id: String, data: Any) {
    val action = Completable
        .fromAction { store(id, data) }
        .subscribeOn(ioThread)
        .subscribe({ Timber.i("stored $id") }, { error -> Timber.e(error) })

    asyncActions[id] = WeakReference(action)
  }

  private fun store(id: String, data: Any) {
    val bytes = ByteArrayOutputStream()
    val out = Output(bytes)
    try {
      // The class is written along with the object, so decoding needs no type and the cast happens
      // afterwards.
      kryo.writeClassAndObject(out, data)
    } finally {
      // Closing flushes Kryo's buffer into the in-memory stream.
      out.close()
    }
    // Closing the cache stream makes FileCache move the temp file under id.
    cache.save(id).use { it.write(bytes.toByteArray()) }
  }

  suspend fun <T> restoreAsync(id: String, type: Class<T>): T? = withContext(Dispatchers.IO) {
    restore(id, type)
  }

  private fun <T> restore(id: String, type: Class<T>): T? = cache.load(id)?.use { inputStream ->
    val input = Input(inputStream)
    val restored = kryo.readClassAndObject(input)
    input.close()
    // This throws ClassCastException when the stored class does not match type.
    type.cast(restored)
  }

  fun removeAsync(id: String) {
    // A tracked action for this id is disposed before the delete is scheduled, so a write that has
    // not run yet will not recreate the file afterwards.
    asyncActions.remove(id)?.get()?.dispose()
    val action = Completable.fromAction { cache.delete(id) }
        .subscribeOn(ioThread)
        .subscribe({ Timber.i("removed $id") }, { error -> Timber.e(error) })
    asyncActions[id] = WeakReference(action)
  }

  /**
   * Each access builds a fresh Kryo, so store and restore never share one instance.
   * StdInstantiatorStrategy lets Kryo create objects without calling a constructor.
   */
  private val kryo: Kryo get() = createIsolatedKryo()

  private fun createIsolatedKryo(): Kryo = Kryo().apply {
    instantiatorStrategy = StdInstantiatorStrategy()
  }
}
