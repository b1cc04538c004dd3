/*
 * Writes each Timber log call as one line to a per-day text file in the app's files directory,
 * named from the UTC year, month and day. log() only stamps the entry with the scheduler's clock
 * and pushes it into a PublishSubject. Formatting and file I/O happen in the subscriber on the
 * given scheduler, which Rx delivers one entry at a time, so the shared Calendar, SimpleDateFormat
 * and oldCurrent are never used concurrently. On the first write to a new day's file, the file
 * from daysToKeep+1 days earlier is deleted.
 */
package com.cynenix.integration.logging

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import timber.log.Timber

@SuppressLint("CheckResult")
class FileLoggingTree(private val application: Application,
                      private val scheduler: Scheduler,
                      private val daysToKeep: Int = 1) : Timber.Tree() {

    /**
     * Holds the file written last; a different file signals a new day or the first entry since
     * construction.
     */
    private var oldCurrent: File? = null

    private val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US)
    private val subject: PublishSubject<LogEntry> = PublishSubject.create<LogEntry>()

    init {
        subject.subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe({ entry ->
                calendar.timeInMillis = entry.timeInMillis
                val timestamp = dateFormat.format(calendar.time)
                val priority = when(entry.priority) {
                    Log.VERBOSE -> "V"
                    Log.DEBUG   -> "D"
                    Log.INFO    -> "I"
                    Log.WARN    -> "W"
                    Log.ERROR   -> "E"
                    Log.ASSERT  -> "A"
                    else        -> "Unknown"
                }
                val tag = entry.tag ?: ""
                val exception = entry.t?.message ?: ""
                // Only the throwable's message is written, directly after the message text with no
                // separator, and no stack trace.
                val text = "$timestamp $priority/$tag ${entry.message}$exception\n"

                try {
                    val current = logFile(calendar)
                    current.appendText(text)

                    if (current != oldCurrent) {
                        oldCurrent = current

                        // Delete the file of the day just past the kept range, so old log files
                        // don't accumulate
                        calendar.add(Calendar.DAY_OF_YEAR, -(daysToKeep+1))
                        // With daysToKeep = 1, the first entry of a day removes the file from two
                        // days earlier. Moving the calendar back is harmless because the next
                        // entry resets timeInMillis.
                        logFile(calendar).delete()
                    }
                } catch (e: Exception) {
                    // Failures go to android.util.Log rather than Timber, so they are not fed back
                    // into this tree. The entry is dropped, and later entries still try to write.
                    Log.e("FileLoggingTree", "Writing log file failed", e)
                }
            }, { e ->
                Log.wtf("FileLoggingTree", e)
            })
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        subject.onNext(LogEntry(scheduler.now(TimeUnit.MILLISECONDS), priority, tag, message, t))
    }

    private fun logFile(calendar: Calendar): File {
        val year = calendar.get(Calendar.YEAR)

        val month = calendar.get(Calendar.MONTH)
        // Calendar.MONTH is zero-based, hence the +1. Locale.ENGLISH keeps the digits ASCII in the
        // file name.
        val monthFormatted = String.format(Locale.ENGLISH, "%02d", month + 1)

        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dayFormatted = String.format(Locale.ENGLISH, "%02d", day)

        return File(application.filesDir, "$year$monthFormatted$dayFormatted" + ".txt")
    }

    class LogEntry(val timeInMillis: Long, val priority: Int, val tag: String?, val message: String, val t: Throwable?) {
        override fun toString(): String {
            return "LogEntry(timeInMillis=$timeInMillis, priority=$priority, tag=$tag, message=$message, t=$t)"
        }

        /**
         * Value equality over all five fields; t is compared with Throwable's equals, which is
         * identity unless overridden.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LogEntry) return false

            if (timeInMillis != other.timeInMillis) return false
            if (priority != other.priority) return false
            if (tag != other.tag) return false
            if (message != other.message) return false
            if (t != other.t) return false

            return true
        }

        override fun hashCode(): Int {
            var result = timeInMillis.hashCode()
            result = 31 * result + priority.hashCode()
            result = 31 * result + (tag?.hashCode() ?: 0)
            result = 31 * result + message.hashCode()
            result = 31 * result + (t?.hashCode() ?: 0)
            return result
        }
    }
}
