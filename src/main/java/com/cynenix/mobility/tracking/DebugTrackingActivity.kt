/*
 * Shows the events held by DebugTrackingLibrary as scrollable text, lets the user clear them, and
 * shares them as CSV through a send intent. The text is rebuilt on each resume and after each
 * clear.
 */
package com.cynenix.mobility.tracking

import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import com.cynenix.R
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class DebugTrackingActivity : Hilt_DebugTrackingActivity() {
    /**
     * The lookups run on first use, which must come after setContentView in onCreate. NONE skips
     * locking because the views are touched only from lifecycle callbacks and click listeners on
     * the main thread.
     */
    private val textView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.activityDebugTrackingText)
    }
    private val csvExportView: View by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.activityDebugTrackingCsvExport)
    }
    private val clearView: View by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.activityDebugTrackingClear)
    }

    @Inject
    internal lateinit var debugTrackingLibrary: DebugTrackingLibrary

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_tracking)

        textView.movementMethod = ScrollingMovementMethod.getInstance()

        clearView.setOnClickListener {
            debugTrackingLibrary.clear()
            updateText()
        }
    }

    override fun onResume() {
        super.onResume()
        updateText()

        // This listener is rebound on every resume. The CSV is built at click time, so it includes
        // events tracked after the screen opened.
        csvExportView.setOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, debugTrackingLibrary.asCsv())
                type = "text/plain"
            }
            startActivity(sendIntent)
        }
    }

    private fun updateText() {
        val text = debugTrackingLibrary.asText()
        textView.text = text
    }
}
