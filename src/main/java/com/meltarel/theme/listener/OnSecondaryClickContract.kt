/*
 * Singleton result contract whose value is an OnSecondaryClick, sent by
 * ThemeDialogFragmentResultListener.onSecondaryClick.
 */
package com.meltarel.theme.listener

import com.cynenix.tools.SingleValueFragmentResultContract

object OnSecondaryClickContract : SingleValueFragmentResultContract<OnSecondaryClick>()
