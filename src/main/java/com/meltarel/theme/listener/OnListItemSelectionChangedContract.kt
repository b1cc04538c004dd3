/*
 * Singleton result contract whose value is an OnListItemSelectionChanged, sent by
 * ThemeDialogFragmentResultListener.onListItemSelectionChanged.
 */
package com.meltarel.theme.listener

import com.cynenix.tools.SingleValueFragmentResultContract

object OnListItemSelectionChangedContract : SingleValueFragmentResultContract<OnListItemSelectionChanged>()
