/*
 * Events the dialog view sends to DialogViewModel; the only one is a hide request.
 */
package com.cynenix.theme.dialog

sealed class ThemeDialogEvents {
  object HideRequested : ThemeDialogEvents()
}
