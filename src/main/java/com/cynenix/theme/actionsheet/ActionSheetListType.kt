/*
 * Chooses the row layout for the whole action sheet list: SMALL gives one-line rows, any other
 * value gives multi-line rows.
 */
package com.cynenix.theme.actionsheet

enum class ActionSheetListType {
    DEFAULT,
    SMALL
}
