/*
 * Puts plain text on the system clipboard through the application context.
 */
package com.cynenix.tools

import android.app.Application
import android.content.ClipData
import javax.inject.Inject

/**
 * Writes to the system clipboard of the application.
 */
class ClipBoardManagerImpl @Inject constructor(private val application: Application) : ClipBoardManager {

    override fun setClipText(text: String) {
        val clipboard = application.getSystemService(android.content.ClipboardManager::class.java)
        // The copied text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
