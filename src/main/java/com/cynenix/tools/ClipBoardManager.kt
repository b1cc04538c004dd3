package com.cynenix.tools

/**
 * Abstracts clipboard writes so callers need no Android clipboard service.
 */
interface ClipBoardManager {
    /**
     * Set text in the clipboard.
     *
     * @param text the text
     */
    fun setClipText(text: String)
}
