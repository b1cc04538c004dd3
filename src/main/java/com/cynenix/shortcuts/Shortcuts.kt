/*
 * Contract for adding one shortcut, removing one by id, removing all, or removing them at logout.
 */
package com.cynenix.shortcuts

interface Shortcuts {
    fun addShortcut(shortcut: Shortcut)
    fun removeShortcut(shortcutId: String)
    fun removeAllShortcuts()
    fun removeShortcutsDuringLogout()
}
