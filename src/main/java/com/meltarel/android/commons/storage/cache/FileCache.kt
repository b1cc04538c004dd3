/*
 * Stores named byte streams as files in one directory, writing each through a temporary file so
 * that a name is replaced only when its writer is closed.
 */
package com.meltarel.android.commons.storage.cache

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FilterOutputStream
import java.io.InputStream
import java.io.OutputStream

import timber.log.Timber

class FileCache(private val cacheDirectory: File) {

  /**
   * On close it deletes the old file under name and renames the temp file to it, so until then
   * load keeps returning the previous content or null.
   */
  private inner class RenameOnClose(
    private val temp: File,
    private val name: String,
    stream: OutputStream
  ) : FilterOutputStream(stream) {

    override fun close() {
      super.close()
      with(file(name)) {
        delete()
        temp.renameTo(this)
        Timber.i("stored $name")
      }
    }
  }

  private fun file(name: String) = File(cacheDirectory, name)

  fun load(name: String): InputStream? = with(file(name)) {
    if (exists()) FileInputStream(this) else null
  }

  /**
   * For a name "a", writes go to "a.tmp", which is deleted first in case an earlier write left it
   * behind.
   */
  fun save(name: String): OutputStream = with(file("$name.tmp")) {
    delete()
    RenameOnClose(this, name, FileOutputStream(this))
  }

  fun delete(name: String) {
    with(file(name)) {
      // A failed delete is only warned about while the file still exists, so deleting a missing
      // name stays silent.
      if (!delete() && exists()) Timber.w("failed deleting $name")
    }
  }
}
