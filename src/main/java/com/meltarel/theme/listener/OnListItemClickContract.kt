/*
 * Singleton result contract whose value is an OnListItemClick, sent from
 * ThemeDialogFragmentResultListener.onListItemClick.
 */
package com.meltarel.theme.listener

import com.cynenix.tools.SingleValueFragmentResultContract

object OnListItemClickContract : SingleValueFragmentResultContract<OnListItemClick>()
