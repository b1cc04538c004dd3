/*
 * Commands DialogViewModel emits to its view: show the dialog or dismiss it.
 */
package com.cynenix.theme.dialog

sealed class ThemeDialogViewData {
  object Show : ThemeDialogViewData()
  object Dismiss : ThemeDialogViewData()
}
