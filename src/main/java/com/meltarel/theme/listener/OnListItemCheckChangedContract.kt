/*
 * Singleton result contract whose value is an OnListItemCheckChanged, sent by
 * ThemeDialogFragmentResultListener.onListItemCheckChanged.
 */
package com.meltarel.theme.listener

import com.cynenix.tools.SingleValueFragmentResultContract

object OnListItemCheckChangedContract : SingleValueFragmentResultContract<OnListItemCheckChanged>()
