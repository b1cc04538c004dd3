/*
 * Lists three button visibility modes.
 */
package com.cynenix.theme

enum class ButtonVisibility {
    NEVER, AFTER_LOADING_DONE, ALWAYS
}
